/*
 * Shows one product's details for a company and lets the user list or delist it, change the staff
 * commission, pick a spec, and pass the product on to SPXDActivity. Each onResume posts the
 * intent's CXLBEntity fields to the detail endpoint, and initData fills the price, commission and
 * supplier rows from the parsed ProductResultEntity, which stays in a field. The spec dialog and
 * the commission result write back into that same held entity, so SPXDActivity receives the latest
 * chosen spec and prices. After a shelf change succeeds, leaving through back or the toolbar posts
 * needRefresh on EventBus.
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
import com.welmerix.databean.CXLBEntity;
import com.welmerix.databean.PostCXClass;
import com.welmerix.databean.PostSXJClass;
import com.welmerix.databean.ProductEntity;
import com.welmerix.databean.ProductResultEntity;
import com.welmerix.databean.ProductSpecEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.BaseDialog;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CustomProgressTools;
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
 * Also serves as the click listener for the spec tags built inside SPXQDialog; see onClick below.
 */
public class CXSPXQActivity extends BaseActivity implements View.OnClickListener {

    private TagFlowLayout tagFlowLayout;

    private TextView item1_right, item2_right;
    // 原价
    private TextView item0_right;
    // 市场价
    private TextView item00_right;
    private TextView item3_right, item4_right,
            item5_right, item6_right, item7_right, item8_right, item9_right;
    private ScrollView scrollView;
    private Button btn_left_xd;

    private ImageView iv_icon;
    private TextView tv_title;
    private TextView tv_subtitle;
    private TextView tv_tag1;
    private View layout_tag;
    /**
     * Spec list from the loaded product; null until a response carries SpecMIdList, and the spec
     * dialog opens only once it is non-null. SPXQDialog's adapter and confirm button both index
     * into it with curTagPos.
     */
    private List<ProductSpecEntity> specMIdList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cxspxq);
        MyActivityManager.getInstance().pushOneActivity(this);
        // initView has to run here, before onResume, because onResume uses layout_bottom and
        // starts the request whose callback fills the views found in initView.
        initView();
    }

    /**
     * Read from the intent in onResume with a default of true; true shows the commission with a
     * percent sign, false hides the bottom bar.
     */
    private boolean needShowSXJ;
    private CustomProgressTools dialog;
    /**
     * Posts the query object to the detail endpoint behind a progress dialog. Both callbacks
     * dismiss the dialog first; a response that fails to parse is dropped inside the catch, so the
     * views keep whatever they showed before.
     */
    private void startHttpRequest(Object object) {
        dialog = CustomProgressTools.showDialog(this, "请稍候");
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl +
                "/Api/Appshop/QueryIndexBottomDisplayDetail", object, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                Log.e("s", "" + s);
                try {
                    // Stored in the field before initData is called, so the shelf toggle, spec
                    // confirm and commission handlers all work on this one instance; initData
                    // receives the same object, so its parameter and the field are aliases.
                    productResultEntity = MyGsonTools.fromjson(s, ProductResultEntity.class);
                    initData(productResultEntity);
                } catch (Exception e) {
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
            }
        });
    }

    private void initData(ProductResultEntity productResultEntity) {
        // Each guard returns before any view is touched, so an empty or partial response leaves
        // the page and the shelf button text unchanged.
        if (productResultEntity == null)return;

        if (productResultEntity.Data == null)return;
        if (productResultEntity.Data.Product == null)return;
        if (productResultEntity.Data.Product.ProductId == null) return;
        final ProductEntity product = productResultEntity.Data.Product;
        x.image().bind(iv_icon, productResultEntity.Data.Product.ThumbnailUrl1);
        tv_title.setText(product.ProductName);
        if (productResultEntity.Data.Product.SpecMIdList != null) {
            specMIdList = productResultEntity.Data.Product.SpecMIdList;
            // An empty list hides the spec row; a null list leaves the row as laid out and keeps
            // any earlier specMIdList.
            if (specMIdList.size() == 0) {
                layout_tag.setVisibility(View.GONE);
            } else {
                // 设置第一个
                ProductSpecEntity productSpecEntity = specMIdList.get(0);
                // Because the parameter is the held field, copying the first spec's prices and ids
                // into the product below means the rows filled after this block show the first
                // spec's OldPrice, MarketPrice and LowestSalePrice, and SPXDActivity later
                // receives that spec.
                tv_tag1.setText(productSpecEntity.SpecMName);
                item1_right.setText(productSpecEntity.LowestSalePrice + "");
                item2_right.setText(NumUtils.sub(Double.valueOf(productSpecEntity.MarketPrice),
                        Double.valueOf(productSpecEntity.LowestSalePrice)) + "");
                item2_right.setTextColor(Color.RED);
                // 同时赋值容器
                this.productResultEntity.Data.Product.LowestSalePrice = productSpecEntity.LowestSalePrice;
                this.productResultEntity.Data.Product.MarketPrice = productSpecEntity.MarketPrice;
                this.productResultEntity.Data.Product.OldPrice = productSpecEntity.OldPrice;
                this.productResultEntity.Data.Product.SpecMName = productSpecEntity.SpecMName;
                this.productResultEntity.Data.Product.SpecMId = productSpecEntity.SpecMId;
            }
        }
        // 开始赋值, 菜单属性默认选中第一个
        item0_right.setText(product.OldPrice + "");
        item00_right.setText(product.MarketPrice + "");
        item1_right.setText(product.LowestSalePrice + "");
        // 需要计算市场价 减掉最低销售价格 得到差额
        double lr = NumUtils.sub(product.MarketPrice, product.LowestSalePrice);
        // 除以市场价格 得到百分比
        double per = NumUtils.divide(lr, product.MarketPrice, 2);
        per = NumUtils.multiply(per, 100);
        // Replaces the text this row got in the spec branch. Taking the NumUtils helpers as plain
        // arithmetic, a market price of 100 and a lowest sale price of 80 give a difference of 20,
        // a ratio of 0.2 and the text 20.0(20.0%).
        item2_right.setText(lr + "(" + per + "%)");
        item3_right.setText(product.CouponPrice);

        // onResume sets needShowSXJ before starting the request, so the flag is already current
        // when this response arrives.
        if(needShowSXJ) {
            item4_right.setText(product.CommissionMoney + "%");
        } else {
            item4_right.setText(product.CommissionMoney + "");
        }
        item6_right.setText(product.SupplyDay + "天");
        item7_right.setText(product.ConstructDay + "天");
        item8_right.setText(product.SupplierName);
        item9_right.setText(product.SupplierServicePhone);

        // Runs last so the shelf button label follows the State of the product just loaded.
        initSXJData();
    }

    /**
     * Labels the button with the action a tap will perform: State "0" gives 上架 and any other value
     * gives 下架. State must be non-null here, since equals is called on it.
     */
    private void initSXJData() {
        if (productResultEntity.Data.Product != null) {
            // 判断是上架还是下架
            // 0 下架， 1 上架
            if (productResultEntity.Data.Product.State.equals("0")) {
                btn_left_xd.setText("上架");
            } else {
                btn_left_xd.setText("下架");
            }
        }
    }

    /**
     * One instance drives the confirm prompt and the loading dialogs of both the shelf-change and
     * commission requests.
     */
    private DialogProxy dialogProxy = new DialogProxy();

    /**
     * Posts needRefresh as a boxed Boolean after the default back handling, so EventBus
     * subscribers for Boolean learn whether a shelf change succeeded while this screen was open.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(needRefresh);
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle("商品详情");
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same event as onBackPressed, so both ways out report needRefresh.
                EventBus.getDefault().post(needRefresh);
                finish();
            }
        });
        toolBar.setBackgroudBg(0xffffffff);

        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        List<String> datas = new ArrayList<String>();
        for (int i = 0; i < 20; i++) {
            datas.add("很好是");
        }

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                return true;
            }
        });

        // 1 最便宜规格价格
        TextView item1_left = (TextView) findViewById(R.id.item1_left);
        item1_right = (TextView) findViewById(R.id.item1_right);
        // 2 差额
        TextView item2_left = (TextView) findViewById(R.id.item2_left);
        item2_right = (TextView) findViewById(R.id.item2_right);
        // 3 商家送
        TextView item3_left = (TextView) findViewById(R.id.item3_left);
        item3_right = (TextView) findViewById(R.id.item3_right);
        // 4 员工提成
        TextView item4_left = (TextView) findViewById(R.id.item4_left);
        item4_right = (TextView) findViewById(R.id.item4_right);
        TextView item5_left = (TextView) findViewById(R.id.item5_left);
        item5_right = (TextView) findViewById(R.id.item5_right);
        // 6 供货天数
        TextView item6_left = (TextView) findViewById(R.id.item6_left);
        item6_right = (TextView) findViewById(R.id.item6_right);
        // 7 施工天数
        TextView item7_left = (TextView) findViewById(R.id.item7_left);
        item7_right = (TextView) findViewById(R.id.item7_right);
        // 8 商家nmae
        TextView item8_left = (TextView) findViewById(R.id.item8_left);
        item8_right = (TextView) findViewById(R.id.item8_right);
        // 9 商家电话
        TextView item9_left = (TextView) findViewById(R.id.item9_left);
        item9_right = (TextView) findViewById(R.id.item9_right);

        // 0 原价
        item0_right = (TextView) findViewById(R.id.item0_right);
        // 00 市场价
        item00_right = (TextView) findViewById(R.id.item00_right);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        btn_left_xd = (Button) findViewById(R.id.btn_left_xd);
        btn_left_xd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt embeds the current button text, so it names the action the button
                // shows, which initSXJData or the last successful change set.
                String canuse = btn_left_xd.getText().toString();
                dialogProxy.showHintDialog(CXSPXQActivity.this, "你确定要" + canuse + "吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (productResultEntity != null && productResultEntity.Data != null
                                && productResultEntity.Data.Product != null) {

                            // CompanyInformationID has to hold an int-parsable string here, since
                            // Integer.parseInt throws otherwise.
                            int id = Integer.parseInt(UserDataStore.
                                    getUserData(CXSPXQActivity.this).CompanyInformationID);

                            // The tag holds the last request that succeeded. Later toggles therefore start
                            // from the state last requested, not from the State loaded at page
                            // open, which no longer matches after a change.
                            PostSXJClass t = (PostSXJClass) btn_left_xd.getTag();
                            // 判断状态, 如果是0的话, 上架
                            String canUse = null;
                            if (t == null)
                                canUse = productResultEntity.Data.Product.State;
                            else
                                canUse = t.SearchKey;

                            PostSXJClass class1 = null;
                            // Requests the opposite of the current state: "0" sends "1", and any
                            // other value, including a null State, sends "0".
                            if ("0".equals(canUse)) {
                                // 传递上架状态
                                class1 = new PostSXJClass(id, "1",
                                        productResultEntity.Data.Product.ProductId);
                            } else {
                                // 传递下架状态
                                class1 = new PostSXJClass(id, "0",
                                        productResultEntity.Data.Product.ProductId);
                            }
                            // 发起上下架请求
                            startChangeStatusRequest(class1);
                        }
                    }
                });

            }
        });

        // Hands the whole held response, including any spec chosen in the dialog, to SPXDActivity;
        // if no response has loaded yet the extra holds null.
        findViewById(R.id.btn_right_xd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开始传递实体
                Intent intent = new Intent(CXSPXQActivity.this, SPXDActivity.class);
                intent.putExtra("entity", productResultEntity);
                startActivity(intent);
            }
        });

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title_spxq);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);

        // Opens ListGoodsActivity with the product detail url and product id, and does nothing
        // before a product has loaded.
        findViewById(R.id.tv_xq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productResultEntity != null && productResultEntity.Data != null
                        && productResultEntity.Data.Product != null) {
                    Intent intent = new Intent(CXSPXQActivity.this, ListGoodsActivity.class);
                    intent.putExtra("url", IntefaceUrl.ProductDetail);
                    // Guarded against a null response, Data or Product.
                    intent.putExtra("productId", productResultEntity.Data.Product.ProductId);
                    startActivity(intent);
                }
            }
        });

        tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
        layout_tag = findViewById(R.id.layout_tag);
        // Opens a fresh SPXQDialog on each tap once a spec list has loaded; the dialog builds its
        // tags from the current specMIdList.
        layout_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specMIdList != null) {
                    new SPXQDialog(context, R.style.ActionSheet).show();
                }
            }
        });
        // Found here because onResume, which runs after onCreate, hides this bar when needShowSXJ
        // is false.
        layout_bottom = findViewById(R.id.layout_bottom);
        // Starts PercentEditActivity with the current commission as text, so 12.5 becomes "12.5"
        // and a missing product gives "0.0". onActivityResult acts on the result only when its
        // code is 1000.
        item4_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double content = 0;
                if (productResultEntity != null && productResultEntity.Data != null
                        && productResultEntity.Data.Product != null) {
                    content = productResultEntity.Data.Product.CommissionMoney;
                }

                Intent intent = new Intent(context, PercentEditActivity.class);
                intent.putExtra("title", "员工抽佣");
                intent.putExtra("content", String.valueOf(content));
                intent.putExtra("hint", "请输入抽佣数值(百分比0-100)");
                intent.putExtra("InputType", InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                startActivityForResult(intent, 0);
            }
        });

    }

    /**
     * Set true only after a shelf change succeeds and never reset; it is posted on EventBus when
     * the user leaves.
     */
    private boolean needRefresh = false;
    /**
     * The object must be a PostSXJClass, because onResponse casts it back to read the state it
     * sent.
     */
    private void startChangeStatusRequest(final Object object) {

        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl +
                "/Api/AppShop/SetShopUpOrDown", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                PostSXJClass t = (PostSXJClass) object;
                ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);

                // Code must be non-null for this check. On "1" the request is saved as the button
                // tag so the next toggle starts from it, the label flips to the opposite action,
                // and SCGLEvent is posted.
                if (resultEntity.Code.equals("1")) {
                    needRefresh = true;
                    btn_left_xd.setTag(t);
                    Toast.makeText(CXSPXQActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // 判断是上架还是下架
                    // 0 下架， 1 上架
                    if (t.SearchKey.equals("1")) {
                        btn_left_xd.setText("下架");
                    } else {
                        btn_left_xd.setText("上架");
                    }
                    // 刷新商品管理
                    EventBus.getDefault().post(new SCGLActivity.SCGLEvent());
                } else {
                    Toast.makeText(CXSPXQActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                // Dismissed after the toast on both the success and the failure branch.
                dialogProxy.dismissDialog();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_spxq;
    }

    /**
     * Bottom sheet listing every spec as a tag. Tapping a tag only marks it through the activity's
     * onClick; confirm then applies the marked spec to the rows and the held product, and close
     * discards the mark's effect on the rows.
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
            final int cMakeBottom = -1000;
            lp.y = cMakeBottom;
            // BOTTOM gravity with x 0 anchors the sheet at the bottom edge; the attributes are
            // applied through onWindowAttributesChanged before the content view is set.
            lp.gravity = Gravity.BOTTOM;
            onWindowAttributesChanged(lp);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_spxq, null);
            view.setMinimumWidth(10000);
            flowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            // The adapter wraps specMIdList directly, so positions match list indices; each tag
            // stores its position as its view tag for onClick to read back.
            flowLayout.setAdapter(new TagAdapter<ProductSpecEntity>(specMIdList) {
                @Override
                public View getView(FlowLayout parent, int position, ProductSpecEntity productSpecEntity) {
                    TextView textView = new TextView(context);
                    int padding = ScreenUtil.dip2px(context, 10);
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setBackgroundResource(R.drawable.selector_tag);
                    textView.setClickable(true);
                    textView.setOnClickListener(CXSPXQActivity.this);
                    textView.setTag(position);
                    textView.setText(productSpecEntity.SpecMName);
                    // curTagPos lives on the activity and outlasts each dialog, so the tag chosen
                    // last time is drawn selected and stored in mCurSelectView for the next tap to
                    // clear. For example, confirming the third spec and reopening highlights
                    // position 2 again.
                    if (position == curTagPos) {
                        textView.setBackgroundResource(R.drawable.selector_tag1);
                        mCurSelectView = textView;
                    }
                    return textView;
                }
            });
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选中哪个tag,  就把spcMid 拿出来, 开始赋值即可
                    ProductSpecEntity specEntity = specMIdList.get(curTagPos);
                    // curTagPos starts at 0, so confirming without a tap applies the first spec.
                    // The product's prices and spec ids are overwritten so SPXDActivity receives
                    // this spec; the difference row shows MarketPrice minus LowestSalePrice
                    // without the percent part initData adds.
                    item1_right.setText(specEntity.LowestSalePrice + "");
                    item2_right.setText(NumUtils.sub(Double.valueOf(specEntity.MarketPrice),
                            Double.valueOf(specEntity.LowestSalePrice)) + "");

                    productResultEntity.Data.Product.LowestSalePrice = specEntity.LowestSalePrice;
                    productResultEntity.Data.Product.MarketPrice = specEntity.MarketPrice;
                    productResultEntity.Data.Product.OldPrice = specEntity.OldPrice;
                    productResultEntity.Data.Product.SpecMName = specEntity.SpecMName;
                    productResultEntity.Data.Product.SpecMId = specEntity.SpecMId;
                    item0_right.setText(productResultEntity.Data.Product.OldPrice + "");
                    item00_right.setText(productResultEntity.Data.Product.MarketPrice + "");
                    tv_tag1.setText(specEntity.SpecMName);
                    dismiss();
                }
            });
            view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            setContentView(view);
        }
    }

    /**
     * The last parsed detail response; null until the first detail request succeeds, and replaced
     * by each later response.
     */
    private ProductResultEntity productResultEntity;

    @Override
    public void onResume() {
        super.onResume();

        // 获取数据, 开始请求
        CXLBEntity cxlbEntity = (CXLBEntity) getIntent().getSerializableExtra(CXLBEntity.class.getName());
        needShowSXJ = getIntent().getBooleanExtra("needShowSXJ", true);

        // 隐藏底部
        if (!needShowSXJ)
            layout_bottom.setVisibility(View.INVISIBLE);
        // 请求数据
        String userId = UserDataStore.getUserData(this).CompanyInformationID;
        PostCXClass postClass = new PostCXClass(cxlbEntity.ActivityType,
                cxlbEntity.Types, userId, cxlbEntity.PID);
        startHttpRequest(postClass);
        MobclickAgent.onResume(this);
    }

    /**
     * Pairs with MobclickAgent.onResume so the analytics session covers the time the screen is
     * visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private View layout_bottom;

    /**
     * Handles taps on the spec tags built by SPXQDialog: clears the previous highlight, highlights
     * the tapped view and records its position from the Integer tag set in getView. Those tag
     * views are the only ones in this class given this listener, so the casts hold.
     */
    @Override
    public void onClick(View v) {
        if (mCurSelectView != null) {
            mCurSelectView.setBackgroundResource(R.drawable.selector_tag);
        }
        mCurSelectView = (TextView) v;
        mCurSelectView.setBackgroundResource(R.drawable.selector_tag1);
        curTagPos = (int) v.getTag();
    }

    private TextView mCurSelectView;
    /**
     * Index into specMIdList of the marked spec; it is not reset when the product reloads, so it
     * stays valid only while the list keeps at least curTagPos plus one entries.
     */
    private int curTagPos = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only result code 1000 is handled, whatever the request code; any exception, such as
            // a null data intent, is dropped and nothing is sent.
            if (resultCode == 1000) {
                String content = data.getStringExtra("content");
                // 开始请求
                // UnitID 单位id 非当前用户的id
                if (productResultEntity != null && productResultEntity.Data != null &&
                        productResultEntity.Data.Product != null) {
                    ProductEntity product = productResultEntity.Data.Product;
                    // UnitID carries the company id, ShopProductID the product id, and Commission
                    // the text returned by the editor.
                    PostCYClass postCYClass = new PostCYClass();
                    String id = UserDataStore.getUserData(context).CompanyInformationID;
                    postCYClass.Commission = content;
                    postCYClass.UnitID = id;
                    postCYClass.ShopProductID = product.ProductId;

                    startCYRequest(postCYClass, content);
                }
            }
        } catch (Exception e) {
        }
    }

    // 抽佣
    class PostCYClass {
        /**
         * Public String fields that make up the body posted to the commission endpoint, filled in
         * onActivityResult.
         */
        public String Commission;
        public String UnitID;
        public String ShopProductID;
    }

    /**
     * content is held for the success path, so the row and the held product change only after the
     * server answers Code "1". For example, content "12.5" shows as 12.5% and sets CommissionMoney
     * to 12.5; a response that fails to parse lands in the catch and shows the failure toast. The
     * loading dialog is dismissed after either outcome.
     */
    private void startCYRequest(Object object, final String content) {
        dialogProxy.showLoadingDailog(context);
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl +
                "/Api/AppShop/SetCompanyProductCommission", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    ResultEntity r = MyGsonTools.fromjson(s, ResultEntity.class);
                    if (r.Code.equals("1")) {
                        // Adds a percent sign whatever needShowSXJ holds, while initData adds one
                        // only when needShowSXJ is true.
                        item4_right.setText(content + "%");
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
}
