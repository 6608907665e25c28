/*
 * Shows the company's employee list and opens a detail screen for the employee the user taps.
 * onCreate builds the toolbar and the row container, then startHttpRequest gets the company id
 * from stored user data (refreshing that data first when the id is blank) and requestUserList
 * posts it to the user-list endpoint. initData adds one MineItemView per returned employee and
 * tags each row with its YGXQEntity. A tap reaches onClick, which reads that tag and has
 * startMemberDetailRequest fetch the user's detail; goToActivity then passes the first returned
 * entry to MemberDetailActivity or shows a failure toast. The id field carries the company id from
 * the lookup to the list request, and dialogProxy shows a loading dialog while each request runs.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.PostUnitIDClass;
import com.welmerix.databean.PostUserIDClass;
import com.welmerix.databean.YGXQEntity;
import com.welmerix.databean.YGXQResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.MineItemView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.RefreshUserDataUntils;

import java.util.List;

public class YGGLActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout container;
    private DialogProxy dialogProxy=new DialogProxy();
    /**
     * Company id sent to the list endpoint; it is 0 unless startHttpRequest manages to read a
     * stored id.
     */
    int id=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yggl);
        initView();
        startHttpRequest();
    }

    private void startHttpRequest() {
        // Reset on every start so an id from an earlier run is never reused; if the refresh below
        // reports failure, the list is requested with 0.
        id=0;
        dialogProxy.showLoadingDailog(this);
        // A blank stored company id triggers a refresh of the user data; the callback calls
        // requestUserList whether the refresh succeeded or not, so the loading dialog is always
        // dismissed by that request.
        if (IsEmptyTools.BolEpty(UserDataStore.getUserData(this).CompanyInformationID)){
            //为空就从网上刷新 不为空就去取值
            RefreshUserDataUntils.refreshUserData(this, new RefreshUserDataUntils.Myinteface() {
                @Override
                public void getresult(boolean result) {
                    if (result){
                        id=Integer.parseInt(UserDataStore.getUserData(YGGLActivity.this).CompanyInformationID);
                    }
                    requestUserList();
                }
            });
        }else {
            id=Integer.parseInt(UserDataStore.getUserData(this).CompanyInformationID);
            requestUserList();
        }
    }

    private void requestUserList() {
        // The body carries only the company id; the response is parsed as YGXQResultEntity, whose
        // Data.List holds the employees.
        PostUnitIDClass postUserIDClass=new PostUnitIDClass(id);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl+"/Api/AppBill/QueryUserList", postUserIDClass,
                new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the dialog is closed and no rows are added, so the screen
                // stays empty with no message.
                dialogProxy.dismissDialog();
            }
            @Override
            public void onResponse(String s) {
                Log.e("s", "" + s);
                YGXQResultEntity entity= MyGsonTools.fromjson(s,YGXQResultEntity.class);
                initData(entity);
                dialogProxy.dismissDialog();
            }
        });

    }

    private void initView() {
        ZGToolBar toolBar= (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setTitle("员工管理");

        container= (LinearLayout) findViewById(R.id.container);
    }

    private void initData(YGXQResultEntity entity) {
        // If the parsed result, its Data or its List is null, nothing is added. Rows are appended
        // to whatever the container already holds; nothing clears it first.
        if(entity!=null&&entity.Data!=null&&entity.Data.List!=null){
            List<YGXQEntity> list=entity.Data.List;
            int count=list.size();
            for (int i=0;i<count;i++){
                YGXQEntity ygxqEntity=list.get(i);
                MineItemView itemView=new MineItemView(this);
                itemView.setText(ygxqEntity.EmployeeName);

                // The activity is the click listener for every row, so one onClick handles all
                // employees.
                itemView.setListener(this);
                // The entity rides on itemView.main as its tag; onClick casts the clicked view's
                // tag back to YGXQEntity and ignores a view without one.
                itemView.main.setTag(ygxqEntity);
                ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(itemView,params);
            }
        }
    }


    /**
     * 获取成员信息
     * @param entity
     */
    private void startMemberDetailRequest(YGXQEntity entity) {
        dialogProxy.showLoadingDailog(this);
        // The detail lookup is keyed by the tapped employee's UserID, and the response is read
        // with the same result type as the list.
        PostUserIDClass postUserIDClass=new PostUserIDClass(entity.UserID);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/User/QueryUserDetail", postUserIDClass,
                new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dialogProxy.dismissDialog();
                    }
                    @Override
                    public void onResponse(String s) {
                        Log.e("s", "" + s);
                        YGXQResultEntity entity=MyGsonTools.fromjson(s,YGXQResultEntity.class);


                        goToActivity(entity);
                        dialogProxy.dismissDialog();
                    }
                });

    }

    private void goToActivity(YGXQResultEntity entity) {
        // Only a non-empty list counts as success; for example a one-entry list sends entry 0,
        // while a null result or an empty list shows the failure toast.
        if (entity!=null&&entity.Data!=null&&entity.Data.List!=null&&entity.Data.List.size()!=0){
            YGXQEntity ygxqEntity=entity.Data.List.get(0);
            Intent intent=new Intent(this,MemberDetailActivity.class);
            // The extra key is the entity class's full name, so MemberDetailActivity must read it
            // back under that same key.
            intent.putExtra(YGXQEntity.class.getName(),ygxqEntity);
            startActivity(intent);
        }else {
            Toast.makeText(this,"获取员工数据失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_yggl;
    }

    @Override
    public void onClick(View v) {
        YGXQEntity entity= (YGXQEntity) v.getTag();
        if (entity!=null){
            startMemberDetailRequest(entity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent's onResume here is paired with its onPause below for session timing.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
