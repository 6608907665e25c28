/*
 * Shows the detail of one promotion product and lets the user put it on or take it off sale. On
 * every onResume, the CXLBEntity from the launching intent and the company ID go into a
 * PostCXClass request. The first product in the reply fills the image, the name and the two
 * prices, and sets the status button's label. Confirming that button posts a PostSJXClass to the
 * up/down endpoint. On success the button's tag and label flip and a CXSPXMEvent is posted. Going
 * back by either path posts needRefresh as a Boolean event, and a bottom spec dialog shares its
 * selection state with the activity's own onClick.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.CXLBEntity;
import com.welmerix.databean.CXXMProductEntity;
import com.welmerix.databean.CXXMResultEntity;
import com.welmerix.databean.PostCXClass;
import com.welmerix.databean.ProductSpecEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.fragment.CXLBFragment;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.BaseDialog;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ScreenUtil;
import com.welmerix.tools.ZGHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 * The activity's OnClickListener is attached only to the spec tags built in SPXQDialog; every
 * other button uses its own anonymous listener.
 */
public class CXSPXMActivity extends BaseActivity implements View.OnClickListener{

    private DialogProxy dialogProxy = new DialogProxy();
    private TextView tv_title, tv_subtitle, tv_tag1;
    private List<ProductSpecEntity> specMIdList;
    private String id;
    private Button btn_left_xd;
    private View layout_tag;
    private ImageView iv_icon;
    private TextView item1_right;
    private TextView item2_right;
    private ScrollView scrollView;
    private CXXMResultEntity productResultEntity;
    private TagFlowLayout tagFlowLayout;
    private View layout_bottom;

    /**
     * An empty marker event. Its type alone tells subscribers such as CXLBActivity to reload both
     * promotion pages.
     */
    public static class CXSPXMEvent{}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cxspxm);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
        // entity must be non-null, because onResume and the status handler read its fields without
        // a check.
        entity = (CXLBEntity) getIntent().getSerializableExtra(CXLBEntity.class.getName());
        // Defaults to true, unlike the list screen's flag, and passing false hides layout_bottom
        // from the start.
        boolean needShowSXJ = getIntent().getBooleanExtra("needShowSXJ", true);
        if(!needShowSXJ){
            layout_bottom.setVisibility(View.GONE);
        }

        // Set before onResume, which is where id is first sent in a request.
        id = UserDataStore.getUserData(this).CompanyInformationID;
    }

    private CXLBEntity entity;

    private void startHttpRequest(Object object) {
        // Every request shows the loading dialog, and each callback closes it.
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Appshop/QueryIndexBottomDisplayDetail", object, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                Log.e("s", "" + s);
                try {
                    // If fromjson throws, productResultEntity keeps its previous value, so the
                    // buttons keep acting on the last reply that parsed.
                    productResultEntity = MyGsonTools.fromjson(s, CXXMResultEntity.class);
                    initData(productResultEntity);
                } catch (Exception e) {
                }
                dialogProxy.dismissDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }
        });
    }

    private void initData(CXXMResultEntity productResultEntity) {
        // Only the first product of Data.Product is shown. A missing or empty list leaves the
        // views and the status button untouched.
        if(productResultEntity != null && productResultEntity.Data != null && productResultEntity.Data.Product != null
                && productResultEntity.Data.Product.size() != 0){
            CXXMProductEntity product = productResultEntity.Data.Product.get(0);
            x.image().bind(iv_icon,product.ImageUrl);
            tv_title.setText(product.Name);
            item1_right.setText(product.OldPrice + "");
            item2_right.setText(product.ServicePrice + "");
            initSXJData();
        }

    }

    private void initSXJData() {
        // Repeats initData's guard so this method can be called on its own.
        if(productResultEntity != null && productResultEntity.Data != null && productResultEntity.Data.Product != null
                && productResultEntity.Data.Product.size() != 0){
            // IsValid "1" is read as currently off sale, so the button offers 上架 and layout_bottom
            // is hidden; any other value offers 下架. The label names the action a confirm will
            // request.
            if(productResultEntity.Data.Product.get(0).IsValid.equals("1")){
                btn_left_xd.setText("上架");
                layout_bottom.setVisibility(View.GONE);
            }else{
                btn_left_xd.setText("下架");
            }
        }
    }

    /**
     * Becomes true only after a successful status change, and is posted when the user leaves by
     * either back path.
     */
    private boolean needRefresh = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed has started finishing the activity. needRefresh is
        // autoboxed to Boolean, the event type that CXSPLBActivity subscribes to.
        EventBus.getDefault().post(needRefresh);
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("商品详情");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same post as in onBackPressed, because this toolbar path calls finish
                // without going through onBackPressed.
                EventBus.getDefault().post(needRefresh);
                finish();
            }
        });
        toolBar.setBackgroudBg(Color.WHITE);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            datas.add("很好是");
        }
        TextView view = (TextView) findViewById(R.id.item1_left);
        item1_right = (TextView) findViewById(R.id.item1_right);
        TextView view1 = (TextView) findViewById(R.id.item2_left);
        item2_right = (TextView) findViewById(R.id.item2_right);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        btn_left_xd = (Button) findViewById(R.id.btn_left_xd);
        btn_left_xd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question is built from the button's current label, so it names the action
                // that will be sent.
                dialogProxy.showHintDialog(CXSPXMActivity.this, "你确定要" + btn_left_xd.getText().toString() + "吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The button tag holds the last change that succeeded. Before any
                                // change it is null, so the status comes from the loaded product's
                                // IsValid. After that it comes from the tag's IsDelete, which
                                // keeps repeated taps alternating without a reload.
                                if (productResultEntity != null && productResultEntity.Data != null && productResultEntity.Data.Product != null
                                        && productResultEntity.Data.Product.size() != 0) {
                                    CXLBFragment.PostSJXClass sxj = (CXLBFragment.PostSJXClass) btn_left_xd.getTag();
                                    String status;
                                    if(sxj == null){
                                        status = productResultEntity.Data.Product.get(0).IsValid;
                                    }else{
                                        status = sxj.IsDelete;
                                    }
                                    CXLBFragment.PostSJXClass postSXJClass;
                                    // Example: a product loaded with IsValid "1" shows 上架, and
                                    // confirming sends IsDelete "0". On success the tag holds "0"
                                    // and the label becomes 下架, so the next confirm sends IsDelete
                                    // "1".
                                    if ("1".equals(status)) {//当前是下架
                                        postSXJClass = new CXLBFragment.PostSJXClass();
                                        // Both branches send the same ActivityType, company ID and
                                        // PID; only IsDelete differs.
                                        postSXJClass.ActivityType = entity.ActivityType;
                                        postSXJClass.UnitID = id;
                                        postSXJClass.ID = entity.PID;
                                        postSXJClass.IsDelete = "0";
                                    } else {//当前是上架
                                        postSXJClass = new CXLBFragment.PostSJXClass();
                                        postSXJClass.ActivityType = entity.ActivityType;
                                        postSXJClass.UnitID = id;
                                        postSXJClass.ID = entity.PID;
                                        postSXJClass.IsDelete = "1";
                                    }
                                    startChangeStatusRequest(postSXJClass);
                                }
                            }
                        }
                );
            }
        });
        findViewById(R.id.btn_right_xd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CXSPXMActivity.this, SPXDActivity.class);
                // Passes the whole last parsed reply to SPXDActivity; before the first reply
                // arrives, this extra is null.
                intent.putExtra("entity",productResultEntity);
                startActivity(intent);
            }
        });
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title_spxq);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        findViewById(R.id.tv_xq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a reply with at least one product has loaded.
                if (productResultEntity != null && productResultEntity.Data != null && productResultEntity.Data.Product != null
                        && productResultEntity.Data.Product.size() != 0) {
                    CXXMProductEntity productEntity = productResultEntity.Data.Product.get(0);
                    Intent intent = new Intent(CXSPXMActivity.this, ListGoodsActivity.class);
                    // The product's Url is appended to the web base address.
                    intent.putExtra("url", IntefaceUrl.preurlweb + productEntity.Url);
                    intent.putExtra("productId", productEntity.Key);
                    intent.putExtra("Types",productEntity.Types);
                    startActivity(intent);
                }
            }
        });
        tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
        layout_bottom = findViewById(R.id.layout_bottom);
    }

    private void startChangeStatusRequest(final Object postSXJClass) {
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/Appshop/SetActivityUporDown", postSXJClass, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();

            }

            @Override
            public void onResponse(String s) {
                // The request object is kept so that on success it becomes the button's tag, and
                // the next confirm reads IsDelete from it instead of IsValid.
                CXLBFragment.PostSJXClass tag = (CXLBFragment.PostSJXClass) postSXJClass;
                ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
                // Code "1" means success. On failure the toast leaves the tag and label as they
                // were, so confirming again repeats the same change.
                if (resultEntity.Code.equals("1")) {
                    needRefresh = true;
                    btn_left_xd.setTag(tag);
                    Toast.makeText(CXSPXMActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    if (tag.IsDelete.equals("0")) {
                        btn_left_xd.setText("下架");
                    } else {
                        btn_left_xd.setText("上架");
                    }
                    // CXLBActivity reloads both promotion pages when it receives this event.
                    EventBus.getDefault().post(new CXSPXMEvent());
                } else {
                    Toast.makeText(CXSPXMActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                dialogProxy.dismissDialog();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_spxq;
    }

    private TextView mCurSelectView;

    /**
     * A bottom-anchored dialog that lists specMIdList as selectable tags. Tag taps go to the
     * activity's onClick, and the chosen position lives in the activity's curTagPos, so a newly
     * built dialog highlights the last chosen tag.
     */
    class SPXQDialog extends BaseDialog{
        private TagFlowLayout flowLayout;

        public SPXQDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void initView() {
            Window w = getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.x = 0;
            final int cMakeBottom = -1000;   // 设置Dialog距离底部的距离
            lp.y = cMakeBottom;
            lp.gravity = Gravity.BOTTOM;   // 底部
            // Hands the edited position and gravity to the dialog's window.
            onWindowAttributesChanged(lp);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_spxq, null);
            // A minimum width far wider than any screen makes the content take the full width the
            // window allows.
            v.setMinimumWidth(10000);
            flowLayout = (TagFlowLayout) v.findViewById(R.id.id_flowlayout);
            flowLayout.setAdapter(new TagAdapter<ProductSpecEntity>(specMIdList) {
                @Override
                public View getView(FlowLayout parent, int position, ProductSpecEntity entity) {
                    TextView textView = new TextView(context);
                    int padding = ScreenUtil.dip2px(context, 10);
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setBackgroundResource(R.drawable.selector_tag);
                    textView.setClickable(true);
                    textView.setOnClickListener(CXSPXMActivity.this);
                    // Stores the position as an Integer tag, which onClick unboxes into curTagPos.
                    textView.setTag(position);
                    textView.setText(entity.SpecMName);
                    if (position == curTagPos) {
                        textView.setBackgroundResource(R.drawable.selector_tag1);
                        mCurSelectView = textView;//点击从详情跳过来，默认选中第一个,
                        // 这时,在内容控件创建好之前,mCurSelectView空,没法点击选取切换时,old唯一来源
                    }
                    return textView;
                }
            });
            v.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(v);
        }
    }

    /**
     * Starts at 0, so the first tag is preselected when the dialog builds its views.
     */
    private int curTagPos = 0;

    @Override
    public void onClick(View v) {
        // Null before any tag has been built or tapped; otherwise the old highlight is cleared
        // first, so only one tag stays highlighted.
        if (mCurSelectView != null) {
            mCurSelectView.setBackgroundResource(R.drawable.selector_tag);
        }
        mCurSelectView = (TextView) v;
        mCurSelectView.setBackgroundResource(R.drawable.selector_tag1);
        // The cast holds because getView gives each tag view its Integer position.
        curTagPos = (int) v.getTag();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning from SPXDActivity or
        // ListGoodsActivity shows fresh data. Both id and entity are set in onCreate before this
        // point.
        PostCXClass postClass = new PostCXClass(entity.ActivityType, entity.Types, id,entity.PID);
        startHttpRequest(postClass);
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
