/*
 * Loads a work order's items and total, then the customer's coupons, lets the user pick a coupon
 * and a payment type, and posts the settlement. getData fills workM and amount, and only on
 * success calls getYouhui, which needs workM.UnitID. showAmount recomputes the receivable from
 * amount and youhuiValue whenever either one changes. jiesuan refuses to run until workM is set.
 * It then builds a JSResultEntity from the form and the customer in userdata, and on success
 * returns RESULTCODE to the caller and closes.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.JisuanAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.JSResultEntity;
import com.welmerix.databean.KDCZXXEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.SGXQEntity;
import com.welmerix.databean.YouhuiEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.GetTimeTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NumUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算：显示工单项目和应收金额，选优惠券和支付方式，录入实收后保存结算
 */
public class JiesuanActivity extends BaseActivity {

    /**
     * Result code set on the caller when settlement succeeds, together with the extra "finish" =
     * "true".
     */
    public static final int RESULTCODE = 10002;
    /**
     * Request code for YHJActivity; onActivityResult compares the returned result code against
     * this same value.
     */
    private static final int YHJ = 1000;

    private String TWorksMID;
    /**
     * First customer from the "userdata" extra. It stays null when the extra is missing or empty;
     * then no card is shown, CusUnitInfID is sent as "" and card payment is refused.
     */
    private KDCZXXEntity userdata;
    /**
     * Set only by a successful getData response; jiesuan treats null as still loading.
     */
    private SGXQEntity.WorkMClass workM;
    private JisuanAdapter adapter;
    private TextView txt_amount, txt_youhui, txt_card;
    private EditText edt_factcash;
    private RadioGroup rg_paytype;
    /**
     * Same list instance for the whole screen: getYouhui clears and refills it, and it is handed
     * to YHJActivity as a Serializable extra.
     */
    private List<YouhuiEntity.YouhuiValue> youhuiList = new ArrayList<>();
    /**
     * Coupon chosen in YHJActivity; null means no coupon, so the receivable equals amount and
     * cardStockid is sent as 0.
     */
    private YouhuiEntity.YouhuiValue youhuiValue;
    /**
     * Order total parsed from workM.SumAmount; it is 0 before data arrives or when SumAmount is
     * empty.
     */
    private double amount;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_jiesuan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        TWorksMID = getIntent().getStringExtra("TWorksMID");
        List<KDCZXXEntity> list = (List<KDCZXXEntity>) getIntent().getSerializableExtra("userdata");
        if (list != null && list.size() > 0) {
            userdata = list.get(0);
        }
        initView();
        getData();
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("结算");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter = new JisuanAdapter(this));
        txt_amount = (TextView) findViewById(R.id.txt_amount);
        txt_youhui = (TextView) findViewById(R.id.txt_youhui);
        txt_card = (TextView) findViewById(R.id.txt_card);
        edt_factcash = (EditText) findViewById(R.id.edt_factcash);
        rg_paytype = (RadioGroup) findViewById(R.id.rg_paytype);
        // The card line is shown only when a customer with a non-empty CardNum exists.
        if (userdata != null && !IsEmptyTools.BolEpty(userdata.CardNum)) {
            txt_card.setText(userdata.CustomerName + "  " + userdata.CardName + "（" + userdata.CardNum + "）");
        } else {
            txt_card.setText("无会员卡");
        }
        txt_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no coupons loaded, because none were returned or the request is still
                // pending, the picker is not opened.
                if (youhuiList.size() == 0) {
                    MyToastTools.showShortToast(JiesuanActivity.this, "没有可用的优惠券");
                    return;
                }
                Intent intent = new Intent(JiesuanActivity.this, YHJActivity.class);
                intent.putExtra(YouhuiEntity.YouhuiValue.class.getName(), (Serializable) youhuiList);
                startActivityForResult(intent, YHJ);
            }
        });
        findViewById(R.id.btn_jiesuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jiesuan();
            }
        });
    }

    //工单项目和金额
    private void getData() {
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + IntefaceUrl.QueryWorksmDetail, new PostTWorksMID(TWorksMID), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToastTools.showShortToast(JiesuanActivity.this, "网络出错");
            }

            @Override
            public void onResponse(String s) {
                SGXQEntity entity = MyGsonTools.fromjson(s, SGXQEntity.class);
                // Only a Code of "1" with a non-null ItemModel counts as success; otherwise the
                // server's Info is shown, and a null parse result shows nothing.
                if (entity != null && "1".equals(entity.Code) && entity.Data != null && entity.Data.ItemModel != null) {
                    workM = entity.Data.ItemModel.WorkM;
                    if (entity.Data.ItemModel.Works != null) {
                        adapter.setData(entity.Data.ItemModel.Works);
                    }
                    amount = IsEmptyTools.BolEpty(workM.SumAmount) ? 0 : Double.parseDouble(workM.SumAmount);
                    showAmount();
                    // Coupons are fetched only after workM is known, since that request carries
                    // workM.UnitID.
                    getYouhui();
                } else if (entity != null) {
                    MyToastTools.showShortToast(JiesuanActivity.this, entity.Info);
                }
            }
        });
    }

    //客户可用的优惠券
    private void getYouhui() {
        // Without a customer, an empty CusUnitInfID is sent.
        String cusUnitInfID = userdata == null ? "" : userdata.CusUnitInfID;
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + IntefaceUrl.KJLBURL, new PostYouhui(cusUnitInfID, workM.UnitID), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(String s) {
                YouhuiEntity entity = MyGsonTools.fromjson(s, YouhuiEntity.class);
                if (entity != null && "1".equals(entity.Code) && entity.Data != null && entity.Data.list != null) {
                    youhuiList.clear();
                    youhuiList.addAll(entity.Data.list);
                    txt_youhui.setText(youhuiList.size() + "张可用");
                }
            }
        });
    }

    //应收 = 合计 - 优惠券
    private double getYingshou() {
        // Example: amount 100 with a coupon Sumamount of 30 gives 70. A Sumamount of 120 would
        // give a negative value, which the next line clamps to 0.
        double yingshou = youhuiValue == null ? amount : NumUtils.sub(amount, youhuiValue.Sumamount);
        return yingshou < 0 ? 0 : yingshou;
    }

    private void showAmount() {
        txt_amount.setText("合计：￥" + amount + "    应收：￥" + getYingshou());
        // Prefills actual cash with the receivable every time, so choosing a coupon overwrites any
        // amount typed earlier.
        edt_factcash.setText(String.valueOf(getYingshou()));
    }

    private void jiesuan() {
        if (workM == null) {
            MyToastTools.showShortToast(this, "正在读取数据，请稍后");
            return;
        }
        int checkedId = rg_paytype.getCheckedRadioButtonId();
        if (checkedId == -1) {
            MyToastTools.showShortToast(this, "请选择支付方式");
            return;
        }
        // The payment type is the checked radio button's label text, and the branches below
        // compare against those exact labels.
        String payType = ((RadioButton) findViewById(checkedId)).getText().toString();
        String cardNum = "";
        String cardID = "";
        // Card payment needs a customer card, whose CardNum and CardInfID are sent; other payment
        // types send empty strings.
        if (payType.equals("会员卡")) {
            if (userdata == null || IsEmptyTools.BolEpty(userdata.CardNum)) {
                MyToastTools.showShortToast(this, "该客户没有会员卡");
                return;
            }
            cardNum = userdata.CardNum;
            cardID = userdata.CardInfID;
        }
        double factCash;
        try {
            factCash = Double.parseDouble(edt_factcash.getText().toString());
        } catch (NumberFormatException e) {
            // Unparsable text, including an empty field, becomes -1 and is rejected like a
            // negative entry; 0 is accepted.
            factCash = -1;
        }
        if (factCash < 0) {
            MyToastTools.showShortToast(this, "请输入正确的实收金额");
            return;
        }
        //挂账时实收为欠款的付款日期从今天算
        String willPayDT = payType.equals("挂账") ? GetTimeTools.getTodayDate() : "";
        String cusUnitInfID = userdata == null ? "" : userdata.CusUnitInfID;
        int cardStockid = youhuiValue == null ? 0 : youhuiValue.AppCarStockId;
        // The receivable sent is recomputed from amount and the current coupon, independent of the
        // factCash the user typed.
        JSResultEntity result = new JSResultEntity(String.valueOf(getYingshou()), willPayDT, factCash, payType,
                cardNum, cardID, TWorksMID, cusUnitInfID, cardStockid, workM.UnitID);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + IntefaceUrl.SaveBalanceURL, result, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToastTools.showShortToast(JiesuanActivity.this, "网络出错");
            }

            @Override
            public void onResponse(String s) {
                ResultEntity entity = MyGsonTools.fromjson(s, ResultEntity.class);
                // On success the caller gets RESULTCODE with "finish" set. On a non-"1" Code the
                // server's Info is shown in a dialog and the screen stays open for another try.
                if (entity != null && "1".equals(entity.Code)) {
                    MyToastTools.showShortToast(JiesuanActivity.this, "结算成功");
                    Intent intent = new Intent();
                    intent.putExtra("finish", "true");
                    setResult(RESULTCODE, intent);
                    finish();
                } else if (entity != null) {
                    DialogTools.ShowCustomDialog(JiesuanActivity.this, entity.Info);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon screen's reply is recognised by its result code being YHJ; a null Intent
        // leaves the current coupon in place.
        if (resultCode == YHJ && data != null) {
            youhuiValue = (YouhuiEntity.YouhuiValue) data.getSerializableExtra("youhuiValue");
            txt_youhui.setText(youhuiValue.CardStockName + "  -￥" + youhuiValue.Sumamount);
            // Refreshes the totals so the receivable and the prefilled cash reflect the new
            // coupon.
            showAmount();
        }
    }

    /**
     * Request body for the work-order detail query, carrying only TWorksMID to ZGHttpUtils.
     */
    private class PostTWorksMID {
        public String TWorksMID;

        private PostTWorksMID(String TWorksMID) {
            this.TWorksMID = TWorksMID;
        }
    }

    /**
     * Request body for the coupon query: the customer's CusUnitInfID and the work order's UnitID.
     */
    private class PostYouhui {
        public String CusUnitInfID;
        public int UnitID;

        private PostYouhui(String cusUnitInfID, int unitID) {
            CusUnitInfID = cusUnitInfID;
            UnitID = unitID;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to MobclickAgent analytics; the two calls are paired across
        // onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
