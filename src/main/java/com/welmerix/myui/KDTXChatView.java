/*
 * One reminder message row: inflates a layout with time, sender, content and a status label, then
 * fills them from either of two entity types, marking the status red when unhandled and green when
 * handled.
 */
package com.welmerix.myui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bossapp.R;
import com.welmerix.databean.KDTXDataNewEntity;
import com.welmerix.databean.KDTXEntity;

public class KDTXChatView extends BaseFrameLayout {

    private TextView tv_time;
    private TextView tv_name;
    private TextView tv_chat_content;
    private TextView tv_more;

    public KDTXChatView(Context context) {
        super(context);
	}

    @Override
    void initView() {
    	
    	View view=inflate(context, R.layout.view_kdtx_chat, this);
    	tv_time = (TextView) view.findViewById(R.id.tv_time);
    	tv_name = (TextView) view.findViewById(R.id.tv_name);
    	tv_chat_content = (TextView) view.findViewById(R.id.tv_chat_content);
    	tv_more = (TextView) view.findViewById(R.id.tv_more);
	}

	/**
	 * The status label is always shown here; the listener is attached only when show is true, and
	 * show false keeps any listener from an earlier call.
	 */
	public void setData(KDTXDataNewEntity.KDTXDataList entity,boolean show,OnClickListener listener) {
		tv_more.setVisibility(View.VISIBLE);
		if (!entity.IsDeal) {
			tv_more.setText("[未处理]");
			tv_more.setTextColor(Color.RED);
		}else if (entity.IsDeal) {
			tv_more.setText("[已处理]");
			tv_more.setTextColor(Color.GREEN);
		}
		
		tv_time.setText(entity.CreateTime);
		tv_name.setText(entity.NoticeUserName);
		tv_chat_content.setText(entity.NoticeContent);
		if (show) {
			tv_more.setOnClickListener(listener);
		}
	}
	public void setData(KDTXEntity entity) {
		tv_time.setText(entity.OperData);
		tv_name.setText(entity.CuReceRecordUserName);
		tv_chat_content.setText(entity.CuReceRecordContent);
		// The status arrives as a string code: "0" unhandled, "1" handled, "2" hides the label but
		// keeps its space; any other value leaves the label as it was, and a null code throws.
		if (entity.IsDeal.equals("0")) {
			tv_more.setVisibility(View.VISIBLE);
			tv_more.setTextColor(Color.RED);
			tv_more.setText("[未处理]");
		}else if (entity.IsDeal.equals("1")) {
			tv_more.setVisibility(View.VISIBLE);
			tv_more.setTextColor(Color.GREEN);
			tv_more.setText("[已处理]");
		}else if (entity.IsDeal.equals("2")){
			tv_more.setVisibility(View.INVISIBLE);
		}
	}
	
	


}
