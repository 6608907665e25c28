/*
 * Loads a company's activity and product list for one shelf state and draws one item view per
 * entry, with a countdown where the entry has a time window. It also sends each item to a detail
 * screen and posts shelf toggles. init reads the company id and, for key "0", shows the loading
 * dialog and calls startHttpRequest. A response with Code "1" goes to initData, which rebuilds the
 * container and tags each view with its entity. A tap on a view goes to onClick, and the shelf
 * button goes to listener, which confirms and then calls startHttpRequest3. When the toggle
 * succeeds, startHttpRequest3 reloads the list with the same id and searchKey. The shared
 * searchKey field sets the labels, the dialog texts, the IsDelete value and the needShowSXJ flag.
 */
package com.welmerix.fragment;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.bossapp.CXSPLBActivity;
import com.welmerix.bossapp.CXSPXMActivity;
import com.welmerix.bossapp.CXSPXQActivity;
import com.welmerix.bossapp.R;
import com.welmerix.databean.BaseResultEntity;
import com.welmerix.databean.CXLBEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.CXLBItemView;
import com.welmerix.myui.DialogProxy;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CXLBFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Rows are added only by initData, which empties this layout before each rebuild.
     */
    private LinearLayout container;
    /**
     * Company id read in init; the refresh after a toggle and the toggle payload's UnitID both
     * reuse it, so init must run before either.
     */
    private String id;

    //0 是代表的下架  1代表上架
    public String searchKey = "0";

    /**
     * One loading dialog shared by all requests: init is the only place that shows it, while the
     * list callbacks dismiss it on every reply.
     */
    private DialogProxy dialogProxy = new DialogProxy();

    @Override
    public void init() {
        v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cxlb, null);

        container = (LinearLayout) v.findViewById(R.id.container);
        UserEntity userEntity = UserDataStore.getUserData(getActivity());
        id = userEntity.CompanyInformationID;

        // Only the default key "0" loads here; if a caller sets searchKey to anything else before
        // init, nothing loads until startHttpRequest is called directly.
        if (searchKey.equals("0")) {
            dialogProxy.showLoadingDailog(getActivity());
            startHttpRequest(id, searchKey);
        }


    }


    /**
     * Skipped silently while the fragment is detached, since getActivity() would be null. The
     * SearchKey argument goes into the request, picks the item labels and is stored in the
     * searchKey field, which the dialog text and the IsDelete value follow.
     */
    public void startHttpRequest(String UnitID, String SearchKey) {
        if (getActivity() == null) {
        } else {
            searchKey = SearchKey;
            // The class default for SearchKey is always replaced by the argument below.
            PostCXLBClass postCXLBClass = new PostCXLBClass();
            postCXLBClass.SearchKey = SearchKey;
            postCXLBClass.UnitID = UnitID;

            ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/Api/Appshop/QueryIndexBottomDisplay", postCXLBClass, new VolleyListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("error", "error");
                    dialogProxy.dismissDialog();
                }

                @Override
                public void onResponse(String s) {
                    Log.e("s", "" + s);
                    // A parse error or a missing Code is swallowed and the old rows stay on
                    // screen; execution still reaches the dismiss below.
                    try {
                        Type type = new TypeToken<BaseResultEntity<CXLBEntity>>() {
                        }.getType();
                        BaseResultEntity<CXLBEntity> resultEntity = MyGsonTools.fromjson(s, type);
                        if (resultEntity.Code.equals("1")) {
                            // The key captured with this request is passed on, so the labels match
                            // the request even if the field changed while it was in flight.
                            initData(resultEntity, SearchKey);
                        }
                    } catch (Exception e) {

                    }


                    dialogProxy.dismissDialog();

                }
            });
        }

    }


    private void initData(BaseResultEntity<CXLBEntity> cxlbEntityBaseResultEntity, String SearchKey) {
        // Any missing level leaves the current rows untouched instead of clearing them.
        if (cxlbEntityBaseResultEntity == null) return;
        if (cxlbEntityBaseResultEntity.Data == null) return;
        if (cxlbEntityBaseResultEntity.Data.List == null) return;

        // Clearing first makes a refresh replace the rows rather than append duplicates.
        container.removeAllViews();

        // Used only as a MATCH_PARENT width and WRAP_CONTENT height for each row.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        List<CXLBEntity> list = cxlbEntityBaseResultEntity.Data.List;
        int count = list.size();

        CXLBEntity cxlbEntity;
        CXLBItemView cxlbItemView;
        long needShowTime;
        for (int i = 0; i < count; i++) {
            cxlbEntity = list.get(i);
            cxlbItemView = new CXLBItemView(getActivity());
            // The tag is how onClick and the confirm dialog get the entity back from the view.
            cxlbItemView.setTag(cxlbEntity);
            cxlbItemView.setOnClickListener(this);
            cxlbItemView.setSXJListener(listener, cxlbEntity);
            //只有有时间限制的活动
            if (cxlbEntity.ActivityType.equals("活动") && cxlbEntity.Types.equals("2")) {

                // Only "活动" entries with Types "2" get a countdown; getTime turns all three
                // strings into epoch seconds, or 0 if a string fails to parse.
                long beginTime = getTime(cxlbEntity.BeginTime);
                long nowTime = getTime(cxlbEntity.NowTime);
                long endTime = getTime(cxlbEntity.EndTime);
                // Already ended gives 0, running counts to the end, not yet started counts to the
                // start; e.g. begin 1000, now 1500, end 1800 gives 300. Any tie with now, or an
                // end before the start, falls to the last branch and gives 0.
                if (beginTime < nowTime && endTime < nowTime) {
                    needShowTime = 0;
                } else if (beginTime < nowTime && endTime > nowTime) {
                    needShowTime = endTime - nowTime;
                } else if (beginTime > nowTime && endTime > nowTime) {
                    needShowTime = beginTime - nowTime;
                } else {
                    needShowTime = 0;
                }

                cxlbItemView.startTimer(needShowTime);
            } else {
                cxlbItemView.needShowTime(false);
            }


            // Key "0" labels every row "下架"; any other key labels it "上架".
            if (SearchKey.equals("0")) {
                //下架
                cxlbItemView.setData(cxlbEntity, "下架");
            } else {
                //上架商品
                cxlbItemView.setData(cxlbEntity, "上架");

            }


            container.addView(cxlbItemView, params);
        }


    }


    /**
     * Parses "yyyy/MM/dd HH:mm:ss" in the device's default time zone; an unparseable string prints
     * a stack trace and yields 0.
     */
    private long getTime(String strTime) {

        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long timeLong = 0;
        try {
            timeLong = simpleDateFormat1.parse(strTime).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Integer division drops the milliseconds, so countdowns work in whole seconds.
        return timeLong / 1000;


    }

    @Override
    public void onClick(View v) {
        // Routing: 活动 with Types 2 or 3 opens CXSPLBActivity; 活动 4 or 自营 6 opens CXSPXQActivity;
        // 自营 9 or 1 opens CXSPXMActivity; any other pair does nothing.
        CXLBEntity cxlbEntity = (CXLBEntity) v.getTag();

        if (cxlbEntity == null) return;

        if (cxlbEntity.ActivityType.equals("活动") && (cxlbEntity.Types.equals("2") || cxlbEntity.Types.equals("3"))) {
            //进入次数 或者折扣 列表
            Intent intent = new Intent(getActivity(), CXSPLBActivity.class);
            intent.putExtra(CXLBEntity.class.getName(), cxlbEntity);

            // The shelf controls are requested only for key "0"; the same rule repeats in each
            // branch.
            if (searchKey.equals("0")) {
                //只有找商品才需要上下架
                intent.putExtra("needShowSXJ", true);
            } else {
                intent.putExtra("needShowSXJ", false);
            }

            startActivity(intent);
        } else if ((cxlbEntity.ActivityType.equals("活动") && cxlbEntity.Types.equals("4")) || (cxlbEntity.ActivityType.equals("自营") && cxlbEntity.Types.equals("6"))) {
            Intent intent = new Intent(getActivity(), CXSPXQActivity.class);
            intent.putExtra(CXLBEntity.class.getName(), cxlbEntity);

            if (searchKey.equals("0")) {
                //只有找商品才需要上下架
                intent.putExtra("needShowSXJ", true);
            } else {
                intent.putExtra("needShowSXJ", false);
            }

            startActivity(intent);
        } else if (cxlbEntity.ActivityType.equals("自营") && (cxlbEntity.Types.equals("9") || cxlbEntity.Types.equals("1"))) {
            Intent intent = new Intent(getActivity(), CXSPXMActivity.class);
            intent.putExtra(CXLBEntity.class.getName(), cxlbEntity);
            if (searchKey.equals("0")) {
                //只有找商品才需要上下架
                intent.putExtra("needShowSXJ", true);
            } else {
                intent.putExtra("needShowSXJ", false);
            }
            startActivity(intent);
        }


    }


    /**
     * Posts the given object to the detail endpoint, logs the reply and ignores errors; no view
     * changes.
     */
    public void startHttpRequest1(Object object) {
        ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/Api/Appshop/QueryIndexBottomDisplayDetail", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                Log.e("ss", "" + s);
            }
        });
    }


    /**
     * Body for the shelf toggle request, filled in by the confirm dialog in listener.
     */
    public static class PostSJXClass {
        public String IsDelete;
        public String ID;
        public String ActivityType;
        public String UnitID;

    }

    /**
     * On Code "1" it shows a success toast worded by searchKey and reloads the list; any other
     * Code shows the matching failure toast; network errors and parse exceptions give no feedback.
     */
    private void startHttpRequest3(Object object) {
        ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/Api/Appshop/SetActivityUporDown", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    ResultEntity resultEntity = MyGsonTools.fromjson(s, ResultEntity.class);
                    if (resultEntity.Code.equals("1")) {

                        if (searchKey.equals("0")) {
                            Toast.makeText(getActivity(), "下架成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "上架成功", Toast.LENGTH_SHORT).show();
                        }
                        //刷新数据
                        startHttpRequest(id, searchKey);


                    } else {
                        if (searchKey.equals("0")) {
                            Toast.makeText(getActivity(), "下架失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "上架失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {


                }
            }
        });
    }

    /**
     * The shelf-button handler set on every item; its question text follows searchKey.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            String text;

            if (searchKey.equals("0")) {
                text = "是否下架商品？";
            } else {
                text = "是否上架商品？";
            }


            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage(text)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the entity from the tag of the view that was clicked; if there
                            // is none, nothing is sent and the dialog stays open.
                            CXLBEntity cxlbEntity = (CXLBEntity) v.getTag();


                            if (cxlbEntity != null) {
                                PostSJXClass postSJXClass = new PostSJXClass();
                                postSJXClass.ActivityType = cxlbEntity.ActivityType;
                                postSJXClass.UnitID = id;
                                postSJXClass.ID = cxlbEntity.PID;
                                // Key "0" sends IsDelete "1", any other key sends "0", so the
                                // request flips the shelf state of the listed items.
                                if (searchKey.equals("0")) {
                                    postSJXClass.IsDelete = "1";
                                } else {
                                    postSJXClass.IsDelete = "0";
                                }
                                startHttpRequest3(postSJXClass);

                                dialog.dismiss();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();

            alertDialog.show();
        }
    };


    /**
     * Body of the list request; its SearchKey default never reaches the server because
     * startHttpRequest overwrites it.
     */
    class PostCXLBClass {
        public String SearchKey = "未上架";
        public String UnitID;
    }


}
