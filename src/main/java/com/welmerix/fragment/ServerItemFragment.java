/*
 * Shows one selectable list of either service items or service cards and reports the chosen
 * entries back through a listener. getInstance stores the title on the instance but the listener
 * in a static field, so the last listener registered receives selections from every instance.
 * onCreateView creates the adapter; onActivityCreated then calls getData, which picks the
 * CardorItem code from the title, posts it with the user's company ID, and hands the returned
 * ServerItem list to the adapter. The adapter reports its selection map through
 * getHshDataListener, which converts the entries to DataEntity objects and forwards them. Becoming
 * visible or resuming calls setMapEmpty on the adapter.
 */
package com.welmerix.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.welmerix.adapter.ServerItemAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.bossapp.R;
import com.welmerix.databean.DataEntity;
import com.welmerix.databean.ServerItem;
import com.welmerix.databean.ServerItemEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 显示单个 fragment
 *
 */
public class ServerItemFragment extends Fragment {


    private ServerItemAdapter adapter;
    private String mTitle;

    /**
     * Static, so it is shared by all instances; each getInstance call replaces it.
     */
    private static getListDataEntity mListener;

    /**
     * getData sets this to the same code that it sends in the request.
     */
    private String searchkey="";

    public static ServerItemFragment getInstance(String title,getListDataEntity listener) {
        ServerItemFragment sf = new ServerItemFragment();
        mListener=listener;
        sf.mTitle = title;
        return sf;
    }

    /**
     * Reused across callbacks: cleared and refilled on every getHash, so the listener receives the
     * same list object each time.
     */
    private ArrayList<DataEntity> list=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getData's success callback calls adapter directly, so it relies on onCreateView, which
        // Android runs before onActivityCreated, having created the adapter.
        getData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is null until onCreateView, and this hint can arrive before that, hence the null
        // check.
        if(isVisibleToUser&&adapter!=null){
            adapter.setMapEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adapter!=null)
            adapter.setMapEmpty();
    }


    private void getData() {
        UserEntity userData = UserDataStore.getUserData(getActivity());
        postData data;
        // Exact title match: "服务项目" requests code "2", any other title requests "1".
        if(mTitle.equals("服务项目")){
            searchkey="2";
            data=new postData(userData.CompanyInformationID,"2");
        }else{
            searchkey="1";
            data=new postData(userData.CompanyInformationID,"1");
        }


        ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/api/AppCardInfoData/QueryCardInfoOrItem",
                data, new VolleyListener() {
                    // Errors are ignored, so a failed request leaves the list empty without any
                    // message.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {


                    }

                    @Override
                    public void onResponse(String s) {
                        LogTools.e("服务项目", s);
                        ServerItemEntity fromjson = MyGsonTools.fromjson(s, ServerItemEntity.class);
                        // Code "1" fills the list, "2" shows the server message, any other code is
                        // ignored; an unparsed body or a null Code or Data is ignored too.
                        if(fromjson!=null&&"1".equals(fromjson.Code)&&fromjson.Data!=null){
                            List<ServerItem> list = fromjson.Data.List;
                            adapter.setAdapterData(list);
                        }else if(fromjson!=null&&"2".equals(fromjson.Code)){
                            MyToastTools.showShortToast(getActivity(), fromjson.Info);
                        }
                    }
                });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_single, null);
        RecyclerView mRecyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Assigned inline so the response callback and the visibility hooks can reach the adapter.
        mRecyclerView.setAdapter(adapter = new ServerItemAdapter(getActivity(), searchkey,getHshDataListener));


        return v;
    }


    /**
     * 获取服务项目/服务卡
     */
    public interface getListDataEntity{
        public void getListData(ArrayList<DataEntity> list);
    }
    /**
     * ServerItemAdapter中的监听事件 将Hash中的数据与选中的数据进行传递
     */
    ServerItemAdapter.getHshDataListener getHshDataListener=new ServerItemAdapter.getHshDataListener() {

        @Override
        public void getHash(HashMap<String, ServerItem> hashmap, String searchkey) {
            // Rebuilt from the whole map each time, so the forwarded list mirrors the adapter's
            // current selection, in HashMap iteration order rather than in the order items were
            // chosen.
            list.clear();
            Iterator<Map.Entry<String, ServerItem>> iter = hashmap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, ServerItem> entry = iter.next();
                String key = entry.getKey();
                ServerItem val = entry.getValue();
                DataEntity da;
                // Only "2" is kept as-is; any other CardorItem value becomes "1".
                if(val.CardorItem.equals("2")){
                    da=new DataEntity(val.ID,"2",val.ImageUrl,val.Name);
                }else{
                    da=new DataEntity(val.ID,"1",val.ImageUrl,val.Name);
                }
                list.add(da);

            }
            mListener.getListData(list);
        }
    };

    /**
     * fragment的提交类
     */
    class postData{

        public String UnitID;
        public String CardorItem;
        postData(String unitId ,String cardoritem){
            this.UnitID=unitId;
            this.CardorItem=cardoritem;
        }
    }
}
