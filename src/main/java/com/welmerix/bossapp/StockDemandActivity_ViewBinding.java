/*
 * Connects StockDemandActivity's annotated view fields to views found by id under a source view,
 * and routes clicks on the barrier and on the type-panel trigger to dismissBarrier and
 * showClassicList. The constructor resolves each id and fails at once if a required view is
 * missing or has the wrong type. It keeps the two clicked views so that unbind can detach their
 * listeners. unbind nulls the target's six view fields and both listeners, and it may be called
 * only once.
 */
package com.welmerix.bossapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;

public class StockDemandActivity_ViewBinding implements Unbinder {
  private StockDemandActivity target;

  /**
   * Kept so unbind can remove the barrier's click listener.
   */
  private View view2131231528;

  private View view2131231529;

  @UiThread
  public StockDemandActivity_ViewBinding(StockDemandActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockDemandActivity_ViewBinding(final StockDemandActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ZGToolBar.class);
    target.demandEdit = Utils.findRequiredViewAsType(source, R.id.stockdemand_ed_demand, "field 'demandEdit'", EditText.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.stockdemand_lv_content, "field 'pullToRefreshListView'", PullToRefreshRecyclerView.class);
    // A single lookup serves both the barrierIv field and its click handler, and castView checks
    // the type afterwards.
    view = Utils.findRequiredView(source, R.id.stockdemand_iv_barrier, "field 'barrierIv' and method 'dismissBarrier'");
    target.barrierIv = Utils.castView(view, R.id.stockdemand_iv_barrier, "field 'barrierIv'", ImageButton.class);
    view2131231528 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissBarrier();
      }
    });
    target.classicListLL = Utils.findRequiredViewAsType(source, R.id.stockdemand_ll_classiclist, "field 'classicListLL'", LinearLayout.class);
    target.classicListLv = Utils.findRequiredViewAsType(source, R.id.stockdemand_lv_classiclist, "field 'classicListLv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.stockdemand_ll_classic, "method 'showClassicList'");
    view2131231529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showClassicList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDemandActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.demandEdit = null;
    target.pullToRefreshListView = null;
    target.barrierIv = null;
    target.classicListLL = null;
    target.classicListLv = null;

    view2131231528.setOnClickListener(null);
    view2131231528 = null;
    view2131231529.setOnClickListener(null);
    view2131231529 = null;
  }
}
