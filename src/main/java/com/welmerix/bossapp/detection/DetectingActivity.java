/*
 * Lets the user enter vehicle check results for one car. On start it loads the car's check items
 * and copies the image list and explanation of each item's type-1 detail into fields on the item,
 * then hands the items to the adapter. Save and create-report both upload each item's new
 * pictures, one item after another, and merge the results into the adapter's save entity. They
 * then post the whole entity to a save endpoint or an add endpoint. The upload chain is
 * asynchronous and keeps shared state in the size, picturepath and dialog fields, so it must start
 * at item 0 through UploadPicture, which resets that state.
 */
package com.welmerix.bossapp.detection;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.welmerix.adapter.DetectingAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.bossapp.R;
import com.welmerix.databean.DetectingEntity;
import com.welmerix.databean.DetectingSaveEntity;
import com.welmerix.databean.PostCarIdInfoClass;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.FullyLinearLayoutManager;
import com.welmerix.myui.ItemSelectDialog;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NewImgLoadPayUntil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DetectingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ZGToolBar zgToolBar;
    @BindView(R.id.detecting_rv_content)
    RecyclerView contentRv;
    private DetectingAdapter mAdapter;
    private String from = ""; //跳转类型
    private String carInfoID = "";
    private String id = "";
    /**
     * Comma-joined upload results for the item currently being uploaded; sendImg resets it for
     * each item.
     */
    private String picturepath = "";
    /**
     * Progress dialog for the upload and save chain; it is created in UploadPicture and dismissed
     * only on an upload failure or when the save request answers.
     */
    private CustomProgressTools dialog;//对话框
    /**
     * Number of successful uploads for the current item; it is compared against that item's
     * listpicture size to decide when the item is done.
     */
    private int size = 0;
    private int position = 0;

    /**
     * The three extras are read back under the same keys in initView.
     */
    public static void open(Context context,String from,String carInfoID,String id){
        Intent intent = new Intent(context,DetectingActivity.class);
        intent.putExtra("from",from);
        intent.putExtra("carInfoID",carInfoID);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detecting_results;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detecting_results);
        // Binding must happen before initView, which uses zgToolBar and contentRv; they stay null
        // until bound.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        zgToolBar.setTitle("进行车辆检测");
        from = getIntent().getStringExtra("from");
        zgToolBar.setLeftTvText(from);
        zgToolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        carInfoID = getIntent().getStringExtra("carInfoID");
        id = getIntent().getStringExtra("id");
        contentRv.setLayoutManager(new FullyLinearLayoutManager(this));
        // The adapter starts empty and is filled when the request in initData answers.
        mAdapter = new DetectingAdapter(new ArrayList<>(),this,carInfoID,id);
        contentRv.setAdapter(mAdapter);
    }

    /**
     * 数据加载
     */
    private void initData() {
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryCarCheckList",new PostCarIdInfoClass(carInfoID), new VolleyListener() {

            @Override
            public void onResponse(String response) {
                DetectingEntity resultEntity = MyGsonTools.fromjson(response,DetectingEntity.class);
                for (int i = 0; i < resultEntity.Data.List.size();i++ ){
                    // Items without pictures get fresh lists; only this branch creates allImgList,
                    // so the code below relies on it existing for items that already have
                    // pictures.
                    if (resultEntity.Data.List.get(i).listpicture == null || resultEntity.Data.List.get(i).listpicture.isEmpty()){
                        resultEntity.Data.List.get(i).listpicture = new ArrayList<>();
                        resultEntity.Data.List.get(i).allImgList = new ArrayList<>();
                    }
                    // Stays true unless some detail of this item has type 1.
                    boolean isNull = true;
                    for (DetectingEntity.DetectingData.DetectingList.DetectingDetail detail:resultEntity.Data.List.get(i).detail){
                        if (detail.type == 1){
                            isNull = false;
                            if (!TextUtils.isEmpty(detail.Img)){
                                resultEntity.Data.List.get(i).allImgs = detail.Img;
                                // A value such as "a,b" appends "a" and "b" to allImgList.
                                String[] strs = detail.Img.split(",");
                                for (int j = 0; j < strs.length; j++) {
                                    resultEntity.Data.List.get(i).allImgList.add(strs[j]);
                                }
                            }
                            if (!TextUtils.isEmpty(detail.Detail)){
                                resultEntity.Data.List.get(i).explains = detail.Detail;
                            }
                        }
                    }
                    // Ensures every item has a type-1 detail; an item with an empty detail list
                    // would throw at get(0).
                    if (isNull){
                        resultEntity.Data.List.get(i).detail.get(0).type = 1;
                    }
                }
                mAdapter.setDatas(resultEntity.Data.List);
            }

            // Errors are ignored, so the list stays empty.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 生成报告按钮
     */
    @OnClick(R.id.create_report)
    protected void createReport(){
        // Both checks must pass; the upload then ends at the add endpoint because the mode is
        // false.
        if (mAdapter.judge(false) && mAdapter.getCount() == mAdapter.getDatas().size()){
            UploadPicture(false);
        }else {
            MyToastTools.showShortToast(DetectingActivity.this,"数据未填写完整，请检查");
        }
    }

    /**
     * 保存按钮
     */
    @OnClick(R.id.save_report)
    protected void saveReport(){
        // When judge(true) is false nothing happens and no message is shown.
        if (mAdapter.judge(true)){
            if (mAdapter.getCount() != mAdapter.getDatas().size()){
                MyToastTools.showShortToast(DetectingActivity.this,"还有项目未选择检测结果，请选择");
                return;
            }
            UploadPicture(true);
        }
    }

    @Override
    public void finish() {
        // The toolbar back icon calls finish, so it passes through this check too.
        if (mAdapter.judge(true)){
            showDialog();
        }else {
            super.finish();
        }
    }

    private void showDialog(){
        ItemSelectDialog.Builder builder = new ItemSelectDialog.Builder(this);
        builder.setTitle("车辆检测还未完成，是否确定退出？");
        builder.setMessage("(若车主本次无法完成检测，则建议选择不保留本次记录退出)");
        String[] array = {"不保留信息退出","保留信息退出","不退出"};
        builder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Choice 0 leaves without saving, choice 1 saves through the save endpoint
                // (saveDetecting closes the screen on success), and choice 2 stays on the screen.
                if (i ==0){
                    dialogInterface.dismiss();
                    // Calls the base finish directly, because this class's finish would show the
                    // dialog again.
                    DetectingActivity.super.finish();
                }else if (i==1){
                    if (mAdapter.getCount() != mAdapter.getDatas().size()){
                        MyToastTools.showShortToast(DetectingActivity.this,"还有项目未选择检测结果，请选择");
                        dialogInterface.dismiss();
                        return;
                    }
                    UploadPicture(true);
                }else if (i == 2){
                    dialogInterface.dismiss();
                }
            }
        });
        builder.create().show();
    }

    private void UploadPicture(boolean objectStr) {
        dialog = CustomProgressTools.showDialog(DetectingActivity.this, "正在加载...");
        dialog.setCancelable(false);
        // Clears the shared counter before the chain starts at item 0; sendImg needs at least one
        // item.
        size = 0;
        // The flag is carried through every item to saveDetecting: true selects the save endpoint,
        // false the add endpoint.
        sendImg(0,objectStr);
    }

    private void sendImg(final int position,final boolean objectStr) {
        final DetectingEntity.DetectingData.DetectingList item = mAdapter.getDatas().get(position);
        picturepath = "";
        // Runs once more than the number of pictures. The extra pass uploads an empty path, so an
        // item with no new pictures still gets a callback that reaches the completion check, as
        // long as that callback's result is empty or "0".
        for (int i = 0; i <= item.listpicture.size(); i++) {
            final String data;
            if (i == item.listpicture.size()) {
                data = "";
            } else {
                data = item.listpicture.get(i);
            }
            new NewImgLoadPayUntil(new File(data),new NewImgLoadPayUntil.getStringListener() {
                @Override
                public void getString(String string) {
                    // Empty and "0" results are not counted as uploaded, so a failed upload keeps
                    // size short and the chain stops there with the dialog closed.
                    if (!TextUtils.isEmpty(string) && !"0".equals(string)){
                        size += 1;
                        if (IsEmptyTools.BolEpty(picturepath)) {
                            picturepath = string;
                        } else {
                            picturepath = picturepath + "," + string;
                        }
                    } else if (!TextUtils.isEmpty(data)) {
                        dialog.dismiss();
                        MyToastTools.showShortToast(DetectingActivity.this,"图片上传失败，请重试");
                        return;
                    }
                    // The item is done once every picture has been counted. For example, with 2
                    // pictures the second success brings size to 2.
                    if(size == item.listpicture.size()){
                        // Resets the counter for the next item.
                        size =0;
                        String imgs = "";
                        int count = 0;
                        ArrayList<String> allStrs = mAdapter.getDatas().get(position).allImgList;
                        for (int j = 0; j < allStrs.size(); j++) {
                            // Only entries containing "http" are kept. For example, if allImgList
                            // holds p and q, only p contains "http", and picturepath is "u1,u2",
                            // then Img becomes "p,u1,u2".
                            if (allStrs.get(j).contains("http")){
                                imgs =imgs + (count == 0 ? "":",")+allStrs.get(j);
                                count++;
                            }
                        }
                        if (!TextUtils.isEmpty(imgs)){
                            // The save model at the same index as the data item receives its
                            // images.
                            mAdapter.getSaveEntity().Model.get(position).Img = imgs;
                            if (!TextUtils.isEmpty(picturepath)) {
                                mAdapter.getSaveEntity().Model.get(position).Img = mAdapter.getSaveEntity().Model.get(position).Img + "," + picturepath;
                            }
                        }else {
                            // With no kept entries, Img holds only the new uploads, which may be
                            // empty.
                            mAdapter.getSaveEntity().Model.get(position).Img = picturepath;
                        }
                        // Items are handled strictly in order; only the last one triggers the save
                        // request.
                        if (position == mAdapter.getDatas().size()-1){
                            saveDetecting(objectStr);
                        }else {
                            sendImg(position+1,objectStr);
                        }
                    }
                }
            }).execute("");
        }
    }

    /**
     * 保存数据
     */
    private void saveDetecting(boolean mode){
        String url;
        if (mode) {
            url = IntefaceUrl.preurl + "/Api/AppBill/SaveCarCheck";
        }else {
            url = IntefaceUrl.preurl + "/Api/AppBill/AddCarCheck";
        }
        // The whole save entity is serialized to one JSON string and wrapped as the request body.
        String data =  MyGsonTools.toJson(mAdapter.getSaveEntity());
        DetectingSaveEntity saveEntity = new DetectingSaveEntity(data);
        ZGHttpUtils.getDataByHttpPost(this, url,saveEntity, new VolleyListener() {

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // DetectingListActivity subscribes to String events and reloads its first page
                // when this arrives.
                EventBus.getDefault().post(carInfoID);
                // Bypasses the overridden finish so the exit dialog is not shown.
                DetectingActivity.super.finish();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the screen stays open and the Img values already written stay in the
                // save entity.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selected image paths come back under "select_result" and go to the adapter.
        if (requestCode == mAdapter.REQUEST_IMAGE && resultCode == RESULT_OK){
            List<String> path = data.getStringArrayListExtra("select_result");
            mAdapter.refresh(path);
        }
    }
}
