/*
 * Binds the activity's views into its fields when constructed and clears them again in unbind().
 * The stored target also records whether the views are bound, so unbind() works exactly once.
 */
package com.welmerix.bossapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;

/**
 * Assigns the activity's toolbar and pull-to-refresh list from the inflated layout and clears them
 * again on unbind.
 */
public class ProfitDetailActivity_ViewBinding implements Unbinder {
  private ProfitDetailActivity target;

  @UiThread
  public ProfitDetailActivity_ViewBinding(ProfitDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitDetailActivity_ViewBinding(ProfitDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ZGToolBar.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.profitdetail_rv_content, "field 'pullToRefreshListView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitDetailActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pullToRefreshListView = null;
  }
}
