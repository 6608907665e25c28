/*
 * Shows one construction work order for a car and lets staff edit it, start it, settle it or
 * cancel it. The car and order IDs come from intent extras. Each onResume sends independent POSTs
 * that fill the customer header, the service item list and the detection button, plus a notice
 * request that runs only once customer info is known. Child activities report back through result
 * codes in onActivityResult, which update the shared sgxqEntity, set the ifchange flag or reload
 * the data. Saving turns sgxqEntity and the remark into a JSON payload and posts it, and may then
 * chain into a "待结算" state change that closes the screen on success.
 */
package com.welmerix.bossapp;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.SGDXQAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.bossapp.detection.DetectingActivity;
import com.welmerix.bossapp.detection.DetectingReportActivity;
import com.welmerix.databean.DetectingList;
import com.welmerix.databean.DetectingListEntity;
import com.welmerix.databean.KDCZXXEntity;
import com.welmerix.databean.KDCZXXResultEntity;
import com.welmerix.databean.KDTXDataNewEntity;
import com.welmerix.databean.PostCarIdInfoClass;
import com.welmerix.databean.PostOrderInfoClass;
import com.welmerix.databean.PostSaveworkClass;
import com.welmerix.databean.PostWorkMClass;
import com.welmerix.databean.PostWorksClass;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.SGXQEntity;
import com.welmerix.databean.SaveCarInfoEntity;
import com.welmerix.databean.SetWorksState;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.DateSelectListener;
import com.welmerix.inteface.NetworkListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ActionSheetHandleMsg;
import com.welmerix.myui.KDTXChatView;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.SelectDateTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NumUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
文件说明：施工单详情
 */
public class SGDXQActivity extends BaseActivity implements NetworkListener, View.OnClickListener, ActionSheetHandleMsg.OnActionSheetSelected {

    /**
     * Order ID from the intent, sent by the detail, save and state requests and passed on to
     * SGKDActivity and JiesuanActivity. The inner class below has the same name, so in new
     * TWorksMID(TWorksMID) the first name is the class and the argument is this field.
     */
    private String TWorksMID;
    /**
     * linearLayout is made visible once the order detail arrives; layout_sctx shows the newest
     * notice and layout_chat shows the second one.
     */
    private LinearLayout linearLayout, layout_chat, layout_sctx;
    private RelativeLayout relatop;
    private Button btn_colectmsg;
    //更多信息
    private Button btn_moremsg;
    //保存，开始施工
    private Button btn_save;
    //取消订单
    private Button btn_refresh;
    //结算，已结算，已完成
    private Button btn_balance;
    //修改施工单
    private Button btn_modify;
    //标语，余额
    private TextView txt_title, txt_carid, txt_maketyoe, txt_money, txt_orderstate;
    //施工服务项目的适配器
    private RecyclerView recycleView;
    /**
     * Created in InitView and refilled through setData, both from the detail response and from an
     * item-editor result.
     */
    private SGDXQAdapter adapter;
    //看电车信处返回的数据
    private List<KDCZXXEntity> baseInfo;
    //施工单详情的实体类
    private SGXQEntity sgxqEntity;
    //记录施工单服务项目信息的位置
    private RelativeLayout relativeLayout;
    /**
     * Written by netListener with the connectivity flag it receives.
     */
    private boolean hasnetwork = true;
    /**
     * Set true when an item editor is opened or the remark is edited; btn_save uses it to decide
     * whether the whole order must be uploaded first.
     */
    private boolean ifchange = false;

    /**
     * carid is only forwarded to SGKDActivity. carInfoID keys the base-info query, the detection
     * check and the SaveCarinfo upload.
     */
    private String carid;
    private String carInfoID;
    private TextView txt_remark;
    private TextView tv_MaintainDT;
    private TextView tv_MillaterCall;
    /**
     * Opened by startSaveWorkRequest; changeOrder dismisses it when it is set, so a state change
     * chained after a save closes the dialog the save opened.
     */
    private CustomProgressTools mydialog;
    /**
     * When it equals "已完成", InitView hides the settle button, the save button and the item area.
     */
    private String hasover;

    //看电通讯中消息
    private TextView tv_title, tv_subtitle, tv_handle;


    @Override
    protected void onStart() {
        super.onStart();
        // Hands this activity, as a NetworkListener, to the base class on every start.
        onNetworkListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // All three requests run on every resume, so returning from any child screen reloads the
        // page. On the first resume baseInfo is still null and the notice request is skipped; it
        // is retried from the detail response, but if that response lands before the base info
        // one, the notices wait until the next resume.
        startKDTXReqeust();
        GetData();
        judgeDetecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgdxq);
        // Paired with the unregister in onDestroy; while registered, onUserEvent3 reloads the page
        // on the main thread.
        EventBus.getDefault().register(this);
        this.carid = getIntent().getStringExtra("carid");
        carInfoID = getIntent().getStringExtra("CarInfoID");
        TWorksMID = getIntent().getStringExtra("TWorksMID");
        // hasover must be read before InitView, because InitView checks it.
        hasover = getIntent().getStringExtra("hasover");

        InitView();

        // Binds the notice views, which startKDTXReqeust writes to once its response arrives.
        initChatRecordView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResource() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_sgdxq;
    }

    // 获取车辆的基本信息和施工单信息
    private void GetData() {
        // Base info request keyed by carInfoID. Only the first BaseInfo entry is shown; Code "2"
        // shows the server message in a dialog, other codes and network errors change nothing.
        // baseInfo keeps the whole list for later clicks and for settlement.
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryBillBaseInfo", new PostCarIdInfoClass(carInfoID), new VolleyListener() {
            @Override
            public void onResponse(String s) {
                KDCZXXResultEntity fromjson = MyGsonTools.fromjson(s, KDCZXXResultEntity.class);
                if (fromjson.Code.equals("1")) {
                    baseInfo = fromjson.Data.BaseInfo;
                    if (baseInfo.size() > 0) {
                        KDCZXXEntity kdczxxEntity = baseInfo.get(0);
                        // Example: CarID "ABC" with a customer name N shows "ABC(N)"; without a
                        // name it shows only "ABC".
                        if (IsEmptyTools.BolEpty(kdczxxEntity.CustomerName)) {
                            txt_carid.setText(kdczxxEntity.CarID);
                        } else {
                            txt_carid.setText(kdczxxEntity.CarID + "(" + kdczxxEntity.CustomerName + ")");
                        }

                        // Position is shown as the balance; an empty value is shown as zero.
                        if (IsEmptyTools.BolEpty(kdczxxEntity.Position)) {
                            txt_money.setText("(余额：￥0)");
                        } else {
                            txt_money.setText("(余额：￥" + kdczxxEntity.Position + ")");
                        }

                        txt_maketyoe.setText(kdczxxEntity.CardName);

                        // An empty card name overrides the label set just above with "非会员" and
                        // hides the balance.
                        if (IsEmptyTools.BolEpty(kdczxxEntity.CardName)) {
                            txt_maketyoe.setText("非会员");
                            txt_money.setVisibility(View.GONE);
                        } else {
                            txt_maketyoe.setVisibility(View.VISIBLE);
                            txt_money.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (fromjson.Code.equals("2")) {
                    DialogTools.ShowCustomDialog(SGDXQActivity.this, fromjson.Info);
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });

        // Detail request; its body is the inner TWorksMID object holding the order ID.
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryWorksmDetail", new TWorksMID(TWorksMID), new VolleyListener() {
            @Override
            public void onResponse(String s) {
                LogTools.e("施工详情", s);
                sgxqEntity = MyGsonTools.fromjson(s, SGXQEntity.class);

                if (sgxqEntity.Code.equals("1")) {
                    // baseInfo is needed to send the notice request, so it is retried here in case
                    // it was skipped on resume.
                    startKDTXReqeust();
                    SGXQEntity.WorkMClass workM = sgxqEntity.Data.ItemModel.WorkM;
                    List<SGXQEntity.WorkSClass> works = sgxqEntity.Data.ItemModel.Works;
                    List<SGXQEntity.NoticeListAlert> noticeList = sgxqEntity.Data.ItemModel.NoticeList;
                    txt_orderstate.setText(workM.CurStateApp);

                    // Only this state renames the save button. Any other state keeps the layout
                    // text, and that text later decides what btn_save and the save response do.
                    if (workM.CurStateApp.equals("待施工")) {
                        btn_save.setText("开始施工");
                    }

                    linearLayout.setVisibility(View.VISIBLE);

                    // A settled order gets a grey, unclickable "已结算" button and loses the delete
                    // button. An unsettled one gets the active "结算" button, the delete button and
                    // the modify button.
                    if (workM.IsBalance) {
                        btn_balance.setText("已结算");
                        btn_balance.setBackgroundColor(getResources().getColor(R.color.color_grey));
                        btn_balance.setClickable(false);
                        btn_refresh.setVisibility(View.GONE);
                    } else {
                        btn_refresh.setVisibility(View.VISIBLE);
                        btn_modify.setVisibility(View.VISIBLE);
                        btn_balance.setClickable(true);
                        btn_balance.setText("结算");
                        btn_balance.setBackgroundColor(getResources().getColor(R.color.color_main));
                    }
                    txt_remark.setText(workM.Remark);

                    // Only the day part of the server timestamp is shown, as yyyy-MM-dd. If
                    // parsing fails the field keeps its previous text.
                    if (!TextUtils.isEmpty(workM.MaintainDT)) {
                        //2015/8/9 14:55:06 -> 2015-08-09
                        SimpleDateFormat sp = new SimpleDateFormat("yyyy/M/d h:mm:ss");
                        try {
                            java.util.Date date = sp.parse(workM.MaintainDT);
                            SimpleDateFormat sp1 = new SimpleDateFormat("yyyy-MM-dd");
                            tv_MaintainDT.setText(sp1.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // An empty value leaves whatever the field already shows, including an edit
                    // the user made.
                    if (!TextUtils.isEmpty(workM.MillaterCall)) {
                        tv_MillaterCall.setText(workM.MillaterCall);
                    }

                    String alert = "";
                    for (int i = 0; i < noticeList.size(); i++) {
                        SGXQEntity.NoticeListAlert noticeListAlert = noticeList.get(i);
                        alert = alert + noticeListAlert.NoticeContent;
                    }

                    // Hands the items and the header to the adapter for display.
                    adapter.setData(works, workM);
                } else {
                    // Any code other than "1" shows the server message as a toast.
                    MyToastTools.showShortToast(SGDXQActivity.this, sgxqEntity.Info);
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * Reused for every detection check; only CarInfoID is rewritten before each call.
     */
    private DetectingListEntity listEntity = new DetectingListEntity();
    private String id = "";

    /**
     * Decides what btn_colectmsg does. The listener set here replaces the one from InitView, so
     * after a response that button never reaches onClick's switch. An empty first page means no
     * record yet, so id is blank and DetectingActivity opens a new check. Otherwise the first
     * record's state "0" reopens it by id, state "1" opens the report URL, and any other state
     * does nothing.
     */
    private void judgeDetecting() {
        listEntity.CarInfoID = carInfoID;
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryCarCheckListState", listEntity, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                try {
                    final DetectingList resultEntity = MyGsonTools.fromjson(s, DetectingList.class);
                    if (resultEntity != null && resultEntity.Data != null && resultEntity.Data.List != null) {
                        if (listEntity.PageIndex == 1 && resultEntity.Data.List.size() == 0) {
                            id = "";
                        } else {
                            id = resultEntity.Data.List.get(0).Id;
                        }
                        btn_colectmsg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listEntity.PageIndex == 1 && resultEntity.Data.List.size() == 0) {
                                    DetectingActivity.open(SGDXQActivity.this, "施工单详情", carInfoID, id);
                                } else {
                                    if ("0".equals(resultEntity.Data.List.get(0).state.trim())) {
                                        DetectingActivity.open(SGDXQActivity.this, "施工单详情", carInfoID, id);
                                    } else if ("1".equals(resultEntity.Data.List.get(0).state.trim())) {
                                        DetectingReportActivity.open(SGDXQActivity.this,resultEntity.Data.List.get(0).Url);
                                    }
                                }
                            }
                        });
                    } else {
                        // A response without data, list or body shows a network-error toast and
                        // leaves the earlier listener in place.
                        Toast.makeText(SGDXQActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /*
    * 获取看店通讯最新两条消息
    * */
    private void startKDTXReqeust() {
        // Needs the customer unit ID from the base info; without it no request is sent.
        if (baseInfo != null && baseInfo.size() > 0) {
            final KDCZXXEntity kdczxxEntity = baseInfo.get(0);
            final String cusUnitInfID = kdczxxEntity.CusUnitInfID;
            ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/CuReceRecord/QueryTop2NoticeByCusunitInfid", new PostKDTX(cusUnitInfID), new VolleyListener() {
                @Override
                public void onResponse(String s) {
                    try {
                        KDTXDataNewEntity entity = MyGsonTools.fromjson(s, KDTXDataNewEntity.class);
                        // Code "1" fills the notice area, "2" hides it and shows the message, and
                        // any other code just hides it.
                        if (entity.Code.equals("1")) {
                            if (entity != null && entity.Data != null) {
                                if (entity.Data.List == null || entity.Data.List.size() == 0) {
                                    layout_sctx.setVisibility(View.GONE);
                                } else {
                                    KDTXDataNewEntity.KDTXDataList kdtxEntity = entity.Data.List.get(0);
                                    tv_title.setText(kdtxEntity.NoticeContent);
                                    //有无处理的标示
                                    tv_handle.setVisibility(View.VISIBLE);
                                    // IsDeal false shows a red "[未处理]", true a green "[已处理]"; the
                                    // colors are opaque ARGB values.
                                    if (kdtxEntity.IsDeal == false) {
                                        tv_handle.setText("[未处理]");
                                        tv_handle.setTextColor(0xffff0000);
                                    } else if (kdtxEntity.IsDeal == true) {
                                        tv_handle.setText("[已处理]");
                                        tv_handle.setTextColor(0xff00ff00);
                                    }
                                    layout_sctx.setVisibility(View.VISIBLE);
                                }

                                ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Cleared on every response so repeated resumes do not stack chat
                                // rows.
                                layout_chat.removeAllViews();

                                // The second view is added only when exactly two notices come
                                // back; the first notice is always shown in tv_title.
                                if (entity.Data.List != null && entity.Data.List.size() == 2) {
                                    KDTXDataNewEntity.KDTXDataList kdtxEntity = entity.Data.List.get(1);
                                    KDTXChatView chatView = new KDTXChatView(context);
                                    chatView.setData(kdtxEntity, true, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    layout_chat.addView(chatView, params);
                                    layout_chat.setVisibility(View.VISIBLE);
                                } else {
                                    layout_chat.setVisibility(View.GONE);
                                }


                            }
                        } else if (entity.Code.equals("2")) {
                            layout_chat.setVisibility(View.GONE);
                            layout_sctx.setVisibility(View.GONE);
                            MyToastTools.showShortToast(context, entity.Info);
                        } else {
                            layout_sctx.setVisibility(View.GONE);
                            layout_chat.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed notice request is only logged; the area keeps its last state.
                    LogTools.e("cuowu", "wcosd");
                }
            });
        }
    }

    /**
     * Must run in onCreate, before any notice response can touch these views.
     */
    private void initChatRecordView() {
        layout_chat = (LinearLayout) findViewById(R.id.layout_chat);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        tv_handle = (TextView) findViewById(R.id.tv_handle);
        layout_sctx = (LinearLayout) findViewById(R.id.layout_sctx);
    }

    private void InitView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        // Made visible here but hidden again below; only a detail response for an unsettled order
        // shows it.
        btn_refresh.setVisibility(View.VISIBLE);
        btn_modify = (Button) findViewById(R.id.btn_actionbar_second);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_carid = (TextView) findViewById(R.id.txt_carid);
        txt_maketyoe = (TextView) findViewById(R.id.txt_maketyoe);
        txt_money = (TextView) findViewById(R.id.txt_money);
        txt_orderstate = (TextView) findViewById(R.id.txt_orderstate);


        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        txt_remark = (TextView) findViewById(R.id.txt_remar);
        tv_MaintainDT = (TextView) findViewById(R.id.maintain_dt);
        tv_MillaterCall = (TextView) findViewById(R.id.millater_call);

        linearLayout = (LinearLayout) findViewById(R.id.linearLayout2);
        relatop = (RelativeLayout) findViewById(R.id.relatop);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout6);
        btn_colectmsg = (Button) findViewById(R.id.btn_colectmsg);
        btn_moremsg = (Button) findViewById(R.id.btn_moremsg);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_balance = (Button) findViewById(R.id.btn_balance);


        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter field is assigned inline, so it exists before any response calls setData.
        recycleView.setAdapter(adapter = new SGDXQAdapter(this));

        if (hasover != null && hasover.equals("已完成")) {
            btn_balance.setVisibility(View.INVISIBLE);
            btn_save.setVisibility(View.INVISIBLE);
            relativeLayout.setVisibility(View.INVISIBLE);
        }

        // Until the detail arrives the settle button is blank, grey and unclickable, so an order
        // cannot be settled before its settled state is known.
        btn_balance.setText("");
        btn_balance.setBackgroundColor(getResources().getColor(R.color.color_grey));
        btn_balance.setClickable(false);
        btn_refresh.setVisibility(View.GONE);

        adapter.setOnItemClickLitener(new SGDXQAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the clicked position and the whole sgxqEntity to the item editor. That
                // editor answers with result code 1010 carrying the changed entity. ifchange is
                // set on opening, even if the user backs out without changes.
                Intent intents = new Intent(SGDXQActivity.this, XGXMZTActivity.class);
                intents.putExtra("position", position);
                intents.putExtra(SGXQEntity.class.getName(), sgxqEntity);
                startActivityForResult(intents, 1000);
                ifchange = true;
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        //备注跳转到编辑页面
        txt_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mark = txt_remark.getText().toString();
                // The remark editor returns result code 1000 with the new text under "content".
                Intent intent = new Intent(SGDXQActivity.this, EditActivity.class);
                intent.putExtra("content", mark);
                startActivityForResult(intent, 0);
            }
        });


        btn_refresh.setText("删单");
        txt_title.setText("施工单详情");


        // Every click except the item list and the remark goes through onClick; btn_colectmsg
        // stops doing so once judgeDetecting installs its own listener.
        btn_save.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        btn_modify.setOnClickListener(this);
        img_back.setOnClickListener(this);
        btn_balance.setOnClickListener(this);
        relatop.setOnClickListener(this);
        btn_colectmsg.setOnClickListener(this);
        btn_moremsg.setOnClickListener(this);
        tv_MaintainDT.setOnClickListener(this);
    }

    @Override
    public void netListener(boolean hasnetwork) {
        // Stores the latest connectivity flag.
        this.hasnetwork = hasnetwork;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_actionbar_second:
                // Opens the order editor without waiting for a result; the onResume reload picks
                // up any changes.
                Intent intentToSGKD = new Intent(this, SGKDActivity.class);
                intentToSGKD.putExtra("carid", carid);
                intentToSGKD.putExtra("CarInfoID", carInfoID);
                intentToSGKD.putExtra("TWorksMID", TWorksMID);
                startActivity(intentToSGKD);
                break;
            case R.id.btn_balance:
                // 直接结算
                Intent intent1 = new Intent(SGDXQActivity.this, JiesuanActivity.class);
                intent1.putExtra("TWorksMID", TWorksMID);
                intent1.putExtra("userdata", (Serializable) baseInfo);
                startActivityForResult(intent1, 10001);

                break;

            case R.id.btn_moremsg:
                // Needs the customer unit ID, so it does nothing before the base info loads.
                if (baseInfo != null && baseInfo.size() > 0) {
                    Intent intentmore = new Intent(this, MoreMessageActivity.class);
                    String CusUnitInfID = baseInfo.get(0).CusUnitInfID;
                    intentmore.putExtra("CusUnitInfID", CusUnitInfID);
                    startActivity(intentmore);
                }
                break;

            case R.id.btn_refresh:

                CustomDialog.Builder dialogcancle = new CustomDialog.Builder(this);
                dialogcancle.setTitle("是否取消订单");
                dialogcancle.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming sends state "待" for this order; on success changeOrder closes
                        // the screen.
                        changeOrder(TWorksMID, "待");
                        dialog.dismiss();
                    }
                });

                dialogcancle.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Skips showing the dialog while the activity is finishing, since its window may
                // already be going away.
                if (!isFinishing()) {
                    dialogcancle.create().show();
                }

                break;

            case R.id.btn_save:
                // Example paths: text "保存" with changes uploads the order, then toasts and closes.
                // "保存" without changes closes at once. "开始施工" with changes uploads the order, then
                // sets "待结算". "开始施工" without changes sets "待结算" directly.
                if (btn_save.getText().toString().equals("保存")) {
                    if (ifchange) {
                        savaData("改变状态");
                    } else {
                        MyToastTools.showShortToast(this, "保存成功!");
                        finish();
                    }
                } else {
                    if (ifchange) {
                        savaData("改变状态");
                    } else {
                        changeOrder(TWorksMID, "待结算");
                    }
                }
                // Runs on every click after the branch above, even when finish() was called,
                // because finish() does not stop this method; its response is ignored.
                saveWorkInfo(); //保存电话和保养时间
                break;

            case R.id.img_back:// 关闭
                finish();
                break;

            case R.id.maintain_dt:
                // The picked date only changes the field; it is uploaded by the next saveWorkInfo.
                SelectDateTools.selectDate(this, new DateSelectListener() {
                    @Override
                    public void dateselectlistener(String date) {
                        tv_MaintainDT.setText(date);
                    }
                });
                break;
            case R.id.relatop:
                // The customer page uses request code 1020, and a 1020 result reloads the page.
                if (baseInfo != null && baseInfo.size() > 0) {
                    KDCZXXEntity kdczxxEntity = baseInfo.get(0);
                    Intent intent_detail = new Intent(this, CustomerActivity.class);
                    intent_detail.putExtra("CusUnitInfID", kdczxxEntity.CusUnitInfID);
                    startActivityForResult(intent_detail, 1020);
                } else {
                    MyToastTools.showShortToast(SGDXQActivity.this, "暂无数据");
                }
                break;
        }
    }

    @Override
    public void whenClick(int whichButton) {

    }

    /**
     * 更改订单状态
     * @param WorksMID
     * @param State
     */
    public void changeOrder(String WorksMID, String State) {
        // The unit ID comes from the stored user data. Code "1" toasts and closes the screen, "2"
        // shows the server message, and other codes only close the progress dialog.
        String unitid = UserDataStore.getUserData(this).CompanyInformationID;
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/SetWorksState", new SetWorksState(unitid, WorksMID, State), new VolleyListener() {
            @Override
            public void onResponse(String s) {
                if (mydialog != null) {
                    mydialog.dismiss();
                }
                ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
                if (fromjson.Code.equals("1")) {
                    MyToastTools.showShortToast(SGDXQActivity.this, "操作成功");
                    finish();
                } else if (fromjson.Code.equals("2")) {
                    MyToastTools.showShortToast(SGDXQActivity.this, fromjson.Info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mydialog != null) {
                    mydialog.dismiss();
                }
                Toast.makeText(SGDXQActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code, not the request code. A result with no data, such as a back
        // press, reloads everything.
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (resultCode == 1000) {
                String mark = data.getStringExtra("content");
                txt_remark.setText(mark);
                ifchange = true;
            } else if (resultCode == 10002) {
                if (data.getStringExtra("finish").equals("true")) {
                    finish();
                }
            } else if (resultCode == 1010) {
                // The item editor's changed entity replaces sgxqEntity, refreshes the list and is
                // uploaded at once with state "保存", which on success only closes the dialog.
                SGXQEntity entity = (SGXQEntity) data.getSerializableExtra(SGXQEntity.class.getName());
                sgxqEntity = entity;
                List<SGXQEntity.WorkSClass> works = sgxqEntity.Data.ItemModel.Works;
                SGXQEntity.WorkMClass workM = sgxqEntity.Data.ItemModel.WorkM;
                adapter.setData(works, workM);
                savaData("保存");
            } else if (resultCode == 1020) {
                GetData();
            }
        } else {
            GetData();
        }
    }

    /**
     * 保存施工单数据
     *
     * @param state
     */
    public void savaData(String state) {
        // Builds the payload from the current sgxqEntity and remark, then posts it; the state
        // decides what happens after a successful save.
        PostOrderInfoClass postOrderInfoClass = setPostWorkData();
        startSaveWorkRequest(postOrderInfoClass, state);
    }

    /**
     * 组装施工单的数据用于上传
     *
     * @return 一个上传数据的Entity
     */
    public PostOrderInfoClass setPostWorkData() {
        // Needs sgxqEntity to be loaded. The save time is the current device time in 24-hour form.
        String remark = txt_remark.getText().toString();
        SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = dateFm.format(new Date());

        UserEntity userEntity = UserDataStore.getUserData(this);
        List<SGXQEntity.WorkSClass> lists = sgxqEntity.Data.ItemModel.Works;
        SGXQEntity.WorkMClass workM = sgxqEntity.Data.ItemModel.WorkM;
        PostWorkMClass postWorkMClass = new PostWorkMClass(workM.CarNumber, dateTime, userEntity.EmployeeName, userEntity.UserID, workM.CarInfoID, remark, String.valueOf(workM.TWorksMID), String.valueOf(workM.UnitID));
        List<PostWorksClass> Works = new ArrayList<PostWorksClass>();
        int count = lists.size();
        for (int i = 0; i < count; i++) {
            SGXQEntity.WorkSClass workSClass = lists.get(i);
            PostWorksClass postWorksClass = new PostWorksClass();
            postWorksClass.Type = workSClass.Type;
            postWorksClass.ProdName = workSClass.ProdName;
            postWorksClass.CostPrice = String.valueOf(workSClass.CostPrice);
            postWorksClass.ItemCount = String.valueOf(workSClass.ItemCount);
            postWorksClass.ItemDiscount = String.valueOf(workSClass.ItemDiscount);
            // Example: CostPrice 100, ItemCount 2 and ItemDiscount 80 give a total of 200, a
            // factor of 0.8 and a discounted price of 160, so DissAmount is the text of 200 − 160.
            // Lastprice, by contrast, copies the server's DisAmount.
            double zongjia = NumUtils.multiply(workSClass.CostPrice, workSClass.ItemCount);
            double zhekou = NumUtils.divide(workSClass.ItemDiscount, 100);
            double lastprice = NumUtils.multiply(zongjia, zhekou);
            postWorksClass.DisAmount = workSClass.DisAmount;
            postWorksClass.Lastprice = postWorksClass.DisAmount;
            postWorksClass.ServiceItemID = workSClass.ServiceItemID;
            postWorksClass.DissAmount = String.valueOf(NumUtils.sub(zongjia, lastprice));
            postWorksClass.Constructor = workSClass.Constructor;
            postWorksClass.Saleman = workSClass.Saleman;
            postWorksClass.MakeType = workSClass.MakeType;
            // Package items ("套餐") are sent as class "9", all others as "1".
            if (workSClass.Type.equals("套餐")) {
                postWorksClass.Class = "9";
            } else {
                postWorksClass.Class = "1";
            }
            Works.add(postWorksClass);
        }
        PostSaveworkClass postSaveworkClass = new PostSaveworkClass(postWorkMClass, Works);
        // The order header and items are serialized to one JSON string and wrapped as the request
        // body.
        return new PostOrderInfoClass(MyGsonTools.toJson(postSaveworkClass));
    }

    /**
     * 上传用户的电话和保养时间进行保存
     */
    public void saveWorkInfo() {
        // Sends the trimmed follow-up phone and maintenance date text together with carInfoID.
        SaveCarInfoEntity saveCarInfoEntity = new
                SaveCarInfoEntity(tv_MillaterCall.getText().toString().trim(),
                tv_MaintainDT.getText().toString().trim(),
                carInfoID
        );
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/SaveCarinfo", saveCarInfoEntity, new VolleyListener() {
            @Override
            public void onResponse(String s) {
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 请求网络，进行施工单的保存
     * @param object，上传的数据对象
     * @param state，保存类型
     */
    private void startSaveWorkRequest(Object object, final String state) {
        // The progress dialog opens before the request and is closed on every path below, except
        // the chained changeOrder, which closes it itself.
        mydialog = CustomProgressTools.showDialog(this, "正在加载...");
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/SaveWorksM", object, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                // The button text is read at response time: "保存" means an edit of an existing
                // order, anything else means the order is being started.
                String savetext = btn_save.getText().toString();
                ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
                if (resultEntity.Code.equals("1")) {//1标识成功
                    if (state.equals("保存")) {
                        mydialog.dismiss();
                    } else {
                        if (savetext.equals("保存")) {
                            mydialog.dismiss();
                            MyToastTools.showShortToast(SGDXQActivity.this, "修改成功");
                            finish();
                        } else {
                            // A successful upload while starting the order moves it to "待结算";
                            // changeOrder then closes the dialog and the screen.
                            changeOrder(TWorksMID, "待结算");
                        }
                    }
                } else {
                    mydialog.dismiss();
                    Toast.makeText(SGDXQActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mydialog != null) {
                    mydialog.dismiss();
                }
                Toast.makeText(SGDXQActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fires when UploadCarPicActivity posts its event and reloads both base info and detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent3(UploadCarPicActivity.UploadCarPicActivityEvent event) {
        GetData();
    }

    /**
     * Request body for the notice query, carrying the customer unit ID.
     */
    private class PostKDTX {
        public String CusUnitInfID;

        private PostKDTX(String CusUnitInfID) {
            this.CusUnitInfID = CusUnitInfID;
        }
    }

    /**
     * Request body for the order detail query.
     */
    class TWorksMID {
        public String TWorksMID;

        TWorksMID(String tWorksMID) {
            TWorksMID = tWorksMID;
        }
    }

    class Sendmessage {
        public String UserID;
        public String UserName;
        public String UnitId;
        public String CarId;
        public String Content;

        Sendmessage(String userID, String userName, String unitId, String carId, String content) {
            UserID = userID;
            UserName = userName;
            UnitId = unitId;
            CarId = carId;
            Content = content;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the analytics call in onResume.
        MobclickAgent.onPause(this);

    }
}
