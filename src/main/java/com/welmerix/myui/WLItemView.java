/*
 * Item view with four TextViews: tv_oval, tv_msg, tv_line and tv_underline. setHightLine swaps the
 * tv_oval drawable and the message color. The two line setters hide tv_line or tv_underline while
 * keeping their space. setText appends up to three parts to the message, and the middle part
 * becomes an underlined blue link that starts a phone call to that text.
 */
package com.welmerix.myui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.welmerix.bossapp.R;

public class WLItemView extends BaseFrameLayout {

	private TextView tv_oval;
	private TextView tv_msg;
	private TextView tv_line;
	private TextView tv_underline;

	public WLItemView(final Context context) {
		super(context);
	}

	@Override
	public void initView() {
		View view = View.inflate(context, R.layout.view_wl_item, this);
		tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_line = (TextView) view.findViewById(R.id.textView2);
		tv_underline = (TextView) view.findViewById(R.id.tv_underline);
		tv_oval = (TextView) view.findViewById(R.id.textView1);
	}

	public void setHightLine() {
		tv_oval.setBackgroundResource(R.drawable.wlqq);
		tv_msg.setTextColor(getResources().getColor(R.color.color_00ac41));
	}

	public void setUpLineVisiable(boolean visiable) {
		// INVISIBLE rather than GONE keeps the view's space, so the rest of the layout does not
		// shift.
		tv_line.setVisibility(visiable ? VISIBLE : INVISIBLE);
	}

	public void setDownLineVisiable(boolean visiable) {
		tv_underline.setVisibility(visiable ? VISIBLE : INVISIBLE);
	}

	/**
	 * 设置文字
	 * text2 带点击效果
	 */
	public void setText(String text1, final String text2, String text3) {
		// Parts are appended, so repeated calls build up text, and null or empty parts are
		// skipped.
		if (!(text1 == null || text1.length() == 0)) {
			SpannableString spannableString1 = new SpannableString(text1);
			tv_msg.append(spannableString1);
		}

		if (!(text2 == null || text2.length() == 0)) {
			SpannableString spannableString2 = new SpannableString(text2);
			spannableString2.setSpan(new ClickableSpan() {
				@Override
				public void onClick(final View widget) {
					//直接拨打该号码
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + text2));
					context.startActivity(intent);
				}

				@Override
				public void updateDrawState(final TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.BLUE);//设置文件颜色
					ds.setUnderlineText(true);//设置下划线
				}
			}, 0, text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//SPAN_INCLUSIVE_EXCLUSIVE策略：[前，后）
			tv_msg.append(spannableString2);
			// LinkMovementMethod is what delivers taps to the ClickableSpan, and the transparent
			// highlight hides the pressed-state color.
			tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
			tv_msg.setHighlightColor(Color.TRANSPARENT);
		}

		if (!(text3 == null || text3.length() == 0)) {
			SpannableString spannableString3 = new SpannableString(text3);
			tv_msg.append(spannableString3);
		}

	}

}
