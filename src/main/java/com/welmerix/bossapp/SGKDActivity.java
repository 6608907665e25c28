/*
 * Builds and saves a work order for one car. onCreate reads the car and order ids from the Intent
 * and, when an order id is present, loads that order's existing items; it then fetches the
 * customer and car base info, and that response triggers the wash-item tag request and the notice
 * request. Items reach contentView in three ways: tag taps and XMEntity events both post to
 * QueryBillItemV2, while XMMXResultEntity events are added directly. Saving turns the selected
 * items into a JSON payload and posts it to SaveWorksM. Most click handlers read the shared entity
 * field, so base info has to be loaded before they act.
 */
package com.welmerix.bossapp;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.SGKDAdapter;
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
import com.welmerix.databean.PostUnitIDClass;
import com.welmerix.databean.PostWorkMClass;
import com.welmerix.databean.PostWorksClass;
import com.welmerix.databean.PostZZZClass;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.TWorkEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.databean.WorksDetailEntity;
import com.welmerix.databean.XCXMEntity;
import com.welmerix.databean.XCXMResultEntity;
import com.welmerix.databean.XMEntity;
import com.welmerix.databean.XMMXDataEntity;
import com.welmerix.databean.XMMXEntity;
import com.welmerix.databean.XMMXResultEntity;
import com.welmerix.inteface.MainEnvent;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ActionSheetHandleMsg;
import com.welmerix.myui.ActionSheetSendMsgNomal;
import com.welmerix.myui.KDBKContentView;
import com.welmerix.myui.KDTXChatView;
import com.welmerix.myui.SGKDProfileView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NumUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开单
 */
public class SGKDActivity extends BaseActivity implements ActionSheetHandleMsg.OnActionSheetSelected {
    /**
     * Parsed QueryBillBaseInfo response, replaced on every startHttpRequest reply; its first
     * BaseInfo row supplies the customer id, card data and CarInfoID to the click handlers and to
     * setPostWorkData.
     */
    private KDCZXXResultEntity entity;
    /**
     * QueryWashItem response; it is also given to contentView and used in initData1 to build the
     * tag buttons.
     */
    private XCXMResultEntity xcxmResultEntity;
    private KDBKContentView contentView;
    private SGKDProfileView topView;

    /**
     * carid comes from the "carid" extra and goes into the save payload and the sent message;
     * carInfoID comes from "CarInfoID" and keys the base-info and vehicle-check queries.
     */
    private String carid, carInfoID;
    /**
     * One dialog, created lazily by showDialog and reused by every request; dismissDialog only
     * hides it, so later calls show the same instance again.
     */
    private AlertDialog alertDialog;
    /**
     * Id of an existing order from the "TWorksMID" extra; when it is null, getWorksmDetail loads
     * nothing and setPostWorkData sends a fixed constant id instead.
     */
    private String TWorksMID;
    /**
     * Last SaveWorksM reply; once it carries a non-empty TWorksMID, the settle button opens
     * JiesuanActivity without saving again.
     */
    private TWorkEntity resultEntity;
    private LinearLayout layout_chat, layout_sctx;
    private TextView tv_subtitle, tv_titlesss, tv_handle;
    private TextView edt_message;
    private TextView tv_cljc;
    /**
     * Only CarInfoID is filled in here; PageIndex is read back in the response to tell an empty
     * first page from a filled one.
     */
    private DetectingListEntity listEntity = new DetectingListEntity();//车辆检查列表请求参数
    /**
     * Id of the first check record from judgeDetecting, or "" when the car has none; it is passed
     * on to DetectingActivity.
     */
    private String id = "";

    /**
     * Stores the extras before any request runs, because every request below reads carid,
     * carInfoID or TWorksMID.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgkd);
        MyActivityManager.getInstance().pushOneActivity(SGKDActivity.this);
        EventBus.getDefault().register(this);
        carid = getIntent().getStringExtra("carid");
        carInfoID = getIntent().getStringExtra("CarInfoID");
        TWorksMID = getIntent().getStringExtra("TWorksMID");
        // Runs only when an order id was passed; it fills contentView with that order's saved
        // items.
        getWorksmDetail();
        initView();
        showDialog();
        // Starts the chain QueryBillBaseInfo, then QueryWashItem and the notice request, all
        // triggered from its response.
        startHttpRequest();
        initChatRecordView();
    }

    /**
     * Binds the notice views that startKDTXReqeust fills and the customer-info link; tv_cljc is
     * bound here, but its click handler is set later in judgeDetecting.
     */
    private void initChatRecordView() {
        layout_chat = (LinearLayout) findViewById(R.id.layout_chat);
        tv_titlesss = (TextView) findViewById(R.id.tv_titlesss);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        tv_handle = (TextView) findViewById(R.id.tv_handle);
        layout_sctx = (LinearLayout) findViewById(R.id.layout_sctx);
        tv_cljc = (TextView) findViewById(R.id.tv_xxcj);
        //跳转到客户信息
        findViewById(R.id.tv_gdxx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the first BaseInfo entry, so the tap does nothing until startHttpRequest has
                // returned at least one row.
                if ((null == entity) || (null == entity.Data) || (null == entity.Data.BaseInfo) || entity.Data.BaseInfo.size() == 0) {
                    MyToastTools.showShortToast(SGKDActivity.this, "暂无数据");
                    return;
                }
                KDCZXXEntity entity1 = entity.Data.BaseInfo.get(0);
                Intent intentmore = new Intent(context, MoreMessageActivity.class);
                intentmore.putExtra("CusUnitInfID", entity1.CusUnitInfID);
                startActivity(intentmore);
            }
        });
    }

    /**
     * Asks for the car's check-list state each time the screen resumes, stores the first record's
     * id, and rebinds tv_xxcj so that its click reacts to this response.
     */
    private void judgeDetecting() {
        listEntity.CarInfoID = carInfoID;
        ZGHttpUtils.getDataByHttpPost(SGKDActivity.this, IntefaceUrl.preurl + "/Api/AppBill/QueryCarCheckListState", listEntity, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                try {
                    DetectingList resultEntity = MyGsonTools.fromjson(s, DetectingList.class);
                    if (null != resultEntity && null != resultEntity.Data && null != resultEntity.Data.List) {
                        // On an empty first page id is cleared, so DetectingActivity starts a
                        // check with no record id.
                        if (listEntity.PageIndex == 1 && resultEntity.Data.List.size() == 0) {
                            id = "";
                        } else {
                            id = resultEntity.Data.List.get(0).Id;
                        }
                        findViewById(R.id.tv_xxcj).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Picks the screen from the first record: no records opens a new
                                // check, state "0" reopens the same record, state "1" opens the
                                // report at its Url, and any other state makes the tap do nothing.
                                // The state is trimmed first, so " 1" is treated as "1".
                                if (listEntity.PageIndex == 1 && resultEntity.Data.List.size() == 0) {
                                    //从未点击过车辆检查
                                    DetectingActivity.open(SGKDActivity.this, "施工开单", carInfoID, id);
                                } else if ("0".equals(resultEntity.Data.List.get(0).state.trim())) {
                                    //正在迭代 重新调取迭代
                                    DetectingActivity.open(SGKDActivity.this, "施工开单", carInfoID, id);
                                } else if ("1".equals(resultEntity.Data.List.get(0).state.trim())) {
                                    //打开检测报告
                                    DetectingReportActivity.open(SGKDActivity.this, resultEntity.Data.List.get(0).Url);
                                }
                            }
                        });
                    } else {
                        // Reached when the reply has no Data or List, for example when parsing
                        // returned null.
                        Toast.makeText(SGKDActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 开单提醒请求
     */
    private void startKDTXReqeust() {
        // Needs a loaded base-info row for CusUnitInfID, so calls made from onResume before
        // startHttpRequest has answered do nothing; the startHttpRequest response calls it again.
        if ((null != entity) && (null != entity.Data) && (null != entity.Data.BaseInfo) && entity.Data.BaseInfo.size() != 0) {
            final String cusUnitInfID = entity.Data.BaseInfo.get(0).CusUnitInfID;
            ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/CuReceRecord/QueryTop2NoticeByCusunitInfid", new PostKDTX(cusUnitInfID), new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LogTools.e("cuowu", "wcosd");
                }

                @Override
                public void onResponse(String s) {
                    try {
                        KDTXDataNewEntity entity = MyGsonTools.fromjson(s, KDTXDataNewEntity.class);
                        // Code "1" shows the notices, "2" hides both notice areas and toasts the
                        // server's Info, and any other code just hides them.
                        if (entity.Code.equals("1")) {
                            if ((entity != null) && (entity.Data != null)) {
                                if ((entity.Data.List != null) && entity.Data.List.size() != 0) {
                                    // The first item fills the title line and a status tag: red
                                    // "[未处理]" when IsDeal is false, green "[已处理]" when it is true.
                                    final KDTXDataNewEntity.KDTXDataList data = entity.Data.List.get(0);
                                    tv_titlesss.setText(data.NoticeContent);
                                    tv_handle.setVisibility(View.VISIBLE);
                                    if (data.IsDeal == false) {
                                        tv_handle.setText("[未处理]");
                                        tv_handle.setTextColor(Color.RED);
                                    } else if (data.IsDeal == true) {
                                        tv_handle.setText("[已处理]");
                                        tv_handle.setTextColor(Color.GREEN);
                                    }
                                    layout_sctx.setVisibility(View.VISIBLE);
                                } else {
                                    layout_sctx.setVisibility(View.GONE);
                                }
                                ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                // Old chat views are cleared first, so repeated calls on resume or
                                // after sending a message do not stack duplicates.
                                layout_chat.removeAllViews();
                                // A chat view is added for the second item only when exactly two
                                // items come back; with a single item only layout_sctx is shown.
                                if ((entity.Data.List != null) && entity.Data.List.size() == 2) {
                                    KDTXDataNewEntity.KDTXDataList oData = entity.Data.List.get(1);
                                    KDTXChatView kdtxChatView = new KDTXChatView(SGKDActivity.this.context);
                                    kdtxChatView.setData(oData, true, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    layout_chat.addView(kdtxChatView, params);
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
            });
        }
    }

    /**
     * Does nothing once the activity is finishing; otherwise it builds the dialog on the first
     * call and shows it on every call.
     */
    public void showDialog() {
        if (!SGKDActivity.this.isFinishing()) {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(SGKDActivity.this).setTitle("提示").setMessage("正在读取数据。。。").create();
                alertDialog.show();
            }
            alertDialog.show();
        }
    }

    /**
     * Does nothing if no dialog was ever built or the activity is finishing.
     */
    public void dismissDialog() {
        if ((alertDialog != null) && (!SGKDActivity.this.isFinishing())) {
            alertDialog.dismiss();
        }
    }

    /**
     * Request body for SaveCuReceRecord, built by SendRemarkMsg from the logged-in user, carid and
     * the typed text.
     */
    class Sendmessage {
        public String UserID, UserName, UnitId, CarId, Content;

        Sendmessage(String UserID, String UserName, String UnitId, String CarId, String Content) {
            this.UserID = UserID;
            this.UserName = UserName;
            this.UnitId = UnitId;
            this.CarId = CarId;
            this.Content = Content;
        }
    }

    /**
     * Binds the toolbar, both save buttons, the remark link, the profile card, the VIP card and
     * the message field.
     */
    public void initView() {
        edt_message = (TextView) findViewById(R.id.edt_message);
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SGKDActivity.this.finish();
            }
        });
        toolBar.setTitle("施工开单");
        topView = (SGKDProfileView) findViewById(R.id.topView);
        contentView = (KDBKContentView) findViewById(R.id.content_view);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items chosen it only shows a toast; otherwise it builds the payload and
                // saves with state "保存", which closes the screen on success.
                List<XMMXResultEntity> lists = contentView.getContentData();
                if (lists.size() == 0) {
                    MyToastTools.showShortToast(SGKDActivity.this, "请选择项目");
                } else {
                    PostOrderInfoClass postOrderInfoClass = setPostWorkData(lists);
                    startSaveWorkRequest(postOrderInfoClass, "保存");
                }
            }
        });
        findViewById(R.id.btn_save_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If an earlier save already returned an order id, it opens JiesuanActivity with
                // request code 10001 and skips saving; otherwise it saves with "结算", and
                // startSaveWorkRequest opens JiesuanActivity after the save succeeds.
                if (resultEntity != null) {
                    String tWorksMID = resultEntity.Data.TWorksMID;
                    if (!IsEmptyTools.BolEpty(tWorksMID)) {
                        List<KDCZXXEntity> baseInfo = entity.Data.BaseInfo;
                        Intent intent = new Intent(SGKDActivity.this, JiesuanActivity.class);
                        intent.putExtra("TWorksMID", tWorksMID);
                        intent.putExtra("userdata", (Serializable) baseInfo);
                        startActivityForResult(intent, 10001);
                        return;
                    }
                }
                List<XMMXResultEntity> lists = contentView.getContentData();
                if (lists.size() == 0) {
                    MyToastTools.showShortToast(SGKDActivity.this, "请选择项目");
                } else {
                    PostOrderInfoClass postOrderInfoClass = setPostWorkData(lists);
                    startSaveWorkRequest(postOrderInfoClass, "结算");
                }
            }
        });
        contentView.setMarkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EditActivity is expected to return result code 1000 with a "content" extra,
                // which onActivityResult writes back as the mark text.
                String mark = contentView.getMarkContent();
                Intent intent = new Intent(SGKDActivity.this, EditActivity.class);
                intent.putExtra("title", "备注");
                intent.putExtra("hint", "请输入内容");
                intent.putExtra("content", mark);
                startActivityForResult(intent, 0);
            }
        });
        topView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the first BaseInfo row once entity exists; with request code 1030, a
                // return carrying result 1030 or no data makes onActivityResult reload the base
                // info.
                if (entity != null) {
                    KDCZXXEntity detail = entity.Data.BaseInfo.get(0);
                    Intent intent_detail = new Intent(SGKDActivity.this, CustomerActivity.class);
                    intent_detail.putExtra("CusUnitInfID", detail.CusUnitInfID);
                    startActivityForResult(intent_detail, 1030);
                } else {
                    MyToastTools.showShortToast(SGKDActivity.this, "暂无数据");
                }
            }
        });
        topView.setVipCardClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the card screen only when the customer has a CardName, and passes the
                // items already chosen so that screen can see them.
                if (entity != null) {
                    KDCZXXEntity detail = entity.Data.BaseInfo.get(0);
                    if (!IsEmptyTools.BolEpty(detail.CardName)) {
                        Intent intent_detail = new Intent(SGKDActivity.this, VipCardInfoActivity.class);
                        intent_detail.putExtra("CusUnitInfID", detail.CusUnitInfID);
                        //传入已选项目
                        intent_detail.putExtra("selectedLists", (Serializable) contentView.getContentData());
                        startActivityForResult(intent_detail, 1030);
                    }
                } else {
                    MyToastTools.showShortToast(SGKDActivity.this, "暂无数据");
                }
            }
        });
        // Only button 1 of the sheet sends the typed text; other buttons do nothing.
        edt_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetSendMsgNomal.showSheet(SGKDActivity.this, new ActionSheetSendMsgNomal.OnActionSheetSelected() {
                    @Override
                    public void whenClick(int whichButton, String message) {
                        switch (whichButton) {
                            case 1:
                                SendRemarkMsg(message);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * The state string decides what happens after a successful save: "结算" opens JiesuanActivity
     * with the new TWorksMID and the base info and then closes this screen, while any other value
     * shows a toast and closes. A failure code keeps the screen open so the user can try again.
     */
    private void startSaveWorkRequest(Object object, final String state) {
        showDialog();
        ZGHttpUtils.getDataByHttpPost(SGKDActivity.this, IntefaceUrl.preurl + "/Api/AppBill/SaveWorksM", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                resultEntity = MyGsonTools.fromjson(s, TWorkEntity.class);
                if (resultEntity.Code.equals("1")) {
                    if (state.equals("结算")) {
                        List<KDCZXXEntity> baseInfo = entity.Data.BaseInfo;
                        String tWorksMID = resultEntity.Data.TWorksMID;
                        Intent intent = new Intent(SGKDActivity.this, JiesuanActivity.class);
                        intent.putExtra("TWorksMID", tWorksMID);
                        intent.putExtra("userdata", (Serializable) baseInfo);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(SGKDActivity.this, "成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(SGKDActivity.this, "失败", Toast.LENGTH_SHORT).show();
                }
                dismissDialog();
            }
        });
    }

    /**
     * Result 1000 with data updates the remark, and result 1030 with data reloads the base info.
     * Any return without data also reloads, for example backing out of CustomerActivity with no
     * result set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 1000) {
                String mark = data.getStringExtra("content");
                contentView.setMarkText(mark);
            } else if (resultCode == 1030) {
                startHttpRequest();
            }
        } else {
            startHttpRequest();
        }
    }

    /**
     * Flattens the chosen items into the SaveWorksM payload. It needs a loaded BaseInfo row and
     * stored user data. The order header takes the current local time as "yyyy-MM-dd HH:mm:ss",
     * the user's name and ids, the car ids, the remark and the order id. The whole object is
     * serialised to a JSON string and wrapped in PostOrderInfoClass.
     */
    public PostOrderInfoClass setPostWorkData(List<XMMXResultEntity> lists) {
        SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = dateFm.format(new Date());
        UserEntity userEntity = UserDataStore.getUserData(this);
        KDCZXXEntity kdczxxEntity = entity.Data.BaseInfo.get(0);
        String worksMID;
        if (TWorksMID == null) {
            worksMID = "00000000-0000-0000-0000-000000000000";
        } else {
            worksMID = TWorksMID;
        }
        PostWorkMClass postWorkMClass = new PostWorkMClass(carid, dateTime, userEntity.EmployeeName, userEntity.UserID, kdczxxEntity.CarInfoID, contentView.getMarkContent(), worksMID, userEntity.CompanyInformationID);
        List<PostWorksClass> Works = new ArrayList<>();
        int count = lists.size();
        for (int i = 0; i < count; i++) {
            XMMXResultEntity xmmxResultEntity = lists.get(i);
            XMMXEntity xmmxEntity = xmmxResultEntity.Data.ItemModel;
            PostWorksClass postWorksClass = new PostWorksClass();
            postWorksClass.Type = xmmxEntity.Type;
            postWorksClass.ProdName = xmmxEntity.ProdName;
            postWorksClass.CostPrice = String.valueOf(xmmxEntity.CostPrice);
            postWorksClass.ItemCount = String.valueOf(xmmxEntity.ItemCount);
            postWorksClass.ItemDiscount = String.valueOf(xmmxEntity.ItemDiscount);
            // Worked example: CostPrice 50, ItemCount 2 and ItemDiscount 80 give zongjia 100,
            // zhekou 0.8 and lastprice 80, so DisAmount and Lastprice are both "80.0" and
            // DissAmount is "20.0".
            double zongjia = NumUtils.multiply(xmmxEntity.CostPrice, xmmxEntity.ItemCount);
            double zhekou = NumUtils.divide(Double.valueOf(xmmxEntity.ItemDiscount), Integer.valueOf(100));
            double lastprice = NumUtils.multiply(zongjia, zhekou);
            postWorksClass.DisAmount = String.valueOf(lastprice);
            postWorksClass.ServiceItemID = xmmxEntity.ServiceItemID;
            postWorksClass.Lastprice = String.valueOf(lastprice);
            postWorksClass.DissAmount = String.valueOf(NumUtils.sub(Double.valueOf(zongjia), Double.valueOf(lastprice)));
            postWorksClass.Constructor = xmmxEntity.Constructor;
            postWorksClass.Saleman = xmmxEntity.Saleman;
            postWorksClass.MakeType = xmmxEntity.MakeType;
            // An item whose Type is "套餐" is sent with Class "9"; every other item is sent with
            // Class "1".
            if (xmmxEntity.Type.equals("套餐")) {
                postWorksClass.Class = "9";
            } else {
                postWorksClass.Class = "1";
            }
            Works.add(postWorksClass);
        }
        PostSaveworkClass postSaveworkClass = new PostSaveworkClass(postWorkMClass, Works);
        PostOrderInfoClass result = new PostOrderInfoClass(MyGsonTools.toJson(postSaveworkClass));
        return result;
    }

    /**
     * Loads the saved items of an existing order and wraps each one in a new XMMXResultEntity, so
     * contentView receives it in the same shape as an item from QueryBillItemV2. On a network
     * error it closes the screen.
     */
    private void getWorksmDetail() {
        if (TWorksMID != null) {
            showDialog();
            ZGHttpUtils.getDataByHttpPost(SGKDActivity.this, IntefaceUrl.preurl + "/Api/AppBill/QueryWorksmDetail", new TWorksMID(TWorksMID), new VolleyListener() {
                @Override
                public void onResponse(String s) {
                    // The adapter flag is cleared before adding, the same as in startZZZRequest;
                    // only onUserEvent1 sets it to true.
                    SGKDAdapter.fromXMXG = false;
                    WorksDetailEntity entity = MyGsonTools.fromjson(s, WorksDetailEntity.class);
                    List<XMMXEntity> works = entity.Data.ItemModel.Works;
                    for (XMMXEntity xmmxEntity : works) {
                        XMMXResultEntity xmmxResultEntity = new XMMXResultEntity();
                        xmmxResultEntity.Data = new XMMXDataEntity();
                        xmmxResultEntity.Data.ItemModel = xmmxEntity;
                        contentView.addNewDataToContent(xmmxResultEntity);
                    }
                    dismissDialog();
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissDialog();
                    Toast.makeText(SGKDActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }

    /**
     * Request body holding only the order id. Its name matches the field, so new TWorksMID(...)
     * refers to this class while a plain TWorksMID refers to the String field.
     */
    class TWorksMID {
        public String TWorksMID;

        TWorksMID(String TWorksMID) {
            this.TWorksMID = TWorksMID;
        }
    }

    /**
     * Called from onCreate, onActivityResult and the car-picture upload event. On success it
     * leaves the dialog open, and startXCXMReqeust's reply dismisses it; on error it dismisses the
     * dialog right away.
     */
    public void startHttpRequest() {
        showDialog();
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryBillBaseInfo", new PostCarIdInfoClass(carInfoID), new VolleyListener() {
            @Override
            public void onResponse(String s) {
                Log.e("startHttpRequest", "" + s);
                entity = MyGsonTools.fromjson(s, KDCZXXResultEntity.class);
                initData();
                startXCXMReqeust();
                startKDTXReqeust();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
            }
        });
    }

    /**
     * CompanyInformationID is parsed with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException. xcxmResultEntity is handed to contentView before initData1 builds the
     * tags from it.
     */
    public void startXCXMReqeust() {
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryWashItem", new PostUnitIDClass(Integer.parseInt(UserDataStore.getUserData(this).CompanyInformationID)), new VolleyListener() {
            @Override
            public void onResponse(String s) {
                Log.e("s", "" + s);
                xcxmResultEntity = MyGsonTools.fromjson(s, XCXMResultEntity.class);
                contentView.xcxmResultEntity = xcxmResultEntity;
                initData1();
                dismissDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
            }
        });
    }

    /**
     * Posts one item query, from a tag tap or an XMEntity event, and appends the returned item to
     * the order list.
     */
    public void startZZZRequest(Object object) {
        showDialog();
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryBillItemV2", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                LogTools.e("-----", s);
                XMMXResultEntity xmmxResultEntity = MyGsonTools.fromjson(s, XMMXResultEntity.class);
                if (null != xmmxResultEntity) {
                    SGKDAdapter.fromXMXG = false;
                    contentView.addNewDataToContent(xmmxResultEntity);
                    dismissDialog();
                }
            }
        });
    }

    /**
     * Each tag carries its XCXMEntity in the view tag. A tap posts that item with type "项目", the
     * customer's card name and id, and IsVip 0, but only once base info has a row.
     */
    public void initData1() {
        contentView.setTagData(xcxmResultEntity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((entity.Data != null) && (entity.Data.BaseInfo != null) && entity.Data.BaseInfo.size() != 0) {
                    KDCZXXEntity kdczxxEntity = entity.Data.BaseInfo.get(0);
                    XCXMEntity xcxmEntity = (XCXMEntity) v.getTag();
                    int unitID = Integer.parseInt(UserDataStore.getUserData(SGKDActivity.this).CompanyInformationID);
                    PostZZZClass postZZZClass = new PostZZZClass(unitID, "项目", xcxmEntity.ServiceItemID, kdczxxEntity.CardName, kdczxxEntity.CardInfID, 0);
                    startZZZRequest(postZZZClass);
                }
            }
        });
    }

    /**
     * Shows the frame-number status: when both the frame number and its image URL are "", it shows
     * "车架号未上传". If either is set, for example an image URL with an empty number, it shows
     * "车架号已上传".
     */
    public void initData() {
        if (entity != null) {
            topView.setData(entity);
            if ((entity.Data.BaseInfo != null) && (entity.Data.BaseInfo.size() > 0)) {
                KDCZXXEntity kdczxxEntity = entity.Data.BaseInfo.get(0);
                if (kdczxxEntity.CarFramNum.equals("") && kdczxxEntity.CarFramNumImageUrl.equals("")) {
                    contentView.setStatus("车架号未上传", true, kdczxxEntity.CarFramNum, kdczxxEntity.CarFramNumImageUrl, kdczxxEntity.CarInfoID);
                } else {
                    contentView.setStatus("车架号已上传", true, kdczxxEntity.CarFramNum, kdczxxEntity.CarFramNumImageUrl, kdczxxEntity.CarInfoID);
                }
            }
        }
    }

    /**
     * Adds an item posted on the bus straight to the list without a server request, setting the
     * adapter flag to true first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent1(XMMXResultEntity xmmxResultEntity) {
        if (xmmxResultEntity != null) {
            SGKDAdapter.fromXMXG = true;
            contentView.addNewDataToContent(xmmxResultEntity);
        }
    }

    /**
     * Same request as a tag tap, but the item type and IsVip come from the event instead of the
     * fixed "项目" and 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(XMEntity xmEntity) {
        if ((entity.Data != null) && (entity.Data.BaseInfo != null) && (entity.Data.BaseInfo.size() != 0)) {
            if (xmEntity != null) {
                int id = Integer.parseInt(UserDataStore.getUserData(this).CompanyInformationID);
                KDCZXXEntity kdczxxEntity = entity.Data.BaseInfo.get(0);
                PostZZZClass postZZZClass = new PostZZZClass(id, xmEntity.ItemTypes, xmEntity.ServiceItemID, kdczxxEntity.CardName, kdczxxEntity.CardInfID, xmEntity.IsVip);
                startZZZRequest(postZZZClass);
            }
        }
    }

    /**
     * A finished car-picture upload reloads the base info so the frame-number status is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent3(UploadCarPicActivity.UploadCarPicActivityEvent uploadCarPicActivityEvent) {
        startHttpRequest();
    }

    /**
     * Unregisters from EventBus to match the registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解除注册
        LogTools.e("SGKDActivity", "onDestroy");
    }

    /**
     * Refreshes the notices and the vehicle-check state every time the screen comes back into
     * view.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        startKDTXReqeust();
        judgeDetecting();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sgkd;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * With no thread mode given, EventBus delivers this on the posting thread; the screen closes
     * only when both key and value are "exit".
     */
    @Subscribe
    public void onMainEvent(MainEnvent me) {
        String key = me.key;
        String value = me.value;
        if (key.equals("exit") && value.equals("exit")) {
            finish();
        }
    }

    /**
     * Callback required by ActionSheetHandleMsg.OnActionSheetSelected; no button does anything
     * here.
     */
    @Override
    public void whenClick(int whichButton) {

    }

    /**
     * An empty message gets a toast and no request. A separate progress dialog is used, so the
     * shared alertDialog is left alone. On success the field is cleared and the notices are
     * reloaded to show the new message; otherwise the server's Info appears in a dialog.
     */
    private void SendRemarkMsg(String message) {
        if (IsEmptyTools.BolEpty(message)) {
            MyToastTools.showShortToast(SGKDActivity.this, "请输入内容");
            return;
        }
        final CustomProgressTools dialog = CustomProgressTools.showDialog(this, "正在加载...");
        String CarId = carid;
        String UserID = UserDataStore.getUserData(SGKDActivity.this).UserID;
        String UnitId = UserDataStore.getUserData(SGKDActivity.this).CompanyInformationID;
        String UserName = UserDataStore.getUserData(SGKDActivity.this).UserName;
        Sendmessage sendmessage = new Sendmessage(UserID, UserName, UnitId, CarId, message);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/SaveCuReceRecord", sendmessage, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
                if (fromjson.Code.equals("1")) {
                    MyToastTools.showShortToast(SGKDActivity.this, "提交成功");
                    edt_message.setText("");
                    startKDTXReqeust();
                } else {
                    DialogTools.ShowCustomDialog(SGKDActivity.this, fromjson.Info);
                }
            }
        });
    }

    /**
     * Request body for the notice query; it holds the customer id taken from the first BaseInfo
     * row.
     */
    private class PostKDTX {
        public String CusUnitInfID;

        private PostKDTX(String cusUnitInfID) {
            CusUnitInfID = cusUnitInfID;
        }

    }

}
