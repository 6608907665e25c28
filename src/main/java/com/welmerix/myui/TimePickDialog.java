/*
 * Dialog with a 24-hour TimePicker and a confirm button. The caller wires the button through
 * setConfirmListener and then reads the chosen time with getSelectTime.
 */
package com.welmerix.myui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.welmerix.bossapp.R;

public class TimePickDialog extends BaseDialog {

	private View btn_time_pick_confirm;

	public TimePickDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	private TimePicker timePicker;

	@Override
	public void initView() {
		setDilaogWidth();
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_time_pick, null);
		v.setBackgroundColor(Color.WHITE);
		setContentView(v);
		timePicker = (TimePicker) v.findViewById(R.id.timePic1);
		timePicker.setIs24HourView(true);
		btn_time_pick_confirm = v.findViewById(R.id.btn_time_pick_confirm);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		btn_time_pick_confirm.setOnClickListener(listener);
	}

	/**
	 * Builds zero-padded HH:mm text. For example, hour 9 and minute 5 give 09:05, and 14 and 30
	 * give 14:30.
	 */
	public String getSelectTime() {
		int h = timePicker.getCurrentHour();
		int m = timePicker.getCurrentMinute();
		String text = "";
		if (h < 10) {
			text += "0";
		}
		text += h + ":";
		if (m < 10) {
			text += "0";
		}
		text += m;
		return text;
	}

}
