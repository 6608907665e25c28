/*
 * Shows insurance plan groups as one flattened list and submits them for a quote. Groups come from
 * getInstance or, when none were given, from a POST started in onCreate. cancleData flattens each
 * group into a header row followed by its detail rows in mYlist and binds them to mListView. The
 * button13 handler calls setData to regroup those detail rows by PName into the group objects,
 * then InsuranceQuote posts them with userDate and opens CXBJLBActivity with the returned flow id.
 * canclick blocks a second submission until onResume.
 */
package com.welmerix.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.adapter.BaoxianMenuAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.bossapp.CXBJLBActivity;
import com.welmerix.bossapp.R;
import com.welmerix.databean.BaoxianSelectDetail;
import com.welmerix.databean.BaoxinSelect;
import com.welmerix.databean.BaoxinSelectList;
import com.welmerix.databean.CXBJInsuran;
import com.welmerix.databean.FlowIdEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.ToTell;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaoxianSelectFragment extends Fragment {
	private ListView mListView;
	/**
	 * getData sends status "1" only while mTitle equals this default title; any other title sends
	 * "0".
	 */
	private String mTitle = "推荐方案";
	/**
	 * Header rows carry a null detail and item rows a non-null one; setData reads the item rows
	 * back out.
	 */
	public ArrayList<BaoxianSelectItemData> mYlist;
	private CXBJInsuran userDate;
	/**
	 * Set by getData; setData prefers its Data.List over the List field.
	 */
	private BaoxinSelect fromjson;
	/**
	 * Preloaded groups; when non-null, onCreate skips the request and initView renders them.
	 */
	private List<BaoxinSelectList> List;
	private boolean canclick = true;

	public BaoxianSelectFragment() {
		this.mYlist = new ArrayList<BaoxianSelectItemData>();
	}

	public static BaoxianSelectFragment getInstance(String title, CXBJInsuran userdate, List<BaoxinSelectList> mList) {
		BaoxianSelectFragment sf = new BaoxianSelectFragment();
		sf.mTitle = title;
		sf.userDate = userdate;
		sf.List = mList;
		return sf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (List == null) {
			getData();
		}
	}

	/**
	 * Shows a ProgressDialog that is dismissed on reply or error. Code "1" flattens the groups,
	 * "2" toasts Info, and other codes change nothing. The handler calls cancleData, which uses
	 * mListView, so it needs initView to have run.
	 */
	private void getData() {
		String statu;
		if (mTitle.equals("推荐方案")) {
			statu = "1";
		} else {
			statu = "0";
		}
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.show();

		UserEntity userData = UserDataStore.getUserData(getActivity());

		BaoxianSelect postdata = new BaoxianSelect(userData.CompanyInformationID, userData.CityName, statu);
		ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/Api/InsuranceAutoQuote/QueryOperaterInsuranData",
				postdata, new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						dialog.dismiss();
					}

					@Override
					public void onResponse(String s) {
						LogTools.e("报价方案", s);
						dialog.dismiss();
						fromjson = MyGsonTools.fromjson(s, BaoxinSelect.class);
						if (fromjson.Code.equals("1")) {
							cancleData(fromjson.Data.List);
						} else if (fromjson.Code.equals("2")) {
							MyToastTools.showShortToast(getActivity(), fromjson.Info);
						}
					}
				});

	}

	/**
	 * Appends without clearing. Each group adds a header row, then one row per detail, and a new
	 * BaoxianMenuAdapter over mYlist is bound after each detail. For example, group A with two
	 * details and group B with one give rows A, A1, A2, B, B1. A group with no details adds only
	 * its header.
	 */
	void cancleData(List<BaoxinSelectList> listfirst) {
		for (int k = 0; k < listfirst.size(); k++) {
			BaoxinSelectList baoxianListFirst = listfirst.get(k);
			String pName = baoxianListFirst.PName;
			BaoxianSelectItemData baoxians = new BaoxianSelectItemData(pName, null);
			mYlist.add(baoxians);
			List<BaoxianSelectDetail> listdetail = listfirst.get(k).List;

			for (int i = 0; i < listdetail.size(); i++) {
				BaoxianSelectDetail baoxianDetail = listdetail.get(i);
				BaoxianSelectItemData itemdata = new BaoxianSelectItemData(baoxianDetail.PName, baoxianDetail);
				mYlist.add(itemdata);
				BaoxianMenuAdapter adapter = new BaoxianMenuAdapter(getActivity(), mYlist);
				mListView.setAdapter(adapter);
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview, null);

		initView(view);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView(View view) {
		TextView textView94 = (TextView) view.findViewById(R.id.textView94);

		// The same string shown here is passed to ToTell.totell when layout_bottom is tapped.
		textView94.setText("4000000000");

		mListView = (ListView) view.findViewById(R.id.myListview);

		view.findViewById(R.id.layout_bottom).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToTell.totell(getActivity(), "4000000000");
			}
		});

		// mYlist outlives the view, so clearing it first keeps rows from doubling when
		// onCreateView runs again.
		if (List != null) {
			mYlist.clear();
			cancleData(List);
		}

		view.findViewById(R.id.button13).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null result means no group list is available, and nothing is sent.
				List<BaoxinSelectList> baoxinSelectLists = setData();
				if (canclick && baoxinSelectLists != null) {
					InsuranceQuote(baoxinSelectLists);
					canclick = false;
				}

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		canclick = true;

	}

	/**
	 * On Code "1", the flow id goes to CXBJLBActivity as the "flowid" extra and the host activity
	 * finishes, so back navigation skips this screen. Other codes toast Info. Errors do nothing,
	 * so canclick stays false until onResume.
	 */
	private void InsuranceQuote(List<BaoxinSelectList> returnstr) {

		InsuranceQuoteData postdata = new InsuranceQuoteData(returnstr, userDate);

		ZGHttpUtils.getDataByHttpPost(getActivity(), IntefaceUrl.preurl + "/Api/InsuranceAutoQuote/InsuranceQuote",
				postdata, new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}

					@Override
					public void onResponse(String s) {
						LogTools.e("提交报价", s);
						FlowIdEntity flowIdEntity = MyGsonTools.fromjson(s, FlowIdEntity.class);
						if (flowIdEntity.Code.equals("1")) {

							String flowId = flowIdEntity.Data.FlowId;
							Intent intent1 = new Intent(getActivity(), CXBJLBActivity.class);
							intent1.putExtra("flowid", flowId);
							startActivity(intent1);
							getActivity().finish();

						} else {
							MyToastTools.showShortToast(getActivity(), flowIdEntity.Info);
						}

					}
				});
	}

	class InsuranceQuoteData {
		InsuranceQuoteData(List<BaoxinSelectList> insuranceParentModel, CXBJInsuran insuranBaseInfo) {
			this.InsuranceParentModel = insuranceParentModel;
			this.InsuranBaseInfo = insuranBaseInfo;
		}

		List<BaoxinSelectList> InsuranceParentModel;
		CXBJInsuran InsuranBaseInfo;
	}

	/**
	 * Body for getData: company id as UnitID, city name as SearchKey, and the status derived from
	 * the title.
	 */
	class BaoxianSelect {
		BaoxianSelect(String unitID, String searchKey, String status) {
			this.SearchKey = searchKey;
			this.Status = status;
			this.UnitID = unitID;
		}

		String UnitID;
		String SearchKey;
		String Status;
	}

	/**
	 * Kept between calls; setData gives each current group a fresh empty list before refilling it.
	 */
	private HashMap<String, List<BaoxianSelectDetail>> hashmap = new HashMap<String, List<BaoxianSelectDetail>>();

	/**
	 * Needs each detail's PName to equal a group's PName, because details are bucketed by that
	 * name. For example, rows header A, detail A, detail A, header B, detail B give A.List two
	 * entries and B.List one. The group objects are changed in place and returned.
	 */
	private List<BaoxinSelectList> setData() {
		List<BaoxinSelectList> list = fromjson != null && fromjson.Data != null ? fromjson.Data.List : List;
		if (list == null) {
			return null;
		}

		for (int t = 0; t < list.size(); t++) {
			List<BaoxianSelectDetail> listList = new ArrayList<>();
			BaoxinSelectList baoxinSelectList = list.get(t);

			hashmap.put(baoxinSelectList.PName, listList);
		}

		for (int i = 0; i < mYlist.size(); i++) {
			BaoxianSelectItemData baoxianSelectItemData = mYlist.get(i);

			BaoxianSelectDetail selectDetail = baoxianSelectItemData.selectDetail;
			if (selectDetail != null) {
				List<BaoxianSelectDetail> listList = hashmap.get(selectDetail.PName);
				listList.add(selectDetail);
				hashmap.put(selectDetail.PName, listList);
			}

		}

		// Every group whose PName matches a bucket key gets that bucket's list, so groups with the
		// same name share one list.
		Iterator<Map.Entry<String, List<BaoxianSelectDetail>>> iter = hashmap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, List<BaoxianSelectDetail>> entry = iter.next();
			String key = entry.getKey();
			List<BaoxianSelectDetail> val = entry.getValue();

			for (int j = 0; j < list.size(); j++) {
				BaoxinSelectList baoxinSelectList = list.get(j);
				String pName = baoxinSelectList.PName;

				if (pName.equals(key)) {
					baoxinSelectList.List = val;
				}

			}
		}

		return list;
	}

}
