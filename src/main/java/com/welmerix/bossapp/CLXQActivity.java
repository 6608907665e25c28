/*
 * Shows a read-only detail view for one handled notice, built from a serialized record and a
 * notice type passed in the launching Intent. The record's texts, car ID and pipe-separated image
 * list fill the views in InitView. getData posts the record's ID and loads the returned product
 * entries into a four-column grid adapter. onCreate calls getData before InitView, but the
 * response handler writes to adapter_select, which InitView creates, so the code relies on the
 * response arriving after onCreate has finished.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.adapter.PictureAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.databean.CLXQEntity;
import com.welmerix.databean.XSHelperMoreEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.MyGridVeiw;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CLXQActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the "NoticeType" extra; the value "11" picks the annual-inspection heading and any
     * other value the product heading, so a missing extra makes the equals call in InitView throw.
     */
    private String noticeType;
    /**
     * Record from the "xsHelper" extra; its ID keys the request and its fields fill every text
     * view, so it must be present before getData or InitView runs.
     */
    private XSHelperMoreEntity.XSHelper xsHelper;
    /**
     * Created in InitView and refilled by each successful getData response.
     */
    private SelectGoodsAdapter adapter_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxcl);
        noticeType = getIntent().getStringExtra("NoticeType");
        xsHelper = (XSHelperMoreEntity.XSHelper) getIntent().getSerializableExtra("xsHelper");
        getData();
        InitView();
    }

    /**
     * Posts the record's ID as SearchKey. Code "1" replaces the grid contents with Data.List, and
     * Code "2" shows Info as a toast. Any other code and any network error leave the screen
     * unchanged.
     */
    private void getData() {
        postData postdata = new postData(xsHelper.ID);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/CuReceRecord/QueryCuReceRecordProduct", postdata, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                LogTools.e("详情",s);
                CLXQEntity fromjson = MyGsonTools.fromjson(s, CLXQEntity.class);
                // Code is compared by calling equals on it, so a response without a Code field
                // would throw here.
                if (fromjson.Code.equals("1")){
                    List<CLXQEntity.CLXQ> list = fromjson.Data.List;
                    adapter_select.setData(list);
                }else if (fromjson.Code.equals("2")){
                    MyToastTools.showShortToast(CLXQActivity.this,fromjson.Info);
                }
            }
        });
    }

    private void InitView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        EditText edt_remark = (EditText) findViewById(R.id.edt_remark);
        TextView txt_content = (TextView) findViewById(R.id.txt_content);
        RelativeLayout reladown = (RelativeLayout) findViewById(R.id.reladown);
        LinearLayout linearLayout6 = (LinearLayout) findViewById(R.id.linearLayout6);
        // Hides the layout's input areas (INVISIBLE keeps reladown's space, GONE removes
        // linearLayout6) and disables the remark field, so the screen only displays the handled
        // result.
        linearLayout6.setVisibility(View.GONE);
        reladown.setVisibility(View.INVISIBLE);
        edt_remark.setEnabled(false);
        // Shown as "handler name:handling content", the same pattern as the notice line below.
        edt_remark.setText(xsHelper.DealUserName+":"+xsHelper.DealContent);
        RelativeLayout relaremark = (RelativeLayout) findViewById(R.id.relaremark);
        relaremark.setBackgroundColor(getResources().getColor(R.color.white));
        txt_title.setText(xsHelper.CarID+"处理详情");
        txt_content.setText(xsHelper.NoticeUserName+":"+xsHelper.NoticeContent);
        TextView textView68 = (TextView) findViewById(R.id.textView68);
        if (noticeType.equals("11")){
            textView68.setText("年检提醒");
        }else{
            textView68.setText("推荐商品");
        }


        RecyclerView mSRecycleView = (RecyclerView) findViewById(R.id.mSRecycleView);
        // Four columns stacked vertically, so for example seven products fill two rows of four and
        // three.
        mSRecycleView.setLayoutManager(new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false));
        adapter_select = new SelectGoodsAdapter(this);
        mSRecycleView.setAdapter(adapter_select);

        MyGridVeiw mrecycleView = (MyGridVeiw) findViewById(R.id.mrecycleView);


        // ImageList holds image paths joined by "|"; the pipe is escaped because split takes a
        // regex where a bare "|" means alternation. "a.jpg|b.jpg" gives two entries. When the list
        // is empty, no adapter is set and the picture grid stays empty.
        if (!IsEmptyTools.BolEpty(xsHelper.ImageList)) {
            String[] ximages = xsHelper.ImageList.split("\\|");
            PictureAdapter picAdapter = new PictureAdapter(this, ximages);
            mrecycleView.setAdapter(picAdapter);
        }
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Holds its own copy of the product list, so setData replaces the items shown rather than
     * sharing the caller's list.
     */
    class SelectGoodsAdapter extends RecyclerView.Adapter{
        private Context ctx;
        private ArrayList<CLXQEntity.CLXQ> listdata = new ArrayList<>();
        /**
         * One options object shared by every row; a row whose image fails to load shows the
         * fallback drawable.
         */
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.photo_waiter2)
                .build();
        SelectGoodsAdapter(Context ctx) {
            this.ctx = ctx;
        }

        /**
         * Clears and copies before a full refresh; a null list would throw at addAll.
         */
        public void setData(List<CLXQEntity.CLXQ> data) {
            this.listdata.clear();
            this.listdata.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewHolder viewHolder = new ViewHolder(View.inflate(ctx, R.layout.adapter_icon_name, null));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder Holder = (ViewHolder) holder;
            final CLXQEntity.CLXQ clxq = listdata.get(position);
            x.image().bind(Holder.face,clxq.ImageUrl,imageOptions);
            Holder.name.setText(clxq.Name);
        }

        @Override
        public int getItemCount() {
            return this.listdata.size();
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

    /**
     * Request body for getData; its only field carries the record ID.
     */
    class postData {
        public String SearchKey;

        postData(String searchKey) {
            SearchKey = searchKey;
        }
    }
}
