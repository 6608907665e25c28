/*
 * Screen for editing one car's frame number and its frame-number photo, which saves both when the
 * user leaves through the back key or the toolbar back icon. startUpload decides whether anything
 * changed. upload then starts up to two independent requests through UploadCarNumProxy and
 * UploadImgProxy, and each proxy's listener calls checkFinish. maxCount holds the number of
 * requests started and finishCount the number of callbacks received. Once they match, the screen
 * either posts an UploadCarPicActivityEvent on EventBus and closes, or shows a dialog that lets
 * the user stay and retry.
 */
package com.welmerix.bossapp;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welmerix.base.BaseActivity;
import com.welmerix.databean.PostCommonUpdateClass;
import com.welmerix.myui.ActionSheetSendMsg;
import com.welmerix.myui.ActionSheetUploadPhoto;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ShowBigmap;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.UploadImgTool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.x;

public class UploadCarPicActivity extends BaseActivity {
    private EditText et_cjh;
    private ImageView tv_pic;
    /**
     * Current photo, filled from the existing image URL in initData or from a camera or album
     * result. A non-null value is uploaded on save and is the image shown full size by
     * tv_show_img.
     */
    private Bitmap bitmap;
    private String CarFramNum = "";
    private String CarFramNumImageUrl = "";
    private UploadImgTool uploadImgTool;
    private DialogProxy dialogProxy = new DialogProxy();
    private String CarInfoID = "";
    private static final String TABLENAME= "CarInfo";
    // 是否需要上传
    private boolean needUploadCarFramNum = false,needUploadCarFramNumImageUrl = false;
    // 是否上传成功
    private boolean isUploadCarFramNumSuccess = false,isUploadCarCarFramNumImageUrlSuccess = false;
    /**
     * Frame number as received in the intent. startUpload compares the edited text with it to
     * decide whether the number changed.
     */
    private String orginCarFramNum;
    private UploadImgProxy uploadImgProxy;
    private UploadCarNumProxy uploadCarNumProxy;
    /**
     * Messages from the last callback of each proxy, used as the error dialog text and cleared by
     * backToOrigin.
     */
    private String uploadImgMsg = "",uploadCarNumMsg = "";
    /**
     * Set by onActivityResult. Together with orginCarFramNum it lets startUpload close without
     * saving when nothing changed.
     */
    private boolean hasChangePic = false;
    // 应该上传内容总数
    private int maxCount = 0,finishCount = 0;
    /**
     * Payload posted on EventBus after a successful save, carrying the saved frame number, the
     * image URL and the row ID to any subscriber.
     */
    public static class UploadCarPicActivityEvent{
        public boolean isUploadSuccess = false;
        public String CarFramNum;
        public String CarFramNumImageUrl;
        public String CarInfoID;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadImgProxy = new UploadImgProxy(UploadCarPicActivity.this);
        uploadImgProxy.setListener(new IUploadListener() {
            @Override
            public void needUpload(boolean needUpload) {

            }

            @Override
            public void onUploadFinish(boolean isSuccess, String msg,String url) {
                // The returned file name replaces CarFramNumImageUrl only on success, so a failed
                // image upload leaves the previous URL in place.
                isUploadCarCarFramNumImageUrlSuccess = isSuccess;
                if (isSuccess) CarFramNumImageUrl = url;
                uploadImgMsg = msg;
                Log.e("uploadImgProxy", uploadImgMsg + "");
                checkFinish();
            }
        });
        uploadCarNumProxy = new UploadCarNumProxy(UploadCarPicActivity.this);
        uploadCarNumProxy.setListener(new IUploadListener() {
            @Override
            public void needUpload(boolean needUpload) {

            }

            @Override
            public void onUploadFinish(boolean isSuccess, String msg,String url) {
                // Only the outcome and message are kept here, because the value that was sent is
                // already in CarFramNum.
                isUploadCarFramNumSuccess = isSuccess;
                uploadCarNumMsg = msg;
                Log.e("uploadCarNumProxy", uploadCarNumMsg + "");
                checkFinish();
            }
        });
        uploadImgTool = new UploadImgTool(this);
        // The intent extras give the starting number, image URL and row ID. The number is copied
        // before the views are filled, so later edits can be compared against it.
        CarFramNum = getIntent().getStringExtra("CarFramNum");
        CarFramNumImageUrl = getIntent().getStringExtra("CarFramNumImageUrl");
        CarInfoID = getIntent().getStringExtra("CarInfoID");
        orginCarFramNum = new String(CarFramNum);
        initView();
        initData();
    }
    /**
     * Resets the counters, results and need flags so a retry after a failed save starts from
     * zero. upload() sets the need flags again for the items it sends.
     */
    private void backToOrigin(){
        finishCount = 0;
        maxCount = 0;
        needUploadCarFramNum = false;
        needUploadCarFramNumImageUrl = false;
        isUploadCarCarFramNumImageUrlSuccess = false;
        isUploadCarFramNumSuccess = false;
        uploadImgMsg = "";
        uploadCarNumMsg = "";
    }
    // 检查要上传的是否都完成
    private void checkFinish() {
        // Runs once per finished upload. Example: the number and the photo both changed, so upload
        // sets maxCount to 2. The first callback makes finishCount 1 and nothing happens; the
        // second makes it 2 and the result is judged.
        finishCount++;
        if(finishCount==maxCount){
            // 只有车架号
            dialogProxy.dismissDialog();
            // The branch is picked from the need flags set in upload, so a success flag is only
            // consulted for items that were actually sent.
            if(needUploadCarFramNum && !needUploadCarFramNumImageUrl){
                if(isUploadCarFramNumSuccess) finishActivity();
                else showErrorDialog(uploadCarNumMsg);
            }
            // 只有图片
            else if(!needUploadCarFramNum && needUploadCarFramNumImageUrl){
                if(isUploadCarCarFramNumImageUrlSuccess) finishActivity();
                else showErrorDialog(uploadImgMsg);
            }
            // 二者都有
            else if(needUploadCarFramNum && needUploadCarFramNumImageUrl){
                // With both items sent, both must succeed. The error text joins the image message
                // and then the number message, so a single failure shows one success text followed
                // by one failure text.
                if(isUploadCarFramNumSuccess && isUploadCarCarFramNumImageUrlSuccess) finishActivity();
                else showErrorDialog(uploadImgMsg+uploadCarNumMsg);
            }
        }
    }
    private void showErrorDialog(String msg){
        // "是" keeps the user on the screen and resets the state, so the next back press repeats
        // the whole save. "否" also resets, then closes the screen without posting the success
        // event.
        new android.app.AlertDialog.Builder(UploadCarPicActivity.this).setTitle("提示").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                backToOrigin();
                dialog.dismiss();
                dialogProxy.dismissDialog();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                backToOrigin();
                finish();
                dialogProxy.dismissDialog();
            }
        }).setMessage(msg+ ".是否停留在此界面?").create().show();
    }
    // 用来将Drawable转换为Bitmap
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Opaque drawables use RGB_565 at 2 bytes per pixel and others ARGB_8888 at 4 bytes. A
        // 100x100 opaque image therefore takes 20,000 bytes instead of 40,000. The drawable is
        // drawn at its intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void initData() {
        et_cjh.setText(CarFramNum);
        // Only a non-empty URL is loaded. On success the drawable becomes the Bitmap used for
        // viewing and uploading. Loading does not set hasChangePic, so the existing photo alone
        // never triggers a save, but if the number changes this photo is sent again with it.
        if(!CarFramNumImageUrl.equals("")){
            x.image().bind(tv_pic, CarFramNumImageUrl, new Callback.CommonCallback<Drawable>() {

                @Override
                public void onSuccess(Drawable result) {
                    bitmap = drawableToBitmap(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Back never calls super. While any of the proxy's dialogs is showing it does nothing;
     * otherwise it runs the save flow, which closes the screen itself.
     */
    @Override
    public void onBackPressed() {
        // 如果加载框显示,则按了返回键否定当前加载框要做的事
        if ((dialogProxy.hintDialog != null && dialogProxy.hintDialog.isShowing()) || (dialogProxy.messageDialog != null && dialogProxy.messageDialog.isShowing()) || (dialogProxy.loadingDialog != null && dialogProxy.loadingDialog.isShowing())) {
        } else {
            startUpload();
        }

    }
    private void finishActivity(){
        dialogProxy.dismissDialog();
        UploadCarPicActivityEvent uploadCarPicActivityEvent = new UploadCarPicActivityEvent();
        uploadCarPicActivityEvent.CarFramNum = CarFramNum;
        uploadCarPicActivityEvent.CarFramNumImageUrl = CarFramNumImageUrl;
        uploadCarPicActivityEvent.CarInfoID = CarInfoID;
        EventBus.getDefault().post(uploadCarPicActivityEvent);
        finish();
    }
    private void startUpload() {
        // The edited text is read first, so both the empty check and the change check use what the
        // user typed.
        CarFramNum = et_cjh.getText().toString();
        // 车架号为空且图片为空
        if(TextUtils.isEmpty(CarFramNum) && bitmap==null){
            finish();
        }
        // 车架号和图片均未有变更
        else if(orginCarFramNum.equals(CarFramNum) && !hasChangePic){
            finish();
        }else{
            // upload is reached only when a number or a photo exists and something changed. It
            // therefore always sends at least one item, and maxCount is at least 1.
            upload();
        }
    }
    // 开始上传内容
    private void upload() {
        // Both items are counted before either request starts, so the first callback can never
        // meet a partly built maxCount.
        dialogProxy.showLoadingDailog(this,"正在保存数据...");
        if (!CarFramNum.equals("")) {
            maxCount++;
            needUploadCarFramNum = true;
        }
        if(bitmap!=null){
            maxCount++;
            needUploadCarFramNumImageUrl = true;
        }
        if (!CarFramNum.equals("")) {
            PostCommonUpdateClass CarFramNumClass = new PostCommonUpdateClass(CarInfoID, "CarFramNum", CarFramNum, TABLENAME);
            uploadCarNumProxy.startUpload(true,CarFramNum,CarInfoID);
        }else{
            // A false call only reports needUpload, which this screen's listeners ignore, and
            // sends nothing.
            uploadCarNumProxy.startUpload(false,null,null);
        }
        if(bitmap!=null){
            uploadImgProxy.startUpload(true,bitmap,CarInfoID);
        }else{
            uploadImgProxy.startUpload(false,null,null);
        }
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("车架号");
        // The toolbar back icon runs the same save flow as the back key.
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpload();
            }
        });
        et_cjh = (EditText) findViewById(R.id.et_cjh);
        tv_pic = (ImageView) findViewById(R.id.tv_pic);
        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetUploadPhoto.showSheet(UploadCarPicActivity.this, new ActionSheetSendMsg.OnActionSheetSelected() {
                    @Override
                    public void whenClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                boolean isopen = false;
                                // Checks whether this package holds CAMERA; 0 is
                                // PackageManager.PERMISSION_GRANTED. Without the permission, a
                                // dialog offers to open the app's settings page through
                                // intenttoper.
                                if (getPackageManager().checkPermission(Manifest.permission.CAMERA, "com.welmerix.bossapp") == 0) {
                                    isopen = true;
                                }
                                if (isopen) {
                                    uploadImgTool.getImageFromCamera();
                                } else {
                                    CustomDialog.Builder dialog = new CustomDialog.Builder(UploadCarPicActivity.this);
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
                                break;
                            case 1:
                                uploadImgTool.getImageFromAlbum();
                                break;
                        }
                    }
                });

            }
        });
        findViewById(R.id.tv_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.tv_show_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowManager wm = UploadCarPicActivity.this.getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                // 显示大图
                if (bitmap != null) {
                    // Shows the current Bitmap full size, whether it came from the server or from
                    // a new pick.
                    ShowBigmap.showBigmap(UploadCarPicActivity.this, bitmap, "");
                } else {
                    Toast.makeText(UploadCarPicActivity.this, "无图片资源展示", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_upload_car_pic;
    }

    /***
     * 不让输入法弹出并且阻止输入法弹出
     *
     * @param ed
     */

    public void hideSoftInputMethod(EditText ed) {
        // Hides the keyboard for the window, then uses reflection to stop ed from opening it on
        // focus. API 16 and later call setShowSoftInputOnFocus and API 14 to 15 call
        // setSoftInputShownOnFocus. Older versions, or a missing method, fall back to TYPE_NULL
        // input.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        String methodName = null;

        if (currentVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {

            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus = null;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (NoSuchMethodException e) {
                ed.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 隐藏系统键盘
     *
     * @param mcontext 上下文
     * @param v        点击的区域 用于获取token
     */
    public static void hideSystemKeyBoard(Context mcontext, View v) {
        InputMethodManager imm = (InputMethodManager) mcontext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Uses the view's window token, so v must be attached to a window for the keyboard to be
        // hidden.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before the result is checked, so any returned activity result counts as a photo
        // change for startUpload, even one that yields no image.
        hasChangePic = true;
        Bitmap bitmap0;
        // A new Bitmap replaces the old one, which is recycled first to free its pixels.
        if ((bitmap0 = uploadImgTool.onActivityResult(requestCode, resultCode, data)) != null) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            bitmap = bitmap0;
            tv_pic.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the photo's pixels when the screen is destroyed.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
    /**
     * Opens this app's details page in the system settings, so the user can grant the camera
     * permission.
     */
    public void intenttoper() {
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        intent.setData(Uri.fromParts("package", getPackageName(), null));

        startActivity(intent);
    }
}
