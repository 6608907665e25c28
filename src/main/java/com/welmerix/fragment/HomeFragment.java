/*
 * Shows the home dashboard: today's revenue, visitor count, alert total and an alert badge, each
 * loaded by POST requests for the logged-in user's company, plus tiles that open feature screens.
 * Views are bound in onActivityCreated, and loading runs only once they exist, either when the
 * fragment becomes visible or when a "refreshdata" event arrives on the EventBus. Each tile click
 * checks the stored permission list for a code before starting its activity, and shows a toast
 * otherwise. Server responses count as successful only when their Code is "1".
 */
package com.welmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.bossapp.BusIncomeActivity;
import com.welmerix.bossapp.CWGLActivity;
import com.welmerix.bossapp.DDKHActivity;
import com.welmerix.bossapp.HYGLActivity;
import com.welmerix.bossapp.JRTXShowActivity;
import com.welmerix.bossapp.JXBBActivity;
import com.welmerix.bossapp.KHCXActivity;
import com.welmerix.bossapp.R;
import com.welmerix.bossapp.StockManagementActivity;
import com.welmerix.bossapp.YGGLActivity;
import com.welmerix.databean.HomeDataEntity;
import com.welmerix.databean.JRTXEntity;
import com.welmerix.databean.UnitIDEntity;
import com.welmerix.inteface.MainEnvent;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.HomeView2;
import com.welmerix.tools.DialogTools;
import com.welmerix.tools.GetTimeTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener so a single onClick handles the six RelativeLayout tiles. The two
 * HomeView2 tiles get their own listeners in InitView.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
	private String mTitle;
	private TextView txt_todayyingye;
	private TextView txt_todaydaodian;
	private RelativeLayout relativeLayout;
	private TextView txt_todayalert;
	private HomeView2 view_chaxun;//客户查询
	private HomeView2 view_kecun;//库存管理
	private TextView txt_alertcount;

	/**
	 * The title is kept in a plain field, not in the argument Bundle, so it is lost if the system
	 * re-creates the fragment.
	 */
	public static HomeFragment getInstance(String title) {
		HomeFragment sf = new HomeFragment();
		sf.mTitle = title;
		return sf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreateView can run again when the view is rebuilt, and EventBus throws if a subscriber
		// that is already registered registers again, so registration is checked first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		View v = inflater.inflate(R.layout.fragment_main, null);
		return v;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
		   	// txt_todayyingye is only set in onActivityCreated, so a visibility hint that arrives
		   	// before the view is bound skips loading instead of failing on null views.
		   	if(txt_todayyingye!=null){
				GetData();//首页数据
				getTodayalertData();//查询今日提醒
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}



	/**
	 * Requests the alert count for the user's company, using today's date as both start and end so
	 * the range covers a single day.
	 */
	private void getTodayalertData() {
		// No stored user means there is no company id to send, so nothing is requested and the
		// badge keeps its current state.
		if (UserDataStore.getUserData(getActivity()) == null) {
			return;
		}
		String unitid = UserDataStore.getUserData(getActivity()).CompanyInformationID;
		String todayDate = GetTimeTools.getTodayDate();
		ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/api/Report/NoticeCount", new PostData(unitid, todayDate, todayDate), new VolleyListener() {
			              // Network errors are ignored, so the badge keeps whatever it last
			              // showed.
			              @Override
			              public void onErrorResponse(VolleyError volleyError) {

			              }

			              @Override
			              public void onResponse(String s) {
				              JRTXEntity fromjson = MyGsonTools.fromjson(s, JRTXEntity.class);
				              // Any Code other than "1" leaves the badge untouched.
				              if (fromjson.Code.equals("1")) {
					              JRTXEntity.JRTXData data = fromjson.Data.Data;
					              // TotalCount is a string that is parsed as a number. For
					              // example, "0" hides the badge, "42" shows "42", and "150" is
					              // capped to "99+".
					              if (Double.valueOf(data.TotalCount) > 0) {
						              txt_alertcount.setVisibility(View.VISIBLE);
						              if (Double.valueOf(data.TotalCount) > 99) {
							              txt_alertcount.setText("99+");
						              } else {
							              txt_alertcount.setText(data.TotalCount);
						              }
					              } else {
						              txt_alertcount.setVisibility(View.GONE);
					              }
				              }
			              }
		              }
		);
	}

	/**
	 * Loads the three dashboard figures for the user's company. It does nothing when no user is
	 * stored.
	 */
	private void GetData() {
		if (UserDataStore.getUserData(getActivity()) != null) {
			String unitid = UserDataStore.getUserData(getActivity()).CompanyInformationID;
			ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/Api/Report/QueryIncomeHome", new UnitIDEntity(unitid), new VolleyListener() {
				              @Override
				              public void onErrorResponse(VolleyError volleyError) {
				              }
				              @Override
				              public void onResponse(String s) {
					              HomeDataEntity fromjson = MyGsonTools.fromjson(s, HomeDataEntity.class);
					              if (fromjson.Code.equals("1")) {
						              // Revenue is shown only to users whose permission list
						              // contains "11". Everyone else sees "****", while visitors
						              // and alerts are always shown.
						              if (UserDataStore.getUserquanxian(getActivity()).contains("11")) {
							              txt_todayyingye.setText(fromjson.Data.Data.TotalMoeny+"");
						              } else {
							              txt_todayyingye.setText("****");
						              }
						              txt_todaydaodian.setText(fromjson.Data.Data.TotalPeople+"");
						              txt_todayalert.setText(fromjson.Data.Data.TotalNotice+"");
					              } else if (fromjson.Code.equals("2")) {
						              if (getActivity() != null) {
							              DialogTools.ShowCustomDialog(getActivity(), fromjson.Info);
						              }
					              }
				              }
			              }
			);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every view lookup uses getView(), which is non-null here because onCreateView has
		// already returned the inflated layout.
		txt_todayyingye = (TextView) getView().findViewById(R.id.txt_todayyingye);
		txt_todaydaodian = (TextView) getView().findViewById(R.id.txt_todaydaodian);
		txt_todayalert = (TextView) getView().findViewById(R.id.txt_todayalert);
		view_chaxun = (HomeView2) getView().findViewById(R.id.view_chaxun);
		view_kecun = (HomeView2) getView().findViewById(R.id.view_kecun);
		relativeLayout = (RelativeLayout) getView().findViewById(R.id.relativeLayout);
		RelativeLayout management = (RelativeLayout) getView().findViewById(R.id.management);
		RelativeLayout achievements = (RelativeLayout) getView().findViewById(R.id.achievements);
		RelativeLayout yuangognmenage = (RelativeLayout) getView().findViewById(R.id.yuangognmenage);
		RelativeLayout todayalert = (RelativeLayout) getView().findViewById(R.id.todayalert);
		RelativeLayout finance = (RelativeLayout) getView().findViewById(R.id.finance);
		RelativeLayout rela_todaycount = (RelativeLayout) getView().findViewById(R.id.rela_todaycount);
		txt_alertcount = (TextView) getView().findViewById(R.id.txt_alertcount);
		// InitView uses view_chaxun, view_kecun and relativeLayout, so it must run after they are
		// assigned above.
		InitView();
		management.setOnClickListener(this);
		achievements.setOnClickListener(this);
		yuangognmenage.setOnClickListener(this);
		todayalert.setOnClickListener(this);
		finance.setOnClickListener(this);
		rela_todaycount.setOnClickListener(this);
	}

	/**
	 * Sets the title and icon of the two HomeView2 tiles and attaches their click handlers. It
	 * also makes the revenue area clickable through the shared onClick.
	 */
	private void InitView() {
		view_chaxun.setTitle(getString(R.string.kehuchaxun));
		view_chaxun.setImage(R.mipmap.icon_kehu);
		view_kecun.setTitle(getString(R.string.kucunguanli));
		view_kecun.setImage(R.mipmap.icon_kucun);
		relativeLayout.setOnClickListener(this);
		view_chaxun.setOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The customer-query tile requires permission code "16".
				if (UserDataStore.getUserquanxian(getActivity()).contains("16")) {
					Intent intent_chaxun = new Intent(getActivity(), KHCXActivity.class);
					startActivity(intent_chaxun);
				} else {
					MyToastTools.showShortToast(getActivity(), "您无权限");
				}
			}
		});
		view_kecun.setOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stock tile requires permission code "17".
				if (UserDataStore.getUserquanxian(getActivity()).contains("17")) {
					Intent intent_stockmanagement = new Intent(getActivity(), StockManagementActivity.class);
					startActivity(intent_stockmanagement);
				} else {
					MyToastTools.showShortToast(getActivity(), "您无权限");
				}
			}
		});
	}


	/**
	 * The permission list is read again on each click, so the current stored permissions decide
	 * every time.
	 */
	@Override
	public void onClick(View v) {
		List<String> authorization = UserDataStore.getUserquanxian(getActivity());
		switch (v.getId()) {
			case R.id.relativeLayout:
				if (authorization.contains("11")) {
					Intent intent_BusIncome = new Intent(getActivity(), BusIncomeActivity.class);
					startActivity(intent_BusIncome);
				} else {
					// Besides the toast, a denied click on the revenue area masks the revenue
					// figure again.
					txt_todayyingye.setText("****");
					MyToastTools.showShortToast(getActivity(), "您无权限");
				}
				break;
			case R.id.rela_todaycount:
				// Each tile below has its own code: "27" for visitors, "12" for management, "14"
				// for achievements, "15" for staff and "13" for finance.
				if (authorization.contains("27")) {
					Intent intent_daodian = new Intent(getActivity(), DDKHActivity.class);
					startActivity(intent_daodian);
				} else {
					MyToastTools.showShortToast(getActivity(), "您无权限");
				}
				break;
			case R.id.management:
				if (authorization.contains("12")) {
					Intent intent_manage = new Intent(getActivity(), HYGLActivity.class);
					startActivity(intent_manage);
				} else {
					MyToastTools.showShortToast(getActivity(), "您无权限");
				}
				break;
			case R.id.achievements:
				if (authorization.contains("14")) {
					Intent intent_achieve = new Intent(getActivity(), JXBBActivity.class);
					startActivity(intent_achieve);
				} else {
					MyToastTools.showShortToast(getActivity(), "您无权限");
				}
				break;
			case R.id.yuangognmenage:
				if (authorization.contains("15")) {
					Intent intent_yuangong = new Intent(getActivity(), YGGLActivity.class);
					startActivity(intent_yuangong);
				} else {
					MyToastTools.showShortToast(getActivity(), "您无权限");
				}
				break;
			case R.id.finance:
				if (authorization.contains("13")) {
					Intent intent_finance = new Intent(getActivity(), CWGLActivity.class);
					startActivity(intent_finance);
				} else {
					MyToastTools.showShortToast(getActivity(), "您无权限");
				}
				break;
			case R.id.todayalert:
				// The alert tile has no permission check. It passes an int extra "type" with the
				// value 7 to the alert screen.
				Intent intent = new Intent(getActivity(), JRTXShowActivity.class);
				int type = 7;
				intent.putExtra("type", type);
				startActivity(intent);
				break;
		}
	}

	/**
	 * 收到刷新事件时重新加载首页数据
	 */
	@Subscribe
	public void onMainEvent(MainEnvent event) {
		// Only the key "refreshdata" triggers a reload, and that reload calls GetData only, so the
		// alert badge is not refreshed by events. A null key is skipped.
		String key = event.key;
		String value = event.value;
		// The catch covers the fastjson JSONException type, which is unchecked.
		try {
			if (key != null) {
				if (key.equals("refreshdata")) {
					GetData();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request body for the alert-count call: the company id and the start and end of the date
	 * range.
	 */
	private class PostData {
		String UnitID;
		String StartTime;
		String EndTime;

		private PostData(String unitID, String startTime, String endTime) {
			UnitID = unitID;
			StartTime = startTime;
			EndTime = endTime;
		}
	}
}
