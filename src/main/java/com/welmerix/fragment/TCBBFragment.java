/*
 * Shows a commission report as two tables, sales commission and manual commission, each filled
 * from its own POST endpoint. init inflates the layout, sets the column titles and, if
 * postWorkedClass is set, shows one loading dialog and starts both requests together. Every
 * callback, success or error, calls checkFinish, which counts completions in size and dismisses
 * the dialog once both requests have answered. Both responses parse into
 * BaseResultEntity<XSCCEntity>; rows are numbered by list position and each table's total goes
 * into its own "合计：" text view.
 */
package com.welmerix.fragment;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.bossapp.R;
import com.welmerix.databean.BaseResultEntity;
import com.welmerix.databean.PostWorkedClass;
import com.welmerix.databean.XSCCEntity;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.JXBBDetailView;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 提成报表
 *
 */
public class TCBBFragment extends BaseFragment {

	public PostWorkedClass postWorkedClass;

	private TextView tv_total_xs;
	private TextView tv_total_sg;
	private JXBBDetailView detail_view_xs;
	private JXBBDetailView detail_view_sg;

	/**
	 * Counts finished requests out of the two that init starts.
	 */
	public int size=0;
	public DialogProxy dialogProxy=new DialogProxy();
	@Override
	public void init() {
		v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tcbb,
				null);
		tv_total_xs = (TextView) v.findViewById(R.id.tv_total_xs);
		tv_total_sg = (TextView) v.findViewById(R.id.tv_total_sg);
		detail_view_xs = (JXBBDetailView) v.findViewById(R.id.detail_view_xs);
		List<String> datas = new ArrayList<String>();
		datas.add("排名");
		datas.add("姓名");
		datas.add("业绩");
		datas.add("提成");
		detail_view_xs.setTitles(datas);

		detail_view_sg = (JXBBDetailView) v.findViewById(R.id.detail_view_sg);
		List<String> datas1 = new ArrayList<String>();
		datas1.add("排名");
		datas1.add("姓名");
		datas1.add("提成");
		detail_view_sg.setTitles(datas1);
		if (postWorkedClass != null) {
			// One dialog covers both requests and stays up until both have answered.
			dialogProxy.showLoadingDailog(getActivity());
			startUpReqeust(postWorkedClass);
			startDownReqeust(postWorkedClass);
		}
	}

	private void checkFinish() {

		size++;
		// The first finished request brings size to 1, the second to 2, which dismisses the
		// dialog.
		if(size==2){
			dialogProxy.dismissDialog();
		}

	}

	/**
	 * 销售提成
	 */
	public void startUpReqeust(Object object) {
		String url = IntefaceUrl.preurl + "/Api/Report/QuerySaleChouCheng";
		ZGHttpUtils.getDataByHttpPost(getActivity(), url, object,
				new VolleyListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						checkFinish();
					}

					@Override
					public void onResponse(String s) {
						try{
							// The TypeToken keeps the generic type so Gson builds XSCCEntity
							// objects in Data.List rather than untyped maps.
							Type type = new TypeToken<BaseResultEntity<XSCCEntity>>() {
							}.getType();
							BaseResultEntity<XSCCEntity> resultEntity = MyGsonTools.fromjson(
									s, type);
							initUpData(resultEntity);
						}catch(Exception ex){

						}
						// Outside the try, so the count still advances when parsing or filling
						// throws and the dialog can close.
						checkFinish();
					}
				});
	}

	private void initUpData(BaseResultEntity<XSCCEntity> resultEntity) {
		if (resultEntity != null && resultEntity.Data != null
				&& resultEntity.Data.List != null) {
			List<XSCCEntity> list = resultEntity.Data.List;
			int count = list.size();
			List<List<String>> contents = new ArrayList<List<String>>();
			for (int i = 0; i < count; i++) {
				XSCCEntity xsccEntity = list.get(i);

				List<String> stringList = new ArrayList<String>();
				// Rank is list position plus one, so the server's order sets the ranking; the
				// third item shows "3".
				stringList.add(String.valueOf(i + 1));
				stringList.add(xsccEntity.workusername);
				stringList.add(xsccEntity.YeJi);
				stringList.add(xsccEntity.SingleMoney);
				contents.add(stringList);
			}
			detail_view_xs.setContentsWithUnderline(contents);
			// TotalMoeny is shown exactly as the server sends it, after the "合计：" prefix.
			tv_total_xs.setText("合计："+resultEntity.Data.TotalMoeny);
		}
	}

	/**
	 * 手工提成
	 */

	public void startDownReqeust(Object object) {
		String url = IntefaceUrl.preurl + "/Api/Report/QueryWorkChouCheng";
		ZGHttpUtils.getDataByHttpPost(getActivity(), url, object,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						checkFinish();
					}

					@Override
					public void onResponse(String s) {
						try{
							Type type = new TypeToken<BaseResultEntity<XSCCEntity>>() {
							}.getType();
							BaseResultEntity<XSCCEntity> resultEntity = MyGsonTools.fromjson(
									s, type);
							initDownData(resultEntity);
						}catch(Exception ex){

						}
						// Outside the try for the same reason as in startUpReqeust, so a bad
						// response still counts as finished.
						checkFinish();
					}
				});
	}

	private void initDownData(BaseResultEntity<XSCCEntity> resultEntity) {
		if (resultEntity != null && resultEntity.Data != null
				&& resultEntity.Data.List != null) {
			List<XSCCEntity> list = resultEntity.Data.List;
			int count = list.size();
			List<List<String>> contents = new ArrayList<List<String>>();
			for (int i = 0; i < count; i++) {
				XSCCEntity xsccEntity = list.get(i);

				List<String> stringList = new ArrayList<String>();
				// Three cells with no YeJi, matching the three titles set for this table in init.
				stringList.add(String.valueOf(i + 1));
				stringList.add(xsccEntity.workusername);
				stringList.add(xsccEntity.SingleMoney);
				contents.add(stringList);
			}
			detail_view_sg.setContentsWithUnderline(contents);

			tv_total_sg.setText("合计："+resultEntity.Data.TotalMoeny);
		}
	}

}
