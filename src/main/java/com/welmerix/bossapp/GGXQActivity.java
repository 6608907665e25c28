/*
 * Shows a paged list of company announcements of one type and lets the user open, mark as read, or
 * swipe-delete each one. onCreate reads the company ID from stored user data and the screen's
 * GGEntity from the intent, builds the views, then asks for page 1. Each list response is appended
 * to MyAdapter; pulling down clears the list and starts again at page 1, and pulling up asks for
 * the next page. Tapping an item either starts another screen or, for type "2", fetches a detail
 * and opens its URL, and also marks an unread item as read. Successful mark-read calls, and
 * deletion of unread items, post a GGXQEvent on the default EventBus.
 */
package com.welmerix.bossapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.reflect.TypeToken;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.BaseEntity;
import com.welmerix.databean.BaseResultEntity;
import com.welmerix.databean.GGEntity;
import com.welmerix.databean.GGLBEntity;
import com.welmerix.databean.ResultEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshBase;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GGXQActivity extends BaseActivity {
    private ZGToolBar toolBar;
    private GGEntity entity;
    private PullToRefreshRecyclerView pullToRefreshListView;
    private MyAdapter adapter;
    private String id;
    private DialogProxy dialogProxy = new DialogProxy();
    /**
     * Set on the first list request and never reset, so the blocking loading dialog only covers
     * the initial load; later pulls rely on the pull-to-refresh indicator alone.
     */
    private boolean isFirstRequest = false;
    /**
     * Number of the last page asked for, 0 before any request; raised before each list request and
     * lowered again when that request fails.
     */
    private int curIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = UserDataStore.getUserData(context).CompanyInformationID;
        // The extra is keyed by GGEntity's class name; its SendType picks which list is requested
        // and its Title becomes the toolbar title.
        entity = (GGEntity) getIntent().getSerializableExtra(GGEntity.class.getName());
        // initView must run before the first request, because the response callbacks use adapter
        // and pullToRefreshListView.
        initView();
        prepareReqeust();
    }

    private void prepareReqeust() {
        // The pre-increment makes the first call ask for page 1. Example: after pages 1 and 2
        // loaded curIndex is 2, so a pull-up sends PageIndex 3; if that fails curIndex goes back
        // to 2.
        GGLBPostClass postClass = new GGLBPostClass(id, entity.SendType, ++curIndex);
        startHttpReqeust(postClass);
    }

    private void startHttpReqeust(Object object) {
        if (!isFirstRequest) {
            isFirstRequest = true;
            dialogProxy.showLoadingDailog(context);
        }
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AnnouncementCompany/QueryAnnouncementList", object, new VolleyListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Stepping back keeps curIndex on the last page that arrived, so the failed page
                // is requested again; onRefreshComplete stops the pull indicator either way.
                curIndex--;
                pullToRefreshListView.onRefreshComplete();
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                Log.e("ss", s);
                try {
                    Type type = new TypeToken<BaseResultEntity<GGLBEntity>>() {
                    }.getType();
                    BaseResultEntity<GGLBEntity> resultEntity = (BaseResultEntity<GGLBEntity>) MyGsonTools.fromjson(s, type);
                    initData(resultEntity);
                } catch (Exception e) {
                    // Only a thrown exception rolls the page back; a response that parses but has
                    // no Data or List adds nothing and leaves curIndex advanced.
                    curIndex--;
                    e.printStackTrace();
                }
                // Runs after both success and parse failure, so the pull indicator always stops;
                // the dismiss also runs when no dialog was shown for this request.
                pullToRefreshListView.onRefreshComplete();
                dialogProxy.dismissDialog();
            }
        });
    }

    private void initData(BaseResultEntity<GGLBEntity> resultEntity) {
        // Any missing level of the response is skipped silently; otherwise the page is appended,
        // not swapped in.
        if (resultEntity != null && resultEntity.Data != null && resultEntity.Data.List != null) {
            adapter.setDatas(resultEntity.Data.List);
        }
    }

    private void initView() {
        toolBar = (ZGToolBar) findViewById(R.id.toolbar);
        toolBar.setTitle(entity.Title);
        toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setBackgroudBg(Color.WHITE);
        pullToRefreshListView = (PullToRefreshRecyclerView) findViewById(R.id.listview);
        // BOTH turns on pull-down (reload from page 1) and pull-up (next page).
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clearing first stops the fresh page 1 from being appended after the old rows;
                // resetting curIndex to 0 makes prepareReqeust ask for page 1.
                adapter.clearData();
                curIndex = 0;
                prepareReqeust();
                Log.e("下拉刷新", "下拉刷新");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pulling up asks for the next page without clearing; if a request fails, curIndex
                // is stepped back, so that page is asked for again on the next pull.
                prepareReqeust();
                Log.e("上拉刷新", "上拉刷新");
            }
        });
        adapter = new MyAdapter(this);
        pullToRefreshListView.getRefreshableView().setAdapter(adapter);


        adapter.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the item entity stored on the swipe surface in onBindViewHolder.
                GGLBEntity entity = (GGLBEntity) v.getTag();
                // Routing uses the tapped item's SendType; a value other than "1", "2" or "3"
                // opens nothing, but the mark-read step below still runs.
                if (entity.SendType.equals("3"))//活动
                {
                    Intent intent = new Intent(context, HDXQActivity.class);
                    intent.putExtra("ID", entity.ID);
                    intent.putExtra("SendType", entity.SendType);
                    startActivity(intent);
                } else if (entity.SendType.equals("1"))//闪讯审批
                {
                    Intent intent = new Intent(context, HDSPLBActivity.class);
                    intent.putExtra("ID", entity.ID);
                    intent.putExtra("SendType", entity.SendType);
                    startActivity(intent);
                } else if (entity.SendType.equals("2"))//闪讯通告
                {
                    PostHDXQClass postClass = new PostHDXQClass();
                    postClass.ID = entity.ID;
                    postClass.SendType = entity.SendType;
                    postClass.UnitID = id;
                    startHttpRequest4(postClass);
                }
                // Marking as read is sent whether or not the item opened anything, and only for
                // items not yet read.
                if (!entity.IsRead) {
                    GGYDPostClass postClass = new GGYDPostClass();
                    postClass.UnitID = id;
                    postClass.SearchKey = entity.FID;
                    startGGYDRequest(postClass, entity);
                }
            }
        });
        pullToRefreshListView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
    }

    private void startHttpRequest4(Object object) {
        // Unlike list requests, every detail request shows the loading dialog.
        dialogProxy.showLoadingDailog(context);
        ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl + "/Api/AnnouncementCompany/QueryAnnouncementDetail", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    Type type = new TypeToken<BaseResultEntity<MyEntity>>() {
                    }.getType();
                    BaseResultEntity<MyEntity> resultEntity = (BaseResultEntity<MyEntity>) MyGsonTools.fromjson(s, type);
                    // Parse errors are swallowed; the dialog is dismissed on every outcome.
                    goToWeb(resultEntity);
                } catch (Exception e) {
                }
                dialogProxy.dismissDialog();
            }
        });
    }

    private void goToWeb(BaseResultEntity<MyEntity> resultEntity) {
        // Only the first element's Url is used; no data or an empty list opens nothing.
        if (resultEntity != null && resultEntity.Data != null && resultEntity.Data.List != null && resultEntity.Data.List.size() != 0) {
            Intent intent = new Intent(context, ListGoodsActivity.class);
            intent.putExtra("url", resultEntity.Data.List.get(0).Url);
            startActivity(intent);
        }
    }

    private void startGGYDRequest(Object object, final GGLBEntity gglbEntity) {
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AnnouncementCompany/SetAnnouncementRead", object, new VolleyListener() {

            // A failed mark-read is ignored, so the item keeps its red dot and is sent again on
            // the next tap.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }

            @Override
            public void onResponse(String s) {
                try {
                    ResultEntity entity = MyGsonTools.fromjson(s, ResultEntity.class);
                    // Code "1" means the server accepted the request.
                    if (entity.Code.equals("1")) {
                        List<GGLBEntity> datas = adapter.getDatas();
                        for (int i = 0; i < datas.size(); i++) {
                            // The item is flagged and the list redrawn only if it is still in the
                            // adapter's list; the event below is posted on success even if it is
                            // not, for example after a pull-down rebuilt the list.
                            if (gglbEntity.equals(datas.get(i))) {
                                gglbEntity.IsRead = true;
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        GGXQEvent event = new GGXQEvent();
                        event.entity = gglbEntity;
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void startDeleteReqeust(Object object, final int position) {
        dialogProxy.showLoadingDailog(context);
        ZGHttpUtils.getDataByHttpPost(this, IntefaceUrl.preurl + "/Api/AnnouncementCompany/SetAnnouncementDelete", object, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialogProxy.dismissDialog();
            }

            @Override
            public void onResponse(String s) {
                try {
                    ResultEntity entity = MyGsonTools.fromjson(s, ResultEntity.class);
                    if (entity.Code.equals("1")) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // position comes from the delete button's tag set at bind time; the entity
                        // is read before removal so its unread state can still be checked.
                        GGLBEntity entity1 = adapter.datas.get(position);
                        // Deleting an unread item posts the same event as marking it read, so
                        // subscribers learn that an unread item is gone.
                        if (!entity1.IsRead) {
                            GGXQEvent event = new GGXQEvent();
                            event.entity = entity1;
                            EventBus.getDefault().post(event);
                        }
                        adapter.getDatas().remove(position);
                        // notifyDataSetChanged rebinds every row, which refreshes the position
                        // tags on the delete buttons after the rows shift up.
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception on the success path, including a parse failure, is reported as
                    // a failed delete.
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                dialogProxy.dismissDialog();
            }
        });
    }

    /**
     * Turns a "date time" string into either the time or the date. A null value, or one with no
     * space, gives "".
     */
    private String splitTime(String time) {
        String result = "";
        if (time == null) {
            result = "";
        } else {
            String[] split = time.split(" ");
            if (split == null || split.length <= 1) {
            } else {
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");//设置日期格式
                String nowTime = df.format(new Date());
                // The check is a plain string match against today in yyyy/MM/dd, so a date part
                // counts as today only if written exactly in that zero-padded form. Example: a
                // time part "14:30:05" on today's date gives "14:30"; any other day shows just the
                // date part.
                if (nowTime.equals(split[0])) {
                    String[] splittime = split[1].split(":");
                    result = splittime[0] + ":" + splittime[1];
                } else {
                    result = split[0];
                }
            }
        }
        return result;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ggxq;
    }

    /**
     * Request body for the list endpoint: UnitID is the company ID, SearchKey carries the screen's
     * SendType, and every page holds 10 items.
     */
    class GGLBPostClass {
        public GGLBPostClass(String unitID, String searchKey, int pageIndex) {
            UnitID = unitID;
            SearchKey = searchKey;
            PageIndex = pageIndex;
        }

        public String UnitID;
        public String SearchKey;
        public int PageIndex;
        public int PageSize = 10;
    }

    /**
     * Shared body for both mark-read and delete, with SearchKey set to the item's FID.
     */
    class GGYDPostClass {
        public String SearchKey;
        public String UnitID;
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {
        public Context context;
        private List<GGLBEntity> datas;
        private View.OnClickListener listener;

        public void setItemListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public MyAdapter(Context context) {
            this.context = context;
            datas = new ArrayList<>();
        }

        /**
         * Appends to the current rows, which is how pull-up paging grows the list.
         */
        public void setDatas(List<GGLBEntity> datas) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        public List<GGLBEntity> getDatas() {
            return datas;
        }

        public void clearData() {
            // A new list instance is used, so a list obtained earlier from getDatas keeps the old
            // items.
            datas = new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_ggxq_listview_list, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            GGLBEntity entity = datas.get(position);
            holder.tv_title.setText(entity.Title);
            holder.tv_content.setText(entity.Remark);
            if (entity.IsRead) {
                holder.tv_red_point.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_red_point.setVisibility(View.VISIBLE);
            }

            holder.tv_time.setText(splitTime(entity.CreateTime));
            // The activity's item listener reads this entity back from the tag.
            holder.sample1.getSurfaceView().setTag(entity);
            holder.sample1.setShowMode(SwipeLayout.ShowMode.PullOut);
            holder.sample1.getSurfaceView().setOnClickListener(listener);
            // The position is stored on the button so the click handler can look up the row it was
            // bound for.
            holder.bottom_wrapper_2.setTag(position);
            holder.bottom_wrapper_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    GGLBEntity entity = datas.get(position);
                    GGYDPostClass gpc = new GGYDPostClass();
                    gpc.UnitID = id;
                    gpc.SearchKey = entity.FID;
                    startDeleteReqeust(gpc, position);
                }
            });

            // The icon follows the announcement type of the whole screen, not of the item
            if (GGXQActivity.this.entity.SendType.equals("1")) {
                holder.tv_icon.setBackgroundResource(R.mipmap.icon_sxsp);
            } else if (GGXQActivity.this.entity.SendType.equals("2")) {
                holder.tv_icon.setBackgroundResource(R.mipmap.icon_ptgg);
            } else if (GGXQActivity.this.entity.SendType.equals("3")) {
                holder.tv_icon.setBackgroundResource(R.mipmap.icon_sxhd);
            }

        }

        class MyHolder extends RecyclerView.ViewHolder {
            public TextView bottom_wrapper_2;
            public SwipeLayout sample1;
            public TextView tv_title;
            public TextView tv_icon;
            public TextView tv_red_point;
            public TextView tv_time;
            public TextView tv_content;

            public MyHolder(View itemView) {
                super(itemView);
                bottom_wrapper_2 = (TextView) itemView.findViewById(R.id.bottom_wrapper_2);
                sample1 = (SwipeLayout) itemView.findViewById(R.id.sample1);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_icon = (TextView) itemView.findViewById(R.id.tv_icon);
                tv_red_point = (TextView) itemView.findViewById(R.id.tv_red_point);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }

    class PostHDXQClass {
        public String SendType;
        public String UnitID;
        public String ID;
    }

    /**
     * Static, so subscribers can name the event type without an activity instance; entity is the
     * item that was read or deleted while unread.
     */
    public static class GGXQEvent {
        public GGLBEntity entity;
    }

    /**
     * Holds one detail entry; goToWeb only reads Url from the first one.
     */
    class MyEntity extends BaseEntity {
        String Url;
    }
}
