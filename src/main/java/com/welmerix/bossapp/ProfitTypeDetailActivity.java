/*
 * Shows one record's fields in nine text views for a row chosen on the detail list. The row's
 * date, works ID and item name from the intent form a ProfitTypeDetailClass with the company ID.
 * onResume posts it to one of two endpoints chosen by itemType and writes the reply's first record
 * into the views.
 */
package com.welmerix.bossapp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.ProfitTypeDetailClass;
import com.welmerix.databean.ProfitTypeDetailEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

public class ProfitTypeDetailActivity extends BaseActivity {

    /**
     * Order matters: initData fills these by index from an array built in the same order, with car
     * number first and operation time last.
     */
    @BindViews({R.id.profittypedetail_tv_carnumber, R.id.profittypedetail_tv_worksnum, R.id.profittypedetail_tv_itemname,
            R.id.profittypedetail_tv_retailprice, R.id.profittypedetail_tv_itemaccount, R.id.profittypedetail_tv_realnumber,
            R.id.profittypedetail_tv_dispercent, R.id.profittypedetail_tv_lirun, R.id.profittypedetail_tv_time})
    TextView tvs[];

    @BindView(R.id.toolbar)
    ZGToolBar toolbar;
    private DialogProxy dialogProxy = new DialogProxy();
    private ProfitTypeDetailClass detailClass;
    private String itemType;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profittypedetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        MyActivityManager.getInstance().pushOneActivity(ProfitTypeDetailActivity.this);
        // initView only reads the carNumber extra for the title, so it does not need detailClass,
        // which is built below and first posted in onResume.
        initView();

        String startTime = getIntent().getStringExtra("startTime");
        String worksMID = getIntent().getStringExtra("worksMID");
        String searchKey = getIntent().getStringExtra("itemname");
        itemType = getIntent().getStringExtra("itemType");


        detailClass = new ProfitTypeDetailClass(UserDataStore.getUserData(this).CompanyInformationID, startTime, worksMID, searchKey);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        dialogProxy.showLoadingDailog(this);
        // The endpoint is picked on every call: an itemType equal to "配件" uses the Pj variant, and
        // any other value, including null, uses the general one.
        ZGHttpUtils.getDataByHttpPost(this, "配件".equals(itemType) ? IntefaceUrl.preurl + "/Api/Report/QueryIncomeProfitTypeDetailPj" : IntefaceUrl.preurl + "/Api/Report/QueryIncomeProfitTypeDetail", detailClass, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String response) {
                ProfitTypeDetailEntity entity = MyGsonTools.fromjson(response, ProfitTypeDetailEntity.class);
                // Only the first record is shown. An empty list is handled like a failed parse and
                // shows the error toast.
                if (entity != null && entity.Data != null && entity.Data.Data != null && entity.Data.Data.size() > 0) {
                    ProfitTypeDetailEntity.ProfitTypeDetailData.ProfitTypeDetail data = entity.Data.Data.get(0);
                    // Appending "" turns the non-text fields into strings. The nine entries must
                    // stay in the same order as tvs, since the loop indexes both with the same i.
                    String tvstr[] = new String[]{data.CarNumber, data.WorksNum, data.ItemName, data.RetailPrice + "", data.ItemAmount + "",
                            data.RealNumber + "", data.DisPercent + "", data.lirun + "", data.OperaterDt};
                    for (int i = 0; i < tvstr.length; i++) {
                        tvs[i].setText(tvstr[i]);
                    }
                } else {
                    MyToastTools.showShortToast(ProfitTypeDetailActivity.this, "网络出错");
                }
                dialogProxy.dismissDialog();
            }
        });


    }

    private void initView() {
        String title = getIntent().getStringExtra("carNumber");
        toolbar.setTitle(title);
        toolbar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
