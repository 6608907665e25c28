/*
 * Shows the tracking history of one shipment. The courier name and tracking number come from the
 * intent extras set by WDBDActivity's logistics link, are posted to the express-query endpoint,
 * and the reply is mapped to KDDataEntity. When its Code is "1", initData fills the tracking
 * number, courier and status labels and adds one WLItemView per tracking step. The loading dialog
 * is shown before the post and dismissed on error, on success and after any exception.
 */
package com.welmerix.bossapp;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.base.BaseActivity;
import com.welmerix.databean.KDDataEntity;
import com.welmerix.databean.KDEntity;
import com.welmerix.databean.KDListEntity;
import com.welmerix.databean.PostWLXQClass;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.myui.DialogProxy;
import com.welmerix.myui.WLItemView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.tools.MyGsonTools;
import com.welmerix.tools.ZGHttpUtils;

import java.util.List;

public class WLXQActivity extends BaseActivity {

	private LinearLayout container;
	private TextView tv_wlzt;
	private TextView tv_cywl;
	private TextView tv_kddh;
	private TextView txt_title;
	private DialogProxy dialogProxy = new DialogProxy();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		String ExpressName = getIntent().getStringExtra("ExpressName");
		String ExpressNo = getIntent().getStringExtra("ExpressNo");
		// The extras are passed on as they are, with no check for null.
		startHttpRequest(ExpressName,ExpressNo);
	}

	private void initView() {
		container = (LinearLayout) findViewById(R.id.container);
		tv_wlzt = (TextView) findViewById(R.id.tv_wlzt);
		tv_cywl = (TextView) findViewById(R.id.tv_cywl);
		tv_kddh = (TextView) findViewById(R.id.tv_kddh);
		ZGToolBar toolBar = (ZGToolBar) findViewById(R.id.toolbar);
		toolBar.setTitle("物流详情");
		toolBar.setLeftIcon(R.mipmap.icon_leftback, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initData(KDEntity data) {
		if(data!=null){
			tv_kddh.setText(data.no);
			tv_cywl.setText(data.company);
			List<KDListEntity> list = data.list;
			if(list!=null){
			int size = list.size();
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT,
					ActionBar.LayoutParams.WRAP_CONTENT);
			// Walks the list from the end so the last entry is added first and sits at the top;
			// e.g. for three entries the rows are added as 2, 1, 0.
			for(int i = size-1;i>=0;i--){
				KDListEntity kdListEntity = list.get(i);
				WLItemView itemView = new WLItemView(context);
				// The top row is highlighted and has no line above it.
				if(i==size-1){
					itemView.setHightLine();
					itemView.setUpLineVisiable(false);
					itemView.setText(kdListEntity.remark,null,null);
				}else{
					itemView.setText(kdListEntity.remark,null,null);
				}
				// The bottom row has no line below it; with a single entry both the top and bottom
				// rules apply to the same row.
				if(i==0){
					itemView.setDownLineVisiable(false);
				}
				container.addView(itemView,params);
			}
			// Status "1" reads signed for, "0" in transit; any other value leaves the label as
			// laid out. These labels are only set when the list is non-null.
			if(data.status.equals("1")){
				tv_wlzt.setText("已签收");
			}else if(data.status.equals("0")){
				tv_wlzt.setText("运输中");
			}
			
			}
		}
	}

	private void startHttpRequest(String ExpressName,String ExpressNo) {
		dialogProxy.showLoadingDailog(this);
		PostWLXQClass postWLXQClass = new PostWLXQClass(ExpressName,ExpressNo);
		ZGHttpUtils.getDataByHttpPost(context, IntefaceUrl.preurl
				+ "/Api/CompanyInsurance/QueryExpress", postWLXQClass,
				new VolleyListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dialogProxy.dismissDialog();
					}

					@Override
					public void onResponse(String response) {
						try {
							KDDataEntity resultEntity = MyGsonTools.fromjson(response,
									KDDataEntity.class);
							// A Code other than "1" leaves the screen showing only the toolbar and
							// empty fields.
							if (resultEntity.Code.equals("1")) {
								KDEntity data = resultEntity.Data;
								initData(data);
							}
						} catch (Exception e) {
						}
						dialogProxy.dismissDialog();
					}
				});
	}
	@Override
	protected int getLayoutResource() {
		return  R.layout.activity_wlxq;
	}
}
