/*
 * Shows one shop product's details and lets the user take it on or off the shelf, pick a spec and
 * edit the employee commission. onCreate reads a NewShopEntity from the launching Intent, binds
 * the views and sets the shelf button label from that entity's State, then posts its ProductId to
 * the product-detail endpoint. The response is parsed into productResultEntity, which initData
 * fills the rows from. The spec dialog, the order button and the commission editor all read or
 * write that same object, so they only act on real data after the request succeeds. Status and
 * commission changes post to their own endpoints and change the screen only when the server
 * returns Code "1".
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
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
import com.welmerix.databean.NewShopEntity;
import com.welmerix.databean.PostProductIdClass;
import com.welmerix.databean.PostSXJClass;
import com.welmerix.databean.ProductEntity;
import com.welmerix.databean.ProductResultEntity;
import com.welmerix.databean.ProductSpecEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.BaseDialog;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ScreenUtil;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NumUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

/**
 * 商品详情
 */
public class SPXQActivity extends BaseActivity implements View.OnClickListener {



    private TagFlowLayout tagFlowLayout;
    /**
     * Value cells of the detail rows. item0 shows the old price, item00 the market price, item1
     * the lowest sale price, item2 the profit with its percent, item3 the coupon, item4 the
     * commission, item6 and item7 day counts, and item8 and item9 supplier name and phone.
     */
    private TextView item1_right, item2_right, item3_right, item4_right, item5_right,
            item6_right, item7_right, item8_right, item9_right, item0_right,item00_right;

    private ScrollView scrollView;

    private Button btn_left_xd;
    private ImageView iv_icon;
    private TextView tv_title, tv_subtitle;
    private TextView tv_tag1;
    private View layout_tag, layout_bottom;


    /**
     * Null until the detail request parses. initData and the spec dialog's confirm overwrite its
     * Product price and spec fields with the chosen spec, so the order button forwards whatever
     * spec was last applied.
     */
    private ProductResultEntity productResultEntity;

    private DialogProxy dialogProxy = new DialogProxy();
    /**
     * Null until a response carries SpecMIdList, and while it is null, tapping the spec row does
     * nothing.
     */
    private List<ProductSpecEntity> specMIdList;
    /**
     * Product passed in by the caller. When it is absent no request is made, and the page keeps
     * its layout defaults.
     */
    private NewShopEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spxq);
        MyActivityManager.getInstance().pushOneActivity(SPXQActivity.this);
        // The extra key is the class's full name, so callers must put the entity under
        // NewShopEntity.class.getName().
        entity = (NewShopEntity) getIntent().getSerializableExtra(NewShopEntity.class.getName());
        initView();
        // Must follow initView because it writes to btn_left_xd, which is only bound there.
        initSXJData();

        if (entity != null) {
            // Defaults to true, so only callers that pass false hide the bottom shelf and order
            // bar.
            boolean needSXJ = getIntent().getBooleanExtra("needSXJ", true);
            if (!needSXJ)
                layout_bottom.setVisibility(View.GONE);
            PostProductIdClass postProductIdClass = new PostProductIdClass(entity.ProductId);
            startHttpRequest(postProductIdClass);

        }
    }

    /**
     * Posts the id body and shows a loading dialog that is dismissed on both success and network
     * error. Any exception from parsing or from initData hides the bottom bar, so the status and
     * order actions can't run on a half-filled page.
     */
    private void startHttpRequest(Object object) {
        dialogProxy.showLoadingDailog(this);
        String url = IntefaceUrl.preurl + "/Api/AppShop/QueryProductDetail";
        ZGHttpUtils.getDataByHttpPost(this, url, object, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                Log.e("s", s + "");
                try {
                    productResultEntity = MyGsonTools.fromjson(s, ProductResultEntity.class);
                    initData(productResultEntity);
                } catch (Exception e) {
                    layout_bottom.setVisibility(View.GONE);
                }
                dialogProxy.dismissDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }
        });
    }


    /**
     * 初始化数据
     *
     * @param productResultEntity
     */
    private void initData(ProductResultEntity productResultEntity) {
        // Every level down to ProductId is checked. If any one is null, nothing is written and the
        // rows keep their layout text.
        if (productResultEntity != null && productResultEntity.Data != null
                && productResultEntity.Data.Product != null && productResultEntity.Data.Product.ProductId != null) {

            ProductEntity product = productResultEntity.Data.Product;
            x.image().bind(iv_icon, productResultEntity.Data.Product.ThumbnailUrl1);
            tv_title.setText(product.ProductName);
            // The subtitle comes from the Intent's entity, not from the response.
            tv_subtitle.setText(entity.Subtitle);
            if (productResultEntity.Data.Product.SpecMIdList != null) {
                specMIdList = productResultEntity.Data.Product.SpecMIdList;
                if (specMIdList.size() == 0) {
                    layout_tag.setVisibility(View.GONE);
                } else {
                    // The first spec is the default. This matches curTagPos starting at 0, so the
                    // dialog first highlights the spec already shown.
                    ProductSpecEntity productSpecEntity = specMIdList.get(0);
                    tv_tag1.setText(productSpecEntity.SpecMName);
                    item1_right.setText(entity.LowestSalePrice + "");
                    item2_right.setText(NumUtils.sub(Double.valueOf(productSpecEntity.MarketPrice), Double.valueOf(productSpecEntity.LowestSalePrice)) + "");
                    // The parameter and this field are the same object, so after these copies the
                    // local product already carries spec 0's prices. The rows below then overwrite
                    // item1 and item2 with those values.
                    this.productResultEntity.Data.Product.LowestSalePrice = productSpecEntity.LowestSalePrice;
                    this.productResultEntity.Data.Product.MarketPrice = productSpecEntity.MarketPrice;
                    this.productResultEntity.Data.Product.OldPrice = productSpecEntity.OldPrice;
                    this.productResultEntity.Data.Product.SpecMName = productSpecEntity.SpecMName;
                    this.productResultEntity.Data.Product.SpecMId = productSpecEntity.SpecMId;

                }
            }

            item0_right.setText(product.OldPrice + "");
            item00_right.setText(product.MarketPrice + "");
            item1_right.setText(product.LowestSalePrice + "");
            // Example: MarketPrice 200 and LowestSalePrice 150 give lr 50.0, and 50 divided by 200
            // times 100 gives 25.0, so the cell reads "50.0(25.0%)".
            double lr = NumUtils.sub(product.MarketPrice, product.LowestSalePrice);
            double per = NumUtils.multiply(NumUtils.divide(Double.valueOf(lr), Double.valueOf(product.MarketPrice), 2), 100);
            item2_right.setText(lr + "(" + per + "%)");
            item2_right.setTextColor(Color.RED);
            item3_right.setText(product.CouponPrice);
            // CommissionMoney is shown as a percentage, the same unit the commission editor asks
            // for.
            item4_right.setText(product.CommissionMoney + "%");
            item6_right.setText(product.SupplyDay + "天");
            item7_right.setText(product.ConstructDay + "天");
            item8_right.setText(product.SupplierName);
            item9_right.setText(product.SupplierServicePhone);
        }
    }

    /**
     * 初始化显示数据
     */
    private void initSXJData() {
        if (entity != null) {
            // State "0" means the product is off the shelf, so the button offers 上架. Any other
            // value offers 下架.
            if (entity.State.equals("0")) {
                btn_left_xd.setText("上架");
            } else {
                btn_left_xd.setText("下架");
            }
        }

    }


    /**
     * Set true only after a successful status change. It is posted to EventBus as a Boolean when
     * the page is left, by the back key or the toolbar arrow.
     */
    private boolean needRefresh = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed, which finishes the activity, so subscribers get the
        // flag as the page closes.
        EventBus.getDefault().post(needRefresh);
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("商品详情");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow bypasses onBackPressed, so it posts the same flag itself
                // before finishing.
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
        // Returning true consumes every tag tap on the page's flow layout.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

        TextView item1_left = (TextView) findViewById(R.id.item1_left);
        item1_right = (TextView) findViewById(R.id.item1_right);

        TextView item2_left = (TextView) findViewById(R.id.item2_left);
        item2_right = (TextView) findViewById(R.id.item2_right);

        TextView item3_left = (TextView) findViewById(R.id.item3_left);
        item3_right = (TextView) findViewById(R.id.item3_right);

        TextView item4_left = (TextView) findViewById(R.id.item4_left);
        item4_right = (TextView) findViewById(R.id.item4_right);

        TextView item5_left = (TextView) findViewById(R.id.item5_left);
        item5_right = (TextView) findViewById(R.id.item5_right);

        TextView item6_left = (TextView) findViewById(R.id.item6_left);
        item6_right = (TextView) findViewById(R.id.item6_right);

        TextView item7_left = (TextView) findViewById(R.id.item7_left);
        item7_right = (TextView) findViewById(R.id.item7_right);

        TextView item8_left = (TextView) findViewById(R.id.item8_left);
        item8_right = (TextView) findViewById(R.id.item8_right);

        TextView item9_left = (TextView) findViewById(R.id.item9_left);
        item9_right = (TextView) findViewById(R.id.item9_right);

        item0_right = (TextView) findViewById(R.id.item0_right);
        item00_right = (TextView) findViewById(R.id.item00_right);


        scrollView = (ScrollView) findViewById(R.id.scrollView);

        btn_left_xd = (Button) findViewById(R.id.btn_left_xd);
        btn_left_xd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt reuses the button's current label, so it asks to do whatever the
                // button now offers.
                dialogProxy.showHintDialog(SPXQActivity.this, "你确定要" + btn_left_xd.getText().toString() + "吗？"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A non-numeric CompanyInformationID throws NumberFormatException
                                // here, before any request is sent.
                                int id = Integer.parseInt(UserDataStore.getUserData(SPXQActivity.this).CompanyInformationID);
                                // The tag holds the last status applied from this page. Until one
                                // is applied, the status comes from the entity passed in through
                                // the Intent.
                                PostSXJClass sxj = (PostSXJClass) btn_left_xd.getTag();
                                String status = "";
                                if (sxj == null) {
                                    status = entity.State;
                                } else {
                                    status = sxj.SearchKey;
                                }
                                PostSXJClass postSXJClass;
                                // The request asks for the opposite of the current status. Current
                                // "0" sends "1" (put on the shelf), and anything else sends "0".
                                if ("0".equals(status)) {
                                    postSXJClass = new PostSXJClass(id, "1", entity.ProductId);
                                } else {
                                    postSXJClass = new PostSXJClass(id, "0", entity.ProductId);
                                }
                                // The tag is stored by the success handler, so it only ever holds
                                // a status the server has applied.
                                startChangeStatusRequest(postSXJClass);

                            }
                        });

            }
        });

        findViewById(R.id.btn_right_xd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SPXQActivity.this, SPXDActivity.class);
                // Sends the whole detail object, including the spec fields copied in by initData
                // or the spec dialog. It is null if the details never loaded.
                intent.putExtra("entity", productResultEntity);
                startActivity(intent);
            }
        });

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title_spxq);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);

        findViewById(R.id.tv_xq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SPXQActivity.this, ListGoodsActivity.class);
                // Opens the detail page for the same product id that started this screen.
                intent.putExtra("url", IntefaceUrl.ProductDetail);
                intent.putExtra("productId", entity.ProductId);
                startActivity(intent);
            }
        });

        tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
        layout_tag = findViewById(R.id.layout_tag);
        layout_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps the dialog from opening before a spec list exists, since its
                // adapter and confirm read specMIdList directly.
                if (specMIdList != null) {
                    SPXQDialog spxqDialog = new SPXQDialog(context, R.style.ActionSheet);
                    spxqDialog.show();
                }
            }
        });

        layout_bottom = findViewById(R.id.layout_bottom);


        /**
         * 修改员工抽佣金额
         */
        item4_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor starts from the cached commission, or 0 when details never loaded.
                // Its result comes back through onActivityResult with request code 0.
                double content = 0;
                if (productResultEntity != null && productResultEntity.Data != null
                        && productResultEntity.Data.Product != null)
                    content = productResultEntity.Data.Product.CommissionMoney;
                Intent intent = new Intent(context, PercentEditActivity.class);
                intent.putExtra("title", "员工抽佣");
                intent.putExtra("content", String.valueOf(content));
                intent.putExtra("hint", "请输入抽佣数值(百分比0-100)");
                // A numeric keyboard with a decimal point, since the commission may be a
                // fractional percentage.
                intent.putExtra("InputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                startActivityForResult(intent, 0);
            }
        });

    }

    /**
     * 修改商家商品状态请求
     *
     * @param object
     */
    private void startChangeStatusRequest(final Object object) {

        // The object must be a PostSXJClass, because the success handler casts it back to read
        // SearchKey.
        dialogProxy.showLoadingDailog(this);
        String url = IntefaceUrl.preurl + "/Api/AppShop/SetShopUpOrDown";
        ZGHttpUtils.getDataByHttpPost(this, url, object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                PostSXJClass tag = (PostSXJClass) object;
                ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
                // Only on Code "1" is the sent body stored as the button tag and needRefresh set.
                // This keeps the next toggle and the exit flag in step with what the server
                // applied.
                if (resultEntity.Code.equals("1")) {
                    btn_left_xd.setTag(tag);
                    needRefresh = true;
                    Toast.makeText(SPXQActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // SearchKey "1" means the product is now on the shelf, so the button next
                    // offers 下架, and "0" offers 上架.
                    if (tag.SearchKey.equals("1")) {
                        btn_left_xd.setText("下架");
                    } else {
                        btn_left_xd.setText("上架");
                    }
                    // Notifies the listing screen through its own event type, separate from the
                    // Boolean posted on exit.
                    EventBus.getDefault().post(new SCGLActivity.SCGLEvent());
                } else {
                    Toast.makeText(SPXQActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                dialogProxy.dismissDialog();
            }
        });

    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_spxq;
    }

    /**
     * Index into specMIdList of the highlighted spec. It changes as soon as a tag is tapped, even
     * if the dialog is then closed, so reopening highlights the last tapped tag even though the
     * prices only change on confirm.
     */
    private int curTagPos = 0;

    @Override
    public void onClick(View v) {
        if (mCurSelectView != null) {
            mCurSelectView.setBackgroundResource(R.drawable.selector_tag);
        }
        mCurSelectView = ((TextView) v);
        mCurSelectView.setBackgroundResource(R.drawable.selector_tag1);

        curTagPos = (int) v.getTag();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only result code 1000 sends the update. A cancel or any other code does nothing, and
            // any exception, such as null data, is swallowed without a request.
            if (resultCode == 1000) {
                String content = data.getStringExtra("content");
                if (productResultEntity != null && productResultEntity.Data != null
                        && productResultEntity.Data.Product != null) {
                    ProductEntity product = productResultEntity.Data.Product;
                    PostCYClass postCYClass = new PostCYClass();
                    String id = UserDataStore.getUserData(context).CompanyInformationID;
                    postCYClass.Commission = content;
                    postCYClass.UnitID = id;
                    postCYClass.ShopProductID = product.ProductId;
                    // Content is passed along so the success handler can show and cache exactly
                    // the text that was sent.
                    startCYRequest(postCYClass, content);
                }

            }
        } catch (Exception e) {


        }

    }

    /**
     * 修改员工抽佣金额请求
     *
     * @param object
     */
    private void startCYRequest(Object object, final String content) {

        // Dismisses the loading dialog on network error, on a non-"1" code and on a parse failure
        // alike.
        dialogProxy.showLoadingDailog(context);
        String url = IntefaceUrl.preurl + "/Api/AppShop/SetCompanyProductCommission";
        ZGHttpUtils.getDataByHttpPost(context, url, object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
                    if (resultEntity.Code.equals("1")) {
                        item4_right.setText(content + "%");
                        // Keeps the cached value in step so reopening the editor shows the new
                        // commission.
                        productResultEntity.Data.Product.CommissionMoney = Double.parseDouble(content);
                        Toast.makeText(context, "修改抽佣金额成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "修改抽佣金额失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "修改抽佣金额失败", Toast.LENGTH_SHORT).show();
                }
                dialogProxy.dismissDialog();
            }
        });

    }


    /**
     * Body for the commission request. Commission holds the editor's raw text, and UnitID is the
     * company id as a string.
     */
    class PostCYClass {
        public String UnitID;
        public String ShopProductID;
        public String Commission;

    }


    /**
     * The currently highlighted spec tag. getView sets it for curTagPos and onClick replaces it,
     * so the previous one can be reset to selector_tag.
     */
    private TextView mCurSelectView;

    /**
     * Bottom sheet listing the specs as tags. Confirm applies the spec at curTagPos to the price
     * rows and productResultEntity, and close only dismisses.
     */
    class SPXQDialog extends BaseDialog {

        private TagFlowLayout flowLayout;

        public SPXQDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void initView() {

            Window w = getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.x = 0;
            lp.y = -1000;
            // Gravity BOTTOM anchors the sheet to the bottom edge of the screen.
            lp.gravity = Gravity.BOTTOM;
            onWindowAttributesChanged(lp);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_spxq, null);
            v.setMinimumWidth(10000);
            flowLayout = (TagFlowLayout) v.findViewById(R.id.id_flowlayout);

            // The adapter is built over specMIdList on each show, so new TextViews are created
            // every time the dialog opens.
            flowLayout.setAdapter(new TagAdapter<ProductSpecEntity>(specMIdList) {
                @Override
                public View getView(FlowLayout parent, int position, final ProductSpecEntity entity) {
                    TextView textView = new TextView(context);
                    int padding = ScreenUtil.dip2px(context, 10);
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setBackgroundResource(R.drawable.selector_tag);
                    textView.setClickable(true);
                    textView.setOnClickListener(SPXQActivity.this);
                    textView.setTag(position);
                    textView.setText(entity.SpecMName);

                    // Re-applies the highlight for the stored index and points mCurSelectView at
                    // this dialog's view, so the next tap clears the right one.
                    if (position == curTagPos) {
                        textView.setBackgroundResource(R.drawable.selector_tag1);
                        mCurSelectView = textView;
                    }
                    return textView;
                }
            });
            v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductSpecEntity entity = specMIdList.get(curTagPos);
                    // Unlike initData, item2 here shows only the difference without a percent. For
                    // example, market 120 and sale 100 give "20.0".
                    item1_right.setText(entity.LowestSalePrice + "");
                    item2_right.setText(NumUtils.sub(Double.valueOf(entity.MarketPrice), Double.valueOf(entity.LowestSalePrice)) + "");
                    productResultEntity.Data.Product.LowestSalePrice = entity.LowestSalePrice;
                    productResultEntity.Data.Product.MarketPrice = entity.MarketPrice;
                    productResultEntity.Data.Product.OldPrice = entity.OldPrice;
                    productResultEntity.Data.Product.SpecMName = entity.SpecMName;
                    productResultEntity.Data.Product.SpecMId = entity.SpecMId;
                    tv_tag1.setText(entity.SpecMName);
                    // Old and market price rows are refreshed from the just-copied fields, so all
                    // four price cells match the confirmed spec.
                    item0_right.setText(productResultEntity.Data.Product.OldPrice + "");
                    item00_right.setText(productResultEntity.Data.Product.MarketPrice + "");
                    dismiss();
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

    private double percent = 0;

    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }


}
