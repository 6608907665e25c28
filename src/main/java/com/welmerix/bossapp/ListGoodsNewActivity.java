/*
 * Shows a product or service page in a WebView whose address comes from the launching Intent, with
 * an AES-encrypted user query and an item identifier appended. onCreate reads the stored user's
 * IDs, InitView wires the views and WebView, and InitData builds the URL and hands it to
 * connecttoweb. Searches from the text field open SPSelectActivity with request code 2009. Leaving
 * the page returns the items in the static MyApplcation.listsp through sendData, and
 * setloadjavasrip decides whether back is handed to the page's own script.
 */
package com.welmerix.bossapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.welmerix.application.MyApplcation;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.DataEntity;
import com.welmerix.databean.UserEntity;
import com.welmerix.receiver.BridgeWithAndroidandH5;
import com.welmerix.tools.AESHelper;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyToastTools;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ListGoodsNewActivity extends Activity implements View.OnClickListener {

	private WebView webView;
	private String webUrl;
	private ProgressBar progressBar;
	/**
	 * userid and nowunitid are copied from the stored UserEntity and go into every encrypted query
	 * built here.
	 */
	private String userid = "";// 用户id
	private String nowunitid = "";//
	/**
	 * Shown in place of the page when the URL is not http/https or a load fails.
	 */
	private ImageView webview_notnetwork;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goodssearch);
		ShareSDK.initSDK(this);

		// Registers this screen in static MyApplcation fields; onDestroy sets activity back to
		// null.
		MyApplcation.activity = this;
		MyApplcation.activityname = "ListGoodsNewActivity";

		UserEntity userData = UserDataStore.getUserData(this);
		userid = userData.UserID;
		nowunitid = userData.CompanyInformationID;

		// InitView must run first, because InitData ends in connecttoweb, which uses progressBar,
		// webView and webview_notnetwork.
		InitView();
		InitData();

		// 监听chromeclient
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);

				} else {
					// With the bar's max set to 50, a reported progress of 30 shows the bar 60%
					// full, and any value from 50 up shows it full.
					progressBar.setProgress(newProgress);
				}

			}

			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);

			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				Toast.makeText(ListGoodsNewActivity.this, message,
						Toast.LENGTH_SHORT).show();
				// Confirming releases the page's alert() call; returning true stops the WebView
				// from also showing its own dialog.
				result.confirm();
				return true;
			}

		});

		// 长按事件
		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// Consuming the long press keeps the WebView's default long-press handling from
				// running.
				return true;
			}
		});

		// 错误页的点击不做处理
		webview_notnetwork.setOnClickListener(new View.OnClickListener() {

			// An empty listener makes the error image swallow taps instead of passing them
			// through.
			@Override
			public void onClick(View v) {
			}
		});

	}

	private void InitData() {
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The "url" extra is required, because the contains checks below run on it directly.
		webUrl = getIntent().getStringExtra("url");// 加密链接
		String productId = getIntent().getStringExtra("productId");// 项目id
		String types = getIntent().getStringExtra("Types");// 1服务项目webserviceitem，9配制dictS

		String addname = "loginout=false&appUserId=" + userid + "&platform="
				+ "android&companyId=" + nowunitid;
		LogTools.e("加密前", webUrl);

		String strname = AESHelper.AESEncrypt(addname);

		// A '+' inside a query value is read as a space by form decoding, so it is sent as %2B;
		// other characters are left as they are.
		strname = strname.replace("+", "%2B");

		if (webUrl.contains("?")) {
			if (!webUrl.contains("appuserinfo")) {
				webUrl = webUrl + "&appuserinfo=" + strname;
			} else {

				// Everything from "appuserinfo=" onward, including any later parameters, is
				// dropped before the fresh token is appended.
				int indexOf = webUrl.indexOf("appuserinfo=");

				webUrl = webUrl.substring(0, indexOf);

				webUrl = webUrl + "&appuserinfo=" + strname;
			}
		} else {
			if (!webUrl.contains("appuserinfo")) {
				// A URL without '?' gets a new query that starts with the token.
				webUrl = webUrl + "?appuserinfo=" + strname;
			} else {

				int indexOf = webUrl.indexOf("appuserinfo=");

				webUrl = webUrl.substring(0, indexOf);

				webUrl = webUrl + "&appuserinfo=" + strname;
			}

		}

		// Types picks the parameter name: empty adds productId only if present, "1" adds
		// serviceItemId, "9" adds dictSId, and any other value falls back to productId; e.g. Types
		// "9" with productId "42" appends "&dictSId=42".
		if (IsEmptyTools.BolEpty(types)) {
			if (!IsEmptyTools.BolEpty(productId)) {
				webUrl = webUrl + "&productId=" + productId;
			}
		} else {
			if (types.equals("1")) {
				webUrl = webUrl + "&serviceItemId=" + productId;
			} else {
				if (types.equals("9")) {
					webUrl = webUrl + "&dictSId=" + productId;
				} else {
					if (!IsEmptyTools.BolEpty(productId)) {
						webUrl = webUrl + "&productId=" + productId;
					}
				}
			}
		}
		webUrl = webUrl + "&appForModule=2";

		LogTools.e("服务项目加密", webUrl);

		connecttoweb(webUrl);
	}

	// 初始化
	private void InitView() {
		ImageView changemenu = (ImageView) findViewById(R.id.img_back);
		changemenu.setOnClickListener(this);

		webview_notnetwork = (ImageView) findViewById(R.id.webview_notnetwork);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Progress callbacks report 0–100, and the bar is only hidden when 100 arrives.
		progressBar.setMax(50);

		ImageView img_search = (ImageView) findViewById(R.id.img_search);
		edt_seach = (EditText) findViewById(R.id.edt_seach);

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// Network images stay blocked until onPageFinished unblocks them, so the page text appears
		// first.
		webView.getSettings().setBlockNetworkImage(true);
		// Page scripts can call BridgeWithAndroidandH5 under the name connecttionlisten.
		webView.addJavascriptInterface(new BridgeWithAndroidandH5(),
				"connecttionlisten");

		webView.setWebViewClient(new MyWebViewClient());

		webView.getSettings().setDomStorageEnabled(true);

		img_search.setOnClickListener(this);

	}

	/**
	 * When true, the back key calls the page's androidBackKey() instead of goBack(); every back
	 * handling and getwebview reset it to false.
	 */
	private boolean loadjavascrip = false;
	private RelativeLayout refresh;

	private EditText edt_seach;

	// 加载页面
	private void connecttoweb(String webUrl) {
		// Only http and https addresses are loaded; anything else just shows the error image.
		if (URLUtil.isNetworkUrl(webUrl)) {
			progressBar.setVisibility(View.VISIBLE);
			webView.loadUrl(webUrl);
			webview_notnetwork.setVisibility(View.GONE);
		} else {
			webview_notnetwork.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Holds the copy of MyApplcation.listsp that sendData returns as the result.
	 */
	private ArrayList<DataEntity> listdata = new ArrayList<DataEntity>();

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any Enter action except key-up triggers the search; returning true keeps the event from
		// reaching the text field.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() != KeyEvent.ACTION_UP) {
			String edttxt = edt_seach.getText().toString();
			if (IsEmptyTools.BolEpty(edttxt)) {
				MyToastTools.showShortToast(this, "请输入搜索内容...");
				return false;
			} else {
				// Hides the keyboard before the search results open.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				}
				Intent intent = new Intent(this, SPSelectActivity.class);
				intent.putExtra("searchkey", edttxt);
				intent.putExtra(SPSelectActivity.class.getName(), "搜索商品");
				// Request code 2009 is the same number sendData uses as its result code.
				startActivityForResult(intent, 2009);
			}
			return true;
		} else {

			// Unlike Enter, this path searches even when the text is empty.
			if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
				String edttxt = edt_seach.getText().toString();
				Intent intent = new Intent(this, SPSelectActivity.class);
				intent.putExtra("searchkey", edttxt);
				intent.putExtra(SPSelectActivity.class.getName(), "搜索商品");
				startActivityForResult(intent, 2009);
				return true;
			}

		}
		return super.dispatchKeyEvent(event);
	}

	// 退出键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				// With history present, back is either passed to the page script or becomes a
				// normal goBack; without history, sendData finishes the screen.
				if (loadjavascrip) {
					webView.loadUrl("javascript:androidBackKey()");
				} else
					webView.goBack();

				loadjavascrip = false;
				return true;
			} else {
				loadjavascrip = false;

				sendData();

			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			String edttxt = edt_seach.getText().toString();
			Intent intent = new Intent(this, SPSelectActivity.class);
			intent.putExtra("searchkey", edttxt);
			intent.putExtra(SPSelectActivity.class.getName(), "搜索商品");

			startActivityForResult(intent, 2009);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:// 按下返回键
			// The back icon matches the back key but never hands control to the page script.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				sendData();
			}
			loadjavascrip = false;
			break;

		case R.id.img_search:
			String edttxt = edt_seach.getText().toString();
			if (IsEmptyTools.BolEpty(edttxt)) {
				MyToastTools.showShortToast(this, "请输入搜索内容...");
			} else {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				}
				Intent intent = new Intent(this, SPSelectActivity.class);
				intent.putExtra("searchkey", edttxt);
				intent.putExtra(SPSelectActivity.class.getName(), "搜索商品");
				startActivityForResult(intent, 2009);
			}

			break;
		default:
			break;
		}
	}

	// 销毁
	@Override
	protected void onDestroy() {

		super.onDestroy();
		MyApplcation.activity = null;
		// sendData has already copied the list into listdata, so clearing the shared list here
		// leaves the returned result intact.
		MyApplcation.listsp.clear();
		// 清空缓存
		webView.clearCache(true);

		webView.clearHistory();

		// 清空cookies
		CookieSyncManager.createInstance(this);

		CookieSyncManager.getInstance().startSync();

		// Drops session cookies so the next visit starts a new web session.
		CookieManager.getInstance().removeSessionCookie();

	}

	// 加载网页
	private class MyWebViewClient extends WebViewClient {

		// 处理特定请求
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {

			return super.shouldInterceptRequest(view, url);
		}

		// WebView中点击的超链接都会调用此方法
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			progressBar.setVisibility(View.VISIBLE);
			String newURL = "";
			String serachkey = "/ShopIndex/Index?";

			// Same user data as InitData, but under the parameter names AppUnitInfId and UnitID.
			String addname = "loginout=false&AppUnitInfId=" + userid
					+ "&platform=" + "android&UnitID=" + nowunitid;

			String strname = AESHelper.AESEncrypt(addname);
			strname = strname.replace("+", "%2B");
			String host = Uri.parse(url).getHost();
			// Links to another host, or with no host, load unchanged; e.g. with webUrl on a.com, a
			// link to b.com/x is not rewritten.
			if (host == null
					|| !host.equalsIgnoreCase(Uri.parse(webUrl).getHost())) {
				newURL = url;
			} else if (url.contains("?")) {

				if (!url.contains("appuserinfo")) {
					newURL = url + "&appuserinfo=" + strname;
				} else {
					int indexOf = url.indexOf("appuserinfo=");

					// The kept prefix already ends with its separator, so
					// "h/p?a=1&appuserinfo=OLD" becomes "h/p?a=1&" plus "appuserinfo=NEW".
					newURL = url.substring(0, indexOf);
					newURL = newURL + "appuserinfo=" + strname;
				}
			} else {

				if (!url.contains("appuserinfo")) {
					newURL = url + "?appuserinfo=" + strname;
				} else {
					int indexOf = url.indexOf("appuserinfo=");

					newURL = url.substring(0, indexOf);
					newURL = newURL + "?appuserinfo=" + strname;
				}

			}
			// Links whose host contains "liebao" or "360" are swallowed and nothing loads.
			if (host != null && (host.contains("liebao") || host.contains("360"))) {
				return true;
			} else {

				if (newURL.contains(serachkey)) {
					// For example ".../ShopIndex/Index?x=1#top" becomes
					// ".../NewArrival/Index?x=1top", since only the '#' character is removed.
					newURL = newURL.replace("ShopIndex", "NewArrival").replace(
							"#", "");

					view.loadUrl(newURL);

				} else

					view.loadUrl(newURL.replace("#", ""));
				// Returning true tells the WebView the app has already started the load itself.
				return true;

			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// Lifts the image block set in InitView now that the page has finished loading.
			webView.getSettings().setBlockNetworkImage(false);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			webview_notnetwork.setVisibility(View.VISIBLE);
			// Loading an empty URL replaces the WebView's error content while the error image is
			// shown.
			view.loadUrl("");
		}

	}

	@SuppressLint("ShowToast")
	public void getwebview() {
		runOnUiThread(new Runnable() {
			public void run() {
				webView.goBack();
				loadjavascrip = false;
			}
		});

	}

	public void setloadjavasrip(boolean javascrip) {
		loadjavascrip = javascrip;
	}

	/**
	 * The no-argument overload does nothing.
	 */
	public void shareMsg() {

	}

	// 通过ShareSDK分享
	public void shareMsg(final String title, final String content,
			final String imgUrl, final String URL) {
		// 初始化
		ShareSDK.initSDK(this);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Both the link and the image address are required; if either is empty, only a
				// toast is shown.
				if (IsEmptyTools.BolEpty(URL) || IsEmptyTools.BolEpty(imgUrl)) {
					MyToastTools.showShortToast(ListGoodsNewActivity.this,
							"链接地址错误");
				} else {
					OnekeyShare oks = new OnekeyShare();

					// 关闭sso授权
					oks.disableSSOWhenAuthorize();

					oks.setTitle(title);

					oks.setText(content);
					oks.setImageUrl(imgUrl);

					oks.setUrl(URL);
					// The same address is used as the share link and the title link.
					oks.setTitleUrl(URL);

					// 启动分享GUI
					oks.show(ListGoodsNewActivity.this);
				}
			}
		});
	}

	private void sendData() {
		ArrayList<DataEntity> listsp = MyApplcation.listsp;
		listdata.clear();
		listdata.addAll(listsp);

		// A result is set only when the list has items; otherwise the screen just finishes with no
		// result set.
		if (listdata.size() > 0) {
			Intent intent = new Intent();
			intent.putExtra("ListData", listdata);
			this.setResult(2009, intent);
			this.finish();
		} else {

			this.finish();
		}

	}
}
