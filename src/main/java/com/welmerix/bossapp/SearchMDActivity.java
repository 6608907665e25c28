/*
 * Lets the user search the company's cards and service items by name and returns the selected
 * entries to the calling screen. A search from the button or the Enter key posts the company id
 * and the typed text, and on success passes the result list to ServerItemAdapter. The adapter
 * reports its selection map through getHshDataListener, which rebuilds list as DataEntity objects
 * on each callback. Leaving through the back image or the Back key returns that list as extra
 * "list" with result code 2009, or just closes the screen when the list is empty.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.adapter.ServerItemAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.DataEntity;
import com.welmerix.databean.ServerItem;
import com.welmerix.databean.ServerItemEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchMDActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText edt_seach;
    /**
     * Current selection converted from the adapter's map; each callback clears and rebuilds it, so
     * entries do not pile up across callbacks.
     */
    private ArrayList<DataEntity> list = new ArrayList<>();
    private ServerItemAdapter adapter;
    /**
     * ServerItemAdapter calls this with its map of entries keyed by string; the searchkey argument
     * is not used here.
     */
    ServerItemAdapter.getHshDataListener getHshDataListener = new ServerItemAdapter.getHshDataListener() {
        @Override
        public void getHash(HashMap<String, ServerItem> hashmap, String searchkey) {
            list.clear();
            Iterator<Map.Entry<String, ServerItem>> iter = hashmap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ServerItem> entry = iter.next();
                String key = entry.getKey();
                ServerItem serverItem = entry.getValue();
                DataEntity dataEntity;
                // A CardorItem of "2" keeps type "2", and any other value is recorded as "1"; ID,
                // ImageUrl and Name are passed through as they are.
                if (serverItem.CardorItem.equals("2")) {
                    dataEntity = new DataEntity(serverItem.ID, "2", serverItem.ImageUrl, serverItem.Name);
                } else {
                    dataEntity = new DataEntity(serverItem.ID, "1", serverItem.ImageUrl, serverItem.Name);
                }
                list.add(dataEntity);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_md);

        InitView();
    }

    /**
     * 搜索请求
     */
    private void Getdata(String searchKey) {
        // UnitID is the company id from the stored user data, and Name is the search text exactly
        // as typed.
        UserEntity userData = UserDataStore.getUserData(SearchMDActivity.this);
        PostData postData = new PostData(userData.CompanyInformationID, searchKey);
        ZGHttpUtils.getDataByHttpPost(SearchMDActivity.this, IntefaceUrl.preurl + "/api/AppCardInfoData/SelCardInfoOrItem", postData,
                new VolleyListener() {
                    // Network errors leave the current results on screen and show no message.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }

                    @Override
                    public void onResponse(String s) {
                        LogTools.e("搜索数据", s);
                        ServerItemEntity fromjson = MyGsonTools.fromjson(s, ServerItemEntity.class);
                        // Code "1" hands the result list to the adapter, "2" shows the server's
                        // Info as a toast, and any other code changes nothing.
                        if (fromjson.Code.equals("1")) {
                            List<ServerItem> list = fromjson.Data.List;
                            adapter.setAdapterData(list);
                        } else if (fromjson.Code.equals("2")) {
                            MyToastTools.showShortToast(SearchMDActivity.this, fromjson.Info);
                        }
                    }
                });

    }

    /**
     * Search body that pairs the company id in UnitID with the search text in Name.
     */
    class PostData {
        public String UnitID;
        public String Name;

        PostData(String unitID, String name) {
            UnitID = unitID;
            Name = name;
        }
    }

    /**
     * 主体
     */
    private void InitView() {
        edt_seach = ((EditText) findViewById(R.id.edt_seach));
        TextView txt_cancle = ((TextView) findViewById(R.id.txt_cancle));
        ImageView img_search = ((ImageView) findViewById(R.id.img_search));
        ImageView img_back = ((ImageView) findViewById(R.id.img_back));
        // The clear label is made visible here; tapping it only empties the search box and leaves
        // the results and selection as they are.
        txt_cancle.setVisibility(View.VISIBLE);
        RecyclerView mrecycleView = ((RecyclerView) findViewById(R.id.mrecycleView));
        mrecycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new ServerItemAdapter(SearchMDActivity.this, "", getHshDataListener);
        mrecycleView.setAdapter(adapter);
        txt_cancle.setOnClickListener(this);
        img_search.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancle:
                edt_seach.setText("");
                break;
            case R.id.img_back:
                // With an empty selection the screen closes without setting a result, so the
                // caller gets RESULT_CANCELED; otherwise the list goes back under "list" with code
                // 2009.
                if (list.size() == 0) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("list", list);
                    setResult(2009, intent);
                    finish();
                }
                break;
            case R.id.img_search:
                String searchkey = edt_seach.getText().toString();
                if (IsEmptyTools.BolEpty(searchkey)) {
                    MyToastTools.showShortToast(SearchMDActivity.this, "请输入您要搜索的商品信息.");
                    return;
                }
                Getdata(searchkey);
                break;
        }
    }

    /**
     * 键盘事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Enter acts on every action except the release, so a single press searches on key down
        // and is not repeated on key up; the searching branches return true to consume the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
            String keyword = edt_seach.getText().toString();
            String searchKeyword = edt_seach.getText().toString();
            if (IsEmptyTools.BolEpty(keyword)) {
                MyToastTools.showShortToast(SearchMDActivity.this, "请输入搜索内容...");
                return false;
            } else {

                // Hides the soft keyboard from the focused view's window before the request is
                // sent.
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                if (IsEmptyTools.BolEpty(searchKeyword)) {
                    MyToastTools.showShortToast(SearchMDActivity.this, "请输入您要搜索的商品信息.");
                    return true;
                }
                Getdata(searchKeyword);
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            // Home key events are consumed here and go no further.
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            // Back on key down does the same as the back image, returning the selection as result
            // 2009 when it is not empty; the event then still falls through to the default
            // handling below.
            if (list.size() == 0) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("list", list);
                setResult(2009, intent);
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
