/*
 * Shows a goods or service web page whose address comes from the launching Intent, with the
 * signed-in user's id and company id AES-encrypted into an appuserinfo query parameter. onCreate
 * reads the user, InitView wires the controls and WebView, and InitData builds the address and
 * hands it to connecttoweb. MyWebViewClient adds a fresh appuserinfo value to each navigation on
 * the starting host. The loadjavascrip flag, set from outside through setloadjavasrip, decides
 * whether Back calls the page's androidBackKey script or steps back in history.
 * MyApplcation.activity points at this instance until onDestroy.
 */
package com.welmerix.bossapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.welmerix.application.MyApplcation;
import com.welmerix.application.UserDataStore;
import com.welmerix.databean.UserEntity;
import com.welmerix.receiver.BridgeWithAndroidandH5;
import com.welmerix.tools.AESHelper;
import com.welmerix.tools.IsEmptyTools;
import com.welmerix.tools.LogTools;
import com.welmerix.tools.MyToastTools;

@SuppressLint("NewApi")
public class ListGoodsActivity extends Activity implements View.OnClickListener{
	/**
	 * Filled from UserEntity.UserID and CompanyInformationID in onCreate and put into both
	 * encrypted query strings.
	 */
	private String userid,nowunitid;
	private  TextView txt_title ;
	private RelativeLayout refresh ;
	private ImageView imageshare;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_listgiid);

		ShareSDK.initSDK(this);
		// Static reference to this instance; onDestroy sets it back to null.
		MyApplcation.activity= this;
		 UserEntity userEntity=UserDataStore.getUserData(this);
		 userid=userEntity.UserID;
     	 nowunitid=userEntity.CompanyInformationID;
		 // InitView must run first: it assigns webView and progressBar, which InitData and the
		 // WebChromeClient setup below use.
		 InitView();
		 InitData();


		webView.setWebChromeClient(new  WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar's maximum is set to 50 in InitView, so any progress from 50 to 99
				// already shows a full bar.
				if (newProgress == 100) {
					// 网页加载完成
					progressBar.setVisibility(View.GONE);
				} else {
					// 加载中
						progressBar.setProgress(newProgress);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				
				super.onReceivedTitle(view, title);
				// The extra defaults to false, so the title text changes only when the caller asks
				// for it.
				boolean showtitle=getIntent().getBooleanExtra("showtitle", false);
				
				 if(showtitle){
					   txt_title.setText(title);
				 }
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// The alert text is shown as a toast instead of a dialog; returning true after
				// confirm() stops the WebView from showing its own dialog.
				Toast.makeText(ListGoodsActivity.this, message, Toast.LENGTH_SHORT).show();  
	            // 确认结果，页面才能继续响应
	            result.confirm();  
				return true;
	 
			}
		});
		
		//去掉下面上面的编辑菜单
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			 public boolean onLongClick(View v) {
				 return true;	
				}
	        });
		
		webview_notnetwork.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});

	}


	private void InitData() {
		webView.setScrollBarStyle(View. SCROLLBARS_INSIDE_OVERLAY);
	
        // The "url" extra must be present, since contains() is called on it below.
        weburl=getIntent().getStringExtra("url");
        String productId=getIntent().getStringExtra("productId");
		String types=	getIntent().getStringExtra("Types");
	 String addname="loginout=false"+"&appUserId="+userid+"&platform=android&companyId="+nowunitid;
        LogTools.e("加密前", weburl);
		// Any '+' in the ciphertext is escaped as %2B so that URL query decoding does not turn it
		// into a space.
		String strname= AESHelper.AESEncrypt(addname).replace("+", "%2B");
	if(weburl.contains("?")){
		//链接后自带有参数
		if(!weburl.contains("appuserinfo")){
			weburl=weburl+"&appuserinfo=" +strname;
		}else{
			//已有appuserinfo时重新添加
			int  length=   weburl.indexOf("appuserinfo=");
			weburl= weburl.substring(0,length);
				weburl=weburl+"&appuserinfo=" +strname;
		}
	}else{
		if(!weburl.contains("appuserinfo")){
			weburl=weburl+"?appuserinfo=" +strname;
		}else{
        //已有appuserinfo时重新添加
			int  length=   weburl.indexOf("appuserinfo=");
			weburl= weburl.substring(0,length);
			weburl=weburl+"&appuserinfo=" +strname;
		}
	}

		// With no Types, productId is added only if non-empty; "1" and "9" send it under
		// serviceItemId or dictSId without that check.
		if(IsEmptyTools.BolEpty(types)){
                if(!IsEmptyTools.BolEpty(productId)){
					weburl=weburl+"&productId="+productId;
				}
		}else{
			if (types.equals("1")) {
				//服务
				weburl=weburl+"&serviceItemId="+productId;
			} else if (types.equals("9")) {
				weburl=weburl+"&dictSId="+productId;
			}else{
				if(!IsEmptyTools.BolEpty(productId)){
					weburl=weburl+"&productId="+productId;
				}
			}

		}
		LogTools.e("服务项目加密", weburl);
		connecttoweb(weburl);

	}

	
	/**初始化控件*/
	private  void InitView(){  	
		
		imageshare=(ImageView) findViewById(R.id.imageView12);
		imageshare.setImageResource(R.mipmap.icon_share);
		txt_title=(TextView) findViewById(R.id.txt_title);	
		ImageView changemenu=(ImageView) findViewById(R.id.img_back);
		
		changemenu.setOnClickListener(this);
		webview_notnetwork=(ImageView) findViewById(R.id.webview_notnetwork);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		
		// The progress bar's maximum.
		final int maxsolo=50;
		
		progressBar.setMax(maxsolo);
		
		refresh = (RelativeLayout)findViewById(R.id.refresh);	
		refresh.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Calls the page's ShareFromApp script; this control is visible only after
				// showShortToast(true).
				webView.loadUrl("javascript:ShareFromApp()");
			}
		});
		//开启JavaScript支持
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);

		/* 页面加载完成前先阻塞网络图片的加载 */
		webView.getSettings().setBlockNetworkImage(true);
		// Page scripts reach this object as connecttionlisten.
		webView.addJavascriptInterface(new BridgeWithAndroidandH5(), "connecttionlisten");
		webView.setWebViewClient(new MyWebViewClient());	  
		webView.getSettings().setDomStorageEnabled(true);	
			
	}
	
	
	/**
	 * When true, the Back key calls the page's androidBackKey script instead of going back; every
	 * Back or back-arrow press resets it to false.
	 */
	private boolean  loadjavascrip=false;
	private ProgressBar progressBar ;
	private ImageView webview_notnetwork;
	private WebView webView;
	private String weburl;
	
	  
    /** 
     * 加载网页 
     * @param url 目标网页 
     */  
    private void connecttoweb(String url) {
    	
        // Only http and https addresses are loaded; anything else just shows the no-network image.
        if (URLUtil.isNetworkUrl(url)) {  
            //如果目标网页的连接是网络连接的格式   
        	progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(url);  
           
            webview_notnetwork.setVisibility(View.GONE);  
          			
        }else{
        	
        	webview_notnetwork.setVisibility(View.VISIBLE);
        	
        }

    }  
    

	
	/**
	 * 监听回车键
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter is consumed here after hiding the keyboard, so it never reaches the page.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// With history, Back is handled here and true is returned; without it, the activity
			// finishes and the event still goes on to super.onKeyDown.
			if(keyCode == event.KEYCODE_BACK){		
				if(webView.canGoBack()){
					if(loadjavascrip){					
                         webView.loadUrl("javascript:androidBackKey()");
					}else{
                      webView.goBack(); 
					}
					loadjavascrip = false;
					return true;
				}
				loadjavascrip = false;
				this.finish();
			}
		return super.onKeyDown(keyCode, event);
	}
	


	/**链接与起始页面是否同一主机*/
	private boolean isSameHost(String url){
		// Compares hosts case-insensitively with the starting address; an address without a host
		// never matches.
		String host=Uri.parse(url).getHost();
		return host!=null&&weburl!=null&&host.equalsIgnoreCase(Uri.parse(weburl).getHost());
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			
	    return super.shouldInterceptRequest(view, url);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			progressBar.setVisibility(View.VISIBLE);
			 // Unlike InitData, this string names the parameters AppUnitInfId and UnitID.
			 String addname="loginout=false"+"&AppUnitInfId="+userid+"&platform=android&UnitID="+nowunitid;
			 String strname= AESHelper.AESEncrypt(addname).replace("+", "%2B");
			String thisurl="";
			// Addresses on other hosts are followed unchanged, with no user data added.
			if(!isSameHost(url)){
				thisurl=url;
			}else if(url.contains("?")){
				//链接后自带有参数
				if(!url.contains("appuserinfo")){
					 thisurl =url+"&appuserinfo="+strname;
				}else{
					//已有appuserinfo时重新添加
				    int length=url.indexOf("appuserinfo=");
					 thisurl=url.substring(0, length);
					 thisurl=thisurl+"appuserinfo="+strname;
				}
			}else{
				if(!url.contains("appuserinfo")){
					 thisurl =url+"?appuserinfo="+strname;
				}else{
					//已有appuserinfo时重新添加
					int length=url.indexOf("appuserinfo=");
					 thisurl=url.substring(0, length);
					 thisurl=thisurl+"?appuserinfo="+strname;
				}

			}
 			String host=Uri.parse(url).getHost();
 			// Hosts containing "liebao" or "360" are not loaded at all, while an address with no
 			// host is loaded.
 			if (host==null||(!host.contains("liebao")&&!host.contains("360"))) {
				// A "/ShopIndex/Index?" page is sent to NewArrival instead, and every '#' is
				// removed before loading.
				String sort="/ShopIndex/Index?";
				if(thisurl.contains(sort)){
                	thisurl=thisurl.replace("ShopIndex", "NewArrival");
					thisurl=thisurl.replace("#","");
					view.loadUrl(thisurl);
				}else{
					thisurl=thisurl.replace("#","");
					view.loadUrl(thisurl);
				}
			}
			// Returning true every time means the WebView never follows a link on its own; each
			// load goes through view.loadUrl above.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
					
			/* 将图片的下载阻塞打开 */
			     webView.getSettings().setBlockNetworkImage(false);	             
			
			}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
			// The share controls are hidden at every page start and show again only through
			// showShortToast(true).
			showShortToast(false);
		}		
		

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// On a load error the no-network image is shown and an empty address is loaded.
			webview_notnetwork.setVisibility(View.VISIBLE);
			
			view.loadUrl("");
							
		} 


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// android后退箭头
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				this.finish();
			}
			loadjavascrip = false;
			break;
		
		default:
			break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplcation.activity= null;
		// Cache, history and session cookies are cleared, so the next opening starts without the
		// old page's session.
		webView.clearCache(true);
		webView.clearHistory();
		CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
		CookieSyncManager.getInstance().startSync(); // sync the cookie manager 
		CookieManager.getInstance().removeSessionCookie(); // clears session cookies
	}
		
	/**在主线程中让网页后退*/	
	public void getwebview(){
		// Lets callers on other threads step the page back; WebView calls must run on the main
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.goBack();
				loadjavascrip=false;
			}
		});
	}
	public void setloadjavasrip(boolean javascrip){
		loadjavascrip=javascrip;
	}
	
	/**
	 * Despite its name, this switches the share controls: true shows both, while false leaves
	 * refresh taking up layout space and removes imageshare from the layout.
	 */
	public void showShortToast(final boolean showshare){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(showshare){
					refresh.setVisibility(View.VISIBLE);
					imageshare.setVisibility(View.VISIBLE);
				}else{
					refresh.setVisibility(View.INVISIBLE);
					imageshare.setVisibility(View.GONE);

				}
			}
		});

	}
	

	public void shareMsg(){	
		}
	  
	/**
	 
	 * 分享功能
	 
	 * @param msg 分享内容
	 
	 */

	public void shareMsg(final String title,final String msg, final String imgPath,final String URL) {
		ShareSDK.initSDK(this);
			
		runOnUiThread(new Runnable() {
		
			@Override

			public void run() {
				// Sharing needs both a link and an image address; if either is empty, an error
				// toast is shown and nothing opens.
				if(IsEmptyTools.BolEpty(URL)||IsEmptyTools.BolEpty(imgPath)){
					MyToastTools.showShortToast(ListGoodsActivity.this,"链接地址错误");
				}else{
					OnekeyShare oks = new OnekeyShare();

					//关闭sso授权

					oks.disableSSOWhenAuthorize();

					// 分享标题
					 oks.setTitle(title);

					// 分享文本
					 oks.setText(msg);

			       //网络图片的url
					 oks.setImageUrl(imgPath);

					 // The same address serves as the shared link and as the title link.
					 oks.setUrl(URL);

					//设置分享链接
					 oks.setTitleUrl(URL);

					// 启动分享GUI

					 oks.show(ListGoodsActivity.this);

				}

			}

		});

	}
}
