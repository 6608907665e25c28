/*
 * Entry screen for a car-insurance quote. It shows the user's stored city, lets the user pick a
 * plate number on CXCPActivity (request 2016), and sends that plate to LookupPriceActivity when
 * the lookup button is pressed. A bottom bar shows and dials a fixed hotline. onActivityResult
 * updates the plate or city rows from returned extras, or closes the screen on request 1030. The
 * city branch also converts the city name to a pinyin prefix in getCityPinyin.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.UserEntity;
import com.welmerix.myui.ItemThreeView;
import com.welmerix.tools.GetPinyinTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ToTell;

/**
 * 车险报价
 */
public class CXBJActivity extends BaseActivity {

    private ItemThreeView item1;
    private ItemThreeView item2;

    private Context mContext;

    /**
     * Pinyin city name with everything from the first "shi" removed; set only by getCityPinyin.
     */
    private String cityname;
    /**
     * The raw city name last passed to getCityPinyin.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cxbj);
        mContext = this;
        InitView();
    }

    /**
     * 初始化视图
     */
    private void InitView() {

        // The stored user's CityName becomes the default insurance city shown in item1.
        UserEntity userData = UserDataStore.getUserData(mContext);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("车险报价");

        item1 = (ItemThreeView) findViewById(R.id.item1);
        item2 = (ItemThreeView) findViewById(R.id.item2);
        item1.setLeftText("投保城市");
        item1.setRightText(userData.CityName);
        item2.setLeftText("车牌号");

        TextView textView94 = (TextView) findViewById(R.id.textView94);
        // The hotline text and the number dialled below are separate literals, so both must change
        // together.
        textView94.setText("4000000000");
        findViewById(R.id.layout_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToTell.totell(mContext, "4000000000");
            }
        });

        Button btn_lookupprice = (Button) findViewById(R.id.btn_lookupprice);
        // The city row has an empty click handler, so tapping it does nothing.
        item1.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        item2.setClickLisetener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, CXCPActivity.class);
                in.putExtra("page", 3);
                in.putExtra("title", "请输入车牌");
                // Request code 2016 is matched in onActivityResult, which copies the returned
                // "carid" into the plate row.
                startActivityForResult(in, 2016);
            }
        });
        btn_lookupprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String carid = item2.getRightText();
                // A blank plate row shows a prompt instead of navigating, so LookupPriceActivity
                // always receives a non-empty "carid".
                if (IsEmptyTools.BolEpty(carid)) {
                    MyToastTools.showShortToast(mContext, "请输入车牌号");
                } else {
                    Intent intent = new Intent(context, LookupPriceActivity.class);
                    intent.putExtra("carid", carid);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cxbj;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch also requires a non-null Intent, so results without data (for example after
        // pressing back) are ignored.
        if (requestCode == 2016 && data != null) {
            String carid = data.getStringExtra("carid");
            item2.setRightText(carid);
        } else if (requestCode == 1030 && data != null) {
            finish();
        } else if (requestCode == 2017 && data != null) {
            String city = data.getStringExtra("city");
            item1.setRightText(city);
            getCityPinyin(city);
        }

    }

    // 由城市名得到去掉“shi”后缀的拼音名
    public void getCityPinyin(String value) {
        city = value;
        cityname = GetPinyinTools.getPinYin(city);
        if (cityname.equals("shamenshi")) {
            cityname = "xiamenshi";
        }

        if (cityname.contains("shi")) {
            int indexOf = cityname.indexOf("shi");
            cityname = cityname.substring(0, indexOf);
        }
    }
}
