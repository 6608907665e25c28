/*
 * Lets the user pay one order to the platform from their account balance, by WeChat Pay or by
 * Alipay, and then reports the payment to the server. onCreate fills the order id, amount, product
 * text and payer id from either a serialized order detail or loose intent extras, and a user
 * refresh later fills the balance. A pay tap clears canclick and shows a progress dialog before
 * dispatching. A balance payment goes straight to SendMessage. WeChat first places a unified order
 * on a worker thread and then waits for a WxPayListener event, and Alipay waits for the listener
 * callback. SendMessage's response dismisses the dialog, re-enables taps and, on code "1",
 * finishes with result 1030.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.OrderDetailEntity;
import com.welmerix.databean.PayBodyData;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.inteface.WxPayListener;
import com.welmerix.myui.BuyTypeSecondVIew;
import com.welmerix.myui.ItemFouthView;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.RefreshUserDataUntils;
import com.welmerix.wappay.MyZhifuTools;
import com.welmerix.wappay.PostStringMethod;
import com.welmerix.wappay.Xml2JsonUtil;
import com.welmerix.wechatpay.MD5;
import com.welmerix.wechatpay.ReadyWorkNew;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付到平台页面
 */
public class PayToPlatActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The three payment rows stand for balance, WeChat and Alipay in that order, and the listeners
     * set in InitView keep exactly one of them selected.
     */
    private BuyTypeSecondVIew buytypese1;
    private BuyTypeSecondVIew buytypese2;
    private BuyTypeSecondVIew buytypese3;
    private String gongyingshangname;
    private String productname;
    /**
     * Shown with a ￥ prefix and multiplied by 100 before it goes into the WeChat unified order.
     */
    private double zhifumoney; // 支付金额
    /**
     * Can stay null when the extras do not supply it, and SendMessage replaces an empty value with
     * "0" before posting.
     */
    private String chouyongmoney;
    /**
     * Taken from the extras when given, otherwise from the logged-in user's UserID.
     */
    private String chouyourenyuan;
    private String orderid;
    /**
     * An empty string means the refresh has not finished yet, so a balance payment must fetch it
     * first with GetUpdataUser(1) instead of comparing.
     */
    private String balance = "";
    /**
     * Cleared at the start of every accepted tap and set back to true wherever a payment attempt
     * ends, so a second tap in between only shows a toast.
     */
    private boolean canclick = true;// 防连点标记
    /**
     * Created again on each accepted tap, and the asynchronous callbacks null-check it before
     * dismissing.
     */
    private CustomProgressTools dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_to_plat);
        MyActivityManager.getInstance().pushOneActivity(this);
        EventBus.getDefault().register(this);
        // Two intent shapes are accepted: a serialized order detail, or loose extras when that
        // detail is absent.
        OrderDetailEntity.OrderdetailEntity orderDetail = (OrderDetailEntity.OrderdetailEntity) getIntent().getSerializableExtra("orderDetail");
        if (orderDetail != null) {
            // Type "10" orders set no supplier name or commission, and productname holds
            // CarNumbers, so InitView later hides the supplier row and relabels the product row.
            if (orderDetail.Type.equals("10")) {
                orderid = orderDetail.orderid;
                zhifumoney = orderDetail.SupplierMoney;
                productname = orderDetail.CarNumbers;
                // chouyourenyuan has not been assigned yet on this path, so it always falls back
                // to the current UserID here.
                if (IsEmptyTools.BolEpty(chouyourenyuan)) {
                    chouyourenyuan = UserDataStore.getUserData(this).UserID;
                }
            } else {
                gongyingshangname = orderDetail.SupplierName;
                productname = orderDetail.productname;
                zhifumoney = orderDetail.SupplierMoney;
                chouyongmoney = orderDetail.SupplierUserProfit;
                orderid = orderDetail.orderid;
                chouyourenyuan = getIntent().getStringExtra("chouyourenyuan");
                if (IsEmptyTools.BolEpty(chouyourenyuan)) {
                    chouyourenyuan = UserDataStore.getUserData(this).UserID;
                }
            }

        } else {
            // Without an order detail, a non-empty supplier name selects the supplier extras, and
            // anything else selects the car and money extras.
            gongyingshangname = getIntent().getStringExtra("gongyingshangname");
            if (!IsEmptyTools.BolEpty(gongyingshangname)) {
                productname = getIntent().getStringExtra("productname");
                // If the extra is missing the amount defaults to 0.01.
                zhifumoney = getIntent().getDoubleExtra("zhifumoney", 0.01);
                chouyongmoney = getIntent().getStringExtra("chouyongmoney");
                orderid = getIntent().getStringExtra("orderid");
                chouyourenyuan = getIntent().getStringExtra("chouyourenyuan");
                if (IsEmptyTools.BolEpty(chouyourenyuan)) {
                    chouyourenyuan = UserDataStore.getUserData(this).UserID;
                }
            } else {
                // In this branch the amount arrives as a string, so "" or null gives 0, while
                // "12.5" gives 12.5 through Double.valueOf.
                orderid = getIntent().getStringExtra("orderid");
                productname = getIntent().getStringExtra("carid");
                String money = getIntent().getStringExtra("money");
                if (IsEmptyTools.BolEpty(money)) {
                    zhifumoney = 0;
                } else {
                    zhifumoney = Double.valueOf(money);
                }

                // Nothing has set chouyourenyuan on this path, so the check always takes the
                // UserID.
                if (IsEmptyTools.BolEpty(chouyourenyuan)) {
                    chouyourenyuan = UserDataStore.getUserData(this).UserID;
                }
            }

        }

        // Must run before GetUpdataUser, because the refresh callback writes into buytypese1,
        // which InitView looks up.
        InitView();
        // Type 0 only refreshes the balance text and makes no payment decision.
        GetUpdataUser(0);


    }

    /**
     * 获取用户的余额等信息
     */
    private void GetUpdataUser(final int type) {
        // Type 1 means the user chose to pay by balance before it was known. After the refresh the
        // amount is compared and the method either reports too little balance and re-enables taps,
        // or calls SendMessage. Type 0 only updates the display.
        RefreshUserDataUntils user = new RefreshUserDataUntils();
        user.refreshUserData(this, new RefreshUserDataUntils.Myinteface() {
            @Override
            public void getresult(boolean result) {
                if (result) {
                    balance = UserDataStore.getUserData(PayToPlatActivity.this).Balance + "";
                    if (IsEmptyTools.BolEpty(chouyourenyuan)) {
                        chouyourenyuan = UserDataStore.getUserData(PayToPlatActivity.this).UserID;
                    }
                    buytypese1.setLeftimg(R.mipmap.icon_ye);
                    buytypese1.setLeft("平台账户余额支付");
                    buytypese1.setBottomtxt("余额：" + balance);

                    if (type == 1) {
                        // Example: an amount of 50.0 against a balance of "30.5" shows the
                        // insufficient-balance toast. An amount of 30.5 passes, because the check
                        // uses a strict greater-than.
                        if (zhifumoney > Double.valueOf(balance)) {
                            MyToastTools.showShortToast(PayToPlatActivity.this, "账户余额不足");
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            canclick = true;
                        } else {
                            SendMessage("余额");
                        }
                    }
                }
            }
        });
    }

    private void InitView() {
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        img_back.setOnClickListener(this);
        txt_title.setText("选择支付方式");
        ItemFouthView itemThreeView1 = (ItemFouthView) findViewById(R.id.ItemThreeView1);
        ItemFouthView itemThreeView2 = (ItemFouthView) findViewById(R.id.ItemThreeView2);
        ItemFouthView itemThreeView3 = (ItemFouthView) findViewById(R.id.ItemThreeView3);
        buytypese1 = (BuyTypeSecondVIew) findViewById(R.id.buytypese1);
        buytypese2 = (BuyTypeSecondVIew) findViewById(R.id.buytypese2);
        buytypese3 = (BuyTypeSecondVIew) findViewById(R.id.buytypese3);
        TextView txt_pay = (TextView) findViewById(R.id.txt_pay);
        txt_pay.setOnClickListener(this);
        itemThreeView1.setLeftText("供应商");
        itemThreeView1.setRightText(gongyingshangname);
        itemThreeView2.setLeftText("商品");
        itemThreeView2.setRightText(productname);
        itemThreeView3.setLeftText("金额");
        itemThreeView3.setRightText("￥" + zhifumoney);
        itemThreeView3.setRightTextColor(R.color.color_red);
        itemThreeView3.setRightTextSize(20);
        // With no supplier name the supplier row is made INVISIBLE, so it still takes up its
        // space, and the product row is labelled as a plate number.
        if (IsEmptyTools.BolEpty(gongyingshangname)) {
            itemThreeView1.setVisibility(View.INVISIBLE);
            itemThreeView2.setLeftText("车牌号");
        }

        buytypese1.setLeftimg(R.mipmap.icon_ye);
        buytypese1.setLeft("平台账户余额支付");
        // balance is still "" at this point, so the row shows only the label until GetUpdataUser
        // fills it in.
        buytypese1.setBottomtxt("余额：" + balance);

        buytypese2.setLeftimg(R.mipmap.icon_wx);
        buytypese2.setLeft("微信支付");
        buytypese2.setBottomtxt("推荐安装微信5.0及以上版本的使用");

        buytypese3.setLeftimg(R.mipmap.icon_zf);
        buytypese3.setLeft("支付宝支付");
        buytypese3.setBottomtxt("推荐有支付宝账号的用户使用");

        // Balance payment is preselected, so one option is always checked when the pay button is
        // tapped.
        buytypese1.setSelect();
        buytypese1.setOnChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buytypese1.setSelect();
                buytypese2.setUnslect();
                buytypese3.setUnslect();
            }
        });
        buytypese2.setOnChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buytypese1.setUnslect();
                buytypese2.setSelect();
                buytypese3.setUnslect();
            }
        });
        buytypese3.setOnChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buytypese1.setUnslect();
                buytypese2.setUnslect();
                buytypese3.setSelect();
            }
        });

    }

    @Override
    public void onClick(View v) {


        // The lock and the progress dialog also apply to the back icon, which simply finishes the
        // activity.
        if (!canclick) {
            MyToastTools.showShortToast(PayToPlatActivity.this, "请稍等...");
        } else {
            // Shown before the payment type is read, and it cannot be cancelled, so it stays until
            // a success or failure path dismisses it.
            dialog = CustomProgressTools.showDialog(PayToPlatActivity.this, "请稍等");// 开启加载框
            dialog.setCancelable(false);
            canclick = false;
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;

                case R.id.txt_pay:
                    final boolean check1 = buytypese1.getCheck();
                    final boolean check2 = buytypese2.getCheck();
                    final boolean check3 = buytypese3.getCheck();
                    if (check1) { //余额支付

                        // The balance has not loaded yet, so the refresh runs the comparison
                        // itself when it completes.
                        if (IsEmptyTools.BolEpty(balance)) {
                            GetUpdataUser(1);
                        } else {
                            if (zhifumoney > Double.valueOf(balance)) {
                                MyToastTools.showShortToast(PayToPlatActivity.this, "账户余额不足");
                                dialog.dismiss();
                                canclick = true;
                            } else {
                                SendMessage("余额");
                            }
                        }


                    } else if (check2) {

                        // The JSON body goes to the WeChat order as pass-through data next to the
                        // notify URL.
                        PayBodyData bodyData = new PayBodyData(orderid, "微信", zhifumoney, chouyourenyuan, chouyongmoney);
                        Gson gson = new Gson();
                        String body = gson.toJson(bodyData);
                        // The gateway order number is orderid with the fixed prefix "100000", and
                        // the Alipay branch below uses the same prefix.
                        String order = "100000" + orderid;
                        String url = IntefaceUrl.preurl + "/Api/AppShop/WxPayNotify";
                        // Returns at once. The network work runs on a new thread, and the outcome
                        // comes back later as a WxPayListener event handled in onUserEvent.
                        getwechatordermsg(order, String.valueOf(zhifumoney), productname, body, url);

                    } else if (check3) {
                        // onClick already runs on the main thread, so runOnUiThread runs this
                        // block immediately instead of posting it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayBodyData bodyData = new PayBodyData(orderid, "支付宝", zhifumoney, chouyourenyuan, chouyongmoney);
                                Gson gson = new Gson();
                                String body = gson.toJson(bodyData);
                                String order = "100000" + orderid;
                                // The result comes back through listener, which calls SendMessage
                                // only when the code is 1.
                                MyZhifuTools.ZhifuBao(order, PayToPlatActivity.this, String.valueOf(zhifumoney), productname, body, IntefaceUrl.preurl + "/Api/AppShop/AliPayNotify", listener);
                            }
                        });


                    }
                    break;

                default:
                    break;
            }
        }




    }


    /**
     * 提交支付到平台接口
     */
    public void SendMessage(String type) {
        // The "0" is written back into the field, so later calls also send "0".
        if (IsEmptyTools.BolEpty(chouyongmoney))
            chouyongmoney = "0";

        PayBodyData bodyData = new PayBodyData(orderid, type, zhifumoney, chouyourenyuan, chouyongmoney);
        // type is the payment label, "余额", "微信" or "支付宝", and every path reaches this call only
        // after its payment has succeeded.
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppShop/PayForPlat", bodyData, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                canclick = true;
                MyToastTools.showShortToast(PayToPlatActivity.this, "网络出错");
            }

            @Override
            public void onResponse(String s) {
                LogTools.e("支付回调", s);
                if (dialog != null) {
                    dialog.dismiss();
                }
                canclick = true;
                // Code "1" finishes with a result, code "2" shows the server's Info text in a
                // dialog, and any other code only dismisses the dialog and re-enables taps.
                ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
                if (fromjson.Code.equals("1")) {
                    MyToastTools.showShortToast(PayToPlatActivity.this, "支付成功");
                    Intent intent = new Intent();
                    // The caller reads result code 1030 as a completed payment.
                    PayToPlatActivity.this.setResult(1030, intent);
                    finish();
                } else if (fromjson.Code.equals("2")) {
                    DialogTools.ShowCustomDialog(PayToPlatActivity.this, fromjson.Info);
                }

            }
        });
    }

    //支付宝支付结果回调
    MyZhifuTools.ZhifuInterface listener = new MyZhifuTools.ZhifuInterface() {
        @Override
        public void getResultCode(int code) {
            // Code 1 means Alipay reported success, and the server is then told through
            // SendMessage. Any other code only re-enables taps, without a toast.
            if (code == 1) {
                SendMessage("支付宝");
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
                canclick = true;
            }
        }
    };

    /**
     * Runs on the main thread, so it can touch the dialog and call SendMessage directly. Type
     * strings other than the two handled here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(WxPayListener event) {
        String type = event.type;
        if (type.equals("支付成功")) {
            SendMessage("微信");
        } else if (type.equals("支付失败")) {
            if (dialog != null) {
                dialog.dismiss();
            }
            canclick = true;
            MyToastTools.showShortToast(PayToPlatActivity.this, type);
        }


    }


    /**
     * Called on the worker thread started by getwechatordermsg, which is why every UI change here
     * goes through runOnUiThread. The JSON is the unified-order XML response after conversion.
     */
    private void wechatpay(String jsonxml) {
        String appid = "YOUR_WECHAT_APP_ID";

        // 生成app端需要支付参数timestamp（时间戳）
        long stamptime = System.currentTimeMillis();
        // A 13-digit millisecond value becomes a 10-digit second count after dividing by 1000. A
        // value of 10 digits or fewer leaves the timestamp at 0.
        int timestamp = 0;
        if ((String.valueOf(stamptime)).length() > 10)
            timestamp = (int) (stamptime / 1000);
        String systime = String.valueOf(timestamp);
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(PayToPlatActivity.this, appid, true); // 初始化wxApi
        // 2.注册到微信
        wxApi.registerApp(appid);
        try {
            final JSONObject json = new JSONObject(jsonxml);
            // The WeChat app is missing, so the dialog is dismissed and taps are re-enabled.
            if (!(wxApi.isWXAppInstalled())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToastTools.showShortToast(PayToPlatActivity.this, "没有安装微信");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        canclick = true;
                    }
                });

            } else if (!(wxApi.isWXAppSupportAPI())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToastTools.showShortToast(PayToPlatActivity.this, "当前版本不支持支付功能");
                    }
                });
                canclick = true;
            } else {
                PayReq req = new PayReq();
                // getString throws JSONException when a field is missing, for example when an
                // error response has no prepay_id. The catch below then dismisses the dialog and
                // re-enables taps.
                req.appId = json.getString("appid"); // 微信开放平台审核通过的应用APPID
                req.partnerId = json.getString("mch_id"); // 微信支付分配的商户号
                req.prepayId = json.getString("prepay_id"); // 预支付订单号，由“统一下单”接口返回
                req.nonceStr = json.getString("nonce_str"); // 随机字符串
                req.timeStamp = systime;// 时间戳
                req.packageValue = "Sign=WXPay"; // 固定值Sign=WXPay

                // Fields are joined in ascending key order with the key appended last. The
                // upper-cased MD5 of that string is the WeChat Pay app signature that PayReq.sign
                // must carry.
                String presign = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=Sign=WXPay&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=" + "YOUR_WECHAT_API_KEY";
                String sign = MD5.getMessageDigest(presign.getBytes()).toUpperCase();

                req.sign = sign;// 签名，由app端拼接参数后MD5生成
                req.extData = "app data"; // optional

                // 3.调用微信支付
                wxApi.sendReq(req);

                // Taps are re-enabled once the request is handed to WeChat, and the dialog stays
                // open until onUserEvent leads to SendMessage or a failure dismissal.
                canclick = true;
            }


        } catch (JSONException e) {
            // A malformed or incomplete response ends the attempt: the dialog is dismissed and
            // taps are re-enabled on the main thread.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    canclick = true;
                }
            });
        }


    }

    /**
     * 微信统一下单并发起支付
     * @param orderid       订单号
     * @param moeny         订单金额
     * @param gooodsname    商品名称
     * @param getresultmesg 附加数据（透传参数）
     * @param notifiurl     通知地址
     */
    public void getwechatordermsg(final String orderid, final String moeny, final String gooodsname, final String getresultmesg, final String notifiurl) {
        /**
         * 微信下单
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                String WECHATPAYURL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

                // Converts yuan to an integer fen total. For example 0.29 * 100 gives
                // 28.999999999999996, which rounds to 29, while a plain int cast would give 28.
                int totalmoney = (int) Math.round(Double.valueOf(moeny) * 100);
                String payxmlmesg = ReadyWorkNew.getpayxmlmesg(orderid, String.valueOf(totalmoney), gooodsname, getresultmesg, notifiurl);
                // The blocking POST runs here on the worker thread, and its XML reply is converted
                // to JSON and handed to wechatpay on the same thread.
                String result = PostStringMethod.uploadFile(payxmlmesg, WECHATPAYURL);
                String writexml = new Xml2JsonUtil().writexml(result);
                wechatpay(writexml);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no more WxPayListener events reach this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MobclickAgent onResume and onPause calls are made in pairs for session statistics.
     */
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
