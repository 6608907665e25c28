/*
 * Lists notice entries in a RecyclerView, each row showing a car ID, the notice and handling text,
 * and a picture grid built from a pipe-separated ImageList. setdata copies the given entries into
 * the adapter's own list and refreshes it. Each row's handle button opens one of three activities,
 * chosen by the entry's IsDeal flag and NoticeType. Its ignore button posts the entry ID to the
 * server and reports success through the ExitListener passed to the constructor, so the caller can
 * reload.
 */
package com.welmerix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.bossapp.CLXQActivity;
import com.welmerix.bossapp.NJDBActivity;
import com.welmerix.bossapp.R;
import com.welmerix.bossapp.XXCLActivity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.XSHelperMoreEntity;
import com.welmerix.inteface.ExitListener;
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

/**
 * 功  能 消息助手list
 */
public class GDXXRecordAdapter extends RecyclerView.Adapter<GDXXRecordAdapter.XXZSViewHold> {

    private Context context;
    /**
     * Owned by the adapter: setdata clears it and copies in the caller's entries, so later changes
     * to the caller's list do not show here.
     */
    private ArrayList<XSHelperMoreEntity.XSHelper> mList = new ArrayList<>();
    private ImageOptions imageOptions;
    private OnItemClickLitener mOnItemClickLitener;
    private ExitListener mListener;

    public GDXXRecordAdapter(Context mContext, ExitListener callback) {
        this.context = mContext;
        this.mListener = callback;
        this.imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.photo_waiter2)
                .build();
    }

    /**
     * A null list would throw on addAll; an empty list leaves the adapter with no rows.
     */
    public void setdata(List<XSHelperMoreEntity.XSHelper> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public XXZSViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_xxzs, parent, false);
        XXZSViewHold xxzsViewHold = new XXZSViewHold(inflate);
        return xxzsViewHold;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class XXZSViewHold extends RecyclerView.ViewHolder {
        public TextView txt_carid, txt_remark, txt_time, txt_record;
        public Button btn_zanhuan;
        public Button btn_handle;
        public MyGridVeiw mGridview;

        public XXZSViewHold(View itemView) {
            super(itemView);
            txt_carid = (TextView) itemView.findViewById(R.id.txt_carid);
            txt_remark = (TextView) itemView.findViewById(R.id.txt_remark);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            btn_zanhuan = (Button) itemView.findViewById(R.id.btn_zanhuan);
            btn_handle = (Button) itemView.findViewById(R.id.btn_handle);
            mGridview = (MyGridVeiw) itemView.findViewById(R.id.mGridview);
            txt_record = (TextView) itemView.findViewById(R.id.txt_record);
        }
    }

    @Override
    public void onBindViewHolder(final XXZSViewHold xxzsViewHold, int position) {
        final XSHelperMoreEntity.XSHelper xsHelper = mList.get(position);
        String imageList = xsHelper.ImageList;
        // When ImageList is empty the grid's adapter is cleared, so a recycled row does not show
        // the previous item's pictures.
        if (!IsEmptyTools.BolEpty(imageList)) {
            // split takes a regex, so the bar is escaped; "a.jpg|b.jpg" gives two cells in the
            // grid, while an unescaped bar would split between every character.
            String[] split = imageList.split("\\|");
            PictureAdapter adapter = new PictureAdapter(context, split);
            xxzsViewHold.mGridview.setAdapter(adapter);
        } else {
            xxzsViewHold.mGridview.setAdapter(null);
        }
        xxzsViewHold.txt_carid.setText(xsHelper.CarID);
        xxzsViewHold.txt_remark.setText(xsHelper.NoticeUserName + ":" + xsHelper.NoticeContent);
        xxzsViewHold.txt_record.setText(xsHelper.DealUserName + ":" + xsHelper.DealContent);
        // IsDeal sets the button label, and the click handler reads that label back. Handled
        // entries hide the ignore button and show 详情; open ones show it and 处理. INVISIBLE keeps
        // the button's space in the row.
        if (xsHelper.IsDeal) {
            xxzsViewHold.btn_zanhuan.setVisibility(View.INVISIBLE);
            xxzsViewHold.btn_handle.setText("详情");
        } else {
            xxzsViewHold.btn_zanhuan.setVisibility(View.VISIBLE);
            xxzsViewHold.btn_handle.setText("处理");
        }

        xxzsViewHold.btn_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the text set during binding, so the two labels here must stay
                // identical to those above.
                if (xxzsViewHold.btn_handle.getText().toString().equals("详情")) {
                    //跳转到处理详情页面
                    Intent intent = new Intent(context, CLXQActivity.class);
                    intent.putExtra("NoticeType", xsHelper.NoticeType);
                    // The whole entry travels as an extra, which only compiles because the entry
                    // type is Serializable or Parcelable.
                    intent.putExtra("xsHelper", xsHelper);
                    context.startActivity(intent);

                } else {
                    // NoticeType "11" opens NJDBActivity with just the car ID; any other type
                    // opens XXCLActivity with the entry ID and its raw pipe-separated picture
                    // string. equals is called on NoticeType, so that field must not be null.
                    if(xsHelper.NoticeType.equals("11")){
                        //跳转到年检提醒页面
                        Intent intent_ninajian=new Intent(context,NJDBActivity.class);
                        intent_ninajian.putExtra("carid",xsHelper.CarID);
                        context.startActivity(intent_ninajian);
                    }else {
                        //点击处理  跳转到XXCLActivity
                        Intent intent_handle = new Intent(context, XXCLActivity.class);
                        intent_handle.putExtra("ID", xsHelper.ID);
                        intent_handle.putExtra("showmore", false);
                        intent_handle.putExtra("content", xsHelper.DealUserName + ":" + xsHelper.NoticeContent);
                        intent_handle.putExtra("pictureList", xsHelper.ImageList);
                        context.startActivity(intent_handle);
                    }



                }
            }
        });
        xxzsViewHold.btn_zanhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the ID captured at bind time, not the holder position.
                CancleItem(xsHelper.ID);
            }
        });
    }

    //忽略该条销售助手消息
    private void CancleItem(String id) {
        // Sends only the entry ID. On code "1" the adapter does not drop the row itself; it calls
        // exitListener(true) and leaves reloading to the caller. Code "2" shows the server's Info
        // as a toast, while other codes and network errors show nothing.
        postData postData = new postData(id);
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/CuReceRecord/SetNoticeIgnore", postData, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(String response) {
                LogTools.e("销售助手忽视", response);
                ResultEntity fromjson = MyGsonTools.fromjson(response, ResultEntity.class);
                // fromjson is read without a null check, so the response must parse into a
                // ResultEntity that has a Code.
                if (fromjson.Code.equals("1")) {
                    mListener.exitListener(true);
                } else if (fromjson.Code.equals("2")) {
                    MyToastTools.showShortToast(context, fromjson.Info);
                }
            }
        });
    }

    /**
     * Request payload for the ignore call, holding one public ID field.
     */
    class postData {
        public String ID;
        postData(String ID) {
            this.ID = ID;
        }
    }

    /**
     * Callback shape for a row's click and long click, each given the row view and its position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
