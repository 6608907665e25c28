/*
 * Lists the car types and reference prices for the brand passed in the "pinpai" extra and returns
 * the tapped one to the caller. onCreate builds the list, then getCarType posts the company id and
 * brand name and, on success, appends the result rows to CartypeAdapter. Each row shows
 * DisplayName and the Price string with commas inserted by getPrice. Tapping a row returns
 * displayName, cartype (the StandardName) and VehicleId with result code 2010 and closes the
 * screen.
 */
package com.welmerix.bossapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.SelectcarTypeEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车型价格
 */
public class SelectCartypeActivity extends BaseActivity {

    /**
     * Assigned in onCreate before getCarType, which uses it for the dialog and the request; the
     * adapter also inflates its rows with it.
     */
    private Context mContext;
    private CartypeAdapter cartypeadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview);
        String pinpai = getIntent().getStringExtra("pinpai");
        mContext = SelectCartypeActivity.this;
        InitView();
        getCarType(pinpai);
    }

    private void InitView() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.txt_title)).setText("请选择车型价格");
        cartypeadapter = new CartypeAdapter();
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(cartypeadapter);
    }

    /**
     * 获取车型价格数据
     */
    private void getCarType(String pinpai) {
        // Shown for the length of the request; it is final so the listener can capture it, and
        // both callbacks dismiss it.
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.show();
        UserEntity userData = UserDataStore.getUserData(mContext);
        // UnitID is the company id, and the brand from the intent goes in StardName.
        CarTypepost postdata = new CarTypepost(userData.CompanyInformationID, pinpai);
        ZGHttpUtils.getDataByHttpPost(mContext, IntefaceUrl.preurl + "/Api/InsuranceAutoQuote/QueryCarType", postdata, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(String s) {
                LogTools.e("s", s);
                dialog.dismiss();
                SelectcarTypeEntity fromjson = MyGsonTools.fromjson(s, SelectcarTypeEntity.class);
                // Code "1" appends the rows to the adapter and "2" toasts Info; other codes and
                // network errors only close the dialog.
                if (fromjson.Code.equals("1")) {
                    List<SelectcarTypeEntity.carType> list = fromjson.Data.List;
                    cartypeadapter.setdataList(list);
                } else if (fromjson.Code.equals("2")) {
                    MyToastTools.showShortToast(mContext, fromjson.Info);
                }
            }
        });
    }

    class CarTypepost {
        String UnitID;
        String StardName;

        CarTypepost(String unitID, String stardName) {
            UnitID = unitID;
            StardName = stardName;
        }
    }

    /**
     * 主体Adapter
     */
    class CartypeAdapter extends RecyclerView.Adapter<CartypeAdapter.ViewHold> {

        /**
         * setdataList appends to this list instead of replacing it; getCarType fills it once per
         * screen.
         */
        private ArrayList<SelectcarTypeEntity.carType> listdata = new ArrayList<>();

        public void setdataList(List<SelectcarTypeEntity.carType> list) {
            listdata.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_cartype, parent, false);
            ViewHold viewHold = new ViewHold(inflate);
            return viewHold;
        }

        @Override
        public void onBindViewHolder(ViewHold holder, int position) {
            final SelectcarTypeEntity.carType carType = listdata.get(position);
            String price = carType.Price;
            String money = getPrice(price);

            holder.textView90.setText(carType.DisplayName);
            holder.textView91.setText("参考价格：￥" + money);

            // The listener is set again on every bind, so a recycled holder returns the entry it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String displayName = carType.DisplayName;

                    Intent intent = new Intent();
                    intent.putExtra("displayName", displayName);
                    intent.putExtra("cartype", carType.StandardName);
                    intent.putExtra("VehicleId", carType.VehicleId);
                    // Result code 2010, with the display name, StandardName and VehicleId as
                    // extras for the caller to read.
                    setResult(2010, intent);
                    finish();
                }
            });
        }

        /**
         * 每三位插入一个逗号作为千位分隔
         */
        private String getPrice(String price) {
            String money = "";
            // Splitting on the empty string gives one element per character, so the list holds the
            // characters of the price in order.
            String[] split = price.split("");
            ArrayList<String> strinlist = new ArrayList<>();
            ArrayList<Integer> strcopy = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                strinlist.add(split[i]);
            }
            int size = strinlist.size();
            // Collects comma positions counting back from the end in steps of three, and stops at
            // 0 so no comma goes before the first character. For example, "1234567" has 7
            // characters, giving positions 4 and 1.
            while (size > 0) {
                size = size - 3;
                if (size <= 0) {
                } else {
                    strcopy.add(size);
                }
            }
            // Positions come in descending order, so inserting the later comma first leaves the
            // earlier positions valid: inserting at 4 gives "1234,567", then inserting at 1 gives
            // "1,234,567".
            for (int i = 0; i < strcopy.size(); i++) {
                int si = strcopy.get(i);
                strinlist.add(si, ",");
            }

            for (int i = 0; i < strinlist.size(); i++) {
                String s = strinlist.get(i);
                money = money + s;
            }

            // Drops a comma at the front, which would result if the split list began with an empty
            // element ahead of the digits.
            if (money.startsWith(",")) {
                money = money.substring(1);
            }
            return money;
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }


        class ViewHold extends RecyclerView.ViewHolder {
            TextView textView90;
            TextView textView91;

            public ViewHold(View itemView) {
                super(itemView);
                textView90 = (TextView) itemView.findViewById(R.id.textView90);
                textView91 = (TextView) itemView.findViewById(R.id.textView91);
            }
        }
    }

    /**
     * Returns the same layout that onCreate also passes to setContentView.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.recycleview;
    }
}
