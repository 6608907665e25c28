/*
 * Edits one line item of a bill, either a project or a package, that arrives as a serialized
 * XMMXResultEntity in the launching Intent. Each editable row opens XMModifyActivity for one
 * field. The new value comes back as an XMModifyEvent on the EventBus, and onUserEvent recomputes
 * amount, discount and received amount before redrawing through initData. The worker and salesman
 * rows instead fetch a staff list over HTTP and write the chosen names into the entity. Leaving
 * the screen always goes through a save dialog that posts either the edited entity or a deep copy
 * taken at startup, so the caller receives exactly one entity either way.
 */
package com.welmerix.bossapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.EmployeeResultEntity;
import com.welmerix.databean.EmployeeUser;
import com.welmerix.databean.PostUnitIDClass;
import com.welmerix.databean.XMMXResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.MemberDetailItemView;
import com.welmerix.myui.MemberDetailItemView1;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyDialogListiew;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.NumUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述：项目/项目明细->修改
 */
public class XMXGActivity extends BaseActivity {

    /**
     * Rows in screen order: item, unit price, quantity, amount, discount, received, workers,
     * salesmen; itemView9 is the package deduction switch.
     */
    private MemberDetailItemView itemView1, itemView2, itemView3, itemView4, itemView5, itemView6, itemView7, itemView8;
    private MemberDetailItemView1 itemView9;
    /**
     * Snapshot posted when the user declines to save; taken after the first initData, so it
     * already holds the recomputed shishou.
     */
    private XMMXResultEntity originEntity;
    /**
     * The working copy that all edits and event handlers mutate in place.
     */
    private XMMXResultEntity entity;
    private EmployeeResultEntity employeeResultEntity;
    /**
     * Loading indicator shown while a staff list request is in flight.
     */
    private DialogProxy proxy = new DialogProxy();
    /**
     * Static, so it outlives this screen and is shared by every instance. Once any edit event has
     * arrived, initData() keeps a non-zero stored shishou instead of recomputing it, and nothing
     * here sets it back to false except when a screen opens or a package line reverts to full price.
     */
    private static boolean fromXM = false;//是否已经在修改界面改过数值

    /**
     * Carries one edited field: type is a row label such as "单价", text is the raw string value
     * parsed in onUserEvent.
     */
    public static class XMModifyEvent {
        public String text = "";
        public String type = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before initView/initData so no event posted while the screen opens is
        // missed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmxg);
        MyActivityManager.getInstance().pushOneActivity(this);
        EventBus.getDefault().register(this);
        entity = (XMMXResultEntity) getIntent().getSerializableExtra(XMMXResultEntity.class.getName());
        // Resets the static flag so a new screen starts by recomputing shishou from price,
        // quantity and discount.
        fromXM = false;
        initView();
        initData();
        try {
            // Copied after initData so that declining to save returns the entity with its
            // recomputed shishou rather than the raw Intent value.
            originEntity = (XMMXResultEntity) NumUtils.deepClone(entity);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_xmxg;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps a destroyed screen from receiving later XMModifyEvent posts.
        EventBus.getDefault().unregister(this);
    }

    //后退
    @Override
    public void onBackPressed() {
        // Back never finishes directly; it always routes through the save dialog.
        setdata();
    }

    //更改
    public void setdata() {
        // Both buttons finish the screen and post exactly one entity: the edited one on confirm,
        // the startup snapshot on cancel.
        CustomDialog.Builder dialog = new CustomDialog.Builder(this);
        dialog.setTitle("确定修改");
        dialog.setMessage("是否保存修改?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(entity);
                finish();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(originEntity);
                finish();
            }
        });
        // Skips showing the dialog when the activity is already finishing, since a window cannot
        // be attached then.
        if(!isFinishing()){dialog.create().show();}
    }

    private void initView() {
        ZGToolBar toolbar = (ZGToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("修改");
        toolbar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setdata();
            }
        });
        itemView1 = (MemberDetailItemView) findViewById(R.id.item1);
        itemView1.setRightPicInvisible();
        itemView2 = (MemberDetailItemView) findViewById(R.id.item2);
        itemView3 = (MemberDetailItemView) findViewById(R.id.item3);
        itemView4 = (MemberDetailItemView) findViewById(R.id.item4);
        itemView4.setRightPicInvisible();
        itemView5 = (MemberDetailItemView) findViewById(R.id.item5);
        itemView6 = (MemberDetailItemView) findViewById(R.id.item6);
        itemView7 = (MemberDetailItemView) findViewById(R.id.item7);
        itemView8 = (MemberDetailItemView) findViewById(R.id.item8);

        itemView9 = (MemberDetailItemView1) findViewById(R.id.item9);
        // Starts checked; only the transition to unchecked has any effect below.
        itemView9.setChecked(true);
        itemView9.setToggleListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // Re-checking fires this listener again with isChecked true, which falls
                    // through harmlessly; the switch is then hidden so the revert cannot be
                    // repeated.
                    itemView9.setChecked(true);
                    itemView9.setVisibility(View.INVISIBLE);
                    //取消套餐抵扣，改回按“项目”付款
                    entity.Data.ItemModel.Type = "项目";
                    // Restores the service item ID kept in ServiceItemIDbak, and the 100% discount
                    // makes the received amount equal the full amount.
                    entity.Data.ItemModel.ServiceItemID = entity.Data.ItemModel.ServiceItemIDbak;
                    entity.Data.ItemModel.ItemDiscount = 100;
                    entity.Data.ItemModel.MakeType = "付款";
                    // Cleared so the initData call below recomputes shishou at full price instead
                    // of keeping an edited value.
                    fromXM = false;
                    initData();
                }
            }
        });
    }

    /**
     * Redraws every row from entity. The received amount is recomputed unless an edit event has
     * arrived and a non-zero value is stored. Example: price 50, count 3, discount 80 gives amount
     * 150 and received 150 × 0.8 = 120.
     */
    public void initData() {
        if (entity != null && entity.Data != null && entity.Data.ItemModel != null) {
            itemView1.setLeftText(entity.Data.ItemModel.Type);
            itemView1.setRightText(entity.Data.ItemModel.ProdName);

            itemView2.setLeftText("单价");
            itemView2.setRightText("" + entity.Data.ItemModel.CostPrice);

            itemView3.setLeftText("数量");
            itemView3.setRightText("" + entity.Data.ItemModel.ItemCount);

            double money = NumUtils.multiply(entity.Data.ItemModel.CostPrice, entity.Data.ItemModel.ItemCount);
            itemView4.setLeftText("金额");
            itemView4.setRightText("" + money);

            itemView5.setLeftText("折扣");
            itemView5.setRightText(entity.Data.ItemModel.ItemDiscount + "%");

            double discount = NumUtils.divide(entity.Data.ItemModel.ItemDiscount, 100);
            itemView6.setLeftText("实收");
            double shishou = NumUtils.multiply(money, discount);
            if (entity.Data.ItemModel.shishou == 0 || !fromXM) {
                entity.Data.ItemModel.shishou = shishou;
            }
            itemView6.setRightText("" + entity.Data.ItemModel.shishou);

            itemView7.setLeftText("施工人员");
            itemView7.setRightText(entity.Data.ItemModel.Constructor);

            itemView8.setLeftText("销售人员");
            itemView8.setRightText(entity.Data.ItemModel.Saleman);

            // Package lines lock price, quantity, discount and received; workers and salesmen stay
            // selectable.
            if (entity.Data.ItemModel.Type.equals("套餐")) {
                itemView9.setLeftText("使用(" + entity.Data.ItemModel.MakeType + ")抵扣");
                itemView9.setVisibility(View.VISIBLE);
                setEditable(false);
            } else {
                setEditable(true);
            }
        }
    }

    /**
     * Same redraw as initData() but shows the given received amount directly, bypassing the
     * recompute rule, so a typed received amount is shown as entered.
     */
    public void initData(double shishou) {
        if (entity != null && entity.Data != null && entity.Data.ItemModel != null) {
            itemView1.setLeftText(entity.Data.ItemModel.Type);
            itemView1.setRightText(entity.Data.ItemModel.ProdName);

            itemView2.setLeftText("单价");
            itemView2.setRightText("" + entity.Data.ItemModel.CostPrice);

            itemView3.setLeftText("数量");
            itemView3.setRightText("" + entity.Data.ItemModel.ItemCount);

            double money = NumUtils.multiply(entity.Data.ItemModel.CostPrice, entity.Data.ItemModel.ItemCount);
            itemView4.setLeftText("金额");
            itemView4.setRightText("" + money);

            itemView5.setLeftText("折扣");
            itemView5.setRightText(entity.Data.ItemModel.ItemDiscount + "%");

            itemView6.setLeftText("实收");
            itemView6.setRightText("" + shishou);

            itemView7.setLeftText("施工人员");
            itemView7.setRightText(entity.Data.ItemModel.Constructor);

            itemView8.setLeftText("销售人员");
            itemView8.setRightText(entity.Data.ItemModel.Saleman);

            if (entity.Data.ItemModel.Type.equals("套餐")) {
                itemView9.setLeftText("使用(" + entity.Data.ItemModel.MakeType + ")抵扣");
                itemView9.setVisibility(View.VISIBLE);
                setEditable(false);
            } else {
                setEditable(true);
            }
        }
    }


    /**
     * true wires all editable rows; false unwires the four numeric rows and keeps only the staff
     * rows active. Calling it again replaces the previous click listeners.
     */
    public void setEditable(boolean b) {
        if (b) {
            itemView1.setRightPicInvisible();

            itemView2.setRightPic(R.mipmap.icon_back);
            itemView2.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToEditActivity("单价");
                }
            });
            itemView3.setRightPic(R.mipmap.icon_back);
            itemView3.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToEditActivity("数量");
                }
            });
            itemView4.setRightPicInvisible();
            itemView5.setRightPic(R.mipmap.icon_back);
            itemView5.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToEditActivity("折扣");
                }
            });
            itemView6.setRightPic(R.mipmap.icon_back);
            itemView6.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToEditActivity("实收");
                }
            });
            //如果是工人列表或者销售列表的话，发送请求
            itemView7.setRightPic(R.mipmap.icon_back);
            itemView7.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The company ID from stored user data must parse as an int, otherwise
                    // parseInt throws before any request is sent.
                    int id = Integer.parseInt(UserDataStore.getUserData(XMXGActivity.this).CompanyInformationID);
                    final PostUnitIDClass postUnitIDClass = new PostUnitIDClass(id);
                    // The URL doubles as a selector: showListDialog compares it against this exact
                    // string to decide which field receives the chosen names.
                    startEmployeeRequest(IntefaceUrl.preurl + "/Api/AppBill/QueryWorksMan", postUnitIDClass);
                }
            });
            itemView8.setRightPic(R.mipmap.icon_back);
            itemView8.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = Integer.parseInt(UserDataStore.getUserData(XMXGActivity.this).CompanyInformationID);
                    final PostUnitIDClass postUnitIDClass = new PostUnitIDClass(id);
                    startEmployeeRequest(IntefaceUrl.preurl + "/Api/AppBill/QuerySalesman", postUnitIDClass);
                }
            });
        } else {
            itemView2.setViewClickable(false, null);
            itemView2.setRightPicInvisible();
            itemView3.setViewClickable(false, null);
            itemView3.setRightPicInvisible();
            itemView5.setViewClickable(false, null);
            itemView5.setRightPicInvisible();
            itemView6.setViewClickable(false, null);
            itemView6.setRightPicInvisible();
            itemView7.setRightPic(R.mipmap.icon_back);
            itemView7.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = Integer.parseInt(UserDataStore.getUserData(XMXGActivity.this).CompanyInformationID);
                    final PostUnitIDClass postUnitIDClass = new PostUnitIDClass(id);
                    startEmployeeRequest(IntefaceUrl.preurl + "/Api/AppBill/QueryWorksMan", postUnitIDClass);
                }
            });
            itemView8.setRightPic(R.mipmap.icon_back);
            itemView8.setViewClickable(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = Integer.parseInt(UserDataStore.getUserData(XMXGActivity.this).CompanyInformationID);
                    final PostUnitIDClass postUnitIDClass = new PostUnitIDClass(id);
                    startEmployeeRequest(IntefaceUrl.preurl + "/Api/AppBill/QuerySalesman", postUnitIDClass);
                }
            });
        }
    }

    /**
     * 获取施工人员或销售人员列表
     */
    public void startEmployeeRequest(final String url, Object object) {
        proxy.showLoadingDailog(this);
        // The loading dialog is dismissed on both success and error. On success the list dialog is
        // built first, and the response is kept in employeeResultEntity for showListDialog to
        // read.
        ZGHttpUtils.getDataByHttpPost(XMXGActivity.this, url, object, new VolleyListener() {
            @Override
            public void onResponse(String s) {
                Log.e("startEmployeeRequest", "" + s);
                employeeResultEntity = MyGsonTools.fromjson(s, EmployeeResultEntity.class);
                showListDialog(url);
                proxy.dismissDialog();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                proxy.dismissDialog();
            }
        });
    }

    /**
     * 显示工人列表或销售列表
     */
    public void showListDialog(final String url) {
        // Shows nothing if the response lacked Data or List. An empty list shows a message instead
        // of a list, and confirm then does nothing.
        if (employeeResultEntity != null && employeeResultEntity.Data != null && employeeResultEntity.Data.List != null) {
            final ArrayList<EmployeeUser> listuer = (ArrayList<EmployeeUser>) employeeResultEntity.Data.List;
            MyDialogListiew.Builder builder = new MyDialogListiew.Builder(XMXGActivity.this);
            if (listuer.size() == 0) {
                builder.setMessage("无法获取施工人员,请维护施工人员信息！");
            } else {
                builder.setListview(listuer);
            }
            builder.setTitle("请选择施工人员");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String text = "";
                    if (listuer.size() != 0) {
                        // Selections are read from the static MyDialogListiew.listposition map,
                        // not from the dialog instance, so it must be cleared after every use.
                        HashMap<Integer, String> listpositiong = MyDialogListiew.listposition;
                        if (listpositiong.size() != 0) {
                            Iterator<Map.Entry<Integer, String>> iter = listpositiong.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = iter.next();
                                // Names are joined in HashMap iteration order with a comma after
                                // each; the trailing comma is removed below. Example: selections A
                                // and B give "A,B,", then "A,B".
                                String value = entry.getValue() + ",";
                                text = text + value;
                            }
                            if (text.length() > 1) {
                                text = text.substring(0, text.length() - 1);
                            }
                            // Any URL other than the worker one is treated as the salesman list.
                            if (url.equals(IntefaceUrl.preurl + "/Api/AppBill/QueryWorksMan")) {
                                itemView7.setRightText(text);
                                entity.Data.ItemModel.Constructor = text;
                            } else {
                                itemView8.setRightText(text);
                                entity.Data.ItemModel.Saleman = text;
                            }
                            // Cleared only after a successful pick; an empty selection leaves the
                            // map as is and shows a toast instead.
                            listpositiong.clear();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(XMXGActivity.this, "请选择施工人员", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    HashMap<Integer, String> listpositiong = MyDialogListiew.listposition;
                    // Clearing on cancel keeps half-made selections from leaking into the next
                    // list dialog.
                    listpositiong.clear();
                }
            });
            builder.create().show();
        }
    }

    //跳转编辑界面
    public void goToEditActivity(String type) {
        Intent intent = new Intent(this, XMModifyActivity.class);
        intent.putExtra("entity", entity);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(XMModifyEvent event) {
        // Set before the type checks, so even an unrecognised type makes later initData calls keep
        // a stored non-zero shishou.
        fromXM = true;
        String type = event.type;
        String value = event.text;
        if (type.equals("单价")) {
            // Value text that is not numeric makes the parse throw before any field changes.
            // Price, quantity and discount edits each recompute shishou as price × count ×
            // discount / 100.
            entity.Data.ItemModel.CostPrice = Double.parseDouble(value);
            double money = NumUtils.multiply(entity.Data.ItemModel.CostPrice, entity.Data.ItemModel.ItemCount);
            double discount = NumUtils.divide(entity.Data.ItemModel.ItemDiscount, 100);
            entity.Data.ItemModel.shishou = NumUtils.multiply(money, discount);
        } else if (type.equals("数量")) {
            entity.Data.ItemModel.ItemCount = Integer.parseInt(value);
            double money = NumUtils.multiply(entity.Data.ItemModel.CostPrice, entity.Data.ItemModel.ItemCount);
            double discount = NumUtils.divide(entity.Data.ItemModel.ItemDiscount, 100);
            entity.Data.ItemModel.shishou = NumUtils.multiply(money, discount);
        } else if (type.equals("折扣")) {
            entity.Data.ItemModel.ItemDiscount = Double.parseDouble(value);
            double money = NumUtils.multiply(entity.Data.ItemModel.CostPrice, entity.Data.ItemModel.ItemCount);
            double discount = NumUtils.divide(entity.Data.ItemModel.ItemDiscount, 100);
            entity.Data.ItemModel.shishou = NumUtils.multiply(money, discount);
        } else if (type.equals("实收")) {
            // Reverse path: the discount is derived from the typed received amount. Example: price
            // 50, count 3 gives jiner 150; typing 120 gives 120 / 150 = 0.8, times 100 = 80.
            double jiner = NumUtils.multiply(entity.Data.ItemModel.CostPrice, entity.Data.ItemModel.ItemCount);
            double shishou = Double.parseDouble(value);
            // With a zero amount the discount is left unchanged, but the typed received amount is
            // still stored.
            if (jiner != 0) {
                double ItemDiscount = NumUtils.multiply(NumUtils.divide(shishou, jiner, 4), 100);
                entity.Data.ItemModel.ItemDiscount = ItemDiscount;
            }
            entity.Data.ItemModel.shishou = shishou;
            // Uses the overload that shows shishou as given, and returns so the recomputing
            // initData() below is not run.
            initData(shishou);
            return;
        }
        // Price, quantity and discount edits already stored a fresh shishou, which initData keeps
        // because fromXM is now true.
        initData();
    }

    //友盟统计
    @Override
    public void onResume() {
        super.onResume();
        // Reports the resume and pause transitions to the analytics agent; these calls must stay
        // paired with each other.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
