/*
 * An order-entry panel: a tag picker of selectable items, a RecyclerView of added items managed by
 * SGKDAdapter, a running record count and money total, a remark line and a status line with an
 * upload entry. The adapter gets this view as a back-reference. calculateAddItem and
 * calculateDelItem keep count and totalMoney in step with each added or removed item, so they must
 * be called once per change. The header row opens another activity, and the upload area starts the
 * photo-upload screen with the car fields last passed to setStatus.
 */
package com.welmerix.myui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welmerix.adapter.SGKDAdapter;
import com.welmerix.bossapp.QTXMActivity;
import com.welmerix.bossapp.R;
import com.welmerix.bossapp.UploadCarPicActivity;
import com.welmerix.databean.XCXMResultEntity;
import com.welmerix.databean.XMMXResultEntity;
import com.welmerix.untils.NumUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class KDBKContentView extends BaseFrameLayout {

	private TagView tagView;
	private TextView mTvTotalCount;
	private TextView mTvTotalMoney;
	private TextView mTvMark;
	private SGKDAdapter adapter;
	private TextView tv_status;
	private View layout_upload;
	public XCXMResultEntity xcxmResultEntity;
	/**
	 * Sent as extras to the upload screen; empty until setStatus supplies them.
	 */
	private String CarFramNum = "";
	private String CarFramNumImageUrl = "";
	private String CarInfoID = "";
	
	/**
	 * Running totals changed only by calculateAddItem and calculateDelItem, never recomputed from
	 * the adapter's data.
	 */
	private long count=0;
	private double totalMoney=0;
	
	public KDBKContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void initView() {
		LayoutInflater from = LayoutInflater.from(context);
		View v = from.inflate(R.layout.view_kdbk_content, this);
		MemberDetailItemView item=(MemberDetailItemView) v.findViewById(R.id.item);
		item.setLeftText("订单状态：新开单");
		item.setRightPic(R.mipmap.icon_back);
		item.setRightText("其他项目");
		item.setNeedShowUnderline(false);
		item.setViewClickable(true, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,QTXMActivity.class);
				context.startActivity(intent);
			}
		});
		tagView = (TagView) v.findViewById(R.id.tag);
		RecyclerView recycleView = (RecyclerView) v.findViewById(R.id.recycleView);
		adapter = new SGKDAdapter(context);
		adapter.setSuperView(this);
		recycleView.setAdapter(adapter);
		recycleView.setLayoutManager(new LinearLayoutManager(context));
		mTvTotalCount = (TextView) v.findViewById(R.id.tv_total_count);
		mTvTotalMoney = (TextView) v.findViewById(R.id.tv_total_money);
		mTvMark = (TextView) v.findViewById(R.id.tv_mark);
		tv_status = (TextView) v.findViewById(R.id.tv_status);
		layout_upload = findViewById(R.id.layout_upload);
		layout_upload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UploadCarPicActivity.class);
				intent.putExtra("CarFramNum", CarFramNum);
				intent.putExtra("CarFramNumImageUrl", CarFramNumImageUrl);
				intent.putExtra("CarInfoID", CarInfoID);
				context.startActivity(intent);
			}
		});
	}

	public void setMarkListener(OnClickListener listener) {
		// A null listener only turns off clickability; a listener set earlier stays attached.
		if (listener==null) {
			mTvMark.setClickable(false);
		}else {
			mTvMark.setClickable(true);
			mTvMark.setOnClickListener(listener);
		}
	}
	
	public String getMarkContent() {
		// Removes the label prefix that setMarkText adds, returning just the remark text.
		String s=mTvMark.getText().toString().replace("备注：", "");
		return s==null?"":s;
	}
	
	public void setMarkText(String s) {
		mTvMark.setText("备注："+s);
	}
	
	public void setTagData(XCXMResultEntity entity,OnClickListener listener) {
		// With no entity or no items it returns without touching the tags, so any earlier tags
		// stay.
		if (entity == null||entity.Data==null) {
			return;
		}
		if (entity.Data.List==null||entity.Data.List.size()==0) {
			return;
		}
		List<String> datas = new ArrayList<String>();
		int count = entity.Data.List.size();
		for (int i = 0; i < count; i++) {
			// Names are collected in list order, matching the entity list passed alongside to the
			// tag view.
			datas.add(entity.Data.List.get(i).ItemName);
		}
		tagView.setListener(listener);
		tagView.setDatas(datas, 3, entity.Data.List);
	}

	public void addNewDataToContent(XMMXResultEntity result) {
		adapter.addNewData(result);
	}
	public boolean calculateAddItem(XMMXResultEntity entity) {
		boolean falg = false;
		// Any exception is swallowed and reported as false; a failure inside the price calculation
		// happens before count changes, so the totals stay as they were.
		try {
			// Amount = CostPrice × ItemCount × ItemDiscount / 100; for example price 50, count 2
			// and discount 80 give 100 × 0.8 = 80. When adapter.fromXMXG is set, shishou is used
			// instead.
			double multiply = NumUtils.multiply(entity.Data.ItemModel.CostPrice,entity.Data.ItemModel.ItemCount);
			double divide = NumUtils.divide(Double.valueOf(entity.Data.ItemModel.ItemDiscount), 100);
			double multiply2 = NumUtils.multiply(multiply, divide);
			count += 1;
			if (adapter.fromXMXG) {
				multiply2 =entity.Data.ItemModel.shishou;
			}
			totalMoney = add(totalMoney, multiply2);
			falg = true;
			mTvTotalCount.setText("共"+count+"条记录");
			// The total is printed as the raw double, so 80 shows as 80.0.
			mTvTotalMoney.setText("合计："+"￥"+totalMoney);
		} catch (Exception e) {
		}
		return falg;
	}
	
	public boolean calculateDelItem(XMMXResultEntity entity) {
		boolean falg = false;
		try {
			double multiply = NumUtils.multiply(entity.Data.ItemModel.CostPrice,entity.Data.ItemModel.ItemCount);
			double divide = NumUtils.divide(Double.valueOf(entity.Data.ItemModel.ItemDiscount), 100);
			double multiply2 = NumUtils.multiply(multiply, divide);
			if (adapter.fromXMXG) {
				multiply2 =entity.Data.ItemModel.shishou;
			}
			// Subtracts the amount calculateAddItem would have added, so the total only returns to
			// its earlier value if the item's fields are unchanged since it was added.
			count -= 1;
			totalMoney = sub(totalMoney, multiply2);
			falg = true;
			mTvTotalCount.setText("共"+count+"条记录");
			mTvTotalMoney.setText("合计："+"￥"+totalMoney);
		} catch (Exception e) {
		}
		return falg;
	}
	
	/**
	 * Goes through Double.toString into BigDecimal so the sum is decimal: 0.1 + 0.2 gives 0.3
	 * rather than 0.30000000000000004.
	 */
	public Double add(Number value1, Number value2) {  
		BigDecimal b1 = new BigDecimal(Double.toString(value1.doubleValue()));  
		BigDecimal b2 = new BigDecimal(Double.toString(value2.doubleValue()));  
		return b1.add(b2).doubleValue();  
	}
	
	/**
	 * Uses the same decimal route as add, so removing 0.2 from 0.3 gives exactly 0.1.
	 */
	public double sub(Number value1, Number value2) {  
		BigDecimal b1 = new BigDecimal(Double.toString(value1.doubleValue()));  
		BigDecimal b2 = new BigDecimal(Double.toString(value2.doubleValue()));  
		return b1.subtract(b2).doubleValue();  
	}
	public List<XMMXResultEntity> getContentData() {
		return adapter.getDatas();
	}

	/**
	 * Stores the car fields read by the upload click listener; enable false only makes the upload
	 * area unclickable.
	 */
	public void setStatus(String status,boolean enable, String CarFramNum, String CarFramNumImageUrl,
			String CarInfoID) {
		tv_status.setText(status);
		layout_upload.setClickable(enable);
		this.CarFramNum = CarFramNum;
		this.CarFramNumImageUrl = CarFramNumImageUrl;
		this.CarInfoID = CarInfoID;
	}

}
