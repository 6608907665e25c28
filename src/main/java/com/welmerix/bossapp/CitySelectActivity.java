/*
 * Shows a two-level picker built from a fixed table. Element 0 of each row is the province, and
 * the elements after it are its cities. The province field tells which level is shown. Picking a
 * city returns RESULTCODE with the address under "address" and closes the page. Back at the city
 * level returns to the province list instead of closing.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welmerix.base.BaseActivity;
import com.welmerix.myui.ZGToolBar;

/**
 * 选择城市：先选省份，再选城市，返回2016和"address"
 */
public class CitySelectActivity extends BaseActivity {

    /**
     * The result code returned with the address. The caller must compare against this value, not
     * against RESULT_OK.
     */
    public static final int RESULTCODE = 2016;

    /**
     * Row layout: [0] is the province name and [1..] are its cities. A row with only a province
     * would produce an empty city list.
     */
    private static final String[][] CITYS = {
            {"北京市", "北京市"},
            {"天津市", "天津市"},
            {"上海市", "上海市"},
            {"重庆市", "重庆市"},
            {"河北省", "石家庄市", "唐山市", "保定市", "邯郸市"},
            {"山西省", "太原市", "大同市", "运城市"},
            {"内蒙古自治区", "呼和浩特市", "包头市", "鄂尔多斯市"},
            {"辽宁省", "沈阳市", "大连市", "鞍山市"},
            {"吉林省", "长春市", "吉林市"},
            {"黑龙江省", "哈尔滨市", "齐齐哈尔市", "大庆市"},
            {"江苏省", "南京市", "苏州市", "无锡市", "徐州市"},
            {"浙江省", "杭州市", "宁波市", "温州市"},
            {"安徽省", "合肥市", "芜湖市"},
            {"福建省", "福州市", "厦门市", "泉州市"},
            {"江西省", "南昌市", "赣州市"},
            {"山东省", "济南市", "青岛市", "烟台市"},
            {"河南省", "郑州市", "洛阳市"},
            {"湖北省", "武汉市", "宜昌市", "襄阳市"},
            {"湖南省", "长沙市", "株洲市"},
            {"广东省", "广州市", "深圳市", "东莞市", "佛山市"},
            {"广西壮族自治区", "南宁市", "柳州市", "桂林市"},
            {"海南省", "海口市", "三亚市"},
            {"四川省", "成都市", "绵阳市"},
            {"贵州省", "贵阳市", "遵义市"},
            {"云南省", "昆明市", "大理白族自治州"},
            {"西藏自治区", "拉萨市"},
            {"陕西省", "西安市", "宝鸡市"},
            {"甘肃省", "兰州市"},
            {"青海省", "西宁市"},
            {"宁夏回族自治区", "银川市"},
            {"新疆维吾尔自治区", "乌鲁木齐市"},
            {"台湾省", "台北市"},
            {"香港特别行政区", "香港"},
            {"澳门特别行政区", "澳门"},
    };

    private ListView listView;
    private ZGToolBar toolBar;
    /**
     * -1 while the province list is shown; otherwise the index in CITYS of the province whose
     * cities are listed.
     */
    private int province = -1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // At the province level the tapped position is a CITYS index, so it opens that
                // province's cities.
                if (province == -1) {
                    showCitys(position);
                } else {
                    String[] citys = CITYS[province];
                    // Adds 1 to skip element 0, the province name, because the city list starts at
                    // element 1.
                    String city = citys[position + 1];
                    //直辖市和特别行政区只返回一次名字
                    String address = city.equals(citys[0]) ? city : citys[0] + city;
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    setResult(RESULTCODE, intent);
                    finish();
                }
            }
        });
        showProvinces();
    }

    private void showProvinces() {
        // Reset so that the next tap is read as a province choice.
        province = -1;
        toolBar.setTitle("选择省份");
        String[] names = new String[CITYS.length];
        for (int i = 0; i < CITYS.length; i++) {
            names[i] = CITYS[i][0];
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void showCitys(int position) {
        province = position;
        toolBar.setTitle(CITYS[position][0]);
        // Copies every element after the province name; for a row of 5 that gives 4 cities.
        String[] citys = new String[CITYS[position].length - 1];
        System.arraycopy(CITYS[position], 1, citys, 0, citys.length);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, citys));
    }

    @Override
    public void onBackPressed() {
        // At the city level, back returns to the province list rather than closing the page.
        if (province != -1) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }
}
