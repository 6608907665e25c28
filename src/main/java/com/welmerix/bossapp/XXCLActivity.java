/*
 * Shows one record's content and pictures, lets the user build a list of recommended items in a
 * four-column grid, and posts a handling result to the server. The chosen items live in a shared
 * map from GetTJListClass. onResume and the MDXM result copy that map into listdataentity, and the
 * grid adapter shows that list by reference. Items are added through two child screens opened from
 * an action sheet. Deleting an item removes it from both the map and the list. Save and push both
 * go through saveData; they differ in the IsSend flag and in what they require before sending.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.adapter.PictureAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.databean.DataEntity;
import com.welmerix.databean.GetTJListClass;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ActionSheetSendMsg;
import com.welmerix.myui.ActionSheetXXCL;
import com.welmerix.myui.MyGridVeiw;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class XXCLActivity extends AppCompatActivity implements View.OnClickListener, ActionSheetSendMsg.OnActionSheetSelected {

	private String id;
	private String cusUnitInfID;
	private String content;
	private String pictureList;
	/**
	 * From the "showmore" extra, default true; it decides whether the more-messages button is
	 * visible.
	 */
	private boolean showmore;
	private TextView txt_content;
	private Button btn_save;
	private ImageView togglebtn;
	private EditText edt_remark;
	private Button btn_push;
	/**
	 * Request codes for startActivityForResult; onActivityResult compares requestCode against
	 * these to tell which child screen returned.
	 */
	private int MDXMActivity = 2009;
	private int ListGoodsNewActivity = 2010;

	private SelectGoodsAdapter adapter_select;

	/**
	 * The toggle state is sent as the IsNextPush flag: ON becomes "true", OFF becomes "false".
	 */
	private boolean TOGGLEON = true;
	private boolean TOGGLEOFF = false;
	private boolean toggle = TOGGLEON;

	/**
	 * Items chosen for recommendation; rebuilt from the shared map, handed to the adapter by
	 * reference, and posted as PostData.List.
	 */
	private ArrayList<DataEntity> listdataentity = new ArrayList<DataEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_xxcl);
	
		// Any missing extra leaves its string null; pictureList is checked with BolEpty before
		// use, while content goes straight to the TextView.
		showmore = getIntent().getBooleanExtra("showmore", true);
		id = getIntent().getStringExtra("ID");
		cusUnitInfID = getIntent().getStringExtra("CusUnitInfID");
		content = getIntent().getStringExtra("content");
		pictureList = getIntent().getStringExtra("pictureList");
	
		InitView();
	}

	private void InitView() {
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
	
		Button btn_refresh = (Button) findViewById(R.id.btn_refresh);
		btn_refresh.setTextColor(getResources().getColor(R.color.color_black_333333));
		btn_refresh.setText("更多消息");
	
		if (showmore) {
			btn_refresh.setVisibility(View.VISIBLE);
		} else {
			btn_refresh.setVisibility(View.INVISIBLE);
		}
		txt_title.setText("销售处理");
	
		txt_content = (TextView) findViewById(R.id.txt_content);
		togglebtn = (ImageView) findViewById(R.id.togglebtn);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_push = (Button) findViewById(R.id.btn_push);
		edt_remark = (EditText) findViewById(R.id.edt_remark);
	
		RecyclerView mSRecycleView = (RecyclerView) findViewById(R.id.mSRecycleView);

		// Four columns, vertical; with fewer than eight items the adapter adds an extra add cell
		// after them.
		mSRecycleView.setLayoutManager(new GridLayoutManager(XXCLActivity.this, 4, OrientationHelper.VERTICAL, false));
		mSRecycleView.setAdapter(adapter_select = new SelectGoodsAdapter(XXCLActivity.this));
	
		MyGridVeiw mrecycleView = (MyGridVeiw) findViewById(R.id.mrecycleView);
	
		if (!IsEmptyTools.BolEpty(pictureList)) {
			// Splits on a literal pipe, escaped because split takes a regex, so "a.jpg|b.jpg"
			// gives two picture entries.
			String[] split = pictureList.split("\\|");
			PictureAdapter adapter = new PictureAdapter(this, split);
			mrecycleView.setAdapter(adapter);
		}
	

		txt_content.setText(content);
	
		img_back.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		togglebtn.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_push.setOnClickListener(this);
	}

	/**
	 * Grid adapter for the chosen items: with fewer than eight items it shows one extra trailing
	 * add cell that opens the item-source sheet, and tapping any item cell asks whether to delete
	 * it.
	 */
	class SelectGoodsAdapter extends RecyclerView.Adapter {
		private Context ctx;
		private ArrayList<DataEntity> listData = new ArrayList<>();
		private ImageOptions imageOptions;

		SelectGoodsAdapter(Context ctx) {
			this.ctx = ctx;
			imageOptions = new ImageOptions.Builder().setFailureDrawableId(R.mipmap.photo_waiter2).build();
		}


		/**
		 * Keeps the given list itself rather than a copy, so later changes to listdataentity show
		 * up once notifyDataSetChanged runs.
		 */
		public void setData(ArrayList<DataEntity> listdata) {
			listData = listdata;
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(View.inflate(ctx, R.layout.adapter_icon_name, null));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ViewHolder holder1 = (ViewHolder) holder;

			// Below 8 items, the last cell is the "add" button
			if (listData.size() < 8) {
				// A position equal to the size is the extra cell counted by getItemCount; for
				// example, 3 items use positions 0 to 2, and position 3 is the add cell.
				if (position == listData.size()) {
					holder1.name.setText("");
					holder1.face.setImageResource(R.mipmap.icon_add);
				} else {
					final DataEntity dataEntity = listData.get(position);
					holder1.name.setText(dataEntity.Name);
					x.image().bind(holder1.face, dataEntity.ImageUrl, imageOptions);
				}
			} else {
				final DataEntity dataEntity = listData.get(position);
				holder1.name.setText(dataEntity.Name);
				x.image().bind(holder1.face, dataEntity.ImageUrl, imageOptions);
			}

			// The same position test is repeated at click time because the handler captures the
			// position from this bind.
			holder1.face.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listData.size() < 8) {
						if (position == listData.size()) {
							// The sheet calls back into whenClick with the index of the chosen
							// button.
							ActionSheetXXCL.showSheet(XXCLActivity.this, XXCLActivity.this);
						} else {
							final DataEntity dataEntity = listData.get(position);

							CustomDialog.Builder customer = new CustomDialog.Builder(XXCLActivity.this);
							customer.setTitle("是否删除该产品");
							customer.setMessage("删除该推荐商品?");
							customer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									// Searches the map values for a matching KeyID, then drops
									// that entry and the list row at this position so the map and
									// the list stay in step.
									HashMap<String, DataEntity> hashdata = GetTJListClass.getInstance().getHashdata();
									Iterator<Map.Entry<String, DataEntity>> iter = hashdata.entrySet().iterator();

									while (iter.hasNext()) {
										Map.Entry<String, DataEntity> entry = iter.next();
										String key = entry.getKey();
										DataEntity serverItem = entry.getValue();

										if (serverItem.KeyID.equals(dataEntity.KeyID)) {
											hashdata.remove(key);
											listdataentity.remove(position);
											notifyDataSetChanged();
											// Leaving the loop right after hashdata.remove keeps
											// the iterator from advancing over the changed
											// HashMap, which would throw
											// ConcurrentModificationException.
											break;
										}
									}
								}
							});
							customer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
								}
							});
							customer.create().show();
						}
					} else {
						// At eight or more items there is no add cell, so every position is an
						// item and only the delete path applies.
						final DataEntity dataEntity = listData.get(position);
						CustomDialog.Builder customer = new CustomDialog.Builder(XXCLActivity.this);
						customer.setTitle("是否删除该产品");
						customer.setMessage("删除该推荐商品?");
						customer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
								HashMap<String, DataEntity> hashdata = GetTJListClass.getInstance().getHashdata();
								Iterator<Map.Entry<String, DataEntity>> iter = hashdata.entrySet().iterator();

								while (iter.hasNext()) {
									Map.Entry<String, DataEntity> entry = iter.next();
									String key = entry.getKey();
									DataEntity serverItem = entry.getValue();

									if (serverItem.KeyID.equals(dataEntity.KeyID)) {
										hashdata.remove(key);
										listdataentity.remove(position);
										notifyDataSetChanged();
										break;
									}
								}
							}
						});
						customer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
							}
						});
						customer.create().show();
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			// Eight or more items hide the add cell: 7 items give 8 cells, and 8 items also give 8
			// cells.
			return listData.size() < 8 ? listData.size() + 1 : listData.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			AppCompatImageView face;
			TextView name;

			public ViewHolder(View itemView) {
				super(itemView);
				face = (AppCompatImageView) itemView.findViewById(R.id.face);
				name = (TextView) itemView.findViewById(R.id.name);
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.btn_push:
		// Pushing needs at least one item, but the remark may be empty; IsSend is "true" here.
		if (listdataentity.size() == 0) {
				MyToastTools.showShortToast(this, "添加要推送给车主的商品!");
			} else {
				String remarkpush = edt_remark.getText().toString();
				if (toggle) {
					saveData(remarkpush, "true", "true");
				} else {
					saveData(remarkpush, "true", "false");
				}
			}
			break;
		case R.id.btn_refresh:
			Intent intentmore = new Intent(XXCLActivity.this, MoreMessageActivity.class);
			intentmore.putExtra("CusUnitInfID", cusUnitInfID);
			startActivity(intentmore);
			break;
		case R.id.btn_save:
			dialog = new CustomDialog(XXCLActivity.this);
			dialog.setCancelable(false);
			String remark = edt_remark.getText().toString();
			// Saving is refused only when there are no items and the remark is empty; IsSend is
			// "false" here.
			if (listdataentity.size() == 0 && IsEmptyTools.BolEpty(remark)) {
				MyToastTools.showShortToast(XXCLActivity.this, "请输入处理结果!");
			} else {
				if (toggle) {
					saveData(remark, "false", "true");
				} else {
					saveData(remark, "false", "false");
				}
			}

			break;
		case R.id.togglebtn:
			// Flips the flag and swaps the icon together so the image always matches the value
			// that saveData will send.
			if (toggle) {
				toggle = TOGGLEOFF;
				togglebtn.setImageResource(R.mipmap.toggle_off);
			} else {
				toggle = TOGGLEON;
				togglebtn.setImageResource(R.mipmap.toggle_on);
			}
			break;
		}
	}

	private CustomDialog dialog;

	@Override
	public void whenClick(int whichButton) {
		// Index 0 opens the goods list with the MoreType URL; index 1 opens MDXMActivity with the
		// current list passed as an extra.
		switch (whichButton) {
		case 0:
			Intent intent = new Intent(this, ListGoodsNewActivity.class);
			intent.putExtra("url", IntefaceUrl.MoreType);
			startActivityForResult(intent, ListGoodsNewActivity);
			break;
		case 1:
			Intent intentmdxm = new Intent(this, MDXMActivity.class);
			intentmdxm.putExtra("listdataentity", listdataentity);
			startActivityForResult(intentmdxm, MDXMActivity);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt from the shared map each time the screen returns, so changes that child screens
		// make to the map show here. The order follows HashMap iteration, not the order of
		// selection.
		listdataentity.clear();
		HashMap<String, DataEntity> hashdata = GetTJListClass.getInstance().getHashdata();
		Iterator<Map.Entry<String, DataEntity>> iter = hashdata.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, DataEntity> entry = iter.next();
			String key = entry.getKey();
			DataEntity serverItem = entry.getValue();
			listdataentity.add(serverItem);
		}

		adapter_select.setData(listdataentity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls setClean on the shared holder when this screen is destroyed.
		GetTJListClass.getInstance().setClean();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent leaves the list as it was.
		if (data != null) {
			if (requestCode == MDXMActivity) {
				// The MDXM screen works on the shared map, so the list is rebuilt from that map;
				// the adapter holds this same list object.
				listdataentity.clear();
				HashMap<String, DataEntity> hashdata = GetTJListClass.getInstance().getHashdata();
				Iterator<Map.Entry<String, DataEntity>> iter = hashdata.entrySet().iterator();

				while (iter.hasNext()) {
					Map.Entry<String, DataEntity> entry = iter.next();
					String key = entry.getKey();
					DataEntity serverItem = entry.getValue();
					listdataentity.add(serverItem);
				}
			} else if (requestCode == ListGoodsNewActivity) {
				// The goods screen returns its selection as the serializable "ListData" extra,
				// which replaces the whole list.
				ArrayList<DataEntity> listData = (ArrayList<DataEntity>) data.getSerializableExtra("ListData");
				listdataentity.clear();
				listdataentity.addAll(listData);
				adapter_select.setData(listdataentity);
			}

		}

	}

	/**
	 * issend is "true" from push and "false" from save, and isnextpush mirrors the toggle. The
	 * request carries the current listdataentity together with the remark.
	 */
	private void saveData(String content, final String issend, String isnextpush) {
		PostData postData = new PostData(id, content, listdataentity, issend, isnextpush);

		ZGHttpUtils.getDataByHttpPost(XXCLActivity.this, IntefaceUrl.preurl + "/Api/CuReceRecord/AddCuReceRecord", postData, new VolleyListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (dialog != null) {
						dialog.dismiss();
					}
			}

			@Override
			public void onResponse(String s) {
				LogTools.e("销售处理", s);

				if (dialog != null) {
						dialog.dismiss();
					}

				ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
				// Code "1" means saved: show a toast and close. Code "2" shows the server's Info
				// text as a toast. Any other code changes nothing on screen.
				if (fromjson.Code.equals("1")) {
					MyToastTools.showShortToast(XXCLActivity.this, "保存成功");
					finish();
				} else if (fromjson.Code.equals("2")) {
					MyToastTools.showShortToast(XXCLActivity.this, fromjson.Info);
				}
			}
		});
	}

	/**
	 * Request body for AddCuReceRecord; its fields hold the values given to saveData.
	 */
	class PostData {

		public String ID;
		public String DealContent;
		public ArrayList<DataEntity> List;
		public String IsSend;
		public String IsNextPush;

		public PostData(String ID, String dealContent, ArrayList<DataEntity> list, String isSend, String isnextpush) {

			this.ID = ID;
			DealContent = dealContent;
			List = list;
			IsSend = isSend;
			IsNextPush = isnextpush;
		}

	}
}
