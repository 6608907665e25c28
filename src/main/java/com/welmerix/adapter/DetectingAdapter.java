/*
 * Backs a list of inspection items: each row shows the item's number and name, a collapsible list
 * of result options, a grid of pictures and a description text. Row state lives in the data
 * objects (showResult, listpicture, allImgList, detail.type) and in edTexts, which holds one
 * description per item by index. Picture actions go through the shared position field: a row's
 * picker or delete callback stores its index there, and refresh or the delete confirmation then
 * act on that row. judge walks all items to build a DetectingSaveData and decide whether saving or
 * submitting may go ahead; getCount and getSaveEntity return what the last judge call built.
 */
package com.welmerix.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bossapp.R;
import com.welmerix.databean.DetectingEntity;
import com.welmerix.databean.DetectingSaveData;
import com.welmerix.myui.FullyGridLayoutManager;
import com.welmerix.myui.FullyLinearLayoutManager;
import com.welmerix.myui.ItemDivider;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class DetectingAdapter extends RecyclerView.Adapter<DetectingAdapter.MyHolder> {

    /**
     * Request code passed to the picker's start call, so the activity result for picked images can
     * be matched to it.
     */
    public int REQUEST_IMAGE = 2010;
    private List<DetectingEntity.DetectingData.DetectingList> datas;
    private Context mContext;
    /**
     * Row index of the last picture action; -1 until a picture callback sets it. refresh and the
     * delete confirmation read it, so it must be set before either runs.
     */
    private int position = -1;
    private List<EditText> editTexts = new ArrayList<>();
    /**
     * One description per item, indexed like datas; filled only by setDatas, so setDatas must run
     * before any row binds or initDescribe's get fails.
     */
    private List<String> edTexts = new ArrayList<>();
    /**
     * Rebuilt from scratch on every judge call.
     */
    private DetectingSaveData saveDate;
    private String carInfoId;
    private String id;
    /**
     * Number of type-1 details found by the last judge call.
     */
    private int count;

    public DetectingAdapter(ArrayList<DetectingEntity.DetectingData.DetectingList> datas, Context mContext,String carInfoId,String id) {
        this.datas = datas;
        this.carInfoId = carInfoId;
        this.id = id;
        this.mContext = mContext;
    }

    /**
     * Clears edTexts and refills it from the new list, so item i shows the text of the new list's
     * item i.
     */
    public void setDatas(List<DetectingEntity.DetectingData.DetectingList> datas) {
        this.datas = datas;
        edTexts.clear();
        // If several type-1 details have text, the last one wins; with none the entry is "", so
        // indices still line up. Example: details [type 0 "a", type 1 "b"] give "b".
        for (int i = 0; i < datas.size(); i++) {
            String dataDetail = "";
            for (DetectingEntity.DetectingData.DetectingList.DetectingDetail detail : datas.get(i).detail) {
                if (detail.type == 1 && !TextUtils.isEmpty(detail.Detail)) {
                    dataDetail = detail.Detail;
                }
            }
            edTexts.add(dataDetail);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_detecting, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        DetectingEntity.DetectingData.DetectingList data = datas.get(position);
        // Numbering is one-based: row 0 shows "1." before the name.
        holder.nameTv.setText((position + 1) + "." + data.dd.Name);
        initResult(holder, position);//设置结果
        initPics(holder, position);//设置图片
        initDescribe(holder, position);//设置描述
    }

    //归一化 保存和提交校验 saveOrAdd true = 保存
    public boolean judge(boolean saveOrAdd) {
        // Resetting count and saveDate keeps repeated calls from piling up results.
        count = 0;
        boolean hasEdit = false, hasCompletely = true;
        saveDate = new DetectingSaveData();
        for (int i = 0; i < datas.size(); i++) {//遍历获取每一个item是否做出了检测结果
            DetectingEntity.DetectingData.DetectingList detectingList = datas.get(i);
            DetectingSaveData.DetectingSaveList saveList = saveDate.new DetectingSaveList();
            boolean isNull = true;
            saveList.Name = detectingList.dd.Name;//项目名
            saveList.CarInfoID = carInfoId;
            // An empty or null id is stored as null.
            if (TextUtils.isEmpty(id)) {
                saveList.id = null;
            } else {
                saveList.id = id;
            }
            for (int j = 0; j < detectingList.detail.size(); j++) {
                // Every type-1 detail adds to count and overwrites Pname and Pid, so if an item
                // has more than one, the last wins.
                if (detectingList.detail.get(j).type == 1) {//type为1的item为选中的检测结果
                    hasEdit = true;//有选中结果
                    isNull = false;
                    saveList.Pname = detectingList.detail.get(j).Pname;//检测结果类型
                    saveList.Pid = detectingList.detail.get(j).Pid;
                    count++;
                }
            }
            // Guards against edTexts being shorter than datas, in which case Detail stays unset.
            if (i < edTexts.size()) {
                saveList.Detail = edTexts.get(i);
            }
            // Pictures count as an edit for saving but do not make the item complete.
            if (detectingList.allImgList != null && detectingList.allImgList.size() > 0) {
                hasEdit = true;//有图片
            }

            if (isNull) {
                hasCompletely = false;//有未完成的检测项
            }

            saveDate.Model.add(saveList);//存入需要保存的数据
        }
        // Example with two items, the first with a type-1 detail and the second with pictures
        // only: saving returns true, submitting returns false because the second has no result.
        // With no items, saving returns false and submitting returns true.
        if (!saveOrAdd) {
            hasEdit = hasCompletely;//添加时要提示，没添加完成则不能提交
        }
        return hasEdit;
    }

    public int getCount() {
        return count;
    }

    public DetectingSaveData getSaveEntity() {
        return saveDate;
    }

    public List<DetectingEntity.DetectingData.DetectingList> getDatas() {
        return datas;
    }

    private void initResult(MyHolder holder, int position) {
        List<DetectingEntity.DetectingData.DetectingList.DetectingDetail> detail = datas.get(position).detail;
        //设置恢复检测结果适配器
        holder.resultRv.setLayoutManager(new FullyLinearLayoutManager(mContext));
        holder.resultRv.addItemDecoration(new ItemDivider(mContext));
        // A new results adapter is made on each bind, over the item's own detail list.
        DetectingResultsAdapter mAdapter = new DetectingResultsAdapter(detail, mContext);
        holder.resultRv.setAdapter(mAdapter);
        //根据数据源顺序，自控箭头及列表显示
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.resultArrow.getLayoutParams();
        // The arrow is resized to 20dp before its selected state is set to mirror showResult.
        lp.width = ScreenUtil.dip2px(mContext, 20);
        lp.height = ScreenUtil.dip2px(mContext, 20);
        holder.resultArrow.setLayoutParams(lp);
        holder.resultArrow.setSelected(datas.get(position).showResult);
        // The toggle is stored on the data item rather than the holder, so the expanded state
        // survives recycling; the click updates the arrow and panel at once.
        holder.resultRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datas.get(position).showResult = !datas.get(position).showResult;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.resultArrow.getLayoutParams();
                lp.width = ScreenUtil.dip2px(mContext, 20);
                lp.height = ScreenUtil.dip2px(mContext, 20);
                holder.resultArrow.setLayoutParams(lp);
                holder.resultArrow.setSelected(datas.get(position).showResult);
                if (datas.get(position).showResult)
                    holder.resultLL.setVisibility(View.VISIBLE);
                else holder.resultLL.setVisibility(View.GONE);
            }
        });
        // Applying the stored state on every bind keeps a recycled holder from showing another
        // row's visibility.
        if (datas.get(position).showResult)
            holder.resultLL.setVisibility(View.VISIBLE);
        else holder.resultLL.setVisibility(View.GONE);
    }

    private void initPics(MyHolder holder, final int position) {
        //设置选择照片适配器
        holder.picRv.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
        holder.picRv.setHasFixedSize(true);
        RecyclerView picRv = holder.picRv;
        // The picture adapter is rebuilt per bind; its callbacks capture this row's position.
        DetectingPictureAdapter adapter = new DetectingPictureAdapter(mContext, -1, new DetectingPictureAdapter.Myinteface() {
            @Override
            public void getresult(boolean result) {
                //检查是否有访问本地存储及摄像机的权限
                boolean check = checkPermission();
                if (check) {
                    // Stored before starting the picker because refresh later reads it to know
                    // which row the picked paths belong to.
                    DetectingAdapter.this.position = position;
                    // Up to 100 images, camera allowed; origin passes this row's earlier local
                    // picks so they show as already selected.
                    MultiImageSelector.create()//调用第三方多图选择器
                            .count(100)
                            .showCamera(true)
                            .origin(datas.get(position).listpicture)
                            .single()
                            .multi()
                            .start((Activity) mContext, REQUEST_IMAGE);
                } else {
                    showDialog();
                }
            }

            @Override
            public void delete(int index) {
                // Set here because the confirm handler in checkDeleteDialog reads the row from
                // this field.
                DetectingAdapter.this.position = position;
                checkDeleteDialog(index);
            }
        });
        picRv.setAdapter(adapter);
        // allImgList holds both network and local images for the row.
        adapter.setData(datas.get(position).allImgList);
    }

    private void initDescribe(final MyHolder holder, final int position) {
        // The description is edited only through the dialog; clicking the text opens it.
        holder.describeEd.setText(edTexts.get(position));
        holder.describeEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog(holder, position);
            }
        });
    }

    private void showEditDialog(final MyHolder holder, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("请输入描述");
        //添加编辑框及其样式
        final EditText editText = new EditText(mContext);
        editText.setBackgroundResource(R.drawable.bg_white_graybox);
        editText.setMinLines(5);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 10, 10, 10);
        editText.setLayoutParams(lp);
        editText.setGravity(Gravity.START);
        // Prefilled with the stored description so editing starts from the current text.
        editText.setText(edTexts.get(position));
        //将编辑框放在空相对布局中
        RelativeLayout rl = new RelativeLayout(mContext);
        rl.addView(editText);
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setLayoutParams(vlp);
        builder.setView(rl);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //此处直接将编辑框内容放入item项，用于恢复并归一化保存
                edTexts.set(position, editText.getText().toString().trim());
                holder.describeEd.setText(edTexts.get(position));
            }
        });
        // Cancel only closes the dialog; edTexts and the row stay unchanged.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 从MultiImageSelectorActivity界面获取图片后传入adapter中
     */
    public void refresh(List<String> path) {
        //先将原来item数据中的选择图片依据其地址从原图片数据中删去，为修改图片做准备
        datas.get(position).allImgList.removeAll(datas.get(position).listpicture);
        //获取原先选择的图片地址，用要修改的数据源替换
        datas.get(position).listpicture.clear();
        // Example: allImgList [http a, local b], listpicture [b], path [b, c]: removeAll leaves
        // [http a], listpicture becomes [b, c], allImgList becomes [http a, b, c]. Network images
        // are kept and the local picks are fully replaced.
        datas.get(position).listpicture.addAll(path);
        //将修改过的图片数据填入该item的图片数据（含网络）
        datas.get(position).allImgList.addAll(datas.get(position).listpicture);
        //刷新adapter及其所含的图片adapter
        notifyDataSetChanged();
    }

    /**
     * 检测是否已有相机和存储的权限
     */
    public boolean checkPermission() {
        PackageManager pm = mContext.getPackageManager();
        boolean hasRearPermission = (pm.checkPermission(Manifest.permission.CAMERA,
                "com.welmerix.bossapp") == PackageManager.PERMISSION_GRANTED);
        boolean hasWritePermission = (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "com.welmerix.bossapp") == PackageManager.PERMISSION_GRANTED);
        // Both camera and external-storage write must be granted; if either is missing the result
        // is false and the caller shows the settings dialog.
        if (hasRearPermission && hasWritePermission) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 弹出确认删除图片的窗口
     *
     * @param index 图片在该item总图片数据中的位置
     */
    private void checkDeleteDialog(final int index) {
        CustomDialog.Builder dialog = new CustomDialog.Builder(mContext);
        dialog.setTitle("删除图片");
        dialog.setMessage("确定是否删除这张图片");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //图片地址是网址时则去除该地址，非网址则需去除原来的选择的数据源和总图片数据源
                String img = datas.get(DetectingAdapter.this.position).allImgList.get(index);
                // Paths containing "http" are network images held only in allImgList; other paths
                // are also removed from listpicture so the picker's preselection and refresh stay
                // in step with allImgList. Example: deleting local b from [http a, b] leaves [http
                // a] and drops b from listpicture.
                if (!img.contains("http")) {
                    datas.get(DetectingAdapter.this.position).listpicture.remove(img);
                }
                // The int overload removes by position, so index must match the order in
                // allImgList that the picture adapter shows.
                datas.get(DetectingAdapter.this.position).allImgList.remove(index);
                notifyDataSetChanged();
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
     * 如果没有相机和存储权限，则弹出对话窗引导用户前往权限设置界面
     */
    private void showDialog() {
        CustomDialog.Builder dialog = new CustomDialog.Builder(mContext);
        dialog.setTitle("需获取相机和存储的权限");
        dialog.setMessage("该功能需要获取相机和存储的权限，是否开启该权限");
        dialog.setPositiveButton("开启", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the user to this app's settings page; nothing here checks the permission
                // again after they return.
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
     * 从对话窗前往应用详情界面，执行赋予权限
     */
    public void intenttoper() {
        Intent intent = new Intent();
        // This action is the platform's application-details settings screen; the package URI
        // points it at this app.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        mContext.startActivity(intent);
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through the generated
     * binding, so all seven views are set before onBindViewHolder uses them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView nameTv;
        @BindView(R.id.rl_result)
        RelativeLayout resultRl;
        @BindView(R.id.iv_arrows)
        ImageView resultArrow;
        @BindView(R.id.ll_result)
        LinearLayout resultLL;
        @BindView(R.id.rv_result)
        RecyclerView resultRv;
        @BindView(R.id.rv_pic)
        RecyclerView picRv;
        @BindView(R.id.ed_describe)
        TextView describeEd;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
