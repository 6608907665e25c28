/*
 * Shows a store's daily report for one chosen day. onCreate formats today's date, shows a progress
 * dialog, posts the company ID and that day to the daily-report endpoint, then looks up the views.
 * The response listener reads seven arrays named one to seven: it writes totals into text views
 * and fills three shared TwoString lists, each shown through a BoabiaoAdapter grid whose section
 * is hidden when its list is empty. Tapping the date row opens a picker. A day no later than today
 * (checked by ifsmalltoday) starts a new request; a later day only shows a toast.
 */
package com.welmerix.bossapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.welmerix.adapter.BoabiaoAdapter;
import com.welmerix.application.IntefaceUrl;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.TwoString;
import com.welmerix.inteface.DateSelectListener;
import com.welmerix.inteface.VolleyListener;
import com.welmerix.tools.CustomDialog;
import com.welmerix.tools.CustomProgressTools;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyToastTools;
import com.welmerix.tools.SelectDateTools;
import com.welmerix.tools.SetLVHeightTools;
import com.welmerix.tools.ZGHttpUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  日报表界面
 */

public class JupshPopwindowActivity extends Activity implements View.OnClickListener {
	/**
	 * Text views for the first array's totals and the seventh array's card figures, bound in
	 * InitView and written only from the response listener.
	 */
	private TextView tv_jrze;
	private TextView tv_zrze;
	private TextView tv_xjsr;
	private TextView tv_sksr;
	private TextView tv_xszf;
	private TextView tv_kkcz;
	private TextView tv_kkcs;
	private TextView tv_yh;
	private RelativeLayout btn_back;
	private TextView tv_title;
	private TextView txt_xiaoshou;
	private TextView txt_shigong;
	private TextView txt_shigongdan;
	private TextView txt_shouyin;
	private GridView grid_xiaoshoufenlei;
	private GridView grid_ticheng;
	private GridView txt_gridonline;
	private RelativeLayout rela_selectdate;
	private TextView txt_yingyeepercent;
	private String curtturndata;
	private RelativeLayout relativeLayout3;
	private RelativeLayout relativeLayout10;
	private RelativeLayout relativeLayout11;
	/**
	 * Loading dialog, replaced each time a load starts and dismissed by whichever listener
	 * callback runs.
	 */
	private CustomProgressTools dialog;
	/**
	 * Holds today's date in dateFormatsystem form after onCreate, but each ifsmalltoday call cuts
	 * it down to the "MM.dd" remainder.
	 */
	String nowdate="";
	/**
	 * ifsmalltoday splits today's date on "." and so depends on this dotted pattern.
	 */
	SimpleDateFormat dateFormatsystem = new SimpleDateFormat("yyyy.MM.dd");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jupsh_popwindow);
		// The dash pattern matches the form sent as Day and the form ifsmalltoday expects from the
		// date picker.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dateFormats = new SimpleDateFormat("MM/dd");
		Date curDate = new Date(System.currentTimeMillis());
		String curturntime = dateFormat.format(curDate);
		 nowdate = dateFormatsystem.format(curDate);
		 curtturndata = dateFormats.format(curDate);
		// Shown before the request starts so either callback can dismiss it.
		dialog = CustomProgressTools.showDialog(this,"正在加载...");
		GetData(curturntime);
		InitView();
	}

	/**
	 * Reused for every request and cleared at the start of each response, so rows from a previous
	 * day are not appended to.
	 */
	private ArrayList<TwoString> listtwo = new ArrayList<TwoString>();
	private ArrayList<TwoString> listfive = new ArrayList<TwoString>();
	private ArrayList<TwoString> listsix = new ArrayList<TwoString>();
	/**
	 * Posts the unit ID and a yyyy-MM-dd day, then fills the screen from the reply; it shows no
	 * dialog itself, so callers show the loading dialog.
	 */
	private void GetData(String data) {
		String unitID = UserDataStore.getUserData(this).CompanyInformationID;
		ZGHttpUtils.getDataByHttpPost(this,
				IntefaceUrl.preurl+"/Api/Report/QueryDailyReport",
				new PostData(unitID,data), new VolleyListener() {

					// On a network error the progress dialog is dismissed and a short message is
					// shown.
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (dialog != null) {
							dialog.dismiss();
						}
						MyToastTools.showShortToast(JupshPopwindowActivity.this, "网络请求失败");
					}

					@Override
					public void onResponse(String s) {
						LogTools.e("日报表",s);
						listtwo.clear();
						listfive.clear();
						listsix.clear();
						if (dialog != null) {
							dialog.dismiss();
						}

						// Any JSONException, such as a missing key or a field that is not an
						// array, is printed and stops the parse. Views already set keep their new
						// values and later ones are not updated.
						try {
							JSONObject jsonObject = new JSONObject(s);
							// getString throws if Code, Info or Data is absent. Code "1" fills the
							// report and "2" shows Info in a dialog; any other code only dismisses
							// the loading dialog.
							String code = jsonObject.getString("Code");
							String ino = jsonObject.getString("Info");
							String data = jsonObject.getString("Data");
							if (code.equals("1")) {
								// Data is parsed again as an object, and each of its seven keys
								// must then parse as a JSON array.
								JSONObject jsondata = new JSONObject(data);
								String one = jsondata.getString("one");
								String two = jsondata.getString("two");
								String three = jsondata.getString("three");
								String four = jsondata.getString("four");
								String five = jsondata.getString("five");
								String six = jsondata.getString("six");
								String seven = jsondata.getString("seven");

								String yingyee = "";
								String montyyingye = "";
								String crash = "";
								String fresh = "";// 刷卡
								String huiyuancard = "";// 扣会员卡
								String onlinepay = "";// 在线支付
								JSONArray jsonArray = new JSONArray(one);
								JSONArray jsontwo = new JSONArray(two);
								JSONArray jsonthree = new JSONArray(three);
								JSONArray jsonfour = new JSONArray(four);
								JSONArray jsonfive = new JSONArray(five);
								JSONArray jsonsix = new JSONArray(six);
								JSONArray jsonseven = new JSONArray(seven);
								// Each row overwrites the six totals, so the last row is what is
								// shown; an empty array leaves the views unchanged.
								for(int i=0;i<jsonArray.length();i++){
									JSONObject jsonOne = jsonArray.getJSONObject(i);
									yingyee = jsonOne.getString("营业额");
									montyyingye = jsonOne.getString("本月营业额");
									crash = jsonOne.getString("现金");
									fresh = jsonOne.getString("刷卡");
									huiyuancard = jsonOne.getString("扣会员卡");
									onlinepay = jsonOne.getString("在线支付");
									// Each value goes through StrEmpty, and any value BolEpty then
									// reports as empty is shown as "0".
									yingyee = IsEmptyTools.StrEmpty(yingyee);
									montyyingye = IsEmptyTools.StrEmpty(montyyingye);
									crash = IsEmptyTools.StrEmpty(crash);
									fresh = IsEmptyTools.StrEmpty(fresh);
									huiyuancard = IsEmptyTools.StrEmpty(huiyuancard);
									onlinepay = IsEmptyTools.StrEmpty(onlinepay);
									if (IsEmptyTools.BolEpty(yingyee)) {
										yingyee = "0";
									}
									if (IsEmptyTools.BolEpty(montyyingye)) {
										montyyingye = "0";
									}
									if (IsEmptyTools.BolEpty(crash)) {
										crash = "0";
									}
									if (IsEmptyTools.BolEpty(fresh)) {
										fresh = "0";
									}
									if (IsEmptyTools.BolEpty(huiyuancard)) {
										huiyuancard = "0";
									}
									if (IsEmptyTools.BolEpty(onlinepay)) {
										onlinepay = "0";
									}
									tv_jrze.setText(yingyee);
									tv_zrze.setText(montyyingye);
									tv_xjsr.setText(crash);
									tv_sksr.setText(fresh);
									tv_kkcz.setText(huiyuancard);
									tv_xszf.setText(onlinepay);
								}

                             /*首创 销售分类*/
								for (int j = 0; j < jsontwo.length(); j++) {
									JSONObject jsonTwo = jsontwo.getJSONObject(j);
									String counts = jsonTwo.getString("counts");
									String ItemType = jsonTwo.getString("ItemType");
									String tType = jsonTwo.getString("tType");

									counts = IsEmptyTools.StrEmpty(counts);
									ItemType = IsEmptyTools.StrEmpty(ItemType);
									tType = IsEmptyTools.StrEmpty(tType);

									TwoString twostring = new TwoString(counts,ItemType,tType);
									listtwo.add(twostring);
							}

                            /*首创 本月提成*/
								for (int ct = 0; ct < jsonthree.length(); ct++) {
									JSONObject jsonThree = jsonthree
											.getJSONObject(ct);
									String workchoucheng = jsonThree.getString("施工抽成");
									String saleChouCheng = jsonThree.getString("销售抽成");

									workchoucheng = IsEmptyTools.StrEmpty(workchoucheng);
									saleChouCheng = IsEmptyTools.StrEmpty(saleChouCheng);
									txt_shigong.setText(workchoucheng);
									txt_xiaoshou.setText(saleChouCheng);
							}
								// Only Balance and notBalance are written to views, each
								// defaulting to "0" when empty.
								for (int z = 0; z < jsonfour.length(); z++) {
									JSONObject jsonFour = jsonfour
											.getJSONObject(z);
									String balance = jsonFour.getString("Balance");
									String notBalance = jsonFour.getString("notBalance");// 未结算
									String deleteBalance = jsonFour.getString("deleteBalance");// 作废
									String tuiBalance = jsonFour.getString("tuiBalance");// 退款
									balance = IsEmptyTools.StrEmpty(balance);
									notBalance = IsEmptyTools.StrEmpty(notBalance);
									deleteBalance = IsEmptyTools.StrEmpty(deleteBalance);
									tuiBalance = IsEmptyTools.StrEmpty(tuiBalance);
									if (IsEmptyTools.BolEpty(balance)) {
										balance = "0";
									}
									if (IsEmptyTools.BolEpty(notBalance)) {
										notBalance = "0";
									}
									if (IsEmptyTools.BolEpty(deleteBalance)) {
										deleteBalance = "0";
									}
									if (IsEmptyTools.BolEpty(tuiBalance)) {
										tuiBalance = "0";
									}
									txt_shouyin.setText(balance);
									txt_shigongdan.setText(notBalance);

								}

                            /*营业额类型*/
								double fz = 0;
								// fz sums countss and fm sums counts across the turnover-type
								// rows, and the ratio below is fz/fm as a percentage.
								double fm = 0;
								for (int k = 0; k < jsonfive.length(); k++) {
									JSONObject jsonFive = jsonfive.getJSONObject(k);
									String noticeTypeName = jsonFive.getString("NoticeTypeName");
									String counts = jsonFive.getString("counts");
									String countss = jsonFive.getString("countss");

									noticeTypeName = IsEmptyTools.StrEmpty(noticeTypeName);
									counts = IsEmptyTools.StrEmpty(counts);
									countss = IsEmptyTools.StrEmpty(countss);

									// The row is listed even when its numbers fail to parse.
									TwoString twostring = new TwoString(counts, noticeTypeName, countss);
									// Double.valueOf throws NumberFormatException on a blank or
									// non-numeric value. Such a row is left out of the ratio.
									try {
										double rowFz = Double.valueOf(countss);
										double rowFm = Double.valueOf(counts);
										fz = fz + rowFz;
										fm = fm + rowFm;
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}

									listfive.add(twostring);

								}
								// A section with no rows is hidden, and it is shown again when a
								// later day has rows.
								if (listtwo.size() == 0) {
									relativeLayout3.setVisibility(View.GONE);
								} else {
									relativeLayout3.setVisibility(View.VISIBLE);
								}
								if (listfive.size() == 0) {
									relativeLayout10.setVisibility(View.GONE);
								} else {
									relativeLayout10.setVisibility(View.VISIBLE);
								}
								// 计算营业额比率
								double percent;
								// A zero denominator gives 0 rather than the Infinity or NaN that
								// the division would produce.
								if (fm== 0) {
									percent = 0;
								} else {
									percent = (fz / fm) * 100;
								}

								// "#.00" drops the leading zero. For example, fz=3 and fm=8 gives
								// 37.5, shown as "37.50". A percent of 0 formats as ".00" and is
								// rewritten to "0", while 0.25 stays ".25".
								java.text.DecimalFormat df = new java.text.DecimalFormat("#.00");
								String result = df.format(percent);
								if (result.equals(".00")) {
									result = "0";
								}
								txt_yingyeepercent.setText(result + "%");

                            /*在线支付类型*/
								for (int k = 0; k < jsonsix.length(); k++) {
									JSONObject jsonSix = jsonsix.getJSONObject(k);
									String noticeTypeName = jsonSix.getString("Typess");
									String counts = jsonSix.getString("counts");

									noticeTypeName = IsEmptyTools.StrEmpty(noticeTypeName);
									counts = IsEmptyTools.StrEmpty(counts);

									TwoString twostring = new TwoString(counts,noticeTypeName, "");
									listsix.add(twostring);
								}
								// If the seventh array is empty, these stay null and are passed to
								// setText as null.
								String PrepayCardPay = null;
								String CardPay = null;
								String ComboCardTimes = null;
                            /*卡卡次数*/
								for (int k = 0; k < jsonseven.length(); k++) {
									JSONObject jsonSeven = jsonseven.getJSONObject(k);
									PrepayCardPay = jsonSeven.getString("PrepayCardPay");// 会员卡充值
									CardPay = jsonSeven.getString("CardPay");
									ComboCardTimes= jsonSeven.getString("ComboCardTimes");

									PrepayCardPay = IsEmptyTools.StrEmpty(PrepayCardPay);
									CardPay = IsEmptyTools.StrEmpty(CardPay);
									ComboCardTimes = IsEmptyTools.StrEmpty(ComboCardTimes);
								}
								tv_kkcs.setText(ComboCardTimes);
								// This replaces the 扣会员卡 value written to tv_kkcz in the first
								// loop.
								tv_kkcz.setText(PrepayCardPay);
								tv_yh.setText(CardPay);
								if (listsix.size() == 0) {
									relativeLayout11.setVisibility(View.GONE);
								} else {
									relativeLayout11.setVisibility(View.VISIBLE);
								}
								// Each grid is sized from its adapter before the adapter is
								// attached. Mode 2, 5 or 6 tells BoabiaoAdapter which list layout
								// it is given.
								BoabiaoAdapter adapterone = new BoabiaoAdapter(JupshPopwindowActivity.this,listtwo, 2);
								SetLVHeightTools.setGridviewHeightBasedOnChildren(adapterone, grid_xiaoshoufenlei);
								grid_xiaoshoufenlei.setAdapter(adapterone);
								BoabiaoAdapter adapterfive = new BoabiaoAdapter(JupshPopwindowActivity.this,listfive, 5);
								// The local height helper adds up every item's height, which
								// matches the grid only when each item takes its own row, so one
								// column is forced first.
								grid_ticheng.setNumColumns(1);
								setGridviewHeightBasedOnChildren(adapterfive,grid_ticheng);
								grid_ticheng.setAdapter(adapterfive);
								BoabiaoAdapter adaptersix = new BoabiaoAdapter(JupshPopwindowActivity.this,listsix, 6);
								SetLVHeightTools.setGridviewHeightBasedOnChildren(adaptersix, txt_gridonline);
								txt_gridonline.setAdapter(adaptersix);

							} else if (code.equals("2")) {
								// Code "2" shows the server's Info text in a dialog whose only
								// button closes it.
								CustomDialog.Builder builder = new CustomDialog.Builder(JupshPopwindowActivity.this);
								builder.setMessage(ino);
								builder.setTitle("提示");
								builder.setPositiveButton("确定",
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
								builder.create().show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});


	}

	/**
	 * Binds every view the listener writes to, makes the date row visible and routes it and the
	 * back button to onClick.
	 */
	private void InitView() {
		tv_jrze = (TextView) findViewById(R.id.tv_jrze);
		tv_zrze = (TextView) findViewById(R.id.tv_zrze);
		tv_xjsr = (TextView) findViewById(R.id.tv_xjsr);
		tv_sksr = (TextView) findViewById(R.id.tv_sksr);
		tv_xszf = (TextView) findViewById(R.id.tv_xszf);
		tv_kkcz = (TextView) findViewById(R.id.tv_kkcz);
		tv_kkcs = (TextView) findViewById(R.id.tv_kkcs);
		tv_yh = (TextView) findViewById(R.id.tv_yh);
		grid_xiaoshoufenlei = (GridView) findViewById(R.id.grid_xiaoshoufenlei);
		grid_ticheng = (GridView) findViewById(R.id.grid_ticheng);
		btn_back = (RelativeLayout) findViewById(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		txt_xiaoshou = (TextView) findViewById(R.id.txt_xiaoshou);
		txt_shigong = (TextView) findViewById(R.id.txt_shigong);
		txt_shigongdan = (TextView) findViewById(R.id.txt_shigongdan);
		txt_shouyin = (TextView) findViewById(R.id.txt_shouyin);
		txt_gridonline = (GridView) findViewById(R.id.txt_gridonline);

		rela_selectdate = (RelativeLayout) findViewById(R.id.rela_selectdate);
		txt_yingyeepercent = (TextView) findViewById(R.id.txt_yingyeepercent);
		rela_selectdate.setVisibility(View.VISIBLE);
		rela_selectdate.setOnClickListener(this);
		relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		relativeLayout10 = (RelativeLayout) findViewById(R.id.relativeLayout10);
		relativeLayout11 = (RelativeLayout) findViewById(R.id.relativeLayout11);

		tv_title.setText("门店日报表");

		btn_back.setOnClickListener(this);

	}
	/**
	 * Request parameters handed to ZGHttpUtils.getDataByHttpPost. UnitID and Day are the only
	 * fields.
	 */
	private class PostData{
		private PostData(String unitID,String day) {
			UnitID = unitID;
			Day = day;
		}
		public  String UnitID;
		public  String Day;
	}
	
	/**
	 * Back closes the screen and the date row opens the picker; other views are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back :
				finish();
				break;
			case R.id.rela_selectdate :
				selecttime();
				break;
			default :
				break;
		}

	}

	/**
	 * The picker returns a dash-separated day. Only a day not after today reloads, and the loading
	 * dialog is shown right after that request starts.
	 */
	private void selecttime() {
		SelectDateTools.selectDate(this, new DateSelectListener() {

			@Override
			public void dateselectlistener(String turntime) {
				boolean ifsmalltoday = ifsmalltoday(turntime);
				if (ifsmalltoday) {
				GetData(turntime);
				int indexOf = turntime.indexOf("-");
				if(indexOf>0){
					turntime.substring(indexOf+1);
				}

					dialog = CustomProgressTools.showDialog(
							JupshPopwindowActivity.this, "正在加载...");
				} else {
					MyToastTools.showShortToast(JupshPopwindowActivity.this, "请输入今日之前的时间");
				}
			}
		});
	}
	/*判断时间是否不晚于今天*/
	public boolean ifsmalltoday(String date) {
		 // Today's date is split at the dots of yyyy.MM.dd, and the picked string, with spaces
		 // removed, is split at its two dashes. The two dates are then compared as numbers. Input
		 // without two dashes makes substring throw StringIndexOutOfBoundsException, and a
		 // non-numeric part makes Integer.valueOf throw NumberFormatException.
		 boolean ifsmalltoday = false;	
		String s = date.replace(" ", "");
		
		Date curDate = new Date(System.currentTimeMillis());
		 nowdate = dateFormatsystem.format(curDate);
		String nowyear="";
		String nowmouth="";
		String nowday="";

		// nowdate is overwritten here with the part after the year, and the month and day are read
		// from that part.
		int indexOf =  nowdate.indexOf(".");
		nowyear = nowdate.substring(0, indexOf);
		 nowdate = nowdate.substring(indexOf+1);
		 indexOf =  nowdate.indexOf(".");
		 
		 nowmouth = nowdate.substring(0, indexOf);
		 nowday = nowdate.substring(indexOf+1);
		 
		 String nowyear2="";
			String nowmouth2="";
			String nowday2="";
			int nowindexOf = s.indexOf("-");
			nowyear2 = s.substring(0, nowindexOf);
			 s = s.substring(nowindexOf+1);
			 nowindexOf =  s.indexOf("-");
			 
			 nowmouth2 = s.substring(0, nowindexOf);
			 nowday2 = s.substring(nowindexOf+1);
		int valueOf4 = Integer.valueOf(nowyear);
		int valueOf = Integer.valueOf(nowyear2);
		int valueOf5 = Integer.valueOf(nowmouth);
		int valueOf2 = Integer.valueOf(nowmouth2);
		int valueOf6 = Integer.valueOf(nowday);
		int valueOf3 = Integer.valueOf(nowday2);
		
		// 依次比较年、月、日
		if (valueOf4 != valueOf) {
			ifsmalltoday = valueOf4 > valueOf;
		} else if (valueOf5 != valueOf2) {
			ifsmalltoday = valueOf5 > valueOf2;
		} else {
			// Equal days give true, so today itself is accepted: day 10 checked against today's 10
			// passes, and 11 fails.
			ifsmalltoday = valueOf6 >= valueOf3;
		}
		return ifsmalltoday;
		
		
	}
	/**
	 * Sets the grid's height to the sum of its items' heights, each measured with no size limits.
	 * A null adapter changes nothing and zero items give height 0. Spacing and padding are not
	 * added, and the grid must already have layout params.
	 */
	public static void setGridviewHeightBasedOnChildren(Adapter listAdapter,GridView grid) {
	        if (listAdapter == null) {
	            // pre-condition
	            return;
	        }

	        int totalHeight = 0;
	        for (int i = 0; i < listAdapter.getCount(); i++) {
	            View listItem = listAdapter.getView(i, null, grid);
	            // Items built with a null convert view may lack layout params, which are set here
	            // so measure can use them.
	            listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // 先设置布局参数再测量
	            listItem.measure(0, 0);
	            totalHeight += listItem.getMeasuredHeight();
	        }
	        ViewGroup.LayoutParams params = grid.getLayoutParams();
	        params.height = totalHeight;
	        grid.setLayoutParams(params);
	    }
}
