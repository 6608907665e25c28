/*
 * Shows the detail of one announcement and links from it to a product screen chosen by its type.
 * onCreate builds the views, then posts the ID and SendType extras with the logged-in company ID
 * to the QueryAnnouncementDetail endpoint, showing a loading dialog until either callback runs.
 * initData uses only the first element of Data.List to fill the title, description and image. It
 * then gives tv_xq a click handler that picks CXSPLBActivity, CXSPXQActivity or CXSPXMActivity
 * from the ActivityType and Type pair. All three targets receive the same kind of CXLBEntity extra
 * and a needShowSXJ flag.
 */
package com.welmerix.bossapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BaseEntity;
import com.welmerix.databean.BaseResultEntity;
import com.welmerix.databean.CXLBEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.lang.reflect.Type;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HDXQActivity extends BaseActivity {
    private DialogProxy dialogProxy = new DialogProxy();
    private TextView tv_hdxq_title;
    private TextView tv_content;
    private ImageView iv_icon;
    private TextView tv_xq;
    /**
     * Shared options for the image load: the same placeholder appears while loading and on
     * failure, and the image is stretched with FIT_XY to fill the view.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder().setFailureDrawableId(R.mipmap.activeplaceholder).setLoadingDrawableId(R.mipmap.activeplaceholder).setImageScaleType(ImageView.ScaleType.FIT_XY).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        // The company ID comes from the stored login data; ID and SendType are null if the extras
        // were not supplied.
        String unitid = UserDataStore.getUserData(context).CompanyInformationID;
        String id = getIntent().getStringExtra("ID");
        String sendType = getIntent().getStringExtra("SendType");
        PostHDXQClass postClass = new PostHDXQClass();
        postClass.ID = id;
        postClass.SendType = sendType;
        postClass.UnitID = unitid;
        startHttpRequest(postClass);
    }

    /**
     * Holds the same three fields as the request in HDSPLBActivity and is sent to the same
     * endpoint.
     */
    class PostHDXQClass {
        public String ID;
        public String SendType;
        public String UnitID;
    }

    private void initView() {
        tv_hdxq_title = (TextView) findViewById(R.id.tv_hdxq_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_xq = (TextView) findViewById(R.id.tv_xq);
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("活动详情");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startHttpRequest(Object object) {
        // Dismissed in both callbacks, including after a parse failure inside onResponse.
        dialogProxy.showLoadingDailog(context);
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/AnnouncementCompany/QueryAnnouncementDetail", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                // Parse or binding exceptions are swallowed, which leaves the screen as initView
                // set it up; the dialog is still closed afterwards.
                try {
                    // The TypeToken subclass keeps the generic argument so that Gson builds
                    // MyEntity items inside the wrapper.
                    Type type = new TypeToken<BaseResultEntity<MyEntity>>() {
                    }.getType();
                    BaseResultEntity<MyEntity> resultEntity = MyGsonTools.fromjson(s, type);
                    initData(resultEntity);
                } catch (Exception e) {
                }
                dialogProxy.dismissDialog();
            }
        });
    }

    private void initData(BaseResultEntity<MyEntity> resultEntity) {
        // An empty list is treated like a missing one, which also protects the get(0) below; in
        // that case the views keep their layout defaults.
        if (resultEntity == null || resultEntity.Data == null || resultEntity.Data.List == null || resultEntity.Data.List.size() == 0) {
            return;
        }
        // Only the first element is shown and any further elements are ignored; it is final so
        // that the click listener can read it later.
        final MyEntity dataList = resultEntity.Data.List.get(0);
        tv_hdxq_title.setText(dataList.Name);
        tv_content.setText(dataList.Description);
        // Loads ImageUrl into iv_icon through the xUtils image loader with the placeholder options
        // above.
        x.image().bind(iv_icon, dataList.ImageUrl, imageOptions);

        // The listener is attached only after a successful bind, so tapping tv_xq does nothing
        // before data arrives.
        tv_xq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing: "活动" with Type 2 or 3 opens the list; "活动" with 4 or "自营" with 6 opens
                // the detail; "自营" with 9 or 1 opens CXSPXMActivity. Any other pair does nothing.
                // A null ActivityType or Type matches no pair and does nothing.
                if ("活动".equals(dataList.ActivityType) && ("2".equals(dataList.Type) || "3".equals(dataList.Type))) {//去CXSPLBActivity
                    Intent intent = new Intent(context, CXSPLBActivity.class);
                    // Each branch copies the same three fields: ActivityType, Type stored as
                    // Types, and the announcement ID as PID; for example ActivityType "活动" with
                    // Type "3" sends Types "3" to CXSPLBActivity.
                    CXLBEntity data = new CXLBEntity();
                    data.ActivityType = dataList.ActivityType;
                    data.Types = dataList.Type;
                    data.PID = dataList.ID;
                    intent.putExtra(CXLBEntity.class.getName(), data);
                    intent.putExtra("needShowSXJ", true);
                    startActivity(intent);
                } else if (("活动".equals(dataList.ActivityType) && "4".equals(dataList.Type)) || ("自营".equals(dataList.ActivityType) && "6".equals(dataList.Type))) {//去CXSPXQActivity
                    Intent intent = new Intent(context, CXSPXQActivity.class);
                    CXLBEntity data = new CXLBEntity();
                    data.ActivityType = dataList.ActivityType;
                    data.Types = dataList.Type;
                    data.PID = dataList.ID;
                    intent.putExtra(CXLBEntity.class.getName(), data);
                    intent.putExtra("needShowSXJ", true);
                    startActivity(intent);
                } else if ("自营".equals(dataList.ActivityType) && ("9".equals(dataList.Type) || "1".equals(dataList.Type))) {//和CXSPXMActivity关联
                    Intent intent = new Intent(context, CXSPXMActivity.class);
                    CXLBEntity data = new CXLBEntity();
                    data.ActivityType = dataList.ActivityType;
                    data.Types = dataList.Type;
                    data.PID = dataList.ID;
                    intent.putExtra(CXLBEntity.class.getName(), data);
                    intent.putExtra("needShowSXJ", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Gson fills these fields by name from each element of Data.List; they are all strings, so
     * Type is matched as text such as "2", not as a number.
     */
    class MyEntity extends BaseEntity {
        public String ID;
        public String Name;
        public String ImageUrl;
        public String Description;
        public String Type;
        public String ActivityType;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hdxq;
    }
}
