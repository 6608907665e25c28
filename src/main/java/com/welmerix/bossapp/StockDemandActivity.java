/*
 * Shows a paged, searchable stock list with a side panel of stock types that filters it. Every
 * list query goes through initData, which posts the shared stockDemandClass request and feeds each
 * page into mAdapter. Search, a type pick and pull-down each clear the adapter and reset PageIndex
 * to 1 before calling it, while pull-up advances PageIndex. canLoadMore carries the short-page
 * result from one response to the next pull-up. The type panel is filled once by a separate
 * request, slid by two ValueAnimators that change its left margin, and covered by a barrier view
 * whose tap closes it; tapping a stock row opens StockDetailedActivity.
 */
package com.welmerix.bossapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.welmerix.adapter.StockDemandAdapter;
import com.welmerix.adapter.StockListAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.MyApplcation;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.PostUnitIDClass;
import com.welmerix.databean.StockDemandClass;
import com.welmerix.databean.StockDemandEntity;
import com.welmerix.databean.StockTypeListEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

public class StockDemandActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ZGToolBar toolbar;
    @BindView(R.id.stockdemand_ed_demand)
    EditText demandEdit;
    @BindView(R.id.stockdemand_lv_content)
    PullToRefreshRecyclerView pullToRefreshListView;
    /**
     * Holds the stock rows; it is created in initView, which runs before the first initData
     * because each response writes into it.
     */
    private StockDemandAdapter mAdapter;
    private StockListAdapter listAdapter;
    /**
     * Set by each list response: false once a page comes back shorter than PageSize or fails to
     * parse, which makes the next pull-up show a toast instead of sending a request.
     */
    private boolean canLoadMore = true;
    private DialogProxy dialogProxy = new DialogProxy();
    /**
     * Shared request state for every list query; the search box, the type panel and the refresh
     * handlers change its SearchKey, type and PageIndex in place before each initData call.
     */
    StockDemandClass stockDemandClass;
    /**
     * Request body for the stock-type list.
     */
    PostUnitIDClass postUnitIDClass;
    @BindView(R.id.stockdemand_iv_barrier)
    ImageButton barrierIv;
    @BindView(R.id.stockdemand_ll_classiclist)
    LinearLayout classicListLL;
    @BindView(R.id.stockdemand_lv_classiclist)
    RecyclerView classicListLv;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stockdemand;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
        stockDemandClass = new StockDemandClass(UserDataStore.getUserData(this).CompanyInformationID, "", "");
        // Integer.parseInt throws unless CompanyInformationID is a decimal integer string, so that
        // id must be numeric when this screen opens.
        postUnitIDClass = new PostUnitIDClass(Integer.parseInt(UserDataStore.getUserData(this).CompanyInformationID));
        initData();
        initAnimation();
        // The panel is one third of the screen wide, the same distance the animators move its left
        // margin, so a full run of either animator shifts the panel by exactly its width.
        ViewGroup.LayoutParams layoutParams = classicListLL.getLayoutParams();
        layoutParams.width = MyApplcation.mScreenWidth / 3;
        classicListLL.setLayoutParams(layoutParams);
        initClassicList();
    }

    private void initClassicList() {
        listAdapter = new StockListAdapter(this);
        classicListLv.setAdapter(listAdapter);
        classicListLv.setLayoutManager(new LinearLayoutManager(this));
        // This request is sent once per onCreate, and its error handler does nothing, so a failed
        // request leaves the panel with no entries.
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Stock/QueryGetStockType", postUnitIDClass, new VolleyListener() {
            @Override
            public void onResponse(String jsonObject) {
                StockTypeListEntity resultEntity = MyGsonTools.fromjson(jsonObject, StockTypeListEntity.class);
                if (resultEntity != null && resultEntity.Data != null && resultEntity.Data.List != null) {
                    // Prepends a '全部' entry at index 0; picking an item whose ProdType equals that
                    // label clears the type filter.
                    resultEntity.Data.List.add(0, new StockTypeListEntity.StockTypeListDataList.StockTypeList("全部"));
                    listAdapter.setDatas(resultEntity.Data.List);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        listAdapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the panel, then restarts the list from page 1 with the chosen type while
                // keeping the current SearchKey.
                animatorHide.start();
                StockTypeListEntity.StockTypeListDataList.StockTypeList type = (StockTypeListEntity.StockTypeListDataList.StockTypeList) view.getTag();
                mAdapter.clearData();
                stockDemandClass.PageIndex = 1;
                // Example: '全部' is sent as an empty type, and any other ProdType is sent
                // unchanged.
                stockDemandClass.type = type.ProdType.equals("全部") ? "" : type.ProdType;
                initData();
            }
        });
    }

    @OnClick(R.id.stockdemand_ll_classic)
    public void showClassicList() {
        animatorShow.start();
    }

    @OnClick(R.id.stockdemand_iv_barrier)
    public void dismissBarrier() {
        animatorHide.start();
    }

    /**
     * Shows the loading dialog and posts stockDemandClass as it stands, so callers must set
     * PageIndex and clear the adapter before calling; both response paths dismiss the dialog and
     * complete the pull indicator.
     */
    private void initData() {
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Stock/QueryStockSelect", stockDemandClass, new VolleyListener() {
            @Override
            public void onResponse(String jsonObject) {
                try {
                    StockDemandEntity resultEntity = MyGsonTools.fromjson(jsonObject, StockDemandEntity.class);
                    if (resultEntity != null && resultEntity.Data != null && resultEntity.Data.List != null) {
                        mAdapter.setDatas(resultEntity.Data.List);
                        // Example: with PageSize 20, a full page of 20 rows keeps canLoadMore
                        // true, while 7 rows mark the last page.
                        if (resultEntity.Data.List.size() < stockDemandClass.PageSize) {
                            canLoadMore = false;
                        } else {
                            canLoadMore = true;
                        }
                        // An empty first page means the search found nothing, so a no-results
                        // toast is shown; an empty later page only ends paging.
                        if (stockDemandClass.PageIndex==1&&resultEntity.Data.List.size()==0){
                            Toast.makeText(StockDemandActivity.this, "搜索无结果，试试其他关键字", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null entity, Data or List counts as a failure and also stops pull-up
                        // loading until a later full page sets canLoadMore again.
                        Toast.makeText(StockDemandActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
                        canLoadMore = false;
                    }
                } catch (Exception e) {
                }
                // These run after the try block whether or not parsing threw an Exception, so the
                // dialog and the indicator are released in both cases.
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On network error the dialog and the refresh indicator are completed, and an
                // advanced PageIndex steps back so the same page is requested again.
                if (stockDemandClass.PageIndex > 1) {
                    stockDemandClass.PageIndex--;
                }
                dialogProxy.dismissDialog();
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    private void initView() {
        toolbar.setTitle("库存查询");
        toolbar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        demandEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the Send IME action or on an Enter key event; event is null for plain
                // IME actions, and since && binds tighter than ||, the null check guards only the
                // key test.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        ) {
                    // Starts a new search from page 1 with the trimmed text; the type filter stays
                    // as last chosen.
                    mAdapter.clearData();
                    stockDemandClass.PageIndex = 1;
                    stockDemandClass.SearchKey = demandEdit.getText().toString().trim();
                    initData();
                    return true;
                }
                return false;
            }
        });
        // BOTH enables pull-down, which restarts at page 1, and pull-up, which requests the next
        // page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mAdapter.clearData();
                stockDemandClass.PageIndex = 1;
                initData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (canLoadMore == true) {
                    stockDemandClass.PageIndex++;
                    initData();
                } else {
                    Toast.makeText(StockDemandActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                }
                // The indicator is completed here in both branches, and the request's callback
                // completes it again when a page was requested.
                pullToRefreshListView.onRefreshComplete();
            }
        });
        mAdapter = new StockDemandAdapter(this);
        pullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
        mAdapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row view's tag carries its StockDemandData; Type and Num are sent under the
                // keys 'type' and 'searchKey', which StockDetailedActivity reads back.
                StockDemandEntity.StockDemandDataList.StockDemandData stockDemandData = (StockDemandEntity.StockDemandDataList.StockDemandData) view.getTag();
                StockDemandActivity.this.startActivity(new Intent(StockDemandActivity.this, StockDetailedActivity.class).
                        putExtra("type", stockDemandData.Type).
                        putExtra("searchKey", stockDemandData.Num));
            }
        });
        pullToRefreshListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
    }

    private ValueAnimator animatorShow;//显示遮罩时候的属性动画
    private ValueAnimator animatorHide;//隐藏遮罩时候的属性动画

    /**
     * Both animators share one update listener that sets the panel's left margin to -value ×
     * mScreenWidth / 3. With mScreenWidth 1080, a value of 0.5 gives -180; animatorShow moves the
     * margin from 0 to -360 and animatorHide moves it from -360 back to 0.
     */
    private void initAnimation() {
        animatorShow = ValueAnimator.ofFloat(0, 1);
        animatorHide = ValueAnimator.ofFloat(1, 0);
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                int pollutionLevelLeftMargin = (int) (-currentValue * MyApplcation.mScreenWidth / 3);
                // The cast requires classicListLL to sit directly inside a RelativeLayout;
                // reassigning the params is what makes the new margin take effect.
                RelativeLayout.LayoutParams string_params = (RelativeLayout.LayoutParams) classicListLL.getLayoutParams();
                string_params.leftMargin = pollutionLevelLeftMargin;
                classicListLL.setLayoutParams(string_params);
            }
        };
        animatorShow.addUpdateListener(listener);
        animatorHide.addUpdateListener(listener);
        animatorShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The barrier becomes visible as soon as animatorShow starts, and it is hidden
                // only when animatorHide ends.
                barrierIv.setVisibility(View.VISIBLE);
            }
        });
        animatorHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                barrierIv.setVisibility(View.GONE);
            }
        });
    }
}
