/*
 * Lets the user enter a licence plate on a custom in-app keyboard, shows matching vehicles in a
 * drop-down popup, and then either returns the plate to the caller, posts it on the event bus, or
 * goes on to bill a wash order. Each text change builds a PostCXCPClass from unitid and the typed
 * text, and QueryCarList results are cached per request and shown through showHint. The confirm
 * button and the popup items both check the plate with CheckNumTools and then branch on the "page"
 * and "type" extras. Page 3, or any "type" extra, goes to SelectCar through checkCarNum. Otherwise
 * QueryHasOrder checks for an earlier order today, and billing then calls SelectCar and either
 * BillWashOrder (page 1) or SGKDActivity (page 2). The hasnetwork flag, fed by netListener, gates
 * the billing path, and canclick blocks repeated billing while its requests are in flight.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.welmerix.adapter.CXCPAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BillingOrder;
import com.welmerix.databean.CXCPEntity;
import com.welmerix.databean.CXCPResultEntity;
import com.welmerix.databean.CarInfoEntity;
import com.welmerix.databean.PostCXCPClass;
import com.welmerix.databean.QueryHasCarid;
import com.welmerix.databean.QueryHasOrderEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.SelectCar;
import com.welmerix.databean.UserEntity;
import com.welmerix.databean.WashOrderEntity;
import com.welmerix.inteface.NetworkListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.CXCPPopwindow;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ItemDivider;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.CheckNumTools;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyActivityManager;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;
import com.welmerix.untils.KeyboardUtil;
import com.welmerix.untils.RefreshUserDataUntils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆查询页面
 */
public class CXCPActivity extends BaseActivity implements NetworkListener {
    private CXCPAdapter mAdapter;
    private EditText mEditText;
    private RecyclerView mRecyclerView;
    /**
     * Set by netListener; while false, billing, BillWashOrder and QueryHasOrder return without
     * doing anything.
     */
    private boolean hasnetwork = true;
    /**
     * Cleared by billing before SelectCar is sent, and set back on network errors, null parses and
     * non-success codes. The confirm button ignores taps while it is false, except on page 3.
     */
    private boolean canclick = true;
    /**
     * Read from the "page" extra, defaulting to 0. Page 3 returns the plate as an activity result,
     * page 1 bills a wash order, and page 2 opens SGKDActivity.
     */
    private int page;
    /**
     * Numeric company ID sent in every PostCXCPClass. It stays 0 until the user-data refresh
     * callback fills it in.
     */
    private int unitid;
    /**
     * Maps a cloned request to its vehicle list. A lookup with a freshly built PostCXCPClass hits
     * only if that class defines equality over its fields.
     */
    private WeakHashMap<PostCXCPClass, List<CXCPEntity>> caches;
    private View mTopContainer;
    /**
     * Created on the first non-null result list and reused after that.
     */
    CXCPPopwindow popwindow;
    /**
     * Shows the loading dialog for the SelectCar request made through checkCarNum.
     */
    DialogProxy dialogProxy = new DialogProxy();
    public static String INPUTCARNUMONLY="INPUTCARNUMONLY";
    @Override
    protected void onStart() {
        super.onStart();
        // Registers this activity so that netListener receives network state changes.
        onNetworkListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        caches = new WeakHashMap<>();
        MyActivityManager.getInstance().pushOneActivity(this);
        page = getIntent().getIntExtra("page", 0);
        // If the stored company ID is empty, user data is refreshed and unitid is set in the
        // callback. Keystrokes before that callback are sent with unitid 0.
        if (IsEmptyTools.BolEpty(UserDataStore.getUserData(this).CompanyInformationID)) {
            new RefreshUserDataUntils();
            RefreshUserDataUntils.refreshUserData(this, new RefreshUserDataUntils.Myinteface() {
                @Override
                public void getresult(boolean result) {
                    unitid = Integer.valueOf(UserDataStore.getUserData(CXCPActivity.this).CompanyInformationID);
                }
            });
        } else {
            unitid = Integer.valueOf(UserDataStore.getUserData(this).CompanyInformationID);
        }
        // Runs right away, without waiting for the refresh callback above.
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_cxcp;
    }

    /**
     * On later calls the existing popup is shown below mTopContainer and then given new data. On
     * the first call it is only built: as wide as the top container, 10 px shorter than the
     * recycler, and wired with the item click handler.
     */
    public void showHint(List<CXCPEntity> datas) {
        if (popwindow != null && !isFinishing()) {
            popwindow.showAsDropDown(mTopContainer, 0, 0);
            popwindow.refreshData(datas);
            return;
        }
        popwindow = new CXCPPopwindow(this, mTopContainer.getMeasuredWidth(), mRecyclerView.getMeasuredHeight() - 10, false);
        popwindow.refreshData(datas);
        popwindow.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each popup item carries its plate string as its tag. Setting it on mEditText
                // fires the TextWatcher, which queries or reads the cache again for that text.
                String text = (String) v.getTag();
                mEditText.setText(text);
                if (!CheckNumTools.checkCarNumber(text)) {
                    MyToastTools.showShortToast(CXCPActivity.this, "请输入正确的车牌");
                } else {
                    // Uses the same dispatch as the confirm button, but without the canclick
                    // check.
                    if (page == 3) {
                        checkCarNum(text);
                    }
                    else if (getIntent().getStringExtra("type") != null) {
                        checkCarNum(text);
                    } else
                        QueryHasOrder();
                }
            }
        });
    }

    /**
     * POSTs the request to QueryCarList. Errors are ignored, so the popup keeps whatever it showed
     * before.
     */
    public void startHttpRequest(final PostCXCPClass object) {
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/api/AppBill/QueryCarList", object, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(String s) {
                handMessage(s, object);
            }
        });
    }

    /**
     * A null from getErrorMessage counts as success. A non-null list is shown and also cached, so
     * typing the same text again is answered without a network call.
     */
    public void handMessage(String s, PostCXCPClass object) {
        CXCPResultEntity entity = MyGsonTools.fromjson(s, CXCPResultEntity.class);
        String errorMessage = ZGHttpUtils.getErrorMessage(entity);
        if (errorMessage == null) {
            if (entity != null) {
                if (entity.Data != null && entity.Data.List != null) {
                    showHint(entity.Data.List);
                    try {
                        // The key is a clone of the request, so the cache holds its own copy
                        // rather than the caller's object.
                        PostCXCPClass newObject = (PostCXCPClass) object.clone();
                        caches.put(newObject, entity.Data.List);
                    } catch (CloneNotSupportedException e) {
                        // If cloning fails, the result has already been shown and only the caching
                        // is skipped.
                        Log.e("CloneNotSupport", "on");
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void initView() {
        final String titlename = getIntent().getStringExtra("title");
        mTopContainer = findViewById(R.id.layout_top);
        ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        Button btnkaidan = (Button) findViewById(R.id.btn_kd);
        // With a "type" extra, the button reads as confirm and the title comes from the "title"
        // extra. A non-empty "title" extra also forces both below, even without "type", so
        // "title"="X" and no type gives title X and a confirm button.
        if (getIntent().getStringExtra("type") != null) {
            btnkaidan.setText("确定");

            toolBar.setTitle(getIntent().getStringExtra("title"));
        } else {
            toolBar.setTitle("开单");
        }
        if (!IsEmptyTools.BolEpty(titlename)) {
            toolBar.setTitle(titlename);
            btnkaidan.setText("确定");
        }
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditText = (EditText) findViewById(R.id.editText);
        // The system IME is suppressed on focus and closed if it is already open, so that only the
        // KeyboardUtil keyboard attached below edits mEditText.
        hideSoftInputMethod(mEditText);
        hideSystemKeyBoard(CXCPActivity.this, mEditText);
        final KeyboardUtil keyboardUtil = new KeyboardUtil(this, this, mEditText);
        keyboardUtil.hideKeyboard();
        keyboardUtil.SetisShowing();
        keyboardUtil.setK2();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch handling to the EditText itself, so focus and
                // cursor placement still work.
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change, including clearing the field to empty text, builds a new request.
                // A cache hit is shown at once; otherwise the cursor is moved to the end and
                // QueryCarList is called.
                String text = charSequence.toString();
                PostCXCPClass postData = new PostCXCPClass(unitid, text);
                List<CXCPEntity> datas = caches.get(postData);
                if (datas != null) {
                    showHint(datas);
                } else {
                    // Keeps the cursor after the last character, which matters when the text is
                    // replaced wholesale by a popup item.
                    mEditText.setSelection(text.length());
                    startHttpRequest(postData);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mAdapter = new CXCPAdapter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new ItemDivider(this));
        findViewById(R.id.btn_kd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String text = mEditText.getText().toString();
                if (!CheckNumTools.checkCarNumber(text)) {
                    MyToastTools.showShortToast(CXCPActivity.this, "请输入正确的车牌");
                } else {
                    // On page 3 the plate is resolved at once, without the canclick guard used by
                    // the billing path.
                    if (page==3){
                        checkCarNum(text);
                    }else {
                        if (canclick) {

                            if (getIntent().getStringExtra("type") != null) {
                                checkCarNum(text);
                            } else
                                QueryHasOrder();
                        }
                    }
                }

            }
        });
    }

    /**
     * Wraps the plate and unitid into a SelectCar request.
     */
    private void checkCarNum(String text) {
        PostCXCPClass postData = new PostCXCPClass(unitid, text);
        startHttpRequest1(postData,text);
    }
    /**
     * The loading dialog is dismissed on both error and response. Only a response with non-null
     * Data leads anywhere; anything else just closes the dialog.
     */
    public void startHttpRequest1(final PostCXCPClass object, final String text){
        dialogProxy.showLoadingDailog(this);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/api/AppBill/SelectCar", object, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();


            }

            @Override
            public void onResponse(String s) {
                dialogProxy.dismissDialog();
                WashOrderEntity washOrderEntity = MyGsonTools.fromjson(s,WashOrderEntity.class);
                if (washOrderEntity!=null && washOrderEntity.Data!=null){
                    if (page==3){
                        Intent intent_returncarnum = new Intent();
                        // Sends the current field text under "carid" with result code 2016 for the
                        // caller's onActivityResult.
                        intent_returncarnum.putExtra("carid", mEditText.getText().toString());
                        setResult(2016,intent_returncarnum);
                        finish();
                    }else{
                        // finish comes before post here, so the subscriber gets the plate and
                        // CarInfoID as this screen closes.
                        CarInfoEntity carInfoEntity = new CarInfoEntity(text,washOrderEntity.Data.CarInfoID);
                        finish();
                        EventBus.getDefault().post(carInfoEntity);
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置输入法不同时出现系统键盘
     */
    public void hideSoftInputMethod(EditText ed) {
        // Keeps the system keyboard hidden when the window opens, in addition to the per-field
        // setting below.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        // API 16+ exposes setShowSoftInputOnFocus, and API 14–15 uses setSoftInputShownOnFocus.
        // Older versions get neither.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
        // Without a usable method, TYPE_NULL stops the IME from opening; the custom keyboard still
        // sets text programmatically.
        if (methodName == null) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // getMethod finds only public methods, so a missing one falls back to TYPE_NULL in
                // the catch below.
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (NoSuchMethodException e) {
                ed.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static void hideSystemKeyBoard(Context mcontext, View v) {
        InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides whatever IME is attached to v's window; flag 0 means no extra conditions.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    /**
     * 查询车辆后开单
     */
    public void billing() {
        // Requires network and no billing request already in flight. The plate is checked again
        // because the field may have changed since QueryHasOrder.
        if (hasnetwork) {
            if (canclick) {
                final String mycarid = mEditText.getText().toString();
                if (!CheckNumTools.checkCarNumber(mycarid) && !isFinishing()) {
                    DialogTools.ShowCustomDialog(this, "请输入正确的车牌");

                } else {
                    // Takes the company ID string from stored user data rather than the unitid
                    // field.
                    UserEntity userdata = UserDataStore.getUserData(this);
                    //判断车牌选择车辆
                    SelectCar selectCar = new SelectCar(userdata.CompanyInformationID, mycarid);
                    // Cleared before the request so that taps arriving during it are ignored.
                    canclick = false;
                    final CustomProgressTools dialog = CustomProgressTools.showDialog(this, "正在加载...");
                    String url = IntefaceUrl.preurl + "/api/AppBill/SelectCar";
                    ZGHttpUtils.getDataByHttpPost(CXCPActivity.this, url, selectCar, new VolleyListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            dialog.dismiss();
                            canclick = true;
                        }

                        @Override
                        public void onResponse(String s) {
                            dialog.dismiss();
                            WashOrderEntity fromjson = MyGsonTools.fromjson(s, WashOrderEntity.class);
                            if (fromjson == null) {
                                canclick = true;
                                return;
                            }
                            LogTools.e("SelectCar", fromjson.Info);
                            String code = fromjson.Code;
                            // Code "1" continues by page; "2" shows the server's Info text; any
                            // other code just re-enables clicks.
                            if (code.equals("1")) {
                                if (page == 1) {
                                    // For page 1 the CarInfoID must be exactly 36 characters.
                                    // Otherwise a cannot-bill dialog is shown instead of calling
                                    // BillWashOrder.
                                    if (fromjson.Data.CarInfoID.length() != 36) {
                                        DialogTools.ShowCustomDialog(CXCPActivity.this, "该车牌号无法开单");
                                    } else {
                                        BillWashOrder(fromjson.Data.CarInfoID, mycarid);
                                    }
                                } else if (page == 2) {
                                    // Passes both the plate and the resolved CarInfoID on to
                                    // SGKDActivity, and closes this screen.
                                    Intent intent1 = new Intent(CXCPActivity.this, SGKDActivity.class);
                                    intent1.putExtra("carid", mEditText.getText().toString());
                                    intent1.putExtra("CarInfoID", fromjson.Data.CarInfoID);
                                    startActivity(intent1);
                                    finish();
                                }

                            } else if (code.equals("2")) {
                                canclick = true;
                                DialogTools.ShowCustomDialog(CXCPActivity.this, fromjson.Info);
                            } else {
                                canclick = true;
                            }


                        }
                    });
                }
            }
        }
    }


    /**
     * 网络状态监听
     */
    @Override
    public void netListener(boolean hasnetwork) {
        this.hasnetwork = hasnetwork;
    }


    /**
     * 开单
     */
    public void BillWashOrder(String CarInfoID, final String carid) {
        // Posts company ID, CarInfoID and plate to BillWashOrder. Code "1" shows a success toast
        // and finishes, leaving canclick false; "2" shows Info; other codes re-enable clicks.
        if (hasnetwork) {
            UserEntity userData = UserDataStore.getUserData(CXCPActivity.this);
            // This local string shadows the int field of the same name.
            String unitid = userData.CompanyInformationID;

            BillingOrder billingOrder = new BillingOrder(unitid, CarInfoID, carid);
            String BillWashOrderUrl = IntefaceUrl.preurl + "/Api/AppBill/BillWashOrder";
            ZGHttpUtils.getDataByHttpPost(CXCPActivity.this, BillWashOrderUrl, billingOrder, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    canclick = true;
                }

                @Override
                public void onResponse(String s) {
                    LogTools.e("结果", s);
                    ResultEntity fromjson = MyGsonTools.fromjson(s, ResultEntity.class);
                    if (fromjson == null) {
                        canclick = true;
                        return;
                    }
                    if (fromjson.Code.equals("1")) {
                        Toast.makeText(CXCPActivity.this, "开单成功", Toast.LENGTH_SHORT).show();
                        finish();

                    } else if (fromjson.Code.equals("2")) {
                        DialogTools.ShowCustomDialog(CXCPActivity.this, fromjson.Info);
                        canclick = true;
                    } else {
                        canclick = true;
                    }
                }
            });
        }
    }

    /**
     * 查询是否开过单--接口
     */
    public void QueryHasOrder() {

        // Unlike billing, this does not check canclick; the confirm button does that before
        // calling it. Network errors are ignored.
        if (hasnetwork) {
            final String mycarid = mEditText.getText().toString();
            if (!CheckNumTools.checkCarNumber(mycarid)) {
                DialogTools.ShowCustomDialog(CXCPActivity.this, "请输入正确的车牌");
            } else {
                //判断车牌号是否开单
                UserEntity userData = UserDataStore.getUserData(this);
                String unitid = userData.CompanyInformationID;
                QueryHasCarid queryHasCarid = new QueryHasCarid(unitid, mycarid);
                String QueryHasOrderUrL = IntefaceUrl.preurl + "/Api/AppBill/QueryHasOrder";

                ZGHttpUtils.getDataByHttpPost(this, QueryHasOrderUrL, queryHasCarid, new VolleyListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }

                    @Override
                    public void onResponse(String s) {
                        LogTools.e("结果----", s);
                        QueryHasOrderEntity fromjson = MyGsonTools.fromjson(s, QueryHasOrderEntity.class);
                        if (fromjson == null) {
                            return;
                        }
                        // If the plate has no order today, billing runs at once. Otherwise the
                        // user must confirm; "开单" calls billing and "取消" only dismisses.
                        if (fromjson.Code.equals("1")) {
                            boolean IsHasOrder = fromjson.Data.IsHasOrder;
                            if (!IsHasOrder) {
                                //没有开过单
                                billing();
                            } else {
                                //有提示框
                                CustomDialog.Builder dialog = new CustomDialog.Builder(CXCPActivity.this);
                                dialog.setTitle("已开单提示");
                                dialog.setMessage(mycarid + "今日已有开单记录,是否继续开单");
                                //确认按钮
                                dialog.setPositiveButton("开单", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        billing();

                                    }
                                });
                                //取消按钮
                                dialog.setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                // The response can arrive after the activity has begun finishing,
                                // and showing a dialog then would attach to a dying window.
                                if (!isFinishing()) {
                                    dialog.create().show();
                                }
                            }

                        } else {
                            // A non-success code shows the server's Info message.
                            DialogTools.ShowCustomDialog(CXCPActivity.this, fromjson.Info);
                        }


                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired in every activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
