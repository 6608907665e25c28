/*
 * Six-digit numeric password dialog. Keystrokes go into a zero-size EditText that holds focus.
 * This dialog watches that field, mirrors each digit into six disabled, masked boxes, and trims
 * input that is longer than six characters or not numeric. The confirm button is wired by
 * setListener: it checks the length and compares the entry with a stored user password chosen by
 * type before calling the caller's listener. showkeyboard opens the soft keyboard after a delay,
 * and dismiss hides it.
 */
package com.welmerix.myui;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmerix.application.UserDataStore;
import com.welmerix.bossapp.R;
import com.welmerix.tools.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ZFDialog extends BaseDialog implements TextWatcher {

	public ZFDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public ZFDialog(Context context) {
		super(context);
	}


	private List<EditText> textViewList;
	LinearLayout view;
	Button button;

	@Override
	public void initView() {
		textViewList = new ArrayList<>();
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = ScreenUtil.getCurrentScreenWidth(context) * 3 / 4; // 宽度
		dialogWindow.setAttributes(lp);

		/*
		 * 笼统获取6个文本框的宽高，用于设置6个文本框的大小
		 */
		int leftMargin = ScreenUtil.dip2px(context, 10) / 2;
		// Nine half-margins are subtracted before splitting the width into six square boxes. For
		// example, width 810 and leftMargin 15 give (810 - 135) / 6 = 112px.
		int textWidth = (lp.width - leftMargin * 9) / 6;
		int textHeight = textWidth;

		view = new LinearLayout(context);
		view.setBackgroundColor(Color.WHITE);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		int padding = ScreenUtil.dip2px(context, 10) / 2;
		TextView textView = new TextView(context);
		textView.setPadding(padding, padding, padding, padding);
		textView.setText("请输入密码");

		textView.setTextSize(14);
		textView.setTextColor(context.getResources().getColor(R.color.color_size_32));

		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER;

		view.addView(textView, linearParams);

		LinearLayout linearLayout = new LinearLayout(context);// 这个是放置6个文本框的线性布局
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setPadding(padding, padding, padding, padding);

		for (int i = 0; i < 6; i++) {
			EditText editText = new EditText(context);
			editText.setGravity(Gravity.CENTER);
			// The boxes are disabled so they never take focus. They only display digits, masked by
			// the password transformation.
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			editText.setBackgroundResource(R.drawable.shape_line_yellow);
			editText.setTextColor(context.getResources().getColor(R.color.color_size_32));
			editText.setTextSize(adjustFontSize(textWidth, textHeight));
			editText.setEnabled(false);
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(textHeight,
					textHeight);

			linearParams1.leftMargin = leftMargin;
			linearParams1.rightMargin = leftMargin;
			textViewList.add(editText);
			linearLayout.addView(editText, linearParams1);
		}
		view.addView(linearLayout, linearParams);

		// Assigns the field declared further down. dismiss, showkeyboard, onTextChanged and getPwd
		// all read it, so initView must run first.
		editText = new EditText(context);
		editText.setCursorVisible(false);
		editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.addTextChangedListener(this);
		// Zero width and height keep the field out of sight while it stays focusable and receives
		// the keyboard input.
		view.addView(editText, new ActionBar.LayoutParams(0, 0));

		button = new Button(context);
		button .setBackgroundColor(context.getResources().getColor(R.color.color_orange_thick));
		button.setText("确定");
		LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams3.leftMargin = leftMargin;
		linearParams3.rightMargin = leftMargin;
		linearParams3.topMargin = leftMargin;
		linearParams3.bottomMargin = leftMargin;
		view.addView(button, linearParams3);

		setContentView(view);

	}

	@Override
	public void dismiss() {
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
		super.dismiss();
	}

	public void showkeyboard() {
		// The show request runs once on the Timer's thread after 300 ms rather than immediately.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 2);
			}
		}, 300);
	}

	/*笼统设置6个文本框的字体大小*/
	public static int adjustFontSize(int screenWidth, int screenHeight) {
		// Uses the larger side and scales it by 5/320, with a floor of 15. A 112px box gives
		// 5*112/320 = 1, which is raised to 15; any side below 1024 ends up at 15.
		int width = (screenWidth <= screenHeight ? screenHeight : screenWidth);
		int sp = (int) (5.0f * width / 320.0f);
		if (sp < 15) {
			sp = 15;
		}
		return sp;
	}

	private EditText editText;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String content = editText.getText().toString();
		if (content.length() == 0) {
			//支付密码textview先清空
			for (int i = 0; i < 6; i++) {
				textViewList.get(i).setText("");
			}
			editText.setSelection(editText.getText().toString().length());

		} else {
			int num = content.length();
			// Over six characters, the last one is dropped. setText calls this method again with
			// the shorter text, and that second call repaints the boxes.
			if (num > 6) {//当密码输入位数大于6位
				editText.setSelection(editText.getText().toString().length());
				editText.setText(content.substring(0, num - 1));

			} else {
				try {
					// parseInt throws for text that is not an integer, sending control to the
					// catch, which drops the last character. Six digits always fit in an int.
					Integer.parseInt(content);//判断密码是否为数字
					//根据密码位数依次设置支付密码
					for (int i = 0; i < 6; i++) {//支付密码textview先清空
						textViewList.get(i).setText("");
					}
					// Box i shows character i. With three digits, boxes 0 to 2 are filled and
					// boxes 3 to 5 stay blank after the clear above.
					for (int i = 0; i < content.length(); i++) {
						String pwd = String.valueOf(content.charAt(i));
						textViewList.get(i).setText(pwd + "");
					}

				} catch (Exception e) {//密码不是数字时
					//密码截掉最后一个
					editText.setText(content.substring(0, num - 1));

				}

				editText.setSelection(editText.getText().toString().length());
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * type "1" compares against PayPassWord and any other value against MoneyPassWord. The stored
	 * value is read at click time. listener runs only when exactly six characters are entered and
	 * they equal that value.
	 */
	public void setListener(final String type, final View.OnClickListener listener) {

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				String pwd;
				if(type.equals("1")){
					pwd = UserDataStore.getUserData(context).PayPassWord;
				}else{
					pwd = UserDataStore.getUserData(context).MoneyPassWord;
				}
				if(editText.getText().toString().length() != 6){
					Toast.makeText(context,"请输入6位密码", Toast.LENGTH_SHORT).show();
				}else if(!editText.getText().toString().equals(pwd)){
					Toast.makeText(context,"密码错误", Toast.LENGTH_SHORT).show();
				}else{
					listener.onClick(v);
				}
			}
		});
	}

    public String getPwd() {
        return editText.getText().toString();
    }
}
