/*
 * Shows one order's details and collects payment for it. The order id and detail object come from
 * the launching Intent and are rendered by InitView. The right-hand button opens
 * EditMessageActivity. A price-edit event received over EventBus then runs UpdataOrder, which
 * posts the new price; on success GetDetailData reloads the order and re-renders the same views.
 * Tapping the pay text posts the order's MarketPrice and the selected payment type to
 * OrderBalance, then returns result 1010 and closes.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.OrderDetailEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.XMModifyEvent;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.BuyTypeVIew;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.NumberTools;
import com.welmerix.tools.ZGHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView carnumber;
    private TextView datetime;
    private TextView productname;
    private TextView productnum;
    private TextView productcontent;
    private TextView productmoney;
    private TextView cartype;
    private TextView productallmoney;
    private TextView txt_statu;
    private ImageView customerphone;
    private TextView totalmoney;
    private Button btn_right;
    private TextView txt_pay;
    /**
     * The two payment options act as a pair that InitView's listeners keep mutually exclusive;
     * getMoneyfromcustomer reads their check state to pick the payment type.
     */
    private BuyTypeVIew buyitem1;
    private BuyTypeVIew buyitem2;
    /**
     * Used as the order key in all three requests (OrderBalance, UpdateOrder, QueryOrderDetail).
     */
    private String orderid;
    /**
     * Starts as the Intent extra and is replaced by GetDetailData after a reload, so later
     * payments send the refreshed MarketPrice.
     */
    private OrderDetailEntity.OrderdetailEntity orderDetail;
    /**
     * Shared by UpdataOrder and GetDetailData's callbacks: opened in the first request and
     * dismissed at whichever point the two-request chain ends.
     */
    private CustomProgressTools progressTools;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        MyActivityManager.getInstance().pushOneActivity(this);
        // Registration lets onUserEvent receive price-edit events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        orderid=getIntent().getStringExtra("orderid");
        // The extra must be an OrderdetailEntity and must be present, because InitView reads its
        // fields directly.
        orderDetail= (OrderDetailEntity.OrderdetailEntity) getIntent().getSerializableExtra("orderDetail");
        // Must run after both extras are read, since rendering uses orderDetail.
        InitView();
    }

    private void InitView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        img_back.setOnClickListener(this);
        txt_title.setText("订单收款");
        carnumber = (TextView) findViewById(R.id.carnumber);
        datetime = (TextView) findViewById(R.id.datetime);
        productname = (TextView) findViewById(R.id.productname);
        productnum = (TextView) findViewById(R.id.productnum);
        productcontent = (TextView) findViewById(R.id.productcontent);
        productmoney = (TextView) findViewById(R.id.productmoney);
        cartype = (TextView) findViewById(R.id.cartype);
        productallmoney = (TextView) findViewById(R.id.productallmoney);
        txt_statu = (TextView) findViewById(R.id.txt_statu);
        customerphone = (ImageView) findViewById(R.id.customerphone);
        totalmoney = (TextView) findViewById(R.id.totalmoney);
        btn_right = (Button) findViewById(R.id.btn_right);
        txt_pay = (TextView) findViewById(R.id.txt_pay);
        btn_right.setText("修改售价");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setTextColor(getResources().getColor(R.color.color_F6B300));
        btn_right.setOnClickListener(this);
        txt_pay.setOnClickListener(this);
        buyitem1 = (BuyTypeVIew) findViewById(R.id.buyitem1);
        buyitem2 = (BuyTypeVIew) findViewById(R.id.buyitem2);
        // Cash starts selected, so payment defaults to cash unless the user taps the card option.
        buyitem1.setSelect();
        buyitem1.setLeft("现金");
        buyitem2.setLeft("刷卡");
        // The header shows MarketPrice, which is also the amount getMoneyfromcustomer sends, not
        // the computed line total below.
        totalmoney.setText("￥"+orderDetail.MarketPrice);
        carnumber.setText(orderDetail.CarNumbers);
        datetime.setText(orderDetail.confirmtime);
        productname.setText(orderDetail.productname);
        // Type and paystatus are compared with equals on the field, so both must be non-null; for
        // Type "10" the spec line is blanked and BrandModelsName is shown under a
        // registration-years label.
        if (orderDetail.Type.equals("10")) {
            productcontent.setText("");
            cartype.setText("车辆注册年数："+orderDetail.BrandModelsName);
        } else {
            productcontent.setText("规格："+orderDetail.SpecMName);
            cartype.setText("车型："+orderDetail.BrandModelsName);
        }
        productnum.setText("x"+orderDetail.productnumber);
        productmoney.setText("单价：￥"+orderDetail.RetailPrice);
        String decimal = NumberTools.decimal(orderDetail.productnumber);
        // The string from NumberTools.decimal is parsed and multiplied by the unit price; e.g. a
        // returned "2" with RetailPrice 15.5 gives 31.0, shown as 总价：￥31.0.
        double allmoney = (Double.valueOf(decimal) * orderDetail.RetailPrice);
        productallmoney.setText("总价：￥"+allmoney);
        // Only "0" counts as unpaid (red); any other value shows paid plus payname in the accent
        // color.
        if (orderDetail.paystatus.equals("0")){
            txt_statu.setText("未付款");
            txt_statu.setTextColor(getResources().getColor(R.color.color_red));
        }else {
            txt_statu.setText("已付款"+orderDetail.payname);
            txt_statu.setTextColor(getResources().getColor(R.color.color_F6B300));
        }
        // Each option selects itself and clears the other, so at most one reads as checked at
        // payment time.
        buyitem1.setOnChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyitem1.setSelect();
                buyitem2.setUnslect();
            }
        });
        buyitem2.setOnChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyitem1.setUnslect();
                buyitem2.setSelect();
            }
        });
        /**
         * 打开拨号界面
         */
        customerphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty Mobile shows a toast instead of opening the dialer.
                if(orderDetail != null){
                    if (IsEmptyTools.BolEpty(orderDetail.Mobile)){
                        MyToastTools.showShortToast(PayOrderActivity.this,"没有该用户的联系方式");
                        return;
                    }
                    dialPhoneNumber(orderDetail.Mobile);
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_right:
                // The button text is set to 修改售价 in InitView and never changed, so each tap opens
                // the editor; the "type" extra matches the string onUserEvent filters on.
                String btnright = btn_right.getText().toString();
                if (btnright.equals("修改售价")){
                    Intent intent=new Intent(this,EditMessageActivity.class);
                    intent.putExtra("value",btnright);
                    intent.putExtra("type","修改售价");
                    startActivity(intent);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_pay:
                getMoneyfromcustomer();
                break;
        }
    }
    /**
     * 收款
     */
    public void getMoneyfromcustomer() {
        // Stays empty if neither option is checked, and cash wins if both somehow are.
        String payType="";
        boolean check1 = buyitem1.getCheck();
        boolean check2 = buyitem2.getCheck();
        if (check1){
            payType="现金";
        }else if (check2){
            payType="刷卡";
        }
        // String.valueOf of the price; e.g. 120.0 is sent as "120.0".
        String money = String.valueOf(orderDetail.MarketPrice);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppShop/OrderBalance", new PayMoney(orderid,money,payType), new VolleyListener() {
            // Network errors are ignored here; the screen stays open.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
            @Override
            public void onResponse(String s) {
                LogTools.e("付款", s);
                ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
                if (fromjson.Code.equals("1")) {
                    MyToastTools.showShortToast(PayOrderActivity.this,"付款成功");
                    Intent intent=new Intent();
                    // The result is set before finish so the launching activity receives code 1010
                    // with an empty Intent.
                    setResult(1010,intent);
                    finish();
                }else {
                    // Any Code other than "1" shows the server's Info text in a dialog.
                    DialogTools.ShowCustomDialog(PayOrderActivity.this,fromjson.Info);
                }
            }
        });
    }

    /**
     * MAIN thread mode is needed because UpdataOrder shows a progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(XMModifyEvent event) {
        String type = event.type;
        String value=event.text;
        // Events with any other type are ignored.
        if (type.equals("修改售价")){
            UpdataOrder(value);
        }
    }

    /**
     * Request payload for OrderBalance: order id, amount string and payment type label.
     */
    private class PayMoney {
        public String Orderid;
        public String Money;
        public String PayType;

        private PayMoney(String orderid, String money, String payType) {
            Orderid = orderid;
            Money = money;
            PayType = payType;
        }
    }

    /**
     * Request payload for UpdateOrder carrying the edited price.
     */
    private class PostData {
        public String Orderid;
        public String Money;

        private PostData(String orderid, String money) {
            Orderid=orderid;
            Money = money;
        }
    }
    /**
     * Shows a non-cancellable progress dialog. On success it does not dismiss the dialog and hands
     * off to GetDetailData, which dismisses it; on an error or a non-"1" Code it dismisses here.
     */
    public  void UpdataOrder(String money){
        progressTools=CustomProgressTools.showDialog(this,"正在加载...");
        progressTools.setCancelable(false);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppShop/UpdateOrder", new PostData(orderid,money), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressTools!=null){
                    progressTools.dismiss();
                }
            }
            @Override
            public void onResponse(String s) {
                LogTools.e("刷新数据",s);
                ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
                if (fromjson.Code.equals("1")) {
                    GetDetailData();
                }else {
                    if (progressTools!=null){
                        progressTools.dismiss();
                    }
                    DialogTools.ShowCustomDialog(PayOrderActivity.this,fromjson.Info);
                }

            }
        });
    }

    /**
     * Request payload for QueryOrderDetail, keyed only by order id.
     */
    private class PostDataOrder {
        public String Orderid;

        private PostDataOrder(String orderid) {
            Orderid = orderid;
        }
    }

    /**
     * Final step after a price update: refetches the order and repeats InitView's rendering with
     * the new data. It also resets the choice to cash, because setUnslect is called on the card
     * option.
     */
    private void GetDetailData() {
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppShop/QueryOrderDetail", new PostDataOrder(orderid), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressTools!=null){
                    progressTools.dismiss();
                }
            }
            @Override
            public void onResponse(String s) {
                // Dismissed before parsing, so the dialog closes whether or not Code is "1".
                if (progressTools!=null){
                    progressTools.dismiss();
                }
                OrderDetailEntity fromjson = MyGsonTools.fromjson(s, OrderDetailEntity.class);
                if (fromjson.Code.equals("1")) {
                    // Fields are read from Data.OrderDetail of the response.
                    orderDetail=fromjson.Data.OrderDetail;
                    //支付
                    buyitem1 = (BuyTypeVIew) findViewById(R.id.buyitem1);
                    buyitem2 = (BuyTypeVIew) findViewById(R.id.buyitem2);
                    buyitem1.setSelect();
                    buyitem2.setUnslect();
                    buyitem1.setLeft("现金");
                    buyitem2.setLeft("刷卡");
                    totalmoney.setText("￥"+orderDetail.MarketPrice);
                    carnumber.setText(orderDetail.CarNumbers);
                    datetime.setText(orderDetail.confirmtime);
                    productname.setText(orderDetail.productname);
                    productnum.setText("x"+orderDetail.productnumber);
                    productmoney.setText("单价：￥"+orderDetail.RetailPrice);
                    String decimal = NumberTools.decimal(orderDetail.productnumber);
                    double allmoney = (Double.valueOf(decimal) * orderDetail.RetailPrice);
                    productallmoney.setText("总价：￥"+allmoney);
                    if (orderDetail.Type.equals("10")) {
                        productcontent.setText("");
                        cartype.setText("车辆注册年数："+orderDetail.BrandModelsName);
                    } else {
                        productcontent.setText("规格："+orderDetail.SpecMName);
                        cartype.setText("车型："+orderDetail.BrandModelsName);
                    }
                    if (orderDetail.paystatus.equals("0")){
                        txt_statu.setText("未付款");
                        txt_statu.setTextColor(getResources().getColor(R.color.color_red));
                    }else {
                        txt_statu.setText("已付款"+orderDetail.payname);
                        txt_statu.setTextColor(getResources().getColor(R.color.color_F6B300));
                    }

                }else {
                    DialogTools.ShowCustomDialog(PayOrderActivity.this,fromjson.Info);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it EventBus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
    //集成统计代码
    public void onResume() {
        // The analytics onResume/onPause calls are paired per activity to time the page session.
        super.onResume();
            MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
            MobclickAgent.onPause(this);
    }
    public void dialPhoneNumber(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // required.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // Starts the dialer only if some app can handle the Intent, which avoids
        // ActivityNotFoundException on devices without a dialer.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
