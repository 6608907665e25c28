/*
 * Loads an income, cost and profit report and shows it as three totals plus a per-category table.
 * init inflates the layout, gives the table four column titles and, only if postWorkedClass is
 * already set, posts it to the QueryIncomeprofit endpoint. The response is parsed into
 * LRTJResultEntity, and initData fills the total text views and one table row per list item. A
 * loading dialog is shown before the request and dismissed in both the success and the error
 * callback.
 */
package com.welmerix.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.bossapp.R;
import com.welmerix.databean.LRTJEntity;
import com.welmerix.databean.LRTJResultEntity;
import com.welmerix.databean.PostWorkedClass;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.JXBBDetailView;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入利润
 *
 */
public class SRLRFragment extends BaseFragment {

	/**
	 * Request body; init sends it only if it is non-null at that moment, so callers must assign it
	 * before init runs.
	 */
	public PostWorkedClass postWorkedClass;

	JXBBDetailView jxbbDetailView;
	private TextView tv_sr;
	private TextView tv_cb;
	private TextView tv_lr;
	private DialogProxy dialogProxy=new DialogProxy();

	@Override
	public void init() {
		v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_srlr,
				null);

		jxbbDetailView = (JXBBDetailView) v.findViewById(R.id.detail_view);
		List<String> datas = new ArrayList<String>();
		datas.add("分类");
		datas.add("业绩");
		datas.add("成本");
		datas.add("利润");
		jxbbDetailView.setTitles(datas);

		tv_sr = (TextView) v.findViewById(R.id.tv_sr);
		tv_cb = (TextView) v.findViewById(R.id.tv_cb);
		tv_lr = (TextView) v.findViewById(R.id.tv_lr);
		// With no query object no request is made and the views keep their layout contents.
		if(postWorkedClass!=null){
			startHttpRequest(postWorkedClass);
		}
	}

	public void startHttpRequest(Object object) {
		// Dismissed in both callbacks below, so the dialog closes whether or not the request
		// succeeds.
		dialogProxy.showLoadingDailog(getActivity());
		String url = IntefaceUrl.preurl + "/api/Report/QueryIncomeprofit";
		ZGHttpUtils.getDataByHttpPost(getActivity(), url, object,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						dialogProxy.dismissDialog();
					}

					@Override
					public void onResponse(String s) {
						Log.e("s", "" + s);
						LRTJResultEntity entity = MyGsonTools.fromjson(s,
								LRTJResultEntity.class);
						initData(entity);
						dialogProxy.dismissDialog();
					}
				});
	}

	private void initData(LRTJResultEntity entity) {
		// All four levels must be present, otherwise neither the totals nor the table are touched.
		if (entity != null && entity.Data != null && entity.Data.Data != null
				&& entity.Data.List != null) {
			tv_sr.setText(entity.Data.Data.InCome);
			tv_cb.setText(entity.Data.Data.Cost);
			tv_lr.setText(entity.Data.Data.Profit);

			List<List<String>> contents = new ArrayList<List<String>>();
			List<LRTJEntity> list = entity.Data.List;
			int count = list.size();
			// Each row holds ItemType, InCome, Cost and Profit, matching the titles set in init; a
			// list of 3 items gives 3 rows of 4 cells.
			for (int i = 0; i < count; i++) {
				LRTJEntity lrtjEntity = list.get(i);
				List<String> stringList = new ArrayList<String>();
				stringList.add(lrtjEntity.ItemType);
				stringList.add(lrtjEntity.InCome);
				stringList.add(lrtjEntity.Cost);
				stringList.add(lrtjEntity.Profit);
				contents.add(stringList);
			}
			// The listener body is empty, so tapping a row does nothing.
			jxbbDetailView.setContents(contents, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
	}
}
