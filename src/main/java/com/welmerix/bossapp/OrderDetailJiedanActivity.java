/*
 * Shows one shop order's details and drives the shop's actions on it: accepting it, taking
 * payment, confirming completion, asking for a refund, changing the sale price and choosing the
 * commission staff member. onCreate reads the order id and the page mode (the "title" extra,
 * matched against 待接单, 待收款, 待确定 and 已完成) before InitView binds the views. GetData then posts
 * QueryOrderDetail, keeps the parsed order in orderDetail and writes the labels and visibility of
 * the screen. The label texts that GetData writes are the same strings onClick compares to pick an
 * action, so the two must change together. Accepting and confirming post SetOnlineOrderState;
 * payment and refund open other screens whose result codes close this one; a price change comes
 * back as an EventBus XMModifyEvent, which runs UpdataOrder and then a fresh GetData.
 */
package com.welmerix.bossapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.EmployeeResultEntity;
import com.welmerix.databean.EmployeeUser;
import com.welmerix.databean.OrderDetailEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.UnitIDEntity;
import com.welmerix.databean.XMModifyEvent;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ItemFouthView;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyDialogListiew;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.NumberTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick serves the back arrow, both phone icons, the three text actions and both buttons,
 * dispatching on view id and then on the current label text; itemview4 has its own listener set in
 * InitView.
 */
public class OrderDetailJiedanActivity extends ActionBarActivity implements View.OnClickListener {

    private ItemFouthView itemview1;
    private ItemFouthView itemview2;
    private ItemFouthView itemview3;
    private ItemFouthView itemview4;
    private ItemFouthView itemview5;
    private ItemFouthView itemview6;
    /**
     * Order id from the launching intent, sent in every request here and passed on to the payment
     * and refund screens.
     */
    private String orderid;
    private TextView productname;
    private TextView productcontent;
    private TextView productmoney;
    private TextView carnumber;
    private TextView datetime;
    private TextView productnum;
    private TextView productallmoney;
    private TextView cartype;
    private String titlename;
    private TextView txt_title;
    /**
     * Page mode from the "title" extra; InitView, GetData and the itemview4 listener all call
     * equals on it, so the launching screen must supply it.
     */
    private String titletype;
    /**
     * Null until the first successful GetData response; the phone handlers check for null, while
     * the other actions expect it to be loaded.
     */
    private OrderDetailEntity.OrderdetailEntity orderDetail;
    private TextView txt_statu;
    private TextView gongyingshang;
    private TextView gonghuotime;
    private TextView shigongtime;
    private ImageView icon_gongyingphone;
    private ImageView customerphone;
    private TextView txt_remark;
    private LinearLayout linelayout;
    private TextView txt_send;
    private TextView txt_rightsend;
    private TextView txt_leftsend;
    private TextView txt_buytime;
    private Button btn_handle;
    private Button btn_right;
    private RelativeLayout relativeLayout15;
    /**
     * Commission staff user id: starts as the logged-in user's id in InitView, is rebuilt by the
     * staff picker dialog, and is passed to PayToPlatActivity as "chouyourenyuan".
     */
    private String userid = "";
    /**
     * Only created by UpdataOrder; GetData's callbacks dismiss it if present, which is how the
     * price-update spinner closes after the reload.
     */
    private CustomProgressTools progressTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_jiedan);
        // Registered here so onUserEvent receives price edits; onDestroy unregisters.
        EventBus.getDefault().register(this);
        MyActivityManager.getInstance().pushOneActivity(this);
        // The extras must be read before InitView, which sets the title from titlename and
        // branches on titletype.
        titlename = getIntent().getStringExtra("titlename");
        orderid = getIntent().getStringExtra("orderid");
        titletype = getIntent().getStringExtra("title");
        InitView();
        // Runs after InitView because the response callback writes straight into the views bound
        // there.
        GetData();
    }

    private void GetData() {
        // Posts the order id to QueryOrderDetail; on a Code of "1" it fills every section of the
        // screen, and on any other code it shows Info in a dialog and leaves the views as they
        // were.
        ZGHttpUtils.getDataByHttpPost(OrderDetailJiedanActivity.this, IntefaceUrl.preurl + "/Api/AppShop/QueryOrderDetail", new PostDataOrderList(orderid), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On the first load no progress dialog exists; one is present only when this
                // reload was started by UpdataOrder.
                if (progressTools != null) {
                    progressTools.dismiss();
                }
            }

            @Override
            public void onResponse(String s) {
                LogTools.e("订单详情", s);
                if (progressTools != null) {
                    progressTools.dismiss();
                }
                OrderDetailEntity orderDetailEntity = MyGsonTools.fromjson(s, OrderDetailEntity.class);
                if (orderDetailEntity.Code.equals("1")) {
                    orderDetail = orderDetailEntity.Data.OrderDetail;
                    carnumber.setText(orderDetail.CarNumbers);
                    datetime.setText(orderDetail.confirmtime);
                    productname.setText(orderDetail.productname);

                    // Type "10" is the order kind whose completion dialog asks about an
                    // annual-inspection order; it hides the spec row, relativeLayout15 and
                    // itemview3 to itemview6, and relabels itemview1 as cost.
                    if (orderDetail.Type.equals("10")) {
                        productcontent.setText("");
                        cartype.setText("车辆注册年数:" + orderDetail.BrandModelsName);
                        relativeLayout15.setVisibility(View.GONE);
                        itemview1.setLeftText("成本");
                        itemview2.setLeftText("利润");
                        itemview3.setVisibility(View.GONE);
                        itemview4.setVisibility(View.GONE);
                        itemview5.setVisibility(View.GONE);
                        itemview6.setVisibility(View.GONE);
                    } else {
                        relativeLayout15.setVisibility(View.VISIBLE);
                        productcontent.setText("规格：" + orderDetail.SpecMName);
                        cartype.setText("车型:" + orderDetail.BrandModelsName);
                        itemview1.setLeftText("供货价");
                        itemview2.setLeftText("利润");
                        itemview3.setVisibility(View.VISIBLE);
                        itemview4.setVisibility(View.GONE);
                        itemview5.setVisibility(View.GONE);
                        itemview6.setVisibility(View.GONE);

                    }

                    // Unit price shown is RetailPrice run through NumberTools.decimal.
                    String s1 = NumberTools.decimal(orderDetail.RetailPrice + "");
                    productnum.setText("x" + orderDetail.productnumber);
                    productmoney.setText("单价：￥" + s1);

                    // The total is quantity times unit price, e.g. productnumber "2" and
                    // RetailPrice 15.5 give v = 31.0, which is then formatted the same way as the
                    // unit price.
                    String s2 = NumberTools.decimal(orderDetail.productnumber);
                    double v = Double.valueOf(s2) * orderDetail.RetailPrice;
                    String s3 = NumberTools.decimal(v + "");
                    productallmoney.setText("合计：￥" + s3);

                    // Only paystatus "0" to "3" are mapped; any other value leaves the status text
                    // and colour from the layout. This block runs after the type block, so
                    // paystatus "1" shows itemview6 again even for a Type "10" order.
                    if (orderDetail.paystatus.equals("0")) {
                        itemview6.setVisibility(View.GONE);
                        txt_statu.setText("未付款");
                        txt_statu.setTextColor(getResources().getColor(R.color.color_red));
                    } else if (orderDetail.paystatus.equals("1")) {
                        itemview6.setVisibility(View.VISIBLE);
                        itemview6.setLeftText("已付款(" + orderDetail.payname + ")");
                        itemview6.setRightText("");
                        txt_statu.setText("已付款(" + orderDetail.payname + ")");
                        txt_statu.setTextColor(getResources().getColor(R.color.color_F6B300));
                    } else if (orderDetail.paystatus.equals("2")) {
                        itemview6.setVisibility(View.GONE);
                        txt_statu.setText("退款中");
                        txt_statu.setTextColor(getResources().getColor(R.color.color_F6B300));
                    } else if (orderDetail.paystatus.equals("3")) {
                        itemview6.setVisibility(View.GONE);
                        txt_statu.setText("退款通过");
                        txt_statu.setTextColor(getResources().getColor(R.color.color_15B7E1));
                    }

                    // The page mode picks the actions shown, and paystatus picks the notice text
                    // and a few visibility differences for the same mode.
                    if (orderDetail.paystatus.equals("0")) {
                        // Only an unpaid order in 待接单 mode shows btn_handle ("收款", opening
                        // payment) and btn_right ("修改售价", editing the price).
                        if (titletype.equals("待接单")) {
                            btn_handle.setVisibility(View.VISIBLE);
                            btn_right.setVisibility(View.VISIBLE);
                            btn_right.setText("修改售价");
                            btn_handle.setText("收款");
                            btn_handle.setTextColor(getResources().getColor(R.color.color_F6B300));
                            btn_right.setTextColor(getResources().getColor(R.color.color_F6B300));

                            txt_title.setText("接收订单");
                            linelayout.setVisibility(View.VISIBLE);
                            txt_rightsend.setText("退单申请");
                            // The right action is labelled but hidden in accept mode; the left
                            // action's label is set further down from SupplierPayStatus.
                            txt_rightsend.setVisibility(View.GONE);
                            txt_remark.setText("注：您所支付的是订单进货款，由平台代为保管,在您确认供货商完成送货/施工前，平台打死都不给他们打钱！");
                        } else if (titletype.equals("待收款")) {
                            txt_send.setVisibility(View.VISIBLE);
                            txt_send.setText("收款");
                            txt_title.setText("待付款");
                        } else if (titletype.equals("待确定")) {
                            txt_title.setText("订单确认");
                            linelayout.setVisibility(View.VISIBLE);
                            txt_leftsend.setText("确认完成");
                            txt_rightsend.setText("退款申请");
                            txt_remark.setText("注：请确保收到货品及施工服务是否达到要求，您确认后供货商即可收到货款");
                        } else if (titletype.equals("已完成")) {
                            txt_title.setText("订单查看");
                        }
                    } else {

                        if (titletype.equals("待接单")) {
                            // A paid order in accept mode also shows when it was paid.
                            txt_buytime.setVisibility(View.VISIBLE);
                            txt_buytime.setText("付款时间：" + orderDetail.paytime);
                            txt_title.setText("接收订单");
                            linelayout.setVisibility(View.VISIBLE);
                            txt_rightsend.setText("退单申请");
                            txt_rightsend.setVisibility(View.GONE);
                            txt_remark.setText("注：接单后，利润款将立即划入贵店账户！其余款项由平台代为保管，直至您【确认】供货商完成送货/施工！");
                        } else if (titletype.equals("待收款")) {
                            txt_title.setText("待付款");
                            txt_send.setVisibility(View.VISIBLE);
                            txt_send.setText("收款");
                        } else if (titletype.equals("待确定")) {
                            txt_title.setText("订单确认");
                            linelayout.setVisibility(View.VISIBLE);
                            txt_leftsend.setText("确认完成");
                            txt_rightsend.setText("退款申请");
                            // Only the paid 待确定 case sets txt_rightsend visible explicitly; the
                            // unpaid case keeps whatever visibility the view already had.
                            txt_rightsend.setVisibility(View.VISIBLE);
                            txt_remark.setText("注：请确保收到货品及施工服务是否达到要求，您确认后供货商即可收到货款");
                        } else if (titletype.equals("已完成")) {
                            txt_title.setText("订单查看");
                        }
                    }


                    String tempSupplierPayStatus;
                    // A missing or empty supplier pay status counts as "0".
                    if (IsEmptyTools.BolEpty(orderDetail.SupplierPayStatus)) {
                        tempSupplierPayStatus = "0";
                    } else {
                        tempSupplierPayStatus = orderDetail.SupplierPayStatus;
                    }
                    LogTools.e("supplierpaystatu", tempSupplierPayStatus);
                    // This label decides what the left action does: with status "0" it reads
                    // "接单&进货" and opens PayToPlatActivity, and with any other status it reads "接单"
                    // and accepts directly through jiedan. Other page modes keep the label set
                    // above.
                    if (tempSupplierPayStatus.equals("0")) {
                        if (titletype.equals("待接单")) {
                            txt_leftsend.setText("接单&进货");
                        }
                    } else {
                        if (titletype.equals("待接单")) {
                            txt_leftsend.setText("接单");
                        }
                    }

                    gongyingshang.setText(orderDetail.SupplierName);
                    gonghuotime.setText(orderDetail.SupplierProductTime);
                    shigongtime.setText(orderDetail.SupplierWorkTime);
                    // itemview2 shows supplier profit, itemview3 the supplier-paid commission and
                    // itemview5 the purchase amount, each as sent by the server with a ￥ prefix.
                    itemview2.setRightText("￥" + orderDetail.SupplierProfit);

                    itemview3.setRightText("￥" + orderDetail.SupplierUserProfit);

                    itemview5.setRightText("￥" + orderDetail.SupplierMoney);

                    // The supply price is formatted here the same way btn_right formats it as the
                    // "gonghuojia" extra for the price editor.
                    String singleMoney = NumberTools.decimal(orderDetail.SupplierSingleMoney);
                    itemview1.setRightText("￥" + singleMoney);


                } else {
                    // Failure path: the server's Info text is shown and orderDetail keeps its
                    // previous value.
                    DialogTools.ShowCustomDialog(OrderDetailJiedanActivity.this, orderDetailEntity.Info);
                }
            }
        });
    }

    /**
     * Binds views, applies the labels that do not depend on the order data, and wires the click
     * listeners; it must run before GetData.
     */
    private void InitView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        img_back.setOnClickListener(this);
        txt_title.setText(titlename);

        itemview1 = (ItemFouthView) findViewById(R.id.itemview1);
        itemview2 = (ItemFouthView) findViewById(R.id.itemview2);
        itemview3 = (ItemFouthView) findViewById(R.id.itemview3);
        itemview4 = (ItemFouthView) findViewById(R.id.itemview4);
        itemview5 = (ItemFouthView) findViewById(R.id.itemview5);
        itemview6 = (ItemFouthView) findViewById(R.id.itemview6);

        carnumber = (TextView) findViewById(R.id.carnumber);
        datetime = (TextView) findViewById(R.id.datetime);
        productname = (TextView) findViewById(R.id.productname);
        productnum = (TextView) findViewById(R.id.productnum);
        productcontent = (TextView) findViewById(R.id.productcontent);
        productmoney = (TextView) findViewById(R.id.productmoney);
        cartype = (TextView) findViewById(R.id.cartype);
        productallmoney = (TextView) findViewById(R.id.productallmoney);
        txt_statu = (TextView) findViewById(R.id.txt_statu);
        gongyingshang = (TextView) findViewById(R.id.gongyingshang);
        gonghuotime = (TextView) findViewById(R.id.gonghuotime);
        shigongtime = (TextView) findViewById(R.id.shigongtime);
        gongyingshang = (TextView) findViewById(R.id.gongyingshang);
        icon_gongyingphone = (ImageView) findViewById(R.id.icon_gongyingphone);
        customerphone = (ImageView) findViewById(R.id.customerphone);
        txt_remark = (TextView) findViewById(R.id.txt_remark);
        linelayout = (LinearLayout) findViewById(R.id.linelayout);
        txt_send = (TextView) findViewById(R.id.txt_send);
        txt_rightsend = (TextView) findViewById(R.id.txt_rightsend);
        txt_leftsend = (TextView) findViewById(R.id.txt_leftsend);
        txt_buytime = (TextView) findViewById(R.id.txt_buytime);
        btn_handle = (Button) findViewById(R.id.btn_handle);
        btn_right = (Button) findViewById(R.id.btn_right);
        relativeLayout15 = (RelativeLayout) findViewById(R.id.relativeLayout15);

        // The arrow on the commission staff row is shown only in accept mode, matching the mode
        // check in its click listener.
        if (titletype.equals("待接单")) {
            itemview4.setRightImgVisible(View.VISIBLE);
        } else {
            itemview4.setRightImgVisible(View.INVISIBLE);
        }

        // The staff row first shows the logged-in employee, and userid is set to that user, so
        // accepting without opening the picker sends the current user.
        String employeeName = UserDataStore.getUserData(this).EmployeeName;
        userid = UserDataStore.getUserData(this).UserID;
        itemview3.setLeftText("抽佣（供应商补贴）");
        itemview4.setLeftText("抽佣人员");
        itemview4.setRightText(employeeName);

        itemview5.setLeftText("进货金额");
        // Receives a colour resource id rather than a resolved colour value.
        itemview5.setRightTextColor(R.color.color_red);
        itemview5.setRightTextSize(20);


        customerphone.setOnClickListener(this);
        icon_gongyingphone.setOnClickListener(this);
        txt_send.setOnClickListener(this);
        txt_rightsend.setOnClickListener(this);
        txt_leftsend.setOnClickListener(this);
        // In accept mode a tap loads the staff of the user's company from QueryUserList and opens
        // the picker on success; a failed code shows Info as a toast and a network error is
        // ignored.
        itemview4.setClickLis(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titletype.equals("待接单")) {
                    final String unitid = UserDataStore.getUserData(OrderDetailJiedanActivity.this).CompanyInformationID;
                    ZGHttpUtils.getDataByHttpPost(OrderDetailJiedanActivity.this, IntefaceUrl.preurl + "/Api/AppBill/QueryUserList", new UnitIDEntity(unitid), new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }

                        @Override
                        public void onResponse(String s) {
                            EmployeeResultEntity employeeResultEntity = MyGsonTools.fromjson(s, EmployeeResultEntity.class);
                            if (employeeResultEntity.Code.equals("1")) {
                                showListDialog(employeeResultEntity);
                            } else {
                                MyToastTools.showShortToast(OrderDetailJiedanActivity.this, employeeResultEntity.Info);
                            }
                        }
                    });

                }
            }
        });

        btn_handle.setOnClickListener(this);
        btn_right.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.customerphone:
                // Before the order has loaded, taps on the phone icons do nothing.
                if (orderDetail != null) {
                    if (IsEmptyTools.BolEpty(orderDetail.Mobile)) {
                        MyToastTools.showShortToast(OrderDetailJiedanActivity.this, "没有该用户的联系方式");
                        return;
                    }
                    dialPhoneNumber(orderDetail.Mobile);
                }
                break;
            case R.id.icon_gongyingphone:
                if (orderDetail != null) {
                    if (IsEmptyTools.BolEpty(orderDetail.SupplierPhone)) {
                        MyToastTools.showShortToast(OrderDetailJiedanActivity.this, "没有该供应商的联系方式");
                        return;
                    }
                    dialPhoneNumber(orderDetail.SupplierPhone);
                }
                break;
            case R.id.txt_send:
                // Both txt_send and btn_handle lead to gopay only while their label is "收款".
                String s = txt_send.getText().toString();
                //收款
                if (s.equals("收款")) {
                    gopay();
                }
                break;
            case R.id.txt_rightsend:
                String s5 = txt_rightsend.getText().toString();
                if (s5.equals("退单申请")) {

                } else if (s5.equals("退款申请")) {
                    // Opens the refund screen with request code 1020 and the order type;
                    // onActivityResult closes this screen when a result code of 1010, 1020 or 1030
                    // comes back.
                    Intent intent = new Intent(OrderDetailJiedanActivity.this, TuiKuanActivity.class);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("type", orderDetail.Type);
                    startActivityForResult(intent, 1020);
                }
                break;
            case R.id.txt_leftsend:
                String s6 = txt_leftsend.getText().toString();
                // Confirming completion always goes through a dialog; Type "10" gets a shorter
                // question, other types repeat the delivery and service notice.
                if (s6.equals("确认完成")) {
                    //是否确认完成
                    if(orderDetail.Type.equals("10")){
                        sureover("是否确认完成该年检订单？");
                    }else{
                        String message = "请确保收到货品及施工服务是否达到要求，您确认后供货商即可收到货款.";
                        sureover(message);
                    }
                } else if (s6.equals("接单")) {
                    //接单
                    jiedan();
                } else if (s6.equals("接单&进货")) {
                    //接单&进货
                    Intent intent = new Intent(OrderDetailJiedanActivity.this, PayToPlatActivity.class);
                    intent.putExtra("orderDetail",orderDetail);
                    intent.putExtra("chouyourenyuan",userid);
                    startActivityForResult(intent,1030);

                }
                break;
            case R.id.btn_handle:
                final String btnleft = btn_handle.getText().toString();
                if (btnleft.equals("收款")) {
                    gopay();
                }
                break;
            case R.id.btn_right:
                final String btnright = btn_right.getText().toString();
                if (btnright.equals("修改售价")) {
                    // The editor is started without a result; the new price comes back through
                    // onUserEvent as an XMModifyEvent whose type matches the "type" extra given
                    // here.
                    String gonghuojia = NumberTools.decimal(orderDetail.SupplierSingleMoney);
                    Intent intent = new Intent(OrderDetailJiedanActivity.this, EditMessageActivity.class);
                    intent.putExtra("value", btnright);
                    intent.putExtra("type", "修改售价");
                    intent.putExtra("gonghuojia", gonghuojia);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so UpdataOrder can show its progress dialog directly. Events
     * with any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(XMModifyEvent event) {
        String type = event.type;
        String value = event.text;

        if (type.equals("修改售价")) {
            UpdataOrder(value);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
     * permission is needed; the resolveActivity check skips the launch on devices without a dialer
     * instead of throwing.
     */
    public void dialPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Opens the payment screen with the loaded order and its id under request code 1001.
     */
    public void gopay() {
        Intent intent = new Intent(OrderDetailJiedanActivity.this, PayOrderActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("orderid", orderid);
        startActivityForResult(intent, 1001);
    }


    /**
     * Builds a confirm dialog whose positive button posts the completion and whose negative button
     * only closes it.
     */
    public void sureover(String content) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("是否确认完成");
        builder.setMessage(content);
        builder.setPositiveButton("确认完成", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                    sureTheOrder();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Accepts the order by posting status "7" to SetOnlineOrderState; on success it toasts and
     * closes the screen, otherwise it shows the server's Info.
     */
    public void jiedan() {
        ZGHttpUtils.getDataByHttpPost(OrderDetailJiedanActivity.this, IntefaceUrl.preurl + "/Api/AppShop/SetOnlineOrderState", new JiedanP(orderid,"7"), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                LogTools.e("接单", s);
                ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
                if (resultEntity.Code.equals("1")) {
                    MyToastTools.showShortToast(OrderDetailJiedanActivity.this, "接单成功");
                    finish();
                } else {
                    DialogTools.ShowCustomDialog(OrderDetailJiedanActivity.this, resultEntity.Info);
                }

            }
        });
    }

    /**
     * Only the result code is checked, not the request code: 1010, 1020 or 1030 from any launched
     * screen closes this one, and any other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1010) {
            finish();
        } else if (resultCode == 1020) {
            finish();
        } else if(resultCode == 1030){
            finish();
        }
    }


    /**
     * Request body for SetOnlineOrderState, carrying the order id and the target status.
     */
    public class JiedanP{
        public String Orderid;
        public String Status;

        public JiedanP(String orderid, String status) {
            Orderid = orderid;
            Status = status;
        }
    }
    /**
     * Confirms completion by posting status "8" to the same endpoint as jiedan, with the same
     * success and failure handling.
     */
    public void sureTheOrder() {
        ZGHttpUtils.getDataByHttpPost(OrderDetailJiedanActivity.this, IntefaceUrl.preurl + "/Api/AppShop/SetOnlineOrderState", new JiedanP(orderid,"8"), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                LogTools.e("确认完成", s);
                ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
                if (resultEntity.Code.equals("1")) {
                    MyToastTools.showShortToast(OrderDetailJiedanActivity.this, "确认成功");
                    finish();
                } else {
                    DialogTools.ShowCustomDialog(OrderDetailJiedanActivity.this, resultEntity.Info);
                }

            }
        });
    }

    /**
     * Shows the staff picker for the employee list; nothing happens if the response, its Data or
     * its List is null.
     */
    public void showListDialog(EmployeeResultEntity employeeResultEntity) {

        if (employeeResultEntity != null && employeeResultEntity.Data != null) {
            if (employeeResultEntity.Data.List != null) {
                // The cast expects the parsed list to be an ArrayList.
                final ArrayList<EmployeeUser> listuer = (ArrayList<EmployeeUser>) employeeResultEntity.Data.List;

                MyDialogListiew.Builder builder = new MyDialogListiew.Builder(this);
                if (listuer.size() == 0) {
                    // An empty list shows a notice instead of rows, and in that case the positive
                    // button's handler does nothing.
                    builder.setMessage("无法获取抽佣人员,请维护抽佣人员信息！");

                } else {
                    builder.setListview(listuer);

                }

                builder.setTitle("请选择抽佣人员");

                builder.setSingleCheck(true);
                builder.setID(true);
                builder.setCancelable(true);

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (listuer.size() != 0) {

                            // The selection is read from static maps shared with MyDialogListiew,
                            // filled as rows are checked; both are cleared after use so the next
                            // picker starts empty.
                            HashMap<Integer, String> listpositiong = MyDialogListiew.listposition;
                            HashMap<Integer, String> listuserid = MyDialogListiew.listuserid;
                            if (listpositiong.size() != 0) {
                                userid = "";
                                String msage = "";
                                // Both maps are HashMaps, so names and ids are read in HashMap
                                // iteration order, not in the order they were checked.
                                Iterator<Map.Entry<Integer, String>> iter = listpositiong.entrySet().iterator();
                                Iterator<Map.Entry<Integer, String>> iterator = listuserid.entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry entry = iter.next();
                                    String val = (String) entry.getValue() + ",";
                                    msage = msage + val;
                                }

                                while (iterator.hasNext()) {
                                    Map.Entry<Integer, String> next = iterator.next();
                                    String value = next.getValue();
                                    userid = userid + value;
                                }

                                // Drops the trailing comma, e.g. selected names "A" and "B" build
                                // "A,B," and are shown as "A,B".
                                if (msage.length() > 1) {
                                    msage = msage.substring(0, msage.length() - 1);
                                }

                                itemview4.setRightText(msage);
                                listuserid.clear();
                                listpositiong.clear();
                                dialog.dismiss();
                            } else {

                                // With no row selected the dialog stays open and a toast asks for
                                // a selection.
                                Toast.makeText(OrderDetailJiedanActivity.this, "请选择客服人员", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * Request body for QueryOrderDetail, carrying only the order id.
     */
    private class PostDataOrderList{

        public String Orderid;

        private PostDataOrderList(String orderid) {
            Orderid = orderid;
        }
    }

    /**
     * Posts the new price to UpdateOrder behind a spinner that cannot be cancelled; on success it
     * reloads through GetData, whose callbacks close the spinner.
     */
    public void UpdataOrder(String money) {
        progressTools = CustomProgressTools.showDialog(this, "正在加载...");
        progressTools.setCancelable(false);
        ZGHttpUtils.getDataByHttpPost(OrderDetailJiedanActivity.this, IntefaceUrl.preurl + "/Api/AppShop/UpdateOrder", new PostData(orderid, money), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressTools != null) {
                    progressTools.dismiss();
                }
            }

            @Override
            public void onResponse(String s) {
                LogTools.e("刷新数据", s);
                ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
                if (resultEntity.Code.equals("1")) {
                    GetData();
                } else {
                    // the non-cancelable progress dialog would otherwise stay open
                    if (progressTools != null) {
                        progressTools.dismiss();
                    }
                    DialogTools.ShowCustomDialog(OrderDetailJiedanActivity.this, resultEntity.Info);
                }
            }
        });
    }

    /**
     * Request body for UpdateOrder, pairing the order id with the new price string from the
     * editor.
     */
    private class PostData {
        public String Orderid;
        public String Money;

        private PostData(String orderid, String money) {
            Orderid = orderid;
            Money = money;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events are not delivered to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent's onResume and onPause calls are paired to time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
