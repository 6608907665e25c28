/*
 * Collects a refund reason for one order and submits it. Three BuyTypeVIew rows act as a
 * single-choice list whose labels depend on the "type" extra, and an EditText holds free text. The
 * refund button asks for confirmation in a CustomDialog, then refundApply appends the label of the
 * chosen row to the typed text and posts it with the order ID to RefundApply. On success the
 * activity returns result code 1020 and closes; code "2" shows the server's message in a dialog.
 */
package com.welmerix.bossapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.BuyTypeVIew;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

/**
 * 退款申请
 */
public class TuiKuanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These rows work as radio buttons: each row's listener selects itself and clears the other
     * two, and buyitem1 starts selected.
     */
    private BuyTypeVIew buyitem1;
    private BuyTypeVIew buyitem2;
    private BuyTypeVIew buyitem3;

    private TextView txt_tuikuan;
    private EditText edt_cause;

    //订单ID
    private String orderid;

    //退款类型,"10"时不显示施工质量选项
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_kuan);
        MyActivityManager.getInstance().pushOneActivity(this);
        // Both extras come from the launching intent. type must not be null, because InitView
        // calls equals on it.
        orderid = getIntent().getStringExtra("orderid");

        type = getIntent().getStringExtra("type");

        InitView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tui_kuan;
    }

    /**
     * 初始化界面
     */
    private void InitView() {
        //标题栏
        ImageView img_back = (ImageView) findViewById(R.id.img_back);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        img_back.setOnClickListener(this);
        txt_title.setText("退款申请");

        buyitem1 = (BuyTypeVIew) findViewById(R.id.buyitem1);
        buyitem2 = (BuyTypeVIew) findViewById(R.id.buyitem2);
        buyitem3 = (BuyTypeVIew) findViewById(R.id.buyitem3);
        txt_tuikuan = (TextView) findViewById(R.id.txt_tuikuan);
        edt_cause = (EditText) findViewById(R.id.edt_cause);

        buyitem1.setLeft("车主取消订单");

        buyitem3.setLeft("施工质量");


        // Type "10" changes the second reason to the failed-inspection case and hides the third
        // row, leaving two choices.
        if (type.equals("10")) {
            buyitem2.setLeft("年检不合格,车主强制退款");
            buyitem3.setVisibility(View.GONE);
        } else {
            buyitem2.setLeft("商品质量");
            buyitem3.setVisibility(View.VISIBLE);
        }

        // Selecting the first row by default gives refundApply a reason even when the user taps
        // none.
        buyitem1.setSelect();
        txt_tuikuan.setOnClickListener(this);

        buyitem1.setOnChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyitem1.setSelect();
                buyitem2.setUnslect();
                buyitem3.setUnslect();

            }
        });
        buyitem2.setOnChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyitem1.setUnslect();
                buyitem2.setSelect();
                buyitem3.setUnslect();
            }
        });
        buyitem3.setOnChangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyitem1.setUnslect();
                buyitem2.setUnslect();
                buyitem3.setSelect();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_tuikuan:

                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle("是否确认退款");
                builder.setPositiveButton("确认退款", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        refundApply();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Showing a dialog while the activity is finishing can fail to attach its window,
                // so the dialog is skipped in that case.
                if (!this.isFinishing()) {
                    builder.create().show();
                }
                break;
        }
    }

    /**
     * Builds the content as the typed text followed directly by the checked row's label; for
     * example "late" plus "车主取消订单" gives "late车主取消订单". The first checked row wins.
     * SupplierPayStatus is always sent as "2".
     */
    public void refundApply() {
        String causemessage = edt_cause.getText().toString();
        boolean check1 = buyitem1.getCheck();
        boolean check2 = buyitem2.getCheck();
        boolean check3 = buyitem3.getCheck();
        if (check1) {
            causemessage = causemessage + buyitem1.getTextString();
        } else if (check2) {
            causemessage = causemessage + buyitem2.getTextString();
        } else if (check3) {
            causemessage = causemessage + buyitem3.getTextString();
        }
        // No loading dialog is shown and network errors are ignored, so the user can simply tap
        // again.
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppShop/RefundApply", new
                TuiKuanClass(orderid, "2", causemessage), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                LogTools.e("退款", s);
                ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
                // A code other than "1" or "2" gives the user no feedback.
                if (fromjson.Code.equals("1")) {
                    MyToastTools.showShortToast(TuiKuanActivity.this, "确认成功");
                    Intent intent = new Intent();
                    // Result code 1020 with an empty intent tells the launching activity that the
                    // refund went through.
                    setResult(1020, intent);
                    finish();
                } else if (fromjson.Code.equals("2")) {
                    DialogTools.ShowCustomDialog(TuiKuanActivity.this, fromjson.Info);
                }
            }
        });
    }

    /**
     * Request body for RefundApply, carrying the order ID, the fixed status and the combined
     * reason in public fields.
     */
    public class TuiKuanClass {
        public String Orderid;
        public String SupplierPayStatus;
        public String Content;

        public TuiKuanClass(String orderid, String supplierPayStatus, String content) {
            Orderid = orderid;
            SupplierPayStatus = supplierPayStatus;
            Content = content;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent session tracking is paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
