/*
 * Shows and edits one employee record passed in the Intent as a serialized YGXQEntity, and saves
 * it to the server when the user leaves. Every edit writes straight into that one entity. Title
 * and introduction come back from EditActivity through onActivityResult. The enable toggle stores
 * its inverse in Valid. A new avatar from the album or camera is uploaded on a background thread,
 * and the returned value replaces HeadImage. initData redraws the views from the entity after an
 * edit. Both the toolbar back icon and the back key call startHttpRequest, which posts the whole
 * entity and finishes the activity after either response.
 */
package com.welmerix.bossapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.YGXQEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.MemberDetailItemView;
import com.welmerix.myui.MemberDetailItemView1;
import com.welmerix.myui.MemberDetailItemView2;
import com.welmerix.myui.MemberDetailProfileView;
import com.welmerix.myui.ZGToolBar1;
import com.welmerix.tools.ImageZoomUnitil;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.ImgLoadPayUntil;

import org.xutils.x;

public class MemberDetailActivity extends BaseActivity {
    /**
     * The screen's single source of data: views are filled from it, edits are written into it, and
     * startHttpRequest sends it as the request body.
     */
    private YGXQEntity entity;
    private MemberDetailProfileView profileView;
    private MemberDetailItemView item1;
    private MemberDetailItemView item2;
    private MemberDetailItemView item3;
    private MemberDetailItemView1 item4;
    private MemberDetailItemView2 item5;
    private MemberDetailItemView2 item6;
    private MemberDetailItemView2 item7;
    /**
     * Both item2 and item3 start EditActivity with the same request code 0. This label records
     * which field was opened, so onActivityResult knows whether to update Professional or
     * Introduce.
     */
    private String editTitle = "";
    private DialogProxy dialogProxy = new DialogProxy();

    /**
     * onActivityResult compares against these two codes to tell an album pick from a camera
     * capture.
     */
    public static int REQUEST_CODE_PICK_IMAGE = 100;// 相册
    public static int REQUEST_CODE_CAPTURE_CAMEIA = 200;// 相机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);
        MyActivityManager.getInstance().pushOneActivity(this);
        entity = (YGXQEntity) getIntent().getSerializableExtra(YGXQEntity.class.getName());
        // Without an entity nothing can be shown, so a toast is displayed and the activity
        // finishes. None of the views below get listeners or data.
        if (entity == null) {
            MyToastTools.showShortToast(this, "暂无数据，稍候再试");
            finish();
        } else {
            ZGToolBar1 toolBar1 = (ZGToolBar1) findViewById(R.id.toolbar1);
            toolBar1.setTitle("员工详情");
            toolBar1.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back icon saves before leaving. startHttpRequest calls finish from its
                    // callbacks, not here.
                    startHttpRequest();
                }
            });
            toolBar1.setRightText("删除", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("delete", "delete");
                }
            });
            profileView = (MemberDetailProfileView) findViewById(R.id.profile);
            profileView.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createThreeButtonDialog();
                }
            });
            item1 = (MemberDetailItemView) findViewById(R.id.item1);
            item1.setLeftText("职位");
            item1.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            item2 = (MemberDetailItemView) findViewById(R.id.item2);
            item2.setLeftText("职称");
            item2.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editTitle = "职称";
                    Intent intent = new Intent(MemberDetailActivity.this, EditActivity.class);
                    intent.putExtra("title", "职称");
                    intent.putExtra("hint", "请输入您的职称");
                    // The current value goes out under the "content" key, and onActivityResult
                    // reads the edited text back from the same key.
                    intent.putExtra("content", entity.Professional);
                    startActivityForResult(intent, 0);
                }
            });

            item3 = (MemberDetailItemView) findViewById(R.id.item3);
            item3.setLeftText("个人介绍");
            item3.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editTitle = "个人介绍";
                    Intent intent = new Intent(MemberDetailActivity.this, EditActivity.class);
                    intent.putExtra("title", "个人介绍");
                    intent.putExtra("hint", "请输入您的个人介绍");
                    intent.putExtra("content", entity.Introduce);
                    startActivityForResult(intent, 0);
                }
            });

            item4 = (MemberDetailItemView1) findViewById(R.id.item4);
            item4.setLeftText("是否启用");
            item4.setToggleListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Valid is stored inverted: checked means Valid is false. initData sets
                        // the toggle to !Valid, so if that fires this listener again, Valid keeps
                        // its value.
                        entity.Valid = !b;
                }
            });

            item5 = (MemberDetailItemView2) findViewById(R.id.item5);
            item5.setLeftText("权限管理");
            item5.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyToastTools.showShortToast(MemberDetailActivity.this, "敬请期待");
                }
            });

            item6 = (MemberDetailItemView2) findViewById(R.id.item6);
            item6.setLeftText("操作日志");
            item6.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyToastTools.showShortToast(MemberDetailActivity.this, "敬请期待");
                }
            });

            item7 = (MemberDetailItemView2) findViewById(R.id.item7);
            item7.setLeftText("业绩与提成");
            item7.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyToastTools.showShortToast(MemberDetailActivity.this, "敬请期待");
                }
            });

            // Runs last, after profileView and every item field have been found, because initData
            // writes to all of them.
            initData();

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not close the screen directly.
        // The activity finishes from the save request's callbacks instead.
        startHttpRequest();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_member_detail;
    }

    private void initData() {
        ImageView imageView = profileView.getImageView();
        String url;
        // Any HeadImage containing "http" is used as is. Otherwise it is treated as a server path:
        // "img/1.png" becomes IntefaceUrl.preurl + "/img/1.png".
        if (entity.HeadImage.contains("http")) {
            url = entity.HeadImage;
        } else {
            url = IntefaceUrl.preurl + "/" + entity.HeadImage;
        }
        // The xUtils image loader loads the url and sets it on the avatar view.
        org.xutils.x.image().bind(imageView, url);
        item1.setRightText(entity.RoleName);
        item2.setRightText(entity.Professional);
        item3.setRightText(entity.Introduce);
        // The toggle shows the inverse of Valid, matching the listener on item4.
        item4.setChecked(!entity.Valid);
    }

    private void startHttpRequest() {
        dialogProxy.showLoadingDailog(this);
        // The full entity is sent, including text edits, the Valid flag and any HeadImage value
        // returned by the upload.
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/User/SaveUserInfo", entity, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(MemberDetailActivity.this, "保存数据失败", Toast.LENGTH_LONG).show();
                dialogProxy.dismissDialog();
                // After the failure toast the screen still closes, just as it does after a
                // response.
                finish();
            }

            @Override
            public void onResponse(String s) {
                ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
                // Only Code "1" counts as a successful save. Every other code shows the failure
                // toast, and the activity finishes in both cases.
                if (resultEntity.Code.equals("1")) {
                    Toast.makeText(MemberDetailActivity.this, "保存数据成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MemberDetailActivity.this, "保存数据失败", Toast.LENGTH_LONG).show();
                }
                dialogProxy.dismissDialog();
                finish();
            }
        });
    }

    /**
     * 从相册获取图片
     */
    protected void getImageFromAlbum() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setType("image/*");
        startActivityForResult(getAlbum, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 从相机获取图片
     */
    protected void getImageFromCamera() {
        String state = Environment.getExternalStorageState();
        // The camera is started only when external storage reports MEDIA_MOUNTED. In any other
        // state a toast asks the user to check the SD card.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // No EXTRA_OUTPUT is given, so the captured image comes back through the result
            // Intent, either as a uri or as a small bitmap under the "data" extra.
            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A null result Intent is ignored for every request, including results from EditActivity.
        if(data != null) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The uri is resolved to a file path, and the downscaled bitmap is both shown
                    // on the profile view and uploaded.
                    String path = ImageZoomUnitil.getPicPath(this, uri);
                    Bitmap zoomBitmap = ImageZoomUnitil.getSmallBitmap(path);
                    profileView.setIcon(zoomBitmap);
                    prepareImgUpload(zoomBitmap);
                } else {
                    Toast.makeText(this, "获取照片失败", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                // A camera result that carries a uri is handled exactly like an album pick.
                // Without one, the code falls back to the bitmap in the extras.
                Uri uri = data.getData();
                if (uri != null) {
                    String path = ImageZoomUnitil.getPicPath(this, uri);
                    Bitmap zoomBitmap = ImageZoomUnitil.getSmallBitmap(path);
                    profileView.setIcon(zoomBitmap);
                    prepareImgUpload(zoomBitmap);
                } else {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap photo = (Bitmap) bundle.get("data");// 只能小数据,不然出问题

                        Bitmap bitmap = ImageZoomUnitil
                                .getSmallBitmap(photo);
                        profileView.setIcon(bitmap);
                        // In this branch the scaled bitmap is displayed, but the unscaled photo
                        // from the extras is the one uploaded.
                        prepareImgUpload(photo);
                    } else {
                        Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG) .show();
                    }
                }
            }else if (resultCode == 1000){
                // editTitle selects which field receives the returned text. An unmatched label
                // changes nothing, but the views are still redrawn.
                if (editTitle.equals("职称")){
                    entity.Professional = data.getStringExtra("content");
                }else if (editTitle.equals("个人介绍")){
                    entity.Introduce = data.getStringExtra("content");
                }
                // Redraws every view from the entity, including reloading the avatar from
                // HeadImage.
                initData();
            }
        }
    }

    public void createThreeButtonDialog() {
        // Album is the positive button, camera the negative and cancel the neutral. Each button
        // dismisses the dialog after starting its action.
        final AlertDialog dialogs = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.btn_star)
                .setTitle("提示")
                .setMessage("请选择获取图片方式")
                .setPositiveButton("相册", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getImageFromAlbum();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("相机",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getImageFromCamera();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();// 创建
        // 显示对话框
        dialogs.show();
    }

    /**
     * Uploads a picked or captured bitmap so its returned value can replace HeadImage. A null
     * bitmap gives a toast and starts no upload.
     */
    private void prepareImgUpload(final Bitmap bitmap) {
        if (bitmap != null){
            dialogProxy.showLoadingDailog(this,"正在上传图片");
            new Thread(){
                @Override
                public void run() {
                    // uploadFile runs on a plain background thread. Its result is applied back on
                    // the UI thread, where both the dialog and the entity are touched.
                    final String s = ImgLoadPayUntil.uploadFile(bitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogProxy.dismissDialog();
                            String FildValue = s;// 对应值
                            // A null result leaves HeadImage unchanged, so a later save still
                            // sends the previous avatar value. The dialog is dismissed either way.
                            if (FildValue != null){
                                entity.HeadImage = FildValue;
                            }
                        }
                    });
                }
            }.start();
        }else {
            Toast.makeText(this, "读取图片失败,无相应权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics SDK sees each resume matched
        // by a pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
