/*
 * Lets the user pick a car brand from a list grouped by initial letter. getData fetches brands
 * with ParentID "0", turns each name into uppercase pinyin through GetPinyinTools, derives a group
 * letter, and sorts so the letter groups run A to Z with '#' last. SortAdapter reads datas
 * directly and shows a letter header above the first row of each group. Tapping a row returns its
 * name and ID as carname and brandmodelsid with result code 1001.
 */
package com.welmerix.bossapp.sortlistview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.bossapp.R;
import com.welmerix.databean.CarTypeEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.GetPinyinTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 车辆品牌按拼音A-Z排列，选中后返回1001，带carname和brandmodelsid
 */
public class ListbyAZ extends BaseActivity {

    /**
     * Set together with the two extras when a brand is chosen.
     */
    public static final int RESULTCODE = 1001;
    private ListView listView;
    private List<SortModel> datas = new ArrayList<>();
    private SortAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_listbyaz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("选择品牌");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.country_lvcountry);
        listView.setAdapter(adapter = new SortAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has no header rows, so the click position indexes datas directly.
                SortModel model = datas.get(position);
                Intent intent = new Intent();
                intent.putExtra("carname", model.name);
                intent.putExtra("brandmodelsid", model.id);
                setResult(RESULTCODE, intent);
                finish();
            }
        });
        getData();
    }

    //品牌的ParentID为0
    private void getData() {
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + IntefaceUrl.QueryBrandModel, new PostParentID("0"), new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToastTools.showShortToast(ListbyAZ.this, "网络出错");
            }

            @Override
            public void onResponse(String s) {
                CarTypeEntity entity = MyGsonTools.fromjson(s, CarTypeEntity.class);
                if (entity == null || entity.Data == null || entity.Data.List == null) {
                    return;
                }
                // Rebuilt from scratch on each reply, so a repeated load never duplicates brands.
                datas.clear();
                for (CarTypeEntity.CarTypeList car : entity.Data.List) {
                    String pinyin = GetPinyinTools.getPinYin(car.Name).toUpperCase();
                    // The letter is the first character of the pinyin when that is A–Z, and '#'
                    // otherwise, including for empty pinyin. For example, pinyin "BENCHI" gives
                    // "B", while pinyin "3SERIES" gives "#".
                    String letter = pinyin.length() > 0 ? pinyin.substring(0, 1) : "#";
                    if (!letter.matches("[A-Z]")) {
                        letter = "#";
                    }
                    datas.add(new SortModel(car.Name, car.ID, letter, pinyin));
                }
                Collections.sort(datas, new Comparator<SortModel>() {
                    @Override
                    public int compare(SortModel o1, SortModel o2) {
                        //#排在最后
                        if (o1.letter.equals("#") != o2.letter.equals("#")) {
                            // When one entry is '#' and the other is not, the '#' entry sorts
                            // after. Otherwise entries are ordered by full pinyin, which keeps
                            // each letter's entries adjacent because the letter is the pinyin's
                            // first character.
                            return o1.letter.equals("#") ? 1 : -1;
                        }
                        return o1.pinyin.compareTo(o2.pinyin);
                    }
                });
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class PostParentID {
        public String ParentID;

        private PostParentID(String parentID) {
            ParentID = parentID;
        }
    }

    /**
     * Holds the display name, the ID returned on selection, the group letter, and the pinyin used
     * as the sort key.
     */
    private static class SortModel {
        String name;
        String id;
        String letter;
        String pinyin;

        SortModel(String name, String id, String letter, String pinyin) {
            this.name = name;
            this.id = id;
            this.letter = letter;
            this.pinyin = pinyin;
        }
    }

    private class SortAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the position as the ID; selection works from position anyway.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the header's visibility and text are both set on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(ListbyAZ.this).inflate(R.layout.item_listbyaz, parent, false);
            }
            TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            SortModel model = datas.get(position);
            //每个字母的第一项显示字母
            if (position == 0 || !datas.get(position - 1).letter.equals(model.letter)) {
                // Relies on the sort keeping equal letters adjacent. For two consecutive "B" rows,
                // only the first shows the header.
                catalog.setVisibility(View.VISIBLE);
                catalog.setText(model.letter);
            } else {
                catalog.setVisibility(View.GONE);
            }
            title.setText(model.name);
            return convertView;
        }
    }
}
