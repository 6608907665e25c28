/*
 * Shows two BillingView panels, filled by posting the company id to the worked-list and
 * not-worked-list endpoints. onActivityCreated binds the views and buttons. It then loads both
 * panels, or starts GetDataActivity with request code 1000 when the stored company id is empty.
 * The same pair of requests repeats in onResume, when the page becomes visible, and on the
 * EventBus MainEnvent keys "RefreshCarQueue" and "refreshdata". The fragment registers on the
 * default EventBus in onCreateView and unregisters in onDestroy.
 */
package com.welmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSONException;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.base.GetDataActivity;
import com.welmerix.bossapp.CXCPActivity;
import com.welmerix.bossapp.R;
import com.welmerix.bossapp.SimpleWebActivity;
import com.welmerix.databean.PostUnitIDClass;
import com.welmerix.inteface.MainEnvent;
import com.welmerix.myui.BillingView;
import com.welmerix.tools.IsEmptyTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BillingFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onActivityCreated. setUserVisibleHint checks first for null, so a hint that
     * arrives before the views exist does nothing.
     */
    private BillingView first, second;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus rejects registering the same subscriber twice, so this check matters when the
        // view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View v = inflater.inflate(R.layout.fragment_billing, null);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && first != null) {
            String unitid = UserDataStore.getUserData(getActivity()).CompanyInformationID;
            // An empty CompanyInformationID skips the requests, as onActivityCreated fetches the
            // user data in that case.
            if (!IsEmptyTools.BolEpty(unitid)) {
                // A non-numeric id makes Integer.valueOf throw NumberFormatException.
                this.first.startHttpRequest(IntefaceUrl.preurl + "/api/AppBill/QueryWorkedList", new PostUnitIDClass(Integer.valueOf(unitid)));
                this.second.startHttpRequest(IntefaceUrl.preurl + "/api/AppBill/QueryNotWorkList", new PostUnitIDClass(Integer.valueOf(unitid)));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreateView, so events still arrive after the view is
        // destroyed and until the fragment itself is.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty id here sends the user to GetDataActivity instead of loading.
        String unitid = UserDataStore.getUserData(getActivity()).CompanyInformationID;
        Button button2 = (Button) getView().findViewById(R.id.button2);
        Button button3 = (Button) getView().findViewById(R.id.button3);
        first = (BillingView) getView().findViewById(R.id.billView_first);
        first.setTitle("已施工", R.mipmap.icon_yishigong);
        second = (BillingView) getView().findViewById(R.id.billView_second);
        second.setTitle("待施工", R.mipmap.icon_daishigong);
        // Only the first panel keeps its right bar button.
        second.showRightBarButton(false);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);

        if (IsEmptyTools.BolEpty(unitid)) {
            Intent intent = new Intent(getActivity(), GetDataActivity.class);
            startActivityForResult(intent, 1000);
        } else {
            this.first.startHttpRequest(IntefaceUrl.preurl + "/api/AppBill/QueryWorkedList", new PostUnitIDClass(Integer.parseInt(UserDataStore.getUserData(getActivity()).CompanyInformationID)));
            this.second.startHttpRequest(IntefaceUrl.preurl + "/api/AppBill/QueryNotWorkList", new PostUnitIDClass(Integer.parseInt(UserDataStore.getUserData(getActivity()).CompanyInformationID)));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button2:
                // Appends the company id, then roleid and userid parameters, to H5_APPLY_CARD and
                // opens the result in SimpleWebActivity.
                String url = IntefaceUrl.H5_APPLY_CARD + UserDataStore.getUserData(getActivity()).CompanyInformationID + "&roleid=" + UserDataStore.getUserData(getActivity()).RoleID + "&userid=" + UserDataStore.getUserData(getActivity()).UserID;
                SimpleWebActivity.open(getActivity(), url, "办卡");
                break;
            case R.id.button3:
                // CXCPActivity receives 2 as the "page" extra.
                int page = 2;
                Intent intent = new Intent(getActivity(), CXCPActivity.class);
                intent.putExtra("page", page);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only this path null-checks the stored user. On first display onActivityCreated and
        // onResume both run, so each panel is requested twice.
        if(UserDataStore.getUserData(getActivity()) != null ) {
            String unitid = UserDataStore.getUserData(getActivity()).CompanyInformationID;
            if (!IsEmptyTools.BolEpty(unitid)) {
                this.first.startHttpRequest(IntefaceUrl.preurl + "/api/AppBill/QueryWorkedList", new PostUnitIDClass(Integer.valueOf(unitid)));
                this.second.startHttpRequest(IntefaceUrl.preurl + "/api/AppBill/QueryNotWorkList", new PostUnitIDClass(Integer.valueOf(unitid)));
            }
        }
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread. Both known keys reload
     * both panels. A JSONException or a NumberFormatException from a bad id is caught and printed,
     * so it does not reach the poster.
     */
    @Subscribe
    public void onMainEvent(MainEnvent event) {
        String key = event.key;
        String value = event.value;
        if (key != null) {
            try{
                if (key.equals("RefreshCarQueue")) {
                    this.first.startHttpRequest(IntefaceUrl.preurl + "/api/AppBill/QueryWorkedList", new PostUnitIDClass(Integer.parseInt(UserDataStore.getUserData(getActivity()).CompanyInformationID)));
                    this.second.startHttpRequest(IntefaceUrl.preurl + "/api/AppBill/QueryNotWorkList", new PostUnitIDClass(Integer.parseInt(UserDataStore.getUserData(getActivity()).CompanyInformationID)));
                } else if (key.equals("refreshdata")) {
                    this.first.startHttpRequest(IntefaceUrl.preurl + "/api/AppBill/QueryWorkedList", new PostUnitIDClass(Integer.parseInt(UserDataStore.getUserData(getActivity()).CompanyInformationID)));
                    this.second.startHttpRequest(IntefaceUrl.preurl + "/api/AppBill/QueryNotWorkList", new PostUnitIDClass(Integer.parseInt(UserDataStore.getUserData(getActivity()).CompanyInformationID)));

                }
            }catch (JSONException e){
                e.printStackTrace();
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }

    }
    /**
     * Only delegates to super. After GetDataActivity returns, the panels load through onResume
     * once an id is stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
