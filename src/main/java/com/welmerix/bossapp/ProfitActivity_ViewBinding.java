/*
 * Binds ProfitActivity's seven view fields to views found by ID and sets them back to null on
 * unbind. The one-argument constructor searches the activity window's decor view; the other
 * searches any given root view.
 */
package com.welmerix.bossapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.myui.DateShowView;
import com.welmerix.myui.SelectDataView;
import com.welmerix.myui.ZGToolBar;

public class ProfitActivity_ViewBinding implements Unbinder {
  private ProfitActivity target;

  @UiThread
  public ProfitActivity_ViewBinding(ProfitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitActivity_ViewBinding(ProfitActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type throws, and the quoted field
    // name is used in that error's message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ZGToolBar.class);
    target.view_dateshow = Utils.findRequiredViewAsType(source, R.id.view_dateshow, "field 'view_dateshow'", DateShowView.class);
    target.selectDataView = Utils.findRequiredViewAsType(source, R.id.stockmanagement_tabselect, "field 'selectDataView'", SelectDataView.class);
    target.costTv = Utils.findRequiredViewAsType(source, R.id.profit_tv_cost, "field 'costTv'", TextView.class);
    target.profitTv = Utils.findRequiredViewAsType(source, R.id.profit_tv_profit, "field 'profitTv'", TextView.class);
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.profit_tv_income, "field 'incomeTv'", TextView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.profit_rv_content, "field 'contentRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitActivity target = this.target;
    // Clearing target right after this check makes a second unbind throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.view_dateshow = null;
    target.selectDataView = null;
    target.costTv = null;
    target.profitTv = null;
    target.incomeTv = null;
    target.contentRv = null;
  }
}
