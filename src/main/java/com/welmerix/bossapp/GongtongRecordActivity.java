/*
 * Shows the records tied to the car number passed in the launching Intent and lets the user post a
 * new remark for that car. onCreate reads the CusUnitInfID and carNumber extras and builds the
 * RecyclerView with one XFRecordAdapter. GetData then posts the car number to the
 * QueryBillNoticeMore endpoint and hands the parsed list to that adapter. Tapping the message view
 * opens an action sheet whose confirm button calls SendRemarkMsg; that posts the text with the
 * logged-in user's ID, name and company ID and, on success, clears the view and calls GetData
 * again. Rows whose ID is not "0" get a handle button that opens a second sheet, and its refresh
 * callback also re-runs GetData, so every change is shown by refetching the whole list.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.GouTongRecordEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ActionSheetHandleMsg;
import com.welmerix.myui.ActionSheetSendMsgNomal;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class GongtongRecordActivity extends BaseActivity implements View.OnClickListener, ActionSheetHandleMsg.OnActionSheetSelected {

    /**
     * Created in InitView before the first GetData call; each successful fetch replaces all of its
     * rows rather than appending to them.
     */
    private XFRecordAdapter adapter;
    private String CusUnitInfID;
    /**
     * Car number from the launching Intent, sent as CarNumber when loading and as CarId when
     * saving a remark; getStringExtra returns null if the extra was not supplied.
     */
    private String carNumber;
    /**
     * Used only as a tap target and cleared after a successful save; the text that is sent comes
     * from the action sheet, not from this view.
     */
    private TextView edt_message;
    private RelativeLayout rela_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongtong_record);
        MyActivityManager.getInstance().pushOneActivity(this);
        CusUnitInfID = getIntent().getStringExtra("CusUnitInfID");
        carNumber = getIntent().getStringExtra("carNumber");
        // InitView must run before GetData because the response callbacks use the adapter and
        // edt_message that it sets up.
        InitView();
        GetData();
    }

    private void GetData() {
        // A fresh progress dialog for each call; both callbacks dismiss it, so a failed request
        // also clears it.
        final CustomProgressTools dialogProxy = CustomProgressTools.showDialog(GongtongRecordActivity.this, "正在加载...");
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryBillNoticeMore", new PostData(carNumber), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only closes the dialog; the list keeps whatever rows it
                // already had and no message is shown.
                dialogProxy.dismiss();
            }

            @Override
            public void onResponse(String s) {
                LogTools.e("沟通记录", s);
                dialogProxy.dismiss();
                GouTongRecordEntity fromjson = MyGsonTools.fromjson(s, GouTongRecordEntity.class);
                // Code "1" replaces the rows, "2" shows the server's Info text as a toast, and any
                // other code is ignored, leaving the list unchanged.
                if (fromjson.Code.equals("1")) {
                    List<GouTongRecordEntity.GouTongList> list = fromjson.Data.List;
                    // setData clears and then copies the whole list, so a refetch after saving or
                    // handling shows the server's current state rather than a merge with old rows.
                    if (adapter != null) adapter.setData(list);

                } else if (fromjson.Code.equals("2")) {
                    MyToastTools.showShortToast(GongtongRecordActivity.this, fromjson.Info);
                }
            }
        });
    }

    private void InitView() {
        rela_bottom = (RelativeLayout) findViewById(R.id.rela_bottom);
        edt_message = (TextView) findViewById(R.id.edt_message);
        final ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("沟通记录");
        img_back.setOnClickListener(this);
        RecyclerView mycarRecycle = (RecyclerView) findViewById(R.id.mycarRecycle);
        mycarRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The assignment inside setAdapter stores in the field the same instance that GetData
        // later fills.
        mycarRecycle.setAdapter(adapter = new XFRecordAdapter());
        edt_message.setOnClickListener(this);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_xiaofei_record;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.edt_message:
                // The sheet returns a button index with the typed text: 1 submits the text through
                // SendRemarkMsg, and 2 closes without doing anything.
                ActionSheetSendMsgNomal.showSheet(this, new ActionSheetSendMsgNomal.OnActionSheetSelected() {
                    @Override
                    public void whenClick(int whichButton, String msg) {
                        switch (whichButton) {
                            case 1://确认提交发送
                                SendRemarkMsg(msg);
                                break;
                            case 2:
                                break;
                        }
                    }
                });
                break;
        }
    }


    private void SendRemarkMsg(String msg) {
        // Empty input is rejected locally with a toast, and no request is sent.
        if (IsEmptyTools.BolEpty(msg)) {
            MyToastTools.showShortToast(this, "请输入内容");
        } else {
            final CustomProgressTools dialog = CustomProgressTools.showDialog(this, "正在加载...");
            String CarId = carNumber;
            // User ID, name and company ID come from the stored login data; CarId reuses the
            // carNumber that GetData queries, so the new remark belongs to the list on screen.
            String UserID = UserDataStore.getUserData(this).UserID;
            String UnitId = UserDataStore.getUserData(this).CompanyInformationID;
            String UserName = UserDataStore.getUserData(this).UserName;
            Sendmessage sendmessage = new Sendmessage(UserID, UserName, UnitId, CarId, msg);
            ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/SaveCuReceRecord", sendmessage, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String s) {
                    dialog.dismiss();
                    ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
                    // On Code "1" the view is cleared and the list refetched so the new remark
                    // appears; any other code shows Info in a dialog and leaves the view as it
                    // was.
                    if (fromjson.Code.equals("1")) {
                        MyToastTools.showShortToast(GongtongRecordActivity.this, "提交成功");
                        edt_message.setText("");
                        GetData();
                    } else {
                        DialogTools.ShowCustomDialog(GongtongRecordActivity.this, fromjson.Info);
                    }
                }
            });
        }
    }

    @Override
    public void whenClick(int whichButton) {
        switch (whichButton) {
            case 1://确认提交发送
                break;
            case 2:
                break;
        }
    }

    /**
     * Binds each record to one inflated row; listdata is its only backing store and is replaced in
     * place by setData.
     */
    public class XFRecordAdapter extends RecyclerView.Adapter<XFRecordAdapter.MyViewHold> {
        private List<GouTongRecordEntity.GouTongList> listdata;
        /**
         * Holds the most recently bound record; onBindViewHolder copies it into a final local so
         * that each click listener keeps its own row's record and not whichever one was bound
         * last.
         */
        private GouTongRecordEntity.GouTongList gouTongList;

        /**
         * Replaces every row at once and calls notifyDataSetChanged, so all visible rows are
         * rebound.
         */
        public void setData(List<GouTongRecordEntity.GouTongList> data) {
            listdata.clear();
            listdata.addAll(data);
            this.notifyDataSetChanged();
        }

        public XFRecordAdapter() {
            listdata = new ArrayList<>();
        }

        @Override
        public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(GongtongRecordActivity.this).inflate(R.layout.adapter_xiaofeirecord, parent, false);
            MyViewHold myViewHold = new MyViewHold(inflate);
            return myViewHold;
        }

        @Override
        public void onBindViewHolder(MyViewHold holder, int position) {
            gouTongList = listdata.get(position);
            final GouTongRecordEntity.GouTongList item = gouTongList;
            holder.txt_username.setText(gouTongList.CuReceRecordUserName);
            holder.txt_date.setText(gouTongList.OperData);
            //普通的聊天记录
            if (gouTongList.ID.equals("0")) {
                // Reached when ID is "0", a plain record: the content is shown as it is, and the
                // alert icon, handle button and result text are hidden.
                holder.txtcontent.setText(gouTongList.CuReceRecordContent);
                LogTools.e("沟通记录" + position, gouTongList.CuReceRecordContent);
                // Visibility is set in both branches because rows are recycled; without this, a
                // reused reminder row would keep its button and icon when it shows a plain record.
                holder.img_alert.setVisibility(View.GONE);
                holder.btn_handle.setVisibility(View.GONE);
                holder.txt_handlemsg.setVisibility(View.GONE);
            } else {
                //提醒处理的
                holder.img_alert.setVisibility(View.VISIBLE);
                holder.btn_handle.setVisibility(View.VISIBLE);
                holder.txt_handlemsg.setVisibility(View.VISIBLE);
                holder.txtcontent.setText("提醒内容:" + gouTongList.CuReceRecordContent);
                //如果没有处理，否则显示处理结果
                if (IsEmptyTools.BolEpty(gouTongList.DealContent)) {
                    // Empty DealContent means not yet handled, so the button reads as pending and
                    // the alert icon stays; otherwise the icon is hidden and the prefixed result
                    // is shown.
                    holder.txt_handlemsg.setText("");
                    holder.btn_handle.setText("处理");
                    holder.img_alert.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_handle.setText("已处理");
                    holder.img_alert.setVisibility(View.GONE);
                    holder.txt_handlemsg.setText("处理结果:" + gouTongList.DealContent);
                }
            }
            // Set on every bind, even where the button is hidden; the sheet receives this row's ID
            // and content, and its refreshdata callback refetches the whole list through GetData.
            holder.btn_handle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetHandleMsg.showSheet(GongtongRecordActivity.this, GongtongRecordActivity.this, item.ID, item.CuReceRecordContent, new ActionSheetHandleMsg.Datalistener() {
                        @Override
                        public void refreshdata() {
                            GetData();
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        /**
         * Looks up the six row views once per inflated layout, so binding only sets text and
         * visibility.
         */
        public class MyViewHold extends RecyclerView.ViewHolder {
            public TextView txt_username, txt_date, txtcontent, txt_handlemsg;
            public Button btn_handle;
            public ImageView img_alert;

            public MyViewHold(View itemView) {
                super(itemView);
                txt_username = (TextView) itemView.findViewById(R.id.txt_username);
                txt_date = (TextView) itemView.findViewById(R.id.txt_date);
                txtcontent = (TextView) itemView.findViewById(R.id.txtcontent);
                txt_handlemsg = (TextView) itemView.findViewById(R.id.txt_handlemsg);
                btn_handle = (Button) itemView.findViewById(R.id.btn_handle);
                img_alert = (ImageView) itemView.findViewById(R.id.img_alert);
            }
        }
    }


    ;

    /**
     * 参数实体类
     */
    class Sendmessage {
        /**
         * Filled once in SendRemarkMsg and passed as the request object to the save endpoint.
         */
        public String UserID, UserName, UnitId, CarId;

        public String Content;

        Sendmessage(String userID, String userName, String unitId, String carId, String content) {
            UserID = userID;
            UserName = userName;
            UnitId = unitId;
            CarId = carId;
            Content = content;
        }
    }

    /**
     * post车号
     */
    public static class PostData {
        /**
         * Passed as the request object to the query endpoint in GetData.
         */
        public String CarNumber;

        public PostData(String carNumber) {
            CarNumber = carNumber;
        }
    }
}
