/*
 * Lists rescue or home-visit service applications fetched page by page from the server and lets
 * the user act on each row. The "type" extra picks the list and its title. initData posts the
 * shared entity, whose PageIndex the refresh listener resets or advances, and the reply fills the
 * adapter and sets canLoadMore. Row callbacks dial a phone, post a status change through
 * serviceDispose, or get a Baidu location and then navigate. On newer systems navigation first
 * asks for location permission, and the location and row waiting on that dialog are kept in fields
 * until onRequestPermissionsResult.
 */
package com.welmerix.bossapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.welmerix.adapter.ServiceListAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.ServiceApplyEntity;
import com.welmerix.databean.ServiceList;
import com.welmerix.databean.ServiceListEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.SpacesItemDecoration;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.GPSUtils;
import com.welmerix.untils.LocationUtils;

public class ServiceListActivity extends BaseActivity {
    @BindView(R.id.rv_service_list)
    protected PullToRefreshRecyclerView serviceListRv;
    @BindView(R.id.txt_title)
    protected TextView titleTv;
    /**
     * Created in initListRv before any request is made, so the response callbacks in initData and
     * serviceDispose can always use it.
     */
    private ServiceListAdapter adapter;
    /**
     * Request body shared by every list call: type comes from the intent, and PageIndex is moved
     * by the refresh listener and rolled back on a failed request.
     */
    private ServiceListEntity entity = new ServiceListEntity();
    /**
     * Set after each list reply. It becomes false once a page returns fewer rows than PageSize or
     * the reply cannot be read, and then pull-up shows a "no more data" toast instead of sending a
     * request.
     */
    private boolean canLoadMore = true;
    /**
     * Request code matched in onRequestPermissionsResult for either location permission request.
     */
    public static final int REQUEST_CODE_LOCATION = 1000;

    /**
     * Starts the list with "type" as an extra. initData shows the rescue title for "0" and the
     * home-visit title for "1", and sends the value as entity.type.
     */
    public static void open(Context context,String type){
        Intent intent = new Intent(context,ServiceListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initListRv();
        initData();
    }

    private void initListRv() {
        //设置LayoutManager为LinearLayoutManager
        serviceListRv.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        serviceListRv.setMode(PullToRefreshBase.Mode.BOTH);
        serviceListRv.getRefreshableView().addItemDecoration(new SpacesItemDecoration(10, true));
        serviceListRv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clearing first keeps the rows of earlier pages from staying on screen when page
                // 1 is loaded again.
                adapter.clearData();
                entity.PageIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (canLoadMore) {
                    // The index is bumped before the request, so page 2 is asked for after the
                    // first pull-up; it is rolled back only when the request fails, not when it
                    // comes back empty.
                    entity.PageIndex++;
                    initData();
                } else {
                    Toast.makeText(ServiceListActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                }
                // Ends the pull-up animation at once, even while a request is still in flight; the
                // response callbacks call it again.
                serviceListRv.onRefreshComplete();
            }
        });
        adapter = new ServiceListAdapter(this);
        adapter.setOnItemClickListener(new ServiceListAdapter.OnItemClickListener() {
            @Override
            public void onNavigateClick(final ServiceList.ServiceListData.ServiceListDataList data) {
                // Navigation needs the device position first, so the row is captured as final and
                // used only once the location callback fires.
                GPSUtils.initLocationOption(ServiceListActivity.this, new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        // Strictly greater than M (23), so API 23 itself skips the runtime permission
                        // request and navigates at once.
                        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
                            requestLocationPermission(location,data);
                        }else{
                            navigate(location, data);
                        }
                    }
                });
            }

            @Override
            public void onDisposeClick(ServiceList.ServiceListData.ServiceListDataList data) {
                serviceDispose("1", data.Id);
            }

            @Override
            public void onCancelClick(ServiceList.ServiceListData.ServiceListDataList data) {
                serviceDispose("2", data.Id);
            }

            @Override
            public void onPhoneClick(ServiceList.ServiceListData.ServiceListDataList data) {
                // ACTION_DIAL opens the dialer with the row's Mobile filled in and leaves placing
                // the call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data1 = Uri.parse("tel:" + data.Mobile);
                intent.setData(data1);
                startActivity(intent);
            }
        });
        serviceListRv.getRefreshableView().setAdapter(adapter);
    }
    /**
     * Pending navigation saved while the permission dialog is open, read back by
     * onRequestPermissionsResult.
     */
    BDLocation location;
    ServiceList.ServiceListData.ServiceListDataList data;
    /**
     * Checks and requests coarse location before fine, asking for only one permission per call.
     * When both are already granted it navigates straight away.
     */
    private void requestLocationPermission(BDLocation location, ServiceList.ServiceListData.ServiceListDataList data) {
        boolean permissionOne=false;
        boolean permissionTwo=false;
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            permissionOne=true;
        }
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            permissionTwo=true;
        }
        if(permissionOne){
            this.location=location;
            this.data=data;
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},REQUEST_CODE_LOCATION);
        }else if(permissionTwo){
            this.location=location;
            this.data=data;
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_CODE_LOCATION);
        }else {
            navigate(location, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==REQUEST_CODE_LOCATION){
            // Only the first result is read, since each request asks for a single permission; an
            // empty array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                navigate(location,data);
            } else {
                Toast.makeText(this,"需要您开启定位权限，才能导航",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the current position from the Baidu fix and the target from the row's X, Y and
     * Address, then hands both to GPSUtils. X and Y go through Double.parseDouble, so a
     * non-numeric value throws NumberFormatException.
     */
    private void navigate(BDLocation location, ServiceList.ServiceListData.ServiceListDataList data) {
        double Latitude=location.getLatitude();
        double Longitude=location.getLongitude();
        double Radius=location.getRadius();
        String coorType=location.getCoorType();
        int errorCode=location.getLocType();
        LocationUtils locationUtilsCurrent = new LocationUtils(Longitude, Latitude, "当前位置");
        // X and Y fill the same argument slots as the current position: X where its longitude goes
        // and Y where its latitude goes.
        LocationUtils locationUtilsTarget = new LocationUtils(Double.parseDouble(data.X),Double.parseDouble(data.Y), data.Address);
        GPSUtils.GPS(this, locationUtilsCurrent, locationUtilsTarget);
    }

    private void initData() {
        // Reread on every call, so each page request carries the type given when the activity was
        // opened; any other value leaves the title unchanged.
        entity.type = getIntent().getStringExtra("type");
        if("0".equals(entity.type)){
            titleTv.setText("救援服务");
        }else if("1".equals(entity.type)){
            titleTv.setText("上门服务");
        }
        // Both lists use this one endpoint, told apart by entity.type and paged by PageIndex and
        // PageSize.
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/service/QueryRescueApplyList", entity, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                ServiceList resultEntity = MyGsonTools.fromjson(result, ServiceList.class);
                if (resultEntity != null&&resultEntity.Data!=null&&resultEntity.Data.List!=null) {
                    adapter.setData(resultEntity.Data.List);//设置数据
                    //是否可以再次加载，用于无数据时上拉自动刷新的限制，避免不断上拉无数据而不断请求接口造成的资源浪费
                    if (resultEntity.Data.List.size() < entity.PageSize) {
                        canLoadMore = false;
                    } else {
                        canLoadMore = true;
                    }
                    //首页无数据时提示
                    if (entity.PageIndex == 1&&resultEntity.Data.List.size()==0) {
                        Toast.makeText(ServiceListActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An unreadable reply or one without Data.List stops pull-up loading until a
                    // later successful page, such as one after a pull-down, sets canLoadMore
                    // again.
                    Toast.makeText(ServiceListActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
                    canLoadMore = false;
                }
                serviceListRv.onRefreshComplete();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the increment from pull-up so the next try asks for the same page again;
                // page 1 is never lowered to 0.
                if (entity.PageIndex > 1) {
                    entity.PageIndex--;
                }
                Toast.makeText(ServiceListActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
                serviceListRv.onRefreshComplete();
            }
        });
    }

    /**
     * type "1" marks a row as disposed and "2" as cancelled; on a Code "1" reply the first row
     * with a matching Id gets the same value as its State, otherwise the reply's Info is shown.
     */
    private void serviceDispose(final String type, final String id) {
        ServiceApplyEntity applyEntity = new ServiceApplyEntity();
        applyEntity.Status = type;
        applyEntity.Id = id;
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/service/QueryRescueApply", applyEntity, new VolleyListener() {
            @Override
            public void onResponse(String result) {
                // The local State is updated only when the server accepts the change.
                ResultEntity resultEntity = MyGsonTools.fromjson(result, ResultEntity.class);
                if (resultEntity == null || !"1".equals(resultEntity.Code)) {
                    Toast.makeText(ServiceListActivity.this, resultEntity == null ? "网络出错" : resultEntity.Info, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rows are compared by Id with equals, so an id not in the adapter's rows changes
                // nothing, though the list is still redrawn.
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    if (id.equals(adapter.getDataList().get(i).Id)) {
                        if (type.equals("1")) {
                            adapter.getDataList().get(i).State = "1";
                        } else if (type.equals("2")) {
                            adapter.getDataList().get(i).State = "2";
                        }
                        break;
                    }
                }
                // Redraws the whole list so the changed State is shown.
                adapter.notifyDataSetChanged();
            }

            // A network failure leaves the row and its State unchanged and shows no message.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Bound to the back image by the generated binding, which forwards debounced clicks here; back
     * closes the screen.
     */
    @OnClick({R.id.img_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
