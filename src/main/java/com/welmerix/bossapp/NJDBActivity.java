/*
 * Lets the user book an annual vehicle inspection: pick a plate number and a registration-age
 * bracket, see the quoted price, accept the service agreement and place the order. The plate comes
 * from the launching intent or from CXCPActivity (request 2016). Choosing a bracket in the action
 * sheet sets yearcount, and both a new plate and a new bracket call getMoney, which calls getData
 * to fill the price row from the server. The save button reads plate, bracket and price back from
 * the rows, checks them with the select flag and posts the order in GetOrderData. A successful
 * order opens PayToPlatActivity (request 1030), and when that returns with data this screen
 * finishes.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.MyoneyEntity;
import com.welmerix.databean.OrderidEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ActionSheetNianjianYear;
import com.welmerix.myui.ActionSheetSendMsg;
import com.welmerix.myui.ItemThreeView;
import com.welmerix.tools.CheckNumTools;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;

/**
 * Implements the action-sheet callback so that whenClick receives the index of the bracket chosen
 * in ActionSheetNianjianYear.
 */
public class NJDBActivity extends AppCompatActivity implements ActionSheetSendMsg.OnActionSheetSelected {
    //车牌号  车辆注册年数   价格  协议图片
    private ItemThreeView item_carnum;
    private ItemThreeView item_yearnum;
    private ItemThreeView item_price;
    private ImageView img_select;
    private TextView txt_xieyi, txt_saveorder;
    private Context mContext;
    //是否选中
    private boolean select = false;
    /**
     * Agreement label text. InitView colours it blue from index 2 to the end, so only the first
     * two characters keep the default colour.
     */
    private String content = "同意《车务代办服务协议》";
    private String carid;//车牌号
    //车辆注册年数类型
    private String yearcount;
    /**
     * Filled with the bracket labels by InitData when the screen is created.
     */
    private ArrayList<String> listString = new ArrayList<String>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_njdb);
        mContext = this;
        // Null when the launching intent carries no plate; InitView only writes it into the plate
        // row when it is not empty.
        carid = this.getIntent().getStringExtra("carid");
        InitView();
        InitData();
    }

    private void InitData() {
        listString.add("6年以下");
        listString.add("");
        listString.add("15年以上");
    }

    /**
     * Posts the unit id, plate and bracket code to QueryCarCheckMoney and writes the answer into
     * the price row as "￥" plus the amount, so a CarMoney of "120" shows "￥120". The progress
     * dialog is closed on both the success and the error path.
     */
    private void getData(String carid, String yearid) {
        final CustomProgressTools dialog = CustomProgressTools.showDialog(NJDBActivity.this, "正在加载...");
        // Clearing the price first means the save button's empty-price check blocks ordering until
        // this query succeeds, so a price quoted for the previous plate or bracket cannot be
        // submitted.
        item_price.setRightText("");
        UserEntity user_entity = UserDataStore.getUserData(mContext);

        // The year type sent is the yearcount field, the code 1, 2 or 3 that whenClick stores;
        // CompanyInformationID from the stored user goes out as UnitID.
        postData postdata = new postData(user_entity.CompanyInformationID, carid, yearcount);
        ZGHttpUtils.getDataByHttpPost(mContext, IntefaceUrl.preurl + "/Api/CarOperation/QueryCarCheckMoney", postdata, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                LogTools.e("年检价格", result);
                dialog.dismiss();
                MyoneyEntity entity = MyGsonTools.fromjson(result, MyoneyEntity.class);
                // Code "1" carries the price and code "2" carries a message to show. Any other
                // code is ignored, and the price row stays empty.
                if (entity.Code.equals("1")) {
                    String carmoney = entity.Data.CarMoney;
                    item_price.setRightText("￥" + carmoney);
                } else if (entity.Code.equals("2")) {
                    MyToastTools.showShortToast(mContext, entity.Info);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the dialog is closed here. On failure the price row stays empty, as it
                // was cleared before the request.
                dialog.dismiss();
            }
        });
        //车辆注册年数(1=6年以下，2=6-15年,3=15年以上)
    }

    private void InitView() {
        item_carnum = (ItemThreeView) findViewById(R.id.item_carnum);
        item_yearnum = (ItemThreeView) findViewById(R.id.item_yearnum);
        item_price = (ItemThreeView) findViewById(R.id.item_price);
        item_carnum.setLeftText("车牌号");
        item_yearnum.setLeftText("车辆注册年数");
        item_price.setLeftText("年审价格");
        // The price row only shows a value and has no click listener, so its right-hand image is
        // hidden.
        item_price.setRightImgVisible(View.INVISIBLE);
        if (!IsEmptyTools.BolEpty(carid)) {
            item_carnum.setRightText(carid);
        }
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //获取问题页面
        ImageView img_problem = (ImageView) findViewById(R.id.imageView12);
        img_problem.setImageResource(R.mipmap.icon_problem);
        img_problem.setVisibility(View.VISIBLE);
        RelativeLayout refresh = (RelativeLayout) findViewById(R.id.refresh);
        refresh.setVisibility(View.VISIBLE);
        // Tapping the header area opens the help page in ListGoodsActivity, with its title bar
        // shown.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ListGoodsActivity.class);
                intent.putExtra("url", IntefaceUrl.ProblemURL);
                intent.putExtra("showtitle", true);
                startActivity(intent);
            }
        });
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("办理年检");
        img_select = (ImageView) findViewById(R.id.img_select);
        txt_xieyi = (TextView) findViewById(R.id.txt_xieyi);
        txt_saveorder = (TextView) findViewById(R.id.txt_saveorder);
        txt_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ListGoodsActivity.class);
                intent.putExtra("showtitle", true);
                intent.putExtra("url", IntefaceUrl.CXXYURL);
                startActivity(intent);
            }
        });
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLUE);
        builder.setSpan(redSpan, 2, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_xieyi.setText(builder);
        // Each tap flips select and recolours the save button to match, grey when unchecked and
        // red when checked; the save handler reads select before sending anything.
        img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select) {
                    img_select.setImageResource(R.mipmap.icon_nianjian_unselect);
                    txt_saveorder.setBackgroundResource(R.color.btn_gray_normal);
                    select = false;
                } else {
                    img_select.setImageResource(R.mipmap.icon_nianjian_select);
                    txt_saveorder.setBackgroundResource(R.color.color_red);
                    select = true;
                }
            }
        });
        // The plate picker's answer comes back through onActivityResult under request code 2016.
        item_carnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CXCPActivity.class);
                intent.putExtra("page", 3);
                intent.putExtra("title", "请输入车牌");
                startActivityForResult(intent, 2016);
            }
        });
        item_yearnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheetNianjianYear.showSheet(mContext, NJDBActivity.this);
            }
        });
        txt_saveorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read back from the rows, so whatever onActivityResult or
                // whenClick last wrote there is what gets validated and sent.
                String money = item_price.getRightText();
                String carid = item_carnum.getRightText();
                String yearid = item_yearnum.getRightText();
                // Checks run in order: agreement, plate format through CheckNumTools, bracket,
                // then price. The first failure shows its toast and nothing is posted.
                if (!select) {
                    MyToastTools.showShortToast(mContext, "请勾选《年检代办服务协议》");
                } else if (!CheckNumTools.checkCarNumber(carid)) {
                    MyToastTools.showShortToast(mContext, "请输入正确的车牌号码");
                } else if (IsEmptyTools.BolEpty(yearid) && IsEmptyTools.BolEpty(yearcount)) {
                    MyToastTools.showShortToast(mContext, "请输入车辆注册年限");
                } else if (IsEmptyTools.BolEpty(money)) {
                    MyToastTools.showShortToast(mContext, "请先输入车牌和车辆注册年限。");
                } else if (!select) {
                    MyToastTools.showShortToast(mContext, "请勾选《年检代办服务协议》");
                } else {
                    UserEntity user = UserDataStore.getUserData(mContext);
                    final String UnitID = user.CompanyInformationID;
                    // Drops the leading "￥" that getData put in front of the amount, so "￥120" is
                    // sent as "120"; the empty-price check above ensures there is at least one
                    // character.
                    String mymoney = money.substring(1);
                    GetOrderData(UnitID, carid, mymoney, yearcount);
                }
            }
        });
    }

    /**
     * Posts the order to SaveOrder. carid and money are final because the success callback passes
     * them on to the payment screen, with money already stripped of its currency sign.
     */
    private void GetOrderData(String unitid, final String carid, final String money, String yearcount) {
        final CustomProgressTools dialog = CustomProgressTools.showDialog(NJDBActivity.this, "正在加载...");
        // Keeps the dialog up until the response or error callback dismisses it, so the user
        // cannot leave it while the order is being saved.
        dialog.setCancelable(false);
        ZGHttpUtils.getDataByHttpPost(NJDBActivity.this, IntefaceUrl.preurl + "/Api/CarOperation/SaveOrder", new PostDataOrderList(unitid, carid, money, yearcount), new VolleyListener() {
            @Override
            public void onResponse(String result) {
                LogTools.e("订单详情", result);
                if (dialog != null) {
                    dialog.dismiss();
                }
                OrderidEntity entity = MyGsonTools.fromjson(result, OrderidEntity.class);
                // Code "1" carries the new OrderID, which is handed to PayToPlatActivity. Any
                // other code shows the server's Info text in a dialog and leaves the user on this
                // screen.
                if (entity.Code.equals("1")) {
                    Intent intent = new Intent(mContext, PayToPlatActivity.class);
                    intent.putExtra("orderid", entity.Data.OrderID);
                    intent.putExtra("carid", carid);
                    intent.putExtra("money", money);
                    startActivityForResult(intent, 1030);
                } else {
                    DialogTools.ShowCustomDialog(NJDBActivity.this, entity.Info);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    //车辆注册年限选择
    @Override
    public void whenClick(int whichButton) {
        // Maps the sheet index to a label and a server code: 0 gives "1", 1 gives "2", 2 gives
        // "3". Any other index leaves both unchanged, but getMoney still runs.
        switch (whichButton) {
            case 0:
                item_yearnum.setRightText("6年以下");
                yearcount = "1";
                break;
            case 1:
                item_yearnum.setRightText("6-15年");
                yearcount = "2";
                break;
            case 2:
                item_yearnum.setRightText("15年以上");
                yearcount = "3";
                break;
        }
        getMoney();
    }

    /**
     * Queries a price only when the plate row passes checkCarNumber and a bracket is known. If a
     * bracket is picked before a plate, no price appears until a plate returns through
     * onActivityResult.
     */
    private void getMoney() {
        String carid = item_carnum.getRightText();
        String yearid = item_yearnum.getRightText();
        if (CheckNumTools.checkCarNumber(carid)) {
            if (IsEmptyTools.BolEpty(yearid) && IsEmptyTools.BolEpty(yearcount)) { //如果为空则不赋值
            } else {//不为空，则赋值
                getData(carid, yearid);
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent from the plate picker leaves the plate row unchanged and sends no
        // price query.
        if (requestCode == 2016 && data != null) {
            String carid = data.getStringExtra("carid");
            item_carnum.setRightText(carid);
            getMoney();
        } else if (requestCode == 1030 && data != null) {
            finish();
        }
    }

    private class PostDataOrderList {
        /**
         * The parameter order maps the third argument to LowestSaleAmount and the fourth to
         * Description; GetOrderData passes the price without "￥" and the bracket code in those
         * places.
         */
        private PostDataOrderList(String unitid, String carid, String ls, String descr) {
            this.Description = descr;
            this.UnitID = unitid;
            this.CarID = carid;
            this.LowestSaleAmount = ls;
        }

        public String UnitID;
        public String CarID;
        public String LowestSaleAmount;
        public String Description;
    }

    /**
     * Request body for the price query, built from the unit id, the plate and the bracket code.
     */
    class postData {
        postData(String unitid, String carid, String yeartype) {
            this.UnitID = unitid;
            this.CarID = carid;
            this.YearType = yeartype;
        }

        String UnitID;
        //车辆id
        String CarID;
        //车辆注册年数(1=6年以下，2=6-15年,3=15年以上)
        String YearType;
    }
}
