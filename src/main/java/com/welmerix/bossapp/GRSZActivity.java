/*
 * Shows the signed-in user's profile (name, duties, professional title, balance, head image), lets
 * the user edit the first three or replace the image, and posts each change to the CommonUpdate
 * endpoint. A row tap stores the column name in field_name and opens either the text editor or an
 * image source chooser. onActivityResult turns returned text, or a picked or captured bitmap
 * uploaded on a worker thread, into an update request. On success the handler writes the value
 * into the cached user data and its view, then posts a RefreshUserInfoEvent that redraws the
 * balance.
 */
package com.welmerix.bossapp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.PostCommonUpdateClass;
import com.welmerix.databean.RefreshUserInfoEvent;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.ImageZoomUnitil;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.ImgLoadPayUntil;
import com.welmerix.untils.RefreshUserDataUntils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

/**
 * 个人设置
 */

public class GRSZActivity extends BaseActivity {

	/**
	 * Table name sent with every update request; each edit here targets the user record identified
	 * by UserID.
	 */
	private static final String TABLENAME = "users";
	public static int REQUEST_CODE_PICK_IMAGE = 1000;// 图库取图片 返回的标识
	public static int REQUEST_CODE_CAPTURE_CAMEIA = 2000;// 照相机拍照获取图片
															// 返回的标识
	private static String UserID;
	private ImageView iv_icon;
	private TextView tv_name;
	private TextView tv_zw;
	private TextView tv_zc;
	private TextView tv_sjye;
	/**
	 * Column currently being edited. The row click handlers set it before an editor or picker
	 * opens, and it is read again when the result and the server response arrive, so only one
	 * pending edit can be tracked at a time.
	 */
	private String field_name = "";
	/**
	 * Loading dialog helper shared by the image upload and the update request.
	 */
	DialogProxy dialogProxy = new DialogProxy();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grsz);
		MyActivityManager.getInstance().pushOneActivity(this);
		// Paired with the unregister in onDestroy; without it onUserEvent1 never receives events.
		EventBus.getDefault().register(this);
		// UserID is static and read once here; every later update request sends this value.
		UserID = UserDataStore.getUserData(this).UserID;
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread because it touches a view. It fires after each successful update
	 * posted by startUpdateRequest, and on any other RefreshUserInfoEvent, and only rereads the
	 * balance from the cached user data.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	// 刷新用户数据界面相关数据
	public void onUserEvent1(RefreshUserInfoEvent refreshUserInfoEvent) {
		tv_sjye.setText(UserDataStore.getUserData(this).TotalUserBalance + "");
	}

	private void initView() {
		ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);

		toolBar.setTitle("个人设置");
		toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		UserEntity userdata = UserDataStore.getUserData(this);
		tv_sjye = (TextView) findViewById(R.id.tv_sjye);
		tv_sjye.setText(userdata.TotalUserBalance + "");
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		String img;
		// Stored values containing "http" are used as full URLs; any other value, e.g.
		// "head/1.jpg", becomes preurl + "/head/1.jpg".
		if (UserDataStore.getUserData(this).HeadImage.contains("http")) {
			img = UserDataStore.getUserData(this).HeadImage;
		} else {
			img = IntefaceUrl.preurl + "/" + UserDataStore.getUserData(this).HeadImage;
		}
		x.image().bind(iv_icon, img);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(userdata.EmployeeName);
		tv_zw = (TextView) findViewById(R.id.tv_zw);
		tv_zw.setText(userdata.Duties);
		tv_zc = (TextView) findViewById(R.id.tv_zc);
		tv_zc.setText(userdata.Professional);
		findViewById(R.id.layout_tc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GRSZActivity.this, YGTCActivity.class);
				startActivity(intent);
			}
		});
		findViewById(R.id.layout_xgmm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GRSZActivity.this, XGMMActivity.class);
				intent.putExtra("type", "0");
				startActivity(intent);
			}
		});
		findViewById(R.id.tv_tx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GRSZActivity.this, TXActivity.class);
				intent.putExtra("type", "0");
				startActivity(intent);
			}
		});
		findViewById(R.id.layout_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each editable row records its column name first, so onActivityResult and the
				// response handler know which field the returned text belongs to.
				field_name = "EmployeeName";
				goToEdit(UserDataStore.getUserData(GRSZActivity.this).EmployeeName, "姓名");
			}
		});
		findViewById(R.id.layout_zw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				field_name = "Duties";
				goToEdit(UserDataStore.getUserData(GRSZActivity.this).Duties, "职务");
			}
		});
		findViewById(R.id.layout_zc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				field_name = "Professional";
				goToEdit(UserDataStore.getUserData(GRSZActivity.this).Professional, "职称");
			}
		});
		findViewById(R.id.layout_tx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				field_name = "HeadImage";
				// The source chooser is shown only when the camera permission is granted;
				// otherwise a dialog offers to open the app's settings page.
				boolean check = checkPermission();
				if (check) {
					createThreeButtonDialog();
				} else {
					showDialog();
				}
			}
		});
		findViewById(R.id.shouzhirecord).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GRSZActivity.this, SZRecordActivity.class);
				intent.putExtra("type", "个人");
				startActivity(intent);
			}
		});
	}

	/**
	 * Passes the current value as content and the label as title. Request code 0 is not checked on
	 * return; the edited text is recognised by resultCode 1000 instead.
	 */
	public void goToEdit(String hint, String title) {
		Intent intent = new Intent(this, EditActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("content", hint);
		startActivityForResult(intent, 0);
	}

	/*
	 * 三个按钮的自定义的对话框
	 */
	public void createThreeButtonDialog() {
		Dialog dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.btn_star).setTitle("提示")
				.setMessage("请选择获取图片方式").setPositiveButton("相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getImageFromAlbum();
						dialog.dismiss();
					}
				}).setNegativeButton("相机", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getImageFromCamera();
						dialog.dismiss();
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	private void showDialog() {
		CustomDialog.Builder dialog = new CustomDialog.Builder(this);
		dialog.setTitle("需获取相机权限");
		dialog.setMessage("该功能需要获取相机的权限，是否开启该权限");
		dialog.setPositiveButton("开启", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				intenttoper();
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create().show();
	}

	/**
	 * Only the CAMERA permission for the package "com.welmerix.bossapp" is checked; the album path
	 * is gated by the same check.
	 */
	public boolean checkPermission() {
		boolean permission1 = getPackageManager().checkPermission(Manifest.permission.CAMERA,
				"com.welmerix.bossapp") == PackageManager.PERMISSION_GRANTED;

		if (!permission1) {
			return false;
		} else {
			return true;
		}
	}

	public void intenttoper() {
		Intent intent = new Intent();
		// Opens the system app details screen for this package so the user can grant the
		// permission there; nothing is re-checked when the user comes back.
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.fromParts("package", getPackageName(), null));
		startActivity(intent);
	}

	protected void getImageFromAlbum() {// 获取相册中的图片
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	protected void getImageFromCamera() {
		String state = Environment.getExternalStorageState();
		// Capture starts only when external storage is mounted; otherwise a toast asks the user to
		// check the SD card and nothing is launched.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data Intent is ignored, so neither an update nor an upload happens.
		if (data != null) {
			// Text edits are recognised by resultCode 1000 alone, whatever the requestCode; the
			// returned content becomes the new value of the column in field_name.
			if (resultCode == 1000) {
				String FildValue = data.getStringExtra("content");
				PostCommonUpdateClass updateClass = new PostCommonUpdateClass(UserID, field_name, FildValue, TABLENAME);
				startUpdateRequest(updateClass);
			}
			// Album picks resolve the content Uri to a file path and load a reduced bitmap from it
			// before upload.
			if (requestCode == REQUEST_CODE_PICK_IMAGE) {
				Uri uri = data.getData();
				if (uri != null) {
					String path = ImageZoomUnitil.getPicPath(GRSZActivity.this, uri);
					// 根据图片路径获取该图片的Bitmap
					Bitmap bitmap = ImageZoomUnitil.getSmallBitmap(path);
					prepareImgUpload(bitmap);
				} else {
					Toast.makeText(GRSZActivity.this, "获取照片失败", Toast.LENGTH_SHORT).show();
				}
			} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
				Uri uri = data.getData();

				if (uri != null) {
					String path = ImageZoomUnitil.getPicPath(GRSZActivity.this, uri);
					// 根据图片路径获取该图片的Bitmap
					Bitmap bitmap = ImageZoomUnitil.getSmallBitmap(path);
					prepareImgUpload(bitmap);
				} else {
					// Without a Uri the result is read from the "data" extra, which for
					// ACTION_IMAGE_CAPTURE with no output location holds a small thumbnail bitmap.
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						Bitmap photo = (Bitmap) bundle.get("data"); // 获取相机返回的数据，并转换为Bitmap图片格式
						prepareImgUpload(photo);
					} else {
						Toast.makeText(getApplicationContext(), "获取照片失败", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * A null bitmap, e.g. when the path could not be decoded, shows a toast and skips the upload.
	 */
	private void prepareImgUpload(final Bitmap bitmap) {
		if (bitmap != null) {
			dialogProxy.showLoadingDailog(GRSZActivity.this, "正在上传图片");
			// 开启子线程
			new Thread() {
				// The upload runs off the main thread because uploadFile blocks until the server
				// returns an address.
				public void run() {
					// 把图片对象上传到文件服务器,返回一个地址
					final String s = ImgLoadPayUntil.uploadFile(bitmap);

					// Dialog and view work must happen on the UI thread, so the result moves back
					// there before startUpdateRequest is called.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialogProxy.dismissDialog();
							// 把返回的地址作为头像提交更新
							String FildValue = s;
							// A null address only closes the loading dialog and sends no update.
							if (FildValue != null) {
								PostCommonUpdateClass postUpdate = new PostCommonUpdateClass(UserID, field_name,
										FildValue, TABLENAME);
								startUpdateRequest(postUpdate);
							}
						}
					});
				}

			}.start();
		} else {
			Toast.makeText(GRSZActivity.this, "读取图片失败,无相应权限", Toast.LENGTH_SHORT).show();
		}
	}

	private void startUpdateRequest(final PostCommonUpdateClass object) {
		dialogProxy.showLoadingDailog(this);
		// Sends user, field, value and table to the CommonUpdate endpoint; on a network error only
		// the loading dialog is dismissed, with no message shown.
		ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Customer/CommonUpdate", object,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						dialogProxy.dismissDialog();
					}

					@Override
					public void onResponse(String s) {
						ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
						// Code "1" means success; any other code shows a failure toast and leaves
						// the cache and views unchanged.
						if (resultEntity.Code.equals("1")) {
							Toast.makeText(GRSZActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
							// field_name, read at response time, picks which cached field and view
							// receive object.FildValue.
							if (field_name.equals("EmployeeName")) {
								UserDataStore.getUserData(GRSZActivity.this).EmployeeName = object.FildValue;
								tv_name.setText(object.FildValue);
							} else if (field_name.equals("Professional")) {
								UserDataStore.getUserData(GRSZActivity.this).Professional = object.FildValue;
								tv_zc.setText(object.FildValue);
							} else if (field_name.equals("Duties")) {
								UserDataStore.getUserData(GRSZActivity.this).Duties = object.FildValue;
								tv_zw.setText(object.FildValue);
							} else if (field_name.equals("HeadImage")) {
								UserDataStore.getUserData(GRSZActivity.this).HeadImage = object.FildValue;
								// For the head image the returned upload address is bound as it
								// is, without the preurl prefix that initView adds.
								x.image().bind(iv_icon, object.FildValue);
							}
							// Reloads user data from the server; the callback's result is not used
							// here.
							RefreshUserDataUntils.refreshUserData(GRSZActivity.this,
									new RefreshUserDataUntils.Myinteface() {
										@Override
										public void getresult(boolean result) {

										}
									});
							// Triggers onUserEvent1 in this activity and in any other registered
							// subscriber.
							EventBus.getDefault().post(new RefreshUserInfoEvent());
						} else
							Toast.makeText(GRSZActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
						dialogProxy.dismissDialog();
					}
				});

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_grsz;
	}

	public void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
