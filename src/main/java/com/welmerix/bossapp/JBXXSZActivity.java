/*
 * Shows the company profile cached in UserDataStore as rows and lets each field be edited, then
 * saves one field per request. A row click records the target column in field_name and starts one
 * of several input routes: EditActivity or EditWithAreaActivity (result code 1000 with extra
 * "content"), a TimePickDialog, or an album or camera image that is uploaded first. Every route
 * ends in startUpdateRequest, which posts UserID, field_name, the value and the table name. On
 * success it updates the matching row and refreshes the stored user data. field_name is shared
 * state, so it must be set before the result for that field arrives.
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
import android.util.Log;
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
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ItemThreeView;
import com.welmerix.myui.TimePickDialog;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.ImageZoomUnitil;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.ImgLoadPayUntil;
import com.welmerix.untils.RefreshUserDataUntils;

import org.xutils.x;

/**
 * 功能：我的—》设置，管理基本信息
 */
public class JBXXSZActivity extends BaseActivity {

	private ItemThreeView item1,item2,item3,item4,item5,item6,item7,item8;
	private ImageView img_beijing;
	/**
	 * Record id sent with every update; set in onCreate from the cached CompanyInformationID.
	 */
	private static String UserID;
	
	/**
	 * Column to update. Each click handler sets it, and it is read later by the time picker,
	 * onActivityResult, the upload callback and the server response, so a newer click overwrites
	 * the pending target.
	 */
	private String field_name="";
	private static final String TABLENAME="CompanyInformation";
	/**
	 * One proxy serves both the upload and the update request, so only one loading dialog is
	 * expected at a time.
	 */
	DialogProxy dialogProxy=new DialogProxy();
	
	 // 取图请求码  
    public static int REQUEST_CODE_PICK_IMAGE = 1000;  
    /**
     * Image request codes only; the text editors are started with request code 0 and are
     * recognised by result code 1000 instead.
     */
    public static int REQUEST_CODE_CAPTURE_CAMEIA = 2000; 
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jbxxsz);
		MyActivityManager.getInstance().pushOneActivity(this);
		// Must run before any row is clicked, since every PostCommonUpdateClass built later reads
		// UserID.
		UserID=UserDataStore.getUserData(this).CompanyInformationID;
		InitView();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_jbxxsz;
	}

	private void InitView(){
		
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		((TextView)findViewById(R.id.txt_title)).setText("设置");
		
		img_beijing=(ImageView) findViewById(R.id.img_beijing);
		String img;
		// An absolute BGImage containing "http" is used unchanged; otherwise the header falls back
		// to the logo, e.g. LogoImage "a.png" becomes preurl + "/a.png".
		if(!IsEmptyTools.BolEpty(UserDataStore.getUserData(this).BGImage) && UserDataStore.getUserData(this).BGImage.contains("http"))
			img=UserDataStore.getUserData(this).BGImage;
		else
			img=IntefaceUrl.preurl+"/"+UserDataStore.getUserData(this).LogoImage;
		
		x.image().bind(img_beijing, img);
		
		item1=(ItemThreeView)findViewById(R.id.item1);
		item2=(ItemThreeView)findViewById(R.id.item2);
		item3=(ItemThreeView)findViewById(R.id.item3);
		item4=(ItemThreeView)findViewById(R.id.item4);
		item5=(ItemThreeView)findViewById(R.id.item5);
		item6=(ItemThreeView)findViewById(R.id.item6);
		item7=(ItemThreeView)findViewById(R.id.item7);
		item8=(ItemThreeView)findViewById(R.id.item8);
		
		// Rows start from cached values and change later only after a successful server update.
		UserEntity userdata=UserDataStore.getUserData(this);
		item1.setLeftText("名称");item1.setRightText(userdata.FullName);
		item2.setLeftText("简称");item2.setRightText(userdata.ShortName);
		item3.setLeftText("公司地址");item3.setRightText(userdata.Address);
		item4.setLeftText("24小时电话");item4.setRightText(userdata.AllServicePhone);
		item5.setLeftText("营业开始时间");item5.setRightText(userdata.businessdtstart);
		item8.setLeftText("营业结束时间");item8.setRightText(userdata.businessdtend);

		item6.setLeftText("公司简介");
		item6.setRightText(userdata.Introduction);
		
		item7.setLeftText("修改提现密码");
		
		findViewById(R.id.img_beijing).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The background route checks camera permission first; without it the user is
				// offered the system settings page instead of the picker.
				field_name="BGImage";
				boolean bool=checkPermission();
				if(bool)
					createThreeButtonDialog();
				 else   //弹出一个提示窗口，指导用户设置权限  
	                    showDialog();  
			}
		});
		
		// Text rows pass the current cached value as the editor's initial content; the edited text
		// returns through onActivityResult.
		item1.setClickLisetener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				field_name="FullName";
				goToEdit(UserDataStore.getUserData(JBXXSZActivity.this).FullName,"名称");
			}
		});
		item2.setClickLisetener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				field_name="ShortName";
				goToEdit(UserDataStore.getUserData(JBXXSZActivity.this).ShortName,"简称");
			}
		});
		item3.setClickLisetener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				field_name="Address";
				goToEdit(UserDataStore.getUserData(JBXXSZActivity.this).Address,"地址");
			}
		});
		item4.setClickLisetener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				field_name="AllServicePhone";
				goToEdit(UserDataStore.getUserData(JBXXSZActivity.this).AllServicePhone,"24小时电话");
			}
		});
		// Both business-hour rows share one picker; only field_name tells start and end apart.
		item5.setClickLisetener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				field_name="businessdtstart";
				showTimePickDialog();
			}
		});
		item8.setClickLisetener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				field_name="businessdtend";
				showTimePickDialog();
			}
		});
		item6.setClickLisetener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				field_name="Introduction";
				Intent it=new Intent(JBXXSZActivity.this,EditWithAreaActivity.class);
				it.putExtra("title", "公司简介");
				it.putExtra("content", UserDataStore.getUserData(JBXXSZActivity.this).Introduction);
				// Uses the multi-line editor, but the reply is handled like the other text fields,
				// via result code 1000.
				startActivityForResult(it,0);
			}
		});
		// Leaves field_name unchanged and expects no result; the password screen handles its own
		// saving.
		item7.setClickLisetener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it=new Intent(JBXXSZActivity.this, XGMMActivity.class);
				it.putExtra("type", "1");//1.资料设置更改提现密码
				startActivity(it);
			}
		});
	}
	
	/** 
     * 创建权限提示对话框 
     */  
    private void showDialog() {  
    	// Shown only when checkPermission fails; "开启" opens the app's settings page.
    	CustomDialog.Builder dialog=new CustomDialog.Builder(this);
				dialog.setTitle("需获取相机权限");
				dialog.setMessage("该功能需要获取相机的权限，是否开启该权限");
				dialog.setPositiveButton("开启",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						intenttoper();
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.create().show();
    }

    /**
     * Asks PackageManager about CAMERA for the literal package name and returns true only when it
     * reports PERMISSION_GRANTED.
     */
    public boolean checkPermission() {
       
        boolean result = false;
        PackageManager pm = getPackageManager();
        String packageName = "com.welmerix.bossapp";
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.CAMERA, packageName));
        if (permission) {
            result = true;
        }
        return result;
    }
    
    public void intenttoper(){
    	Intent localIntent = new Intent();
        // Opens the system details page for this app, where the user can grant the permission
        // manually.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri localUri = Uri.fromParts("package", getPackageName(), null);
        localIntent.setData(localUri);
        startActivity(localIntent);
    }
    
    
	/**
	 * On confirm the picker is closed and its selected time string is saved directly under the
	 * current field_name, with no editor screen in between.
	 */
	public void showTimePickDialog(){
		final TimePickDialog timePickDialog=new TimePickDialog(this,R.style.dialog_style);
	    timePickDialog.setConfirmListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
	    		timePickDialog.dismiss();
	    		String selectTime=timePickDialog.getSelectTime();
	    		
	    		String FildValue=selectTime;
	    		PostCommonUpdateClass object=new PostCommonUpdateClass(UserID,field_name,FildValue,TABLENAME);
				startUpdateRequest(object);
			}
		});
	    	timePickDialog.show();
	}
	
	/**
	 * hint is the field's current value, sent as "content" so the editor opens prefilled.
	 */
	public void goToEdit(String hint,String title){
		
		Intent it=new Intent(this, EditActivity.class);
		it.putExtra("title", title);
		it.putExtra("content", hint);
		startActivityForResult(it,0);
	}
	
	/**
	 * Positive button opens the album, negative the camera, neutral only closes the dialog.
	 */
	public void createThreeButtonDialog() {
		Dialog dialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.btn_star).setTitle("提示")
				.setMessage("请选择获取图片方式")
				.setPositiveButton("相册", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						getImageFromAlbum();
						arg0.dismiss();
					}
				})
				.setNegativeButton("相机", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						getImageFromCamera();
						dialog.dismiss();
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}
	
	 /** 
     * 拍照获取图片 
     */  
    protected void getImageFromCamera() {  
        // The camera is started only when external storage reports MEDIA_MOUNTED; otherwise a
        // toast is shown and nothing is launched.
        String state = Environment.getExternalStorageState();  
        if (state.equals(Environment.MEDIA_MOUNTED)) {  
            Intent getImageByCamera = new Intent(  
                    "android.media.action.IMAGE_CAPTURE");  
            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);  
        } else {  
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",  
                    Toast.LENGTH_LONG).show();  
        }  
    }  
  
    /** 
     * 从相册中取图片 
     */  
    protected void getImageFromAlbum() {  
        Intent intent = new Intent(Intent.ACTION_PICK);  
        intent.setType("image/*");//相片类型  
        startActivityForResult(intent,  
                REQUEST_CODE_PICK_IMAGE);  
    }  
	
    /** 
     * 处理返回图片 
     */  
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
    	super.onActivityResult(requestCode, resultCode, data) ;
    	
    	// A null Intent is ignored entirely, so cancelled editors and camera results without data
    	// save nothing.
    	if(data!=null){
    		// Checks the result code, not the request code: text editors reply with 1000 and the
    		// edited text in "content".
    		if(resultCode==1000){
    			String FildValue=data.getStringExtra("content");
    			PostCommonUpdateClass object=new PostCommonUpdateClass(UserID,field_name,FildValue,TABLENAME);
				startUpdateRequest(object);
    		}
    	
    		// Album route: Uri → file path → downscaled bitmap from getSmallBitmap → upload.
    		if (requestCode == REQUEST_CODE_PICK_IMAGE) {  
            Uri fullPhotoUri = data.getData();  
            if (fullPhotoUri != null) {  
                String path=ImageZoomUnitil.getPicPath(this, fullPhotoUri);
                Bitmap smallBitmap=ImageZoomUnitil.getSmallBitmap(path);
                prepareImgUpload(smallBitmap);
            } else {  
                Toast.makeText(this, "获取照片失败", Toast.LENGTH_SHORT).show();  
            }  
	        } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {  
	        // The camera may return a Uri, handled like the album, or only a small bitmap in the
	        // "data" extra, used below as a fallback.
	        Uri fullPhotoUri = data.getData();  
	            if (fullPhotoUri != null) {  
	            	String path=ImageZoomUnitil.getPicPath(this, fullPhotoUri);
	                 Bitmap smallBitmap=ImageZoomUnitil.getSmallBitmap(path);
	                 prepareImgUpload(smallBitmap);
	            } else {  
	    	        
	        	       /* 从返回Action里获取一个图片 */  
	                   Bundle extras = data.getExtras();  
	                   if (extras != null) {  
	                     Bitmap photo = (Bitmap) extras.get("data");
			             prepareImgUpload(photo);
	                   } else {  
	                       Toast.makeText(getApplicationContext(), "获取照片失败",  
	                       Toast.LENGTH_LONG).show();  
	                 }  
        	   }
            }  
         }
    }
    
    /**
     * A null bitmap only shows a toast. Otherwise the file upload runs on a new thread so the UI
     * is not blocked, and its URL is saved as the value of field_name.
     */
    private void prepareImgUpload(Bitmap bitmap){
    	if(bitmap!=null){
        	dialogProxy.showLoadingDailog(this, "正在上传图片");
        	 new Thread(){
      			@Override
      			public void run() {
      				final String url=ImgLoadPayUntil.uploadFile(bitmap);
      				// Dialog and request work must go back to the main thread. A null URL only
      				// closes the dialog and saves nothing.
      				runOnUiThread(new Runnable() {
      					@Override
      					public void run() {
      						dialogProxy.dismissDialog();
      						 String FildValue=url;
                        	   if(FildValue!=null){
                        		   PostCommonUpdateClass object=new PostCommonUpdateClass(UserID,field_name,FildValue,TABLENAME);
      							startUpdateRequest(object);
                        	   }
      					}
      				});
      			}
            }.start();
            	}else
                	 Toast.makeText(this, "读取图片失败,无相应权限", 0).show();
    }
    
    
	/**
	 * Shows the loading dialog and posts the update; a network error only closes the dialog, with
	 * no message to the user.
	 */
	private void startUpdateRequest(final PostCommonUpdateClass object){
		dialogProxy.showLoadingDailog(this);
		ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Customer/CommonUpdate", object, new VolleyListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				dialogProxy.dismissDialog();
			}
			@Override
			public void onResponse(String response) {
				Log.e("s", ""+response);
				ResultEntity resultEntity=MyGsonTools.fromjson(response, ResultEntity.class);
				// Code "1" means success; any other code shows "修改失败" and leaves the rows
				// unchanged.
				if(resultEntity.Code.equals("1")){
					Toast.makeText(JBXXSZActivity.this, "修改成功", 0).show();
					// field_name is read when the response arrives to pick the row to update,
					// while the displayed value comes from the request object itself.
					if(field_name.equals("FullName")){//名称
						item1.setRightText(object.FildValue);
						}
					else if(field_name.equals("ShortName")){//简称
						item2.setRightText(object.FildValue);
					}
					else if(field_name.equals("Address")){//地址
						item3.setRightText(object.FildValue);
					}
					else if(field_name.equals("businessdtstart")){//营业开始时间
						item5.setRightText(object.FildValue);
					}
					else if(field_name.equals("businessdtend")){//营业结束时间
						item8.setRightText(object.FildValue);
					}
					else if(field_name.equals("Introduction")){//简介
						item6.setRightText(object.FildValue);
					}
					else if(field_name.equals("AllServicePhone")){//电话
						item4.setRightText(object.FildValue);
					}
					else if(field_name.equals("BGImage")){//背景图片
						x.image().bind(img_beijing,object.FildValue);
					}
					// Reloads the cached user data so later editors open with the new value; the
					// callback's result is ignored.
					RefreshUserDataUntils.refreshUserData(JBXXSZActivity.this, new RefreshUserDataUntils.Myinteface() {
						@Override
						public void getresult(boolean result) {
							
						}
					});
				}else
					Toast.makeText(JBXXSZActivity.this, "修改失败", 0).show();
				// Runs for both success and failure codes, so the dialog always closes once a
				// response is parsed.
				dialogProxy.dismissDialog();
			}
		});
	}

	@Override
	public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired in every activity.
        MobclickAgent.onResume(this);
    }
	
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
	
}
