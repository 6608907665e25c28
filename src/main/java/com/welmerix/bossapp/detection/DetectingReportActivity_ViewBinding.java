/*
 * Binds the toolbar and the report WebView of a DetectingReportActivity from its window decor
 * view, and unbind nulls both fields again. The lookups throw if either id is missing from the
 * layout. A second unbind throws IllegalStateException, since the first one clears target.
 */
package com.welmerix.bossapp.detection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.bossapp.R;
import com.welmerix.myui.ZGToolBar;

public class DetectingReportActivity_ViewBinding implements Unbinder {
  private DetectingReportActivity target;

  @UiThread
  public DetectingReportActivity_ViewBinding(DetectingReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectingReportActivity_ViewBinding(DetectingReportActivity target, View source) {
    this.target = target;

    target.zgToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'zgToolBar'", ZGToolBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.report_webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectingReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zgToolBar = null;
    target.webView = null;
  }
}
