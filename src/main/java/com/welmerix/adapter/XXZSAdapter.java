/*
 * Lists notice entries in a RecyclerView, each row showing the car ID, the deal user's name joined
 * to the notice content, the creation time and a grid of pictures. setData copies a new batch into
 * the adapter's own list and refreshes it. Each row has two buttons: the handle button opens one
 * of two activities depending on the notice type. The other button posts the notice ID to the
 * server through CancleItem, which reports success to the ExitListener given in the constructor or
 * shows the server's message.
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
import com.welmerix.bossapp.NJDBActivity;
import com.welmerix.bossapp.R;
import com.welmerix.bossapp.XXCLActivity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.XSHelperEntity;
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
 *消息助手适配器
 */

public class XXZSAdapter extends RecyclerView.Adapter<XXZSAdapter.XXZSViewHold> {

    private Context context;
    private ArrayList<XSHelperEntity.XSHelper> mList;
    private com.welmerix.inteface.ExitListener mListener;
    private OnItemClickLitener mOnItemClickLitener;

    private org.xutils.image.ImageOptions imageOptions;

    public XXZSAdapter(Context mContext, ExitListener mListener) {
        this.mList=new ArrayList<>();
        this.context=mContext;
        this.mListener=mListener;
        imageOptions = new ImageOptions.Builder()
                .setFailureDrawableId(R.mipmap.photo_waiter2)
                .build();
    }

    /**
     * Replaces the whole row set: the list is cleared, then filled with the caller's entries, so
     * later changes to the caller's list don't affect the rows until setData is called again.
     */
    public void setData(List<XSHelperEntity.XSHelper> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public XXZSViewHold onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_xxzs, viewGroup, false);
        XXZSViewHold xxzsViewHold = new XXZSViewHold(inflate);
        return xxzsViewHold;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(XXZSViewHold xxzsViewHold, int position) {
        final XSHelperEntity.XSHelper xsHelper = mList.get(position);
        String imageList = xsHelper.ImageList;
        // Only rows with images get a new grid adapter; rows without one have the grid's
        // adapter cleared.
        if (!IsEmptyTools.BolEpty(imageList)){
            // The picture string is split on a literal '|', escaped because split takes a regex;
            // for example "a.jpg|b.jpg" gives two entries for the grid.
            String [] split = imageList.split("\\|");
            PictureAdapter adapter=new PictureAdapter(context,split);
            xxzsViewHold.mGridview.setAdapter(adapter);
        }else {
            xxzsViewHold.mGridview.setAdapter(null);
        }
        // Hidden on every bind, whatever the recycled row showed before.
        xxzsViewHold.txt_record.setVisibility(View.GONE);
        xxzsViewHold.txt_carid.setText(xsHelper.CarID);
        // Shown as user name, colon, content; the same joined text is passed as content when
        // opening the handling screen.
        xxzsViewHold.txt_remark.setText(xsHelper.DealUserName+":"+xsHelper.NoticeContent);
        xxzsViewHold.txt_time.setText(xsHelper.CreateTime);

        xxzsViewHold.btn_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Notice type "11" opens NJDBActivity keyed by car ID; every other type opens
              // XXCLActivity with the notice ID, CusUnitInfID, the joined text and the raw picture
              // string.
              if (xsHelper.NoticeType.equals("11")){
                  Intent intent_ninajian = new Intent(context,NJDBActivity.class);
                  intent_ninajian.putExtra("carid",xsHelper.CarID);
                  context.startActivity(intent_ninajian);
              }else {//其他跳转到处理界面
                  Intent intent_handle = new Intent(context, XXCLActivity.class);
                  intent_handle.putExtra("ID",xsHelper.ID);
                  intent_handle.putExtra("CusUnitInfID",xsHelper.CusUnitInfID);
                  intent_handle.putExtra("content",xsHelper.DealUserName +":" +xsHelper.NoticeContent);
                  intent_handle.putExtra("pictureList",xsHelper.ImageList);
                  context.startActivity(intent_handle);
              }
            }
        });
        xxzsViewHold.btn_zanhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only this row's notice ID; the adapter does not remove the row itself, so
                // what the screen does next depends on the ExitListener.
                CancleItem(xsHelper.ID);
            }
        });
    }

    class XXZSViewHold extends RecyclerView.ViewHolder{

      public TextView txt_carid;
      public TextView txt_remark;
      public TextView txt_time;
      public TextView txt_record;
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
   /**
    * Posts a postData body holding the ID to the SetNoticeIgnore endpoint under
    * IntefaceUrl.preurl. The response is logged, then parsed as a ResultEntity: Code "1" calls
    * exitListener(true), Code "2" shows Info in a short toast, and any other code leaves only the
    * log entry.
    */
   private void CancleItem(String id){
       postData postData = new postData(id);
       ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/CuReceRecord/SetNoticeIgnore", postData, new VolleyListener() {
           @Override
           public void onErrorResponse(VolleyError volleyError) {
           }

           @Override
           public void onResponse(String response) {
                LogTools.e("销售助手忽视",response);
               ResultEntity fromjson = MyGsonTools.fromjson(response, ResultEntity.class);
               if (fromjson.Code.equals("1")){
                   mListener.exitListener(true);
               }else if (fromjson.Code.equals("2")){
                   MyToastTools.showShortToast(context,fromjson.Info);
               }

           }
       });

   }

    /**
     * Request body handed to ZGHttpUtils by CancleItem, carrying the notice ID.
     */
    class postData{
        public String ID;
        postData(String ID){
            this.ID=ID;
        }
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

}
