/*
 * Shows the shop-management screen: two four-slot rows of product thumbnails from the new-shop and
 * not-up-shop queries, plus a grid of categories, with search and links to full lists.
 * prepareRequest fires the three POST requests together and shows a loading dialog. Each callback,
 * success or error, calls checkFinishRquest, which uses the shared size counter to close the
 * dialog once all three have reported. Each thumbnail keeps its NewShopEntity as the view tag, so
 * a later click can open the detail screen for it. Posting SCGLEvent on the EventBus reruns the
 * whole load.
 */
package com.welmerix.bossapp;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BaseResultEntity;
import com.welmerix.databean.CategoryEntity;
import com.welmerix.databean.NewShopEntity;
import com.welmerix.databean.PostShopClass1;
import com.welmerix.databean.PostUnitIDClass;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.SCGLGridView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

public class SCGLActivity extends BaseActivity implements View.OnClickListener {

    private DialogProxy dialogProxy = new DialogProxy();
    private ImageView iv_xsj_1;
    private ImageView iv_xsj_2;
    private ImageView iv_xsj_3;
    private ImageView iv_xsj_4;
    /**
     * Company ID of the signed-in user, parsed from UserDataStore on each load and sent with all
     * three requests.
     */
    private int id;
    private ImageView iv_wsj_1;
    private ImageView iv_wsj_2;
    private ImageView iv_wsj_3;
    private ImageView iv_wsj_4;
    /**
     * Counts finished requests in the current round; only prepareRequest and checkFinishRquest
     * touch it.
     */
    private int size = 0;
    /**
     * Parent for the category rows; initCategoryData clears and refills it.
     */
    private LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else in onCreate and unregistered in onDestroy, so SCGLEvent
        // posts reach needRefresh only while this activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scgl);
        MyActivityManager.getInstance().pushOneActivity(this);
        initView();
        prepareRequest();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void prepareRequest(){
        // Reset before each round so a refresh triggered by SCGLEvent counts its own three callbacks
        // from zero; without it the count would pass 3 and the dialog would stay up.
        size = 0;
        // Integer.parseInt throws NumberFormatException if CompanyInformationID is null or not a
        // plain integer, so that field must hold digits before this screen opens.
        id = Integer.parseInt(UserDataStore.getUserData(this).CompanyInformationID);
        PostShopClass1 postShopClass = new PostShopClass1(id, 1, 4);
        dialogProxy.showLoadingDailog(this);
        // Both shop queries send the same request body; each callback picks its row by comparing
        // the URL it was started with.
        startHttpReqeust(postShopClass, IntefaceUrl.preurl + "/Api/AppShop/QueryNewShop");
        startHttpReqeust1(postShopClass, IntefaceUrl.preurl + "/Api/AppShop/QueryNotUpShop");
        PostUnitIDClass postUnitIDClass = new PostUnitIDClass(id);
        startShopCategoryReqeust(postUnitIDClass);
    }

    /**
     * Delivered on the main thread, so the reload and the view updates it causes never run off the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(SCGLEvent event) {
        prepareRequest();
    }


    /**
     * Empty marker; posting it from elsewhere makes this screen reload all three lists.
     */
    public static class SCGLEvent {}

    // Dismisses the loading dialog once all three pending requests have finished
    private void checkFinishRquest(){
        size++;
        Log.e("size", ""+size);
        // Exactly three requests start per round, so the dialog closes on the third callback, for
        // example new-shop error, category success, then not-up-shop success.
        if (size == 3) {
            dialogProxy.dismissDialog();
        }
    }

    private void startHttpReqeust(Object object, final String url) {
        ZGHttpUtils.getDataByHttpPost(SCGLActivity.this, url, object, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                checkFinishRquest();
            }

            @Override
            public void onResponse(String s) {
                Log.e("s", ""+s);
                try {
                    // The TypeToken keeps the generic argument so Gson builds NewShopEntity items
                    // and not plain maps.
                    Type type = new TypeToken<BaseResultEntity<NewShopEntity>>() {}.getType();
                    BaseResultEntity<NewShopEntity> resultEntity = MyGsonTools.fromjson(s, type);
                    // The URL picks the row to fill; a URL that matches neither query is parsed
                    // but not shown.
                    if (url.equals(IntefaceUrl.preurl + "/Api/AppShop/QueryNewShop")) {
                        initNewShopData(resultEntity);
                    } else {
                        if (url.equals(IntefaceUrl.preurl + "/Api/AppShop/QueryNotUpShop")) {
                            initWSJShopData(resultEntity);
                        }
                    }
                } catch (Exception e) {
                }

                // Runs after the try, so a reply that fails to parse still counts as finished and
                // cannot keep the dialog open.
                checkFinishRquest();
            }
        });
    }

    /**
     * Same parsing and URL dispatch as startHttpReqeust; prepareRequest uses it for the
     * not-up-shop query.
     */
    private void startHttpReqeust1(Object object, final String url) {
        ZGHttpUtils.getDataByHttpPost(SCGLActivity.this, url, object, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                checkFinishRquest();
            }

            @Override
            public void onResponse(String s) {
                Log.e("s", ""+s);
                try {
                    Type type = new TypeToken<BaseResultEntity<NewShopEntity>>() {}.getType();
                    BaseResultEntity<NewShopEntity> resultEntity = MyGsonTools.fromjson(s, type);
                    if (url.equals(IntefaceUrl.preurl + "/Api/AppShop/QueryNewShop")) {
                        initNewShopData(resultEntity);
                    } else {
                        if (url.equals(IntefaceUrl.preurl + "/Api/AppShop/QueryNotUpShop")) {
                            initWSJShopData(resultEntity);
                        }
                    }
                } catch (Exception e) {
                }

                checkFinishRquest();

            }
        });
    }

    /**
     * Fills the four not-up-shop slots in list order and stores each entity as the view's tag for
     * the click handlers. With only two items, slots 3 and 4 keep whatever tag and image an
     * earlier load gave them.
     */
    private void initWSJShopData(BaseResultEntity<NewShopEntity> resultEntity) {
        if (resultEntity != null && resultEntity.Data != null && resultEntity.Data.List != null) {
            int count = resultEntity.Data.List.size();
            for (int i=0;i<count;i++) {
                NewShopEntity newShopEntity = resultEntity.Data.List.get(i);
                if (i == 0) {
                    iv_wsj_1.setTag(newShopEntity);
                    x.image().bind(iv_wsj_1, newShopEntity.ThumbnailUrl1);
                } else if (i == 1) {
                    iv_wsj_2.setTag(newShopEntity);
                    x.image().bind(iv_wsj_2, newShopEntity.ThumbnailUrl1);
                } else if (i == 2) {
                    iv_wsj_3.setTag(newShopEntity);
                    x.image().bind(iv_wsj_3, newShopEntity.ThumbnailUrl1);
                } else if(i == 3){
                    iv_wsj_4.setTag(newShopEntity);
                    x.image().bind(iv_wsj_4, newShopEntity.ThumbnailUrl1);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Same slot filling as initWSJShopData, but for the new-shop row; a null or empty list leaves
     * the row untouched.
     */
    private void initNewShopData(BaseResultEntity<NewShopEntity> resultEntity) {
        if (resultEntity != null && resultEntity.Data != null && resultEntity.Data.List != null) {
            int count = resultEntity.Data.List.size();
            for (int i=0;i<count;i++) {
                NewShopEntity newShopEntity = resultEntity.Data.List.get(i);
                if (i == 0) {
                    iv_xsj_1.setTag(newShopEntity);
                    x.image().bind(iv_xsj_1, newShopEntity.ThumbnailUrl1);
                } else if (i == 1) {
                    iv_xsj_2.setTag(newShopEntity);
                    x.image().bind(iv_xsj_2, newShopEntity.ThumbnailUrl1);
                } else if (i == 2) {
                    iv_xsj_3.setTag(newShopEntity);
                    x.image().bind(iv_xsj_3, newShopEntity.ThumbnailUrl1);
                } else if(i == 3){
                    iv_xsj_4.setTag(newShopEntity);
                    x.image().bind(iv_xsj_4, newShopEntity.ThumbnailUrl1);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Loads the category list for the company; like the shop queries, both outcomes count toward
     * closing the dialog.
     */
    private void startShopCategoryReqeust(Object object) {
        ZGHttpUtils.getDataByHttpPost(SCGLActivity.this, IntefaceUrl.preurl + "/Api/AppShop/QueryShopCategoryNew", object, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                checkFinishRquest();
            }

            @Override
            public void onResponse(String s) {
                Log.e("s", ""+s);
                try {
                    Type type = new TypeToken<BaseResultEntity<CategoryEntity>>() {}.getType();
                    BaseResultEntity<CategoryEntity> resultEntity = MyGsonTools.fromjson(s, type);
                    initCategoryData(resultEntity);
                } catch (Exception e) {
                }
                checkFinishRquest();
            }
        });
    }

    // Lays the categories out in rows of four
    private void initCategoryData(BaseResultEntity<CategoryEntity> resultEntity) {
       if (resultEntity != null && resultEntity.Data != null && resultEntity.Data.List != null) {
           // Clearing first stops a refresh from adding a second copy of every category.
           container.removeAllViews();
           int count = resultEntity.Data.List.size();
           // One params object is shared by all cells; weight 1 splits each row's width evenly
           // among the cells it holds.
           LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
           params.weight = 1;
           // Replaced at i == 0 before anything is added, so this first instance never reaches the
           // screen.
           LinearLayout content = new LinearLayout(SCGLActivity.this);
           for (int i=0;i<count;i++) {
               // Starts a new row every fourth item: with six categories, items 0 to 3 fill the
               // first row and items 4 and 5 the second.
               if (i%4 == 0) {
                   content = new LinearLayout(SCGLActivity.this);
                   content.setOrientation(LinearLayout.HORIZONTAL);
                   container.addView(content, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
               }
               CategoryEntity categoryEntity = resultEntity.Data.List.get(i);
               SCGLGridView scglGridView = new SCGLGridView(SCGLActivity.this);
               scglGridView.setData(categoryEntity);
               // The activity is the click listener for every cell; its onClick reads the
               // CategoryEntity from the clicked view's tag.
               scglGridView.setListener(this);
               content.addView(scglGridView, params);
           }
       }

    }

    /**
     * Opens the product detail screen for a new-shop thumbnail; a slot with no tag yet does
     * nothing, with no message.
     */
    private void goToGDSPActivity(View v) {
        NewShopEntity entity = (NewShopEntity) v.getTag();
        if (entity != null) {
            gotoSPXQActivity(entity);
        }
    }

    private void initView() {
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setTitle("商城管理");
        toolBar.setBackgroudBg(Color.WHITE);
        final EditText et_search = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search text goes as is, even when empty; GDSPActivity gets the mode string
                // under its own class name as the key.
                String searchkey = et_search.getText().toString();
                Intent intent = new Intent(SCGLActivity.this, GDSPActivity.class);
                intent.putExtra("searchkey", searchkey);
                intent.putExtra(GDSPActivity.class.getName(), "搜索商品");
                startActivity(intent);
            }
        });

        findViewById(R.id.layout_xsj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SCGLActivity.this, GDSPActivity.class);
                // GDSPActivity gets its mode under the key GDSPActivity's class name; here a
                // list-mode string, for categories the category ID.
                intent.putExtra(GDSPActivity.class.getName(), "xinshangpinshangjia");
                startActivity(intent);
            }
        });

        // The new-shop slots route through goToGDSPActivity, which ignores a missing tag.
        iv_xsj_1 = (ImageView) findViewById(R.id.iv_xsj_1);
        iv_xsj_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGDSPActivity(v);
            }
        });

        iv_xsj_2 = (ImageView) findViewById(R.id.iv_xsj_2);
        iv_xsj_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGDSPActivity(v);
            }
        });
        iv_xsj_3 = (ImageView) findViewById(R.id.iv_xsj_3);
        iv_xsj_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGDSPActivity(v);
            }
        });
        iv_xsj_4 = (ImageView) findViewById(R.id.iv_xsj_4);
        iv_xsj_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGDSPActivity(v);
            }
        });

        findViewById(R.id.layout_wsj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SCGLActivity.this, GDSPActivity.class);
                intent.putExtra(GDSPActivity.class.getName(), "weishangjiashangpin");
                startActivity(intent);
            }
        });

        iv_wsj_1 = (ImageView) findViewById(R.id.iv_wsj_1);
        iv_wsj_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The not-up-shop slots pass the tag straight on, so a slot that has not loaded
                // yet shows the no-data toast.
                NewShopEntity entity = (NewShopEntity) v.getTag();
                gotoSPXQActivity(entity);
            }
        });
        iv_wsj_2 = (ImageView) findViewById(R.id.iv_wsj_2);
        iv_wsj_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewShopEntity entity = (NewShopEntity) v.getTag();
                gotoSPXQActivity(entity);
            }
        });
        iv_wsj_3 = (ImageView) findViewById(R.id.iv_wsj_3);
        iv_wsj_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewShopEntity entity = (NewShopEntity) v.getTag();
                gotoSPXQActivity(entity);
            }
        });
        iv_wsj_4 = (ImageView) findViewById(R.id.iv_wsj_4);
        iv_wsj_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewShopEntity entity = (NewShopEntity) v.getTag();
                gotoSPXQActivity(entity);
            }
        });

        container = (LinearLayout) findViewById(R.id.container);

    }

    /**
     * A null entity shows a toast and opens nothing.
     */
    private void gotoSPXQActivity(NewShopEntity entity) {
        if (entity == null) {
            Toast.makeText(SCGLActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(SCGLActivity.this, SPXQActivity.class);
        // Passed as an intent extra, so this overload compiles only because NewShopEntity is
        // Serializable or Parcelable.
        intent.putExtra(NewShopEntity.class.getName(), entity);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scgl;
    }

    @Override
    public void onClick(View v) {
        // Category cells carry their CategoryEntity as the view tag; a click on a view without one
        // does nothing.
        CategoryEntity entity = (CategoryEntity) v.getTag();
        if (entity != null) {
            Intent intent = new Intent(SCGLActivity.this, GDSPActivity.class);
            intent.putExtra("name", entity.Name);
            // The category ID goes under the same key the search and list links use for their mode
            // strings, with the display name sent beside it.
            intent.putExtra(GDSPActivity.class.getName(), entity.CategoryId);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics agent records each time this screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
