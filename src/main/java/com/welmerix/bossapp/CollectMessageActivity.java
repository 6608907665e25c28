/*
 * Collects a sales remark and up to four photos for a customer's card and vehicle, then posts them
 * to the AddNotice endpoint. The identifying values come from the launching intent, either packed
 * in a KDCZXXEntity or as separate string extras. A save click needs a remark. If photos are
 * selected, each is uploaded first and the returned strings are joined with '|' before Save sends
 * a PostData. The photo grid adapter shares the listpicture list, which the image selector's
 * result replaces. The selector opens only when the camera permission check passes; otherwise a
 * dialog offers the app settings page.
 */
package com.welmerix.bossapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.adapter.MyPictureAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.KDCZXXEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NewImgLoadPayUntil;
import com.welmerix.untils.RefreshUserDataUntils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class CollectMessageActivity extends BaseActivity implements View.OnClickListener {
	private String cusUnitInfID;
	private String cardInfID;
	private String carInfoID;
	private String customerName;
	private String carID;
	private String cardNum;
	private String cardName;
	private String TWorksMID;
	private RecyclerView mRecycleView;
	private MyPictureAdapter adapter;
	/**
	 * Request code that onActivityResult matches to recognise the image selector's result.
	 */
	private int REQUEST_IMAGE = 2010;
	private EditText edt_remark;
	private CustomProgressTools dialog;
	/**
	 * Upload state that UploadPicture resets: picturepath collects the uploaded strings joined
	 * with '|', and size counts finished uploads so the last one can trigger Save.
	 */
	private String picturepath = "";
	private int size = 0;
	/**
	 * Selected image file paths; the same list instance is given to the adapter and to the
	 * selector as its preselection.
	 */
	private ArrayList<String> listpicture = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colect_message);
		// An entity extra takes precedence, and only when it is absent are the seven values read
		// from separate string extras; TWorksMID is read the same way in both cases.
		KDCZXXEntity kdczxxEntity = (KDCZXXEntity) getIntent().getSerializableExtra("KDCZXXEntity");
		TWorksMID = getIntent().getStringExtra("TWorksMID");
		if (kdczxxEntity != null) {
			cusUnitInfID = kdczxxEntity.CusUnitInfID;
			cardInfID = kdczxxEntity.CardInfID;
			carInfoID = kdczxxEntity.CarInfoID;
			customerName = kdczxxEntity.CustomerName;
			carID = kdczxxEntity.CarID;
			cardNum = kdczxxEntity.CardNum;
			cardName = kdczxxEntity.CardName;

		} else {
			cusUnitInfID = getIntent().getStringExtra("CusUnitInfID");
			cardInfID = getIntent().getStringExtra("CardInfID");
			carInfoID = getIntent().getStringExtra("CarInfoID");
			customerName = getIntent().getStringExtra("CustomerName");
			carID = getIntent().getStringExtra("CarID");
			cardNum = getIntent().getStringExtra("CardNum");
			cardName = getIntent().getStringExtra("CardName");
		}
		InitVeiw();
	}

	private void InitVeiw() {
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		edt_remark = (EditText) findViewById(R.id.edt_remark);
		mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
		mRecycleView.setLayoutManager(new GridLayoutManager(CollectMessageActivity.this, 4));
		// The adapter callback ignores its status flag and either opens the selector (at most four
		// images, camera shown, current paths preselected) or shows the permission dialog when the
		// camera is not granted.
		mRecycleView.setAdapter(adapter = new MyPictureAdapter(CollectMessageActivity.this, 4, new RefreshUserDataUntils.Myinteface() {
			@Override
			public void getresult(boolean status) {
				boolean per = checkPermission();
				if (per) {
					MultiImageSelector.create().count(4).showCamera(true).origin(listpicture).single().multi().start(CollectMessageActivity.this, REQUEST_IMAGE);
				} else {
					showDialog();
				}
			}
		}));
		adapter.setData(listpicture);
		Button btn_saveandremark = (Button) findViewById(R.id.btn_saveandremark);
		Button btn_save = (Button) findViewById(R.id.btn_save);
		txt_title.setText("信息采集");
		img_back.setOnClickListener(this);
		btn_saveandremark.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_colect_message;
	}

	@Override
	public void onClick(View view) {
		// The remark is read before the switch, so it is fetched even for the back button.
		String remark = edt_remark.getText().toString();
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
			// Both save buttons reject an empty remark with a toast; they differ only in the
			// IsNotice value sent, "false" here and "true" for btn_saveandremark.
			case R.id.btn_save:
				if (IsEmptyTools.BolEpty(remark)) {
					MyToastTools.showShortToast(CollectMessageActivity.this, "请输入销售备注");
					return;
				}
				SaveMessage(remark, "false");
				break;
			case R.id.btn_saveandremark:
				if (IsEmptyTools.BolEpty(remark)) {
					MyToastTools.showShortToast(CollectMessageActivity.this, "请输入销售备注");
					return;
				}
				SaveMessage(remark, "true");
				break;
			default:
				break;
		}
	}

	/**
	 * Without photos the post is sent straight away with an empty image list, and no progress
	 * dialog is shown.
	 */
	private void SaveMessage(String remark, String isnotice) {
		if (listpicture.size() > 0) {
			UploadPicture(remark, isnotice);
		} else {
			Save(remark, "", isnotice);
		}
	}

	/*
	上传图片
	 */
	private void UploadPicture( final String remark, final String isnotice) {
		// The dialog cannot be cancelled by the user and is dismissed by Save's response or error
		// handler.
		dialog = CustomProgressTools.showDialog(CollectMessageActivity.this, "正在加载...");
		dialog.setCancelable(false);
		// Both counters are reset on every attempt, so a repeated save does not append to the
		// earlier results.
		picturepath = "";
		size = 0;
		for (int i = 0; i < listpicture.size(); i++) {
			String path = listpicture.get(i);
			new NewImgLoadPayUntil(new File(path), new NewImgLoadPayUntil.getStringListener() {
				@Override
				public void getString(String str) {
					// Uploads run concurrently, so strings are joined in completion order, not
					// list order; with three photos, Save runs once, on the third callback, with
					// "a|b|c".
					size++;
					if (IsEmptyTools.BolEpty(picturepath)) {
						picturepath = str;
					} else {
						picturepath += "|" + str;
					}
					if (size == listpicture.size()) {
						Save(remark, picturepath, isnotice);
					}
				}
			}).execute("");
		}
	}

	public void Save( String noticeContent, String imglist, String isNotice) {
		PostData postData;
		UserEntity userData = UserDataStore.getUserData(CollectMessageActivity.this);
		// With a non-empty TWorksMID the twelve-argument constructor also sets WorksMID; otherwise
		// WorksMID stays null.
		if (!IsEmptyTools.BolEpty(TWorksMID)) {
			postData = new PostData(userData.CompanyInformationID,cusUnitInfID, cardInfID, carInfoID, customerName, carID, cardNum, cardName, noticeContent, TWorksMID, isNotice, imglist);
		} else {
			postData = new PostData(userData.CompanyInformationID,cusUnitInfID, cardInfID, carInfoID, customerName, carID, cardNum, cardName, noticeContent,isNotice, imglist);
		}
		ZGHttpUtils.getDataByHttpPost(CollectMessageActivity.this, IntefaceUrl.preurl + "/Api/CuReceRecord/AddNotice", postData, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
			@Override
			public void onResponse(String s) {
				ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
				// Code "1" shows a success toast and closes the screen, and "2" shows the server's
				// Info text; any other code only dismisses the dialog. dialog is null when Save
				// was reached without photos, unless an earlier upload created it.
				if (fromjson.Code.equals("1")) {
					MyToastTools.showShortToast(CollectMessageActivity.this, "保存成功");
					finish();
				} else if (fromjson.Code.equals("2")) {
					MyToastTools.showShortToast(CollectMessageActivity.this, fromjson.Info);
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				// The result replaces the list wholesale, because the selector was started with
				// the current selection preselected.
				List<String> path = data.getStringArrayListExtra("select_result");
				listpicture.clear();
				listpicture.addAll(path);
				adapter.setData(listpicture);
			}
		}

	}

	/*
	判断摄像头权限
	 */
	public boolean checkPermission() {
		// Returns true only when CAMERA is granted to the package named in the check; the two
		// flags just copy that result.
		boolean ad = false;
		boolean camera = false;
		PackageManager pm = getPackageManager();
		boolean permission = (PackageManager.PERMISSION_GRANTED ==
				pm.checkPermission("android.permission.CAMERA", "com.welmerix.bossapp"));
		if (permission) {

			camera = true;
		} else {

			camera = false;
		}
		if (!camera) {

			ad = false;
		} else {

			ad = true;
		}
		return ad;
	}

	private void showDialog() {
		CustomDialog.Builder dialog = new CustomDialog.Builder(this);
		dialog.setTitle("需获取相机权限");
		dialog.setMessage("该功能需要获取相机的权限，是否开启该权限");
		// Accepting opens this app's settings page; cancelling only closes the dialog.
		dialog.setPositiveButton("开启", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				intenttoper();
				dialogInterface.dismiss();
			}
		});

		dialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.create().show();
	}

	/*
	应用详情
	 */
	public void intenttoper() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// A package: URI built from getPackageName points the settings screen at this app's
		// details page.
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.setData(uri);
		startActivity(intent);
	}
	
	

	/**
	 * Request body for AddNotice; the eleven-argument constructor leaves WorksMID null, and the
	 * twelve-argument one takes it right after noticeContent.
	 */
	class PostData {
		public PostData(String companyInformationID, String cusUnitInfID, String cardInfID, String carInfoID, String customerName, String carID, String cardNum, String cardName, String noticeContent, String isNotice,String ImageList) {
			this.UnitID=companyInformationID;
			this.CusUnitInfID = cusUnitInfID;
			this.CardInfID = cardInfID;
			this.CarInfoID = carInfoID;
			this.CustomerName = customerName;
			this.CarID = carID;
			this.CardNum = cardNum;
			this.CardName = cardName;
			this.NoticeContent = noticeContent;
			this.IsNotice = isNotice;
			this.ImageList=ImageList;
		}

		PostData(String unitID,String cusUnitInfID, String cardInfID, String carInfoID, String customerName, String carID, String cardNum, String cardName, String noticeContent, String worksMID, String isNotice, String imageList) {
			this.UnitID=unitID;
			this.CusUnitInfID = cusUnitInfID;
			this.CardInfID = cardInfID;
			this.CarInfoID = carInfoID;
			this.CustomerName = customerName;
			this.CarID = carID;
			this.CardNum = cardNum;
			this.CardName = cardName;
			this.NoticeContent = noticeContent;
			this.WorksMID = worksMID;
			this.IsNotice = isNotice;
			this.ImageList=imageList;
		}
		String UnitID;//员工所属公司ID
		String CusUnitInfID;//客户所属单位固定名称ID
		String CardInfID;//会员卡信息ID
		String CarInfoID;//车辆信息ID
		String CustomerName;//客户名称
		String CarID;//车辆牌照号
		String CardNum;//卡号
		String CardName;//卡种名称
		String NoticeContent;//采集内容
		String IsNotice;//是否一键通知客户
		String ImageList;//图片
		String WorksMID;


	}
}
