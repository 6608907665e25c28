/*
 * Lets the user pick an item from two lists: a list of item types loaded from the server, and a
 * list of items for the chosen type or for typed search text. startTagHttpRequest fetches the
 * types first, marks the first type as selected and then calls startContentHttpRequest for that
 * type's items. Tapping a type or the search button builds a PostXMSSClass request and either
 * reuses a cached XMResultEntity or fetches it again. Both responses are kept in shared fields
 * (pjResultEntity, xmResultEntity) that initData and initData1 turn into view state. A tapped item
 * is posted on the EventBus default bus and the screen closes, so the choice goes to whichever
 * subscriber listens for XMEntity.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.QTXMAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.PJEntity;
import com.welmerix.databean.PJResultEntity;
import com.welmerix.databean.PostUnitIDClass;
import com.welmerix.databean.PostXMSSClass;
import com.welmerix.databean.XMEntity;
import com.welmerix.databean.XMResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ItemDivider;
import com.welmerix.myui.SearchView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QTXMActivity extends BaseActivity {

    /**
     * Cache bound: the map is emptied once it holds more than 20 entries, so it can grow to 21
     * before the next store clears it.
     */
    private static final int MAXCACHESIZE = 20;
    //listview控件
    RecyclerView recyclerView;
    private DialogProxy dialogProxy = new DialogProxy();
    private QTXMAdapter mAdapter;
    /**
     * Last item response, from the network or from the cache; initData1 renders whatever is held
     * here.
     */
    private XMResultEntity xmResultEntity;
    private RecyclerView itemTypeRv;
    private ItemTypeAdapter itemTypeAdapter;
    /**
     * Item-type response; the type and search click handlers walk its list to reset the selection,
     * so they expect it to be loaded.
     */
    private PJResultEntity pjResultEntity;
    private SearchView mEditText;
    /**
     * Item responses keyed by the request that produced them; a lookup hits only when a new
     * request equals a stored key under PostXMSSClass's own equality.
     */
    private Map<PostXMSSClass,XMResultEntity> caches;
    private TextView reloadTv;
    /**
     * Error panel holding the reload button, shown in place of nomalLL when types fail to load or
     * come back empty.
     */
    private RelativeLayout networkErrorRL;
    private LinearLayout nomalLL;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_qtxm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the item types for the user's company. The company id is parsed from a string, so a
     * non-numeric value throws here before any request is sent.
     */
    private void startTagHttpRequest() {
        dialogProxy.showLoadingDailog(this);
        int id = Integer.parseInt(UserDataStore.getUserData(this).CompanyInformationID);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryItemType",
                new PostUnitIDClass(id), new VolleyListener() {
                    @Override
                    public void onResponse(String s) {
                        pjResultEntity = MyGsonTools.fromjson(s, PJResultEntity.class);
                        // initData runs before the empty check, so a null or empty response still
                        // switches to the error panel.
                        initData();
                        if (pjResultEntity == null || pjResultEntity.Data == null || pjResultEntity.Data.List == null || pjResultEntity.Data.List.isEmpty()) {
                            dialogProxy.dismissDialog();
                            return;
                        }
                        // Items for the first type are fetched with empty search text, matching
                        // the row that initData marked as selected.
                        PostXMSSClass postXMSSClass = new PostXMSSClass(Integer.parseInt(UserDataStore.getUserData(QTXMActivity.this).CompanyInformationID), pjResultEntity.Data.List.get(0).ItemType, "");
                        dialogProxy.dismissDialog();
                        startContentHttpRequest(postXMSSClass);
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        networkErrorRL.setVisibility(View.VISIBLE);
                        nomalLL.setVisibility(View.GONE);
                        dialogProxy.dismissDialog();
                    }
                });
    }

    /**
     * Posts the given request and renders the items, then stores the result under a copy of the
     * request. Any response is stored, including one that failed to parse; a stored null is later
     * replayed through initData1, which hides the list.
     */
    private void startContentHttpRequest(final PostXMSSClass object) {
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AppBill/QueryProAndFitt", object,
                new VolleyListener() {

                    @Override
                    public void onResponse(String s) {

                        Log.e("s", "" + s);
                        xmResultEntity = MyGsonTools.fromjson(s, XMResultEntity.class);
                        initData1();
                        try {

                            // With MAXCACHESIZE at 20, holding 21 entries triggers a full clear,
                            // so only the new entry is left after the put.
                            if (caches.size()>MAXCACHESIZE){
                                caches.clear();
                            }
                            // A clone is stored as the key, so the map key is a separate object
                            // from the caller's request.
                            caches.put((PostXMSSClass) object.clone(),xmResultEntity);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        dialogProxy.dismissDialog();
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialogProxy.dismissDialog();
                        // On failure only the item list is hidden; the type list and the cache
                        // stay as they were.
                        recyclerView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Renders xmResultEntity: a null at any level or an empty list hides the item list; otherwise
     * the list is shown and the adapter gets the new data.
     */
    private void initData1() {
        if (xmResultEntity == null)
        {
            recyclerView.setVisibility(View.GONE);
            return;
        }
       if (xmResultEntity != null&&xmResultEntity.Data != null&&xmResultEntity.Data.List != null)
       {
           if (xmResultEntity.Data.List.size() <= 0)
           {
               recyclerView.setVisibility(View.GONE);
           }else {
               //设置适配器
               recyclerView.setVisibility(View.VISIBLE);
               mAdapter.setDatas(xmResultEntity.Data.List);
           }

       }else {
           recyclerView.setVisibility(View.GONE);
       }
    }

    /**
     * Renders pjResultEntity: a null at any level shows the error panel. An empty list does the
     * same but is still handed to the adapter, so stale types are cleared. A non-empty list shows
     * the normal layout with its first type pre-selected.
     */
    private void initData() {
        if (pjResultEntity == null || pjResultEntity.Data == null || pjResultEntity.Data.List == null)
        {
            networkErrorRL.setVisibility(View.VISIBLE);
            nomalLL.setVisibility(View.GONE);
            return;
        } if (pjResultEntity.Data.List != null)
        {
            if (pjResultEntity.Data.List.size() == 0)
            {
                networkErrorRL.setVisibility(View.VISIBLE);
                nomalLL.setVisibility(View.GONE);
            }
            else {
                networkErrorRL.setVisibility(View.GONE);
                nomalLL.setVisibility(View.VISIBLE);
                pjResultEntity.Data.List.get(0).isSelected = true;
            }
            itemTypeAdapter.setDatas(pjResultEntity.Data.List);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qtxm);
        MyActivityManager.getInstance().pushOneActivity(this);
        // The cache must exist before any request, because the content response handler writes
        // into it.
        caches = new HashMap<>();
        initView();
        // The type request comes last, after initView has bound the views and adapters that its
        // callbacks touch.
        startTagHttpRequest();
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("其他项目");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setRightIcon(R.drawable.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QTXMActivity.this,AddProjectActivity.class));
            }
        });
        TextView tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditText = (SearchView) findViewById(R.id.et_input);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        mAdapter = new QTXMAdapter(this);
        //设置条目监听器
        mAdapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XMEntity tag = (XMEntity) v.getTag();
                if (tag != null) {
                    EventBus.getDefault().post(tag);
                    finish();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new ItemDivider(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        itemTypeRv = (RecyclerView) findViewById(R.id.rv_itemtype);
        itemTypeAdapter = new ItemTypeAdapter(this);
        itemTypeRv.setAdapter(itemTypeAdapter);
        itemTypeRv.addItemDecoration(new ItemDivider(this));
        itemTypeRv.setLayoutManager(new LinearLayoutManager(this));
        networkErrorRL = (RelativeLayout) findViewById(R.id.network_error_rl);
        reloadTv = (TextView) findViewById(R.id.reload_tv);
        this.nomalLL = (LinearLayout) findViewById(R.id.normal_ll);
        // This registration replaces the earlier click listener on the same view, so the search
        // below runs instead of finish. It clears the type selection because a search spans all
        // types. It then queries with an empty type and the typed text, using the cache when the
        // same request was seen before.
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (PJEntity item : pjResultEntity.Data.List) {
                    item.isSelected = false;
                }
                itemTypeAdapter.notifyDataSetChanged();
                String searchContent = mEditText.getText().toString();
                PostXMSSClass postXMSSClass = new PostXMSSClass(Integer.parseInt(UserDataStore.getUserData(QTXMActivity.this).CompanyInformationID), "", searchContent);
                if (caches.containsKey(postXMSSClass)){
                    Log.e("cache","cache");
                    xmResultEntity = caches.get(postXMSSClass);
                    initData1();
                    return;
                }
                startContentHttpRequest(postXMSSClass);
            }
        });
        reloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startTagHttpRequest();
            }
        });
        // Type click: moves the single selection to the tapped type, then loads its items with
        // empty search text, from the cache when possible.
        itemTypeAdapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PJEntity tag = (PJEntity) v.getTag();
                for (PJEntity item : pjResultEntity.Data.List) {
                    item.isSelected = false;
                }
                tag.isSelected = true;
                itemTypeAdapter.notifyDataSetChanged();

                final PostXMSSClass postXMSSClass = new PostXMSSClass(Integer.parseInt(UserDataStore.getUserData(QTXMActivity.this).CompanyInformationID), tag.ItemType, "");
                if (caches.containsKey(postXMSSClass)){
                    Log.e("cache","cache");
                    xmResultEntity = caches.get(postXMSSClass);
                    initData1();
                    return;
                }
                startContentHttpRequest(postXMSSClass);

            }
        });
    }

    //项目类别适配器
    public class ItemTypeAdapter extends RecyclerView.Adapter<ItemTypeAdapter.MyHolder> {

        public Context context;
        /**
         * Starts empty so getItemCount works before setDatas. setDatas keeps the caller's list
         * itself, so selection flags changed by the activity show after notifyDataSetChanged.
         */
        private List<PJEntity> datas;
        private View.OnClickListener listener;

        public ItemTypeAdapter(Context context) {
            this.context = context;
            datas = new ArrayList<>();
        }

        public void setItemListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void setDatas(List<PJEntity> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_qtxm_listview_list, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Each bind puts the entity on the row's tag for the shared click listener to read. It
         * uses the highlighted background for the selected type and the plain color for the
         * others.
         */
        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            holder.itemView.setOnClickListener(listener);
            PJEntity entity = datas.get(position);
            holder.itemView.setTag(entity);

            holder.tv_left.setText(entity.ItemType);
            if (entity.isSelected){
                holder.itemView.setBackgroundResource(R.drawable.shape_line_yellow);
            }else {
                holder.itemView.setBackgroundResource(R.color.leaguer_talk_listviewbbg);
            }
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tv_left;

            public MyHolder(View itemView) {
                super(itemView);
                tv_left = (TextView) itemView.findViewById(R.id.tv_left);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking: this onResume call pairs with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
