/*
 * Polls the server for the insurance quotes of one flow and lists them, one row per insurer.
 * InitView builds the adapter and a Timer that calls getData after 1 s and then every 5 s, and
 * onCreate also calls getData once right away. Each response replaces the list and counts the rows
 * whose State is not "1". When every row is finished the timer is cancelled, and onDestroy cancels
 * it too. Finished rows open the quote detail, and a 1025 result from any child screen closes this
 * list.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.CXBJListEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.MyVolleyTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CXBJLBActivity extends BaseActivity {

    private Context mContext;
    private BaojiaAdapter adapter;
    /**
     * Flow id from the "flowid" extra; it is sent with every poll.
     */
    private String flowid;

    /**
     * Created in InitView, so getData and onDestroy can only cancel it after InitView has run.
     */
    private Timer timer;
    /**
     * Count of finished quotes in the latest response; it is reset at the start of each response.
     */
    private int listsize=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview);
        mContext = this;
        flowid = getIntent().getStringExtra("flowid");
        InitView();
        getData();
    }

    /**
     * 获取报价列表，全部报价完成后停止轮询
     */
    private void getData() {
        PostData postdata = new PostData(flowid);
        ZGHttpUtils.getDataByHttpPost(mContext, IntefaceUrl.preurl + "/Api/InsuranceAutoQuote/QueryInsuranceQuotePrice", postdata, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                LogTools.e("报价列表",s);
                // Resets the count, because each poll recounts the whole list from scratch.
                listsize=0;
                CXBJListEntity fromjson = MyGsonTools.fromjson(s, CXBJListEntity.class);
                if (fromjson.Code.equals("1")){
                    List<CXBJListEntity.CXBJListList> list = fromjson.Data.List;
                    adapter.setdataList(list);
                    for (int i=0;i<list.size();i++){
                        CXBJListEntity.CXBJListList cxbjListList = list.get(i);
                        // Any State other than "1" counts as finished. With states "2","1","2" the
                        // count ends at 2 of 3, so polling continues.
                        if (!cxbjListList.State.equals("1")){
                            listsize++;
                        }

                        // The check runs inside the loop but can only match after the last
                        // finished row is counted. An empty list never enters the loop, so the
                        // timer keeps running.
                        if (listsize == list.size()){
                            if (timer!=null){
                                timer.cancel();
                            }
                        }
                    }
                }else if (fromjson.Code.equals("2")){

                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void InitView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("报价列表");

        adapter = new BaojiaAdapter();
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // The task runs on the Timer's background thread, so getData is called off the main thread
        // from the second request onward.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                getData();
            }
        };
        // First tick after 1000 ms, then every 5000 ms until cancelled.
        timer.schedule(task,1000,5000);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.recycleview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further polls once the screen is gone; cancelling a Timer a second time has no
        // effect.
        timer.cancel();
    }

    /**
     * Keeps its own copy of the quote rows and rebuilds it fully on each poll.
     */
    class BaojiaAdapter extends RecyclerView.Adapter<BaojiaAdapter.ViewHold> {

        private List<CXBJListEntity.CXBJListList> mList = new ArrayList<>();

        public void setdataList(List<CXBJListEntity.CXBJListList> arrayList) {
            mList.clear();
            mList.addAll(arrayList);
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater vi = LayoutInflater.from(mContext);
            View v = vi.inflate(R.layout.view_bjlb_listview_list, parent, false);
            ViewHold viewHold = new ViewHold(v);
            return viewHold;
        }

        @Override
        public void onBindViewHolder(ViewHold holder, int position) {
            final CXBJListEntity.CXBJListList cxbjListList = mList.get(position);
            MyVolleyTools.setImageView(cxbjListList.ImageUrl, holder.iv_icon);
            holder.tv_des.setText(cxbjListList.InsuranceString);
            holder.tv_status.setText(cxbjListList.StateName);
            holder.tv_time.setText(cxbjListList.CreateTime);

            // State "1" means still quoting: red status, a spinner and a placeholder instead of
            // the price. Any other state shows green and the price prefixed with "￥".
            if (cxbjListList.State.equals("1")){
                holder.tv_status.setBackgroundColor(getResources().getColor(R.color.color_red));
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.tv_money.setText("正在报价");
            }else{
                holder.tv_status.setBackgroundColor(getResources().getColor(R.color.color_5ED34A));
                holder.tv_money.setText("￥"+cxbjListList.InsurancePrice);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows still quoting only show a wait toast; finished rows open the detail
                    // with both ids needed to identify the quote.
                    if (cxbjListList.State.equals("1")){
                        MyToastTools.showShortToast(mContext,"请稍候，该保险公司正在努力为您报价！");
                    }else{
                        Intent intent = new Intent(mContext, BaojiaDetailActivity.class);
                        intent.putExtra("FlowId",cxbjListList.FlowId);
                        intent.putExtra("InsuranId",cxbjListList.InsuranId);
                        startActivityForResult(intent,1024);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHold extends RecyclerView.ViewHolder {

            ProgressBar progressBar;
            TextView tv_money;
            TextView tv_des;
            TextView tv_status;
            TextView tv_time;
            ImageView iv_icon;

            public ViewHold(View itemView) {
                super(itemView);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
                tv_des = (TextView) itemView.findViewById(R.id.tv_des);
                tv_status = (TextView) itemView.findViewById(R.id.tv_status);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            }
        }
    }

    /**
     * Request body for the quote list; its only field carries the flow id.
     */
    class PostData {
        public String FlowId;

        PostData(String flowid) {
            this.FlowId = flowid;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen answers 1025 when the coverage is chosen again, which closes this list.
        if (resultCode == 1025){
            finish();
        }
    }
}
