/*
 * Shows one customer's detail screen and pushes each edit of it back to the server. onCreate reads
 * the customer id from the intent, binds the views in InitView, then GetData posts one detail
 * query whose response fills the basic fields, the car list, the first three consumption and
 * communication records, and the first member card with its discount and package items. Each later
 * edit goes through saveMessage as a single-field update for that customer id. Name and phone
 * edits come back from EditMessageActivity as XMModifyEvent posts on the EventBus. Service-staff
 * changes come from a list dialog, and the remark is saved whenever the screen finishes.
 */
package com.welmerix.bossapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.CardInfoAdapter;
import com.welmerix.adapter.CarinfoDataAdapter;
import com.welmerix.adapter.CustomerAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.CusAdaData;
import com.welmerix.databean.CustomerEntity;
import com.welmerix.databean.CustomerEntity.CardInfoData;
import com.welmerix.databean.CustomerEntity.CardMessage;
import com.welmerix.databean.CustomerEntity.CarinfoData;
import com.welmerix.databean.CustomerEntity.CustomerUser;
import com.welmerix.databean.CustomerEntity.ReCordData;
import com.welmerix.databean.CustomerEntity.WorksMoData;
import com.welmerix.databean.EmployeeResultEntity;
import com.welmerix.databean.EmployeeUser;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.UnitIDEntity;
import com.welmerix.databean.XMModifyEvent;
import com.welmerix.inteface.NetworkListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.FullyLinearLayoutManager;
import com.welmerix.myui.ItemThreeView;
import com.welmerix.myui.LBRYView;
import com.welmerix.myui.MemberDetailItemView3;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyDialogListiew;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户详细资料
 */

public class CustomerActivity extends BaseActivity implements View.OnClickListener, NetworkListener {
    /**
     * Tracks whether the discount panel is open; only the discountRl click handler flips it, and
     * it starts false, so the first tap shows discountFl.
     */
    private boolean isDiscountShow = false;
    /**
     * Tracks whether the package panel is open; it starts true, so the first tap on comboRl hides
     * comboFl and shows the down icon.
     */
    private boolean isComboShow = true;
    /**
     * Customer id from the launching intent. It is sent with the detail query, used as the Where
     * value of every field update, and passed on to the record screens.
     */
    private String CusUnitInfID;
    /**
     * Consumption rows built from the response. They are appended and never cleared in this class,
     * so one load fills it exactly once.
     */
    private ArrayList<CusAdaData> listwor = new ArrayList<CusAdaData>();
    /**
     * Communication rows built from the response. Like listwor, they are only appended to.
     */
    private ArrayList<CusAdaData> listrecord = new ArrayList<CusAdaData>();
    private RecyclerView mycarRecycle, recordRecycle, goutongRecycle;
    private ItemThreeView ItemThreeView1;
    private ItemThreeView ItemThreeView2;
    private ItemThreeView ItemThreeView3;
    private ItemThreeView ItemThreeView4;
    private MemberDetailItemView3 ItemThreeView5;
    /**
     * Package rows of the first member card. The card and discount sections each have their own
     * list and adapter.
     */
    private ArrayList<CusAdaData> listcardInfo = new ArrayList<CusAdaData>();
    private CarinfoDataAdapter caradapter;
    /**
     * Last value reported through netListener. GetData runs from onCreate, before onStart
     * registers the listener, so the first load sees this initial true.
     */
    private boolean hasnework = true;
    private RecyclerView cardRecycle;
    private TextView txt_cardname, righttext, carddate, cardmoney, notVipTv;
    private TextView cardEndDate;
    private LBRYView lbry6;
    private RelativeLayout relacustomcard, discountRl, comboRl;
    private FrameLayout discountFl, comboFl;
    private RecyclerView discountRv;
    private ArrayList<CusAdaData> carInfoDiscountList = new ArrayList<>();
    private EditText remarkEd;

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this activity for network-state callbacks, which land in netListener and
        // update hasnework.
        onNetworkListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        // Records this activity in the shared activity stack kept by MyActivityManager.
        MyActivityManager.getInstance().pushOneActivity(this);
        // Registration is paired with the unregister in onDestroy; without it, onUserEvent would
        // never receive edits made in EditMessageActivity.
        EventBus.getDefault().register(this);
        CusUnitInfID = getIntent().getStringExtra("CusUnitInfID");
        // Views must be bound before GetData, because its response writes straight into them.
        InitView();
        GetData();
    }

    /**
     * Car list from the last detail response. It stays null until that response arrives, which the
     * car item click and the communication-record click both check.
     */
    private ArrayList<CarinfoData> carinfo;

    /**
     * Opens the editor with a type label and the current value. onUserEvent later matches on the
     * same label, so "姓名" and "电话号码" must agree on both sides.
     */
    public void goToEditActivity(String type, String value) {
        Intent intent = new Intent(this, EditMessageActivity.class);
        intent.putExtra("value", value);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread, so the view updates here are allowed. Any type other than the
     * two labels is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(XMModifyEvent event) {
        String type = event.type;
        String value = event.text;
        if (type.equals("姓名")) {
            // The server field is saved first, then the row text is updated locally without
            // waiting for the save result.
            saveMessage("CustomerName", value);
            ItemThreeView1.setRightText(value);
        } else if (type.equals("电话号码")) {
            saveMessage("Mobile", value);
            ItemThreeView3.setRightText(value);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the EventBus from holding and calling into this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the full customer detail, only while the last known network state is connected. The
     * progress dialog is dismissed on both success and error, and errors show nothing else.
     */
    private void GetData() {
        if (hasnework) {
            final CustomProgressTools dialogProxy = CustomProgressTools.showDialog(this, "正在加载...");
            ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/api/Report/QueryCustomerDetail", new PostData(CusUnitInfID, UserDataStore.getUserData(this).CompanyInformationID), new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dialogProxy.dismiss();
                }

                @Override
                public void onResponse(String s) {
                    dialogProxy.dismiss();
                    LogTools.e("CUstomeractivity", s);
                    // Code "1" fills the screen, and code "2" shows the server's Info as a toast.
                    // Any other code leaves the screen empty.
                    final CustomerEntity youhuien = MyGsonTools.fromjson(s, CustomerEntity.class);
                    if (youhuien.Code.equals("1")) {
                        CustomerUser customer = youhuien.Data.Customer;
                        ItemThreeView1.setLeftText("姓名");
                        ItemThreeView1.setRightText(customer.CustomerName);
                        ItemThreeView3.setLeftText("电话");
                        ItemThreeView3.setRightText(customer.CustomerMobile);
                        ItemThreeView2.setLeftText("会员卡类型");
                        ItemThreeView2.setRightText(customer.CardName);
                        ItemThreeView4.setLeftText("负责客服");
                        ItemThreeView4.setRightText(customer.EmployeeName);

                        ItemThreeView5.setLeftText("意向客户");
                        ItemThreeView5.setChecked(customer.IsFristConsume);
                        //备注信息
                        remarkEd.setText(youhuien.Data.Remark.get(0).Remark);
                        // The car list is kept in the field so the click handlers below can index
                        // it by adapter position.
                        carinfo = (ArrayList<CarinfoData>) youhuien.Data.Carinfo;
                        caradapter = new CarinfoDataAdapter(carinfo, CustomerActivity.this);
                        mycarRecycle.setAdapter(caradapter);
                        caradapter.setOnItemClickLitener(new CarinfoDataAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The position indexes the same list the adapter was built from,
                                // so the tapped car is sent whole to CarUpdateAcitivity.
                                if (carinfo != null) {
                                    CarinfoData carinfoData = carinfo.get(position);
                                    Intent intent = new Intent(CustomerActivity.this, CarUpdateAcitivity.class);
                                    intent.putExtra("carinfoData", carinfoData);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });
                        List<WorksMoData> worksM = youhuien.Data.WorksM;
                        for (int i = 0; i < worksM.size(); i++) {
                            WorksMoData worksMoData = worksM.get(i);
                            String worksDT = worksMoData.WorksDT;
                            // Non-empty timestamps keep only the text before the first space, so
                            // "A B" becomes "A".
                            if (!IsEmptyTools.BolEpty(worksDT)) {
                                int indexOf = worksDT.indexOf(" ");//从数据中切割时间
                                worksDT = worksDT.substring(0, indexOf);
                            }
                            // Each row carries the date, the amount prefixed with a yuan sign, the
                            // item name and the record id, in that order.
                            CusAdaData cusAdaData = new CusAdaData(worksDT, "￥"
                                    + worksMoData.SumAmount, worksMoData.ItemName, worksMoData.WorksMID);
                            listwor.add(cusAdaData);
                        }
                        // The whole list is handed to the adapter, but only the first three rows
                        // are shown. With five records, count is 3; with two, it is 2.
                        int count;
                        if (listwor.size() > 3) {
                            count = 3;
                        } else {
                            count = listwor.size();
                        }
                        // With no consumption records, the list becomes INVISIBLE and keeps its
                        // space, unlike the communication list below, which is GONE.
                        if (count == 0) {
                            recordRecycle.setVisibility(View.INVISIBLE);
                        } else {
                            CustomerAdapter work_adapter = new CustomerAdapter(listwor, CustomerActivity.this, count);
                            recordRecycle.setAdapter(work_adapter);
                        }
                        List<ReCordData> reCord = youhuien.Data.ReCord;

                        for (int i = 0; i < reCord.size(); i++) {
                            ReCordData reCordData = reCord.get(i);
                            // Communication rows use the same date trimming, with operator name
                            // and content in the middle slots and an empty fourth value.
                            String worksDT = reCordData.OperData;
                            if (!IsEmptyTools.BolEpty(worksDT)) {
                                int indexOf = worksDT.indexOf(" ");//从数据中切割时间
                                worksDT = worksDT.substring(0, indexOf);
                            }
                            CusAdaData cusAdaData = new CusAdaData(worksDT, reCordData.UserName, reCordData.Content, "");
                            listrecord.add(cusAdaData);
                        }
                        // The same three-row cap as the consumption list applies to communication
                        // records.
                        int countrecord;
                        if (listrecord.size() > 3) {
                            countrecord = 3;
                        } else {
                            countrecord = listrecord.size();
                        }
                        if (countrecord == 0) {
                            goutongRecycle.setVisibility(View.GONE);
                        } else {
                            CustomerAdapter record_adapter = new CustomerAdapter(listrecord, CustomerActivity.this, countrecord);
                            goutongRecycle.setAdapter(record_adapter);
                        }
                        List<CardInfoData> cardInfo = youhuien.Data.CardInfo;
                        // Only the first member card is shown. Without one, the card block is
                        // hidden and the "not a member" text is shown.
                        if (cardInfo.size() > 0) {
                            relacustomcard.setVisibility(View.VISIBLE);
                            lbry6.setVisibility(View.VISIBLE);
                            CardInfoData cardInfoData = cardInfo.get(0);
                            String operaterDt = cardInfoData.OperaterDt;
                            if (!IsEmptyTools.BolEpty(operaterDt)) {
                                int indexOf = operaterDt.indexOf(" ");
                                operaterDt = operaterDt.substring(0, indexOf);
                            }

                            txt_cardname.setText(cardInfoData.CardName);
                            righttext.setText("查看明细");
                            carddate.setText(operaterDt);
                            // The card's Position value is shown as the amount, with a yuan sign
                            // before it.
                            cardmoney.setText("￥" + cardInfoData.Position);
                            /*有效期*/
                            cardEndDate.setText(TextUtils.isEmpty(cardInfoData.EndDT) ? "无" : cardInfoData.EndDT);
                            /*折扣项目*/
                            if (cardInfoData.ProjectZK.isEmpty()) {
                                // With no discount items, the discount list is hidden, but its
                                // toggle header stays.
                                discountRv.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < cardInfoData.ProjectZK.size(); i++) {
                                    String itemName = cardInfoData.ProjectZK.get(i).title;
                                    String thirdData = cardInfoData.ProjectZK.get(i).sale;
                                    // Discount rows put the item title first and the discount text
                                    // third; the other two slots are empty.
                                    CusAdaData cusAdaData = new CusAdaData(itemName, "", thirdData, "");
                                    carInfoDiscountList.add(cusAdaData);
                                }
                                CardInfoAdapter discountAdapter = new CardInfoAdapter(carInfoDiscountList, CustomerActivity.this);
                                discountRv.setAdapter(discountAdapter);
                            }


                            List<CardMessage> comboDetail = cardInfoData.ComboDetail;
                            for (int i = 0; i < comboDetail.size(); i++) {
                                CardMessage cardMessage = comboDetail.get(i);
                                String itemName = cardMessage.ItemName;
                                String buyType = cardMessage.BuyType;
                                String serviceTimes = cardMessage.ServiceTimes;
                                String serviceItemID = cardMessage.ServiceItemID;
                                String thirdData;

                                // Count-type packages show remaining uses, so "5" becomes "剩余5次".
                                // Any other type treats ServiceTimes as an end point, shown after
                                // "截至". A blank value gives an empty third column.
                                if (buyType.equals("次数")) {
                                    if (TextUtils.isEmpty(serviceTimes.trim())) {
                                        thirdData = "";
                                    } else {
                                        thirdData = "剩余" + serviceTimes.trim() + "次";
                                    }
                                } else {
                                    if (TextUtils.isEmpty(serviceTimes.trim())) {
                                        thirdData = "";
                                    } else {
                                        thirdData = "截至" + serviceTimes.trim();
                                    }
                                }
                                CusAdaData cusAdaData = new CusAdaData(itemName, "", thirdData, "");
                                listcardInfo.add(cusAdaData);
                            }
                            // The package list is hidden when the card has no package items.
                            if (listcardInfo.isEmpty()) {
                                cardRecycle.setVisibility(View.GONE);
                            } else {
                                CardInfoAdapter cardInfoAdapter = new CardInfoAdapter(listcardInfo, CustomerActivity.this);
                                cardRecycle.setAdapter(cardInfoAdapter);
                            }

                        } else {
                            relacustomcard.setVisibility(View.GONE);
                            notVipTv.setVisibility(View.VISIBLE);
                        }
                    } else if (youhuien.Code.equals("2")) {
                        MyToastTools.showShortToast(CustomerActivity.this, youhuien.Info);
                    }
                }
            });
        }

    }

    /**
     * Binds every view and sets static labels, layout managers and click handlers. The data itself
     * arrives later in GetData.
     */
    private void InitView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        LBRYView lbry1 = (LBRYView) findViewById(R.id.lbry1);
        LBRYView lbry2 = (LBRYView) findViewById(R.id.lbry2);
        LBRYView lbry4 = (LBRYView) findViewById(R.id.lbry4);
        LBRYView lbry5 = (LBRYView) findViewById(R.id.lbry5);
        lbry6 = (LBRYView) findViewById(R.id.lbry6);
        ItemThreeView1 = (ItemThreeView) findViewById(R.id.ItemThreeView1);
        ItemThreeView2 = (ItemThreeView) findViewById(R.id.ItemThreeView2);
        ItemThreeView3 = (ItemThreeView) findViewById(R.id.ItemThreeView3);
        ItemThreeView4 = (ItemThreeView) findViewById(R.id.ItemThreeView4);
        ItemThreeView5 = (MemberDetailItemView3) findViewById(R.id.ItemThreeView5);
        mycarRecycle = (RecyclerView) findViewById(R.id.mycarRecycle);
        recordRecycle = (RecyclerView) findViewById(R.id.recordRecycle);
        goutongRecycle = (RecyclerView) findViewById(R.id.goutongRecycle);
        relacustomcard = (RelativeLayout) findViewById(R.id.relacustomcard);
        notVipTv = (TextView) findViewById(R.id.not_vip);
        discountRl = (RelativeLayout) findViewById(R.id.rl_discount);
        discountFl = (FrameLayout) findViewById(R.id.fl_discount);
        discountRv = (RecyclerView) findViewById(R.id.discount);
        comboRl = (RelativeLayout) findViewById(R.id.rl_combo);
        comboFl = (FrameLayout) findViewById(R.id.fl_combo);
        cardRecycle = (RecyclerView) findViewById(R.id.cardRecycle);
        final ImageView discountIv = (ImageView) findViewById(R.id.iv_discount);
        final ImageView comboIv = (ImageView) findViewById(R.id.iv_combo);
        txt_cardname = (TextView) findViewById(R.id.txt_cardname);
        righttext = (TextView) findViewById(R.id.righttext);
        carddate = (TextView) findViewById(R.id.carddate);
        cardmoney = (TextView) findViewById(R.id.cardmoney);
        cardEndDate = (TextView) findViewById(R.id.card_enddate);
        remarkEd = ((EditText) findViewById(R.id.edt_remark));


        lbry1.setLeftText("基本资料");
        lbry1.setRightVisible(View.INVISIBLE);

        lbry2.setLeftText("客户车辆信息");
        lbry2.setRightVisible(View.INVISIBLE);

        lbry4.setLeftText("消费记录");
        lbry4.setRightText("查看更多");

        lbry5.setLeftText("沟通记录");
        lbry5.setRightText("查看更多");

        lbry6.setLeftText("会员卡信息");
        lbry6.setRightVisible(View.INVISIBLE);

        ItemThreeView2.setRightImgVisible(View.INVISIBLE);


        // Each list gets a FullyLinearLayoutManager, the app's own layout manager.
        mycarRecycle.setLayoutManager(new FullyLinearLayoutManager(this));
        recordRecycle.setLayoutManager(new FullyLinearLayoutManager(this));
        goutongRecycle.setLayoutManager(new FullyLinearLayoutManager(this));
        cardRecycle.setLayoutManager(new FullyLinearLayoutManager(this));
        discountRv.setLayoutManager(new FullyLinearLayoutManager(this));

        txt_title.setText("客户详细资料");
        img_back.setOnClickListener(this);

        // The name and phone rows open the editor with their current text; the change returns
        // through onUserEvent.
        ItemThreeView1.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rightText = ItemThreeView1.getRightText();
                goToEditActivity("姓名", rightText);
            }
        });
        ItemThreeView3.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rightText = ItemThreeView3.getRightText();
                goToEditActivity("电话号码", rightText);
            }
        });

        // Tapping the service-staff row fetches the company's staff list on every tap, then opens
        // the picker through showListDialog. Network errors are ignored silently.
        ItemThreeView4.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String unitid = UserDataStore.getUserData(CustomerActivity.this).CompanyInformationID;
                ZGHttpUtils.getDataByHttpPost(CustomerActivity.this, IntefaceUrl.preurl + "/Api/AppBill/QueryFuZheman", new UnitIDEntity(unitid), new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }

                    @Override
                    public void onResponse(String s) {
                        EmployeeResultEntity employeeResultEntity = MyGsonTools.fromjson(s, EmployeeResultEntity.class);
                        if (employeeResultEntity.Code.equals("1")) {
                            showListDialog(employeeResultEntity);
                        } else if (employeeResultEntity.Code.equals("2")) {
                            MyToastTools.showShortToast(CustomerActivity.this, employeeResultEntity.Info);
                        }
                    }
                });
            }
        });

        // Each toggle is saved at once as IsFristConsume, "1" when checked and "0" when not.
        ItemThreeView5.setToggleListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //开
                    saveMessage("IsFristConsume", "1");
                } else {
                    //关
                    saveMessage("IsFristConsume", "0");
                }
            }
        });

        // The consumption "more" header opens the full consumption history for the same customer
        // id.
        lbry4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CustomerActivity.this, XiaofeiRecordActivity.class);
                intent.putExtra("CusUnitInfID", CusUnitInfID);
                startActivity(intent);

            }
        });

        lbry5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full communication history opens only after a detail load that returned at
                // least one car; otherwise a "data error" toast is shown.
                if (carinfo != null && carinfo.size() > 0) {
                    CarinfoData data = carinfo.get(0);

                    Intent intentmore = new Intent(CustomerActivity.this, MoreMessageActivity.class);

                    intentmore.putExtra("CusUnitInfID", CusUnitInfID);

                    intentmore.putExtra("title", "沟通记录");
                    startActivity(intentmore);
                } else {
                    MyToastTools.showShortToast(CustomerActivity.this, "数据异常");
                }

            }
        });

        /*折扣信息显示.隐藏*/
        discountRl.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the arrow icon, so the panel's visibility,
                // flag and icon change together.
                if (isDiscountShow) {
                    discountFl.setVisibility(View.GONE);
                    isDiscountShow = false;
                    discountIv.setImageResource(R.mipmap.icon_down);
                } else {
                    discountFl.setVisibility(View.VISIBLE);
                    isDiscountShow = true;
                    discountIv.setImageResource(R.mipmap.icon_up);
                }
            }
        }));
        /*(套餐)显示或隐藏*/
        comboRl.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the discount toggle, but begins from the open state.
                if (isComboShow) {
                    comboFl.setVisibility(View.GONE);
                    isComboShow = false;
                    comboIv.setImageResource(R.mipmap.icon_down);
                } else {
                    comboFl.setVisibility(View.VISIBLE);
                    isComboShow = true;
                    comboIv.setImageResource(R.mipmap.icon_up);
                }
            }
        }));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_customer;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is routed here; the other clickable views have their own listeners.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit, whether from the back arrow or elsewhere, first sends the trimmed remark.
        // The save is asynchronous, so it is only started before the activity closes, not
        // finished.
        saveMessage("Remark", remarkEd.getText().toString().trim());
        super.finish();
    }

    @Override
    public void netListener(boolean hasnetwork) {
        // Stores the latest network state for the next GetData call.
        this.hasnework = hasnetwork;
    }

    /**
     * Request object for the detail query, pairing the customer id with the logged-in user's
     * company id.
     */
    private class PostData {
        public String CusUnitInfID;
        public String UnitID;

        private PostData(String cusUnitInfID, String unitID) {
            CusUnitInfID = cusUnitInfID;
            UnitID = unitID;
        }
    }

    /**
     * Request object for a single-field update: table, field name, new value, and the customer id
     * as the Where value.
     */
    class PostChangeData {
        public String TableName;
        public String FildName;
        public String FildValue;
        public String Where;

        PostChangeData(String tableName, String fildName, String fildValue, String where) {
            TableName = tableName;
            FildName = fildName;
            FildValue = fildValue;
            Where = where;
        }
    }

    /**
     * Updates one Customer column for this customer. Network failure shows a retry toast, and code
     * "2" shows the server's Info. Code "1" and any other code change nothing on screen, since
     * callers have already updated their views.
     */
    public void saveMessage(String FildName, String FildValue) {
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Customer/CommonUpdate", new PostChangeData("Customer", FildName, FildValue, CusUnitInfID), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToastTools.showShortToast(CustomerActivity.this, "保存失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String s) {
                LogTools.e("s", s);
                ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
                if (fromjson.Code.equals("1")) {

                } else if (fromjson.Code.equals("2")) {
                    MyToastTools.showShortToast(CustomerActivity.this, fromjson.Info);
                }
            }
        });
    }


    /**
     * Opens a single-choice staff picker. A null response, data or list aborts without a dialog.
     * An empty list shows a message in place of the list.
     */
    public void showListDialog(final EmployeeResultEntity employeeResultEntity) {
        if (employeeResultEntity == null || employeeResultEntity.Data == null || employeeResultEntity.Data.List == null)
            return;
        final ArrayList<EmployeeUser> listuer = (ArrayList<EmployeeUser>) employeeResultEntity.Data.List;
        MyDialogListiew.Builder builder =
                new MyDialogListiew.Builder(
                        CustomerActivity.this);
        if (listuer.size() == 0) {
            builder.setMessage("无法获取负责客服,请维护客服人员信息！");
        } else {
            builder.setListview(listuer);
        }
        builder.setTitle("请选择客服人员");
        builder.setSingleCheck(true);
        // The picker also tracks the selected user id alongside the display name.
        builder.setID(true);
        builder.setCancelable(true);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The button only acts when staff exist. The selection is read from
                // MyDialogListiew's static maps, not from the dialog instance.
                if (listuer.size() != 0) {
                    HashMap<Integer, String> listpositiong = MyDialogListiew.listposition;
                    final HashMap<Integer, String> listuserid = MyDialogListiew.listuserid;
                    if (listpositiong.size() != 0) {

                        Iterator<Map.Entry<Integer, String>> iter = listpositiong.entrySet().iterator();
                        Iterator<Map.Entry<Integer, String>> iterator = listuserid.entrySet().iterator();
                        String userid = "";
                        String text = "";
                        // Selected names are joined with trailing commas and the last comma is
                        // cut, so entries "A" and "B" become "A,B".
                        while (iter.hasNext()) {
                            Map.Entry entry = iter.next();
                            Object val = entry.getValue();
                            String value = (String) val + ",";
                            text += value;
                        }
                        // User ids are appended in map order with no separator between them.
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, String> next = iterator.next();
                            String value = next.getValue();
                            userid += value;
                        }
                        if (text.length() > 1) {
                            text = text.substring(0, text.length() - 1);
                        }
                        // The new staff name is shown before saving, and the save result does not
                        // change it back.
                        ItemThreeView4.setRightText(text);
                        /*保存接口*/
                        saveMessage("OwnerUserID", userid);
                        // Both static maps are cleared after use, so the next picker starts with
                        // no selection. Without a selection the dialog stays open and shows a
                        // toast.
                        listuserid.clear();
                        listpositiong.clear();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(CustomerActivity.this, "请选择客服人员", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page resume to the MobclickAgent analytics session, paired with the pause
        // call below.
        MobclickAgent.onResume(this); // 友盟统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 友盟统计
    }
}
