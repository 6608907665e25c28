/*
 * Connects StockDetailedActivity's eleven annotated view fields to views found by id under a
 * source view, and fails as soon as one is missing or has the wrong type. No click listeners are
 * attached, so unbind only nulls those eleven fields on the target. unbind throws if called a
 * second time, because the stored target is cleared on the first call.
 */
package com.welmerix.bossapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;

public class StockDetailedActivity_ViewBinding implements Unbinder {
  private StockDetailedActivity target;

  @UiThread
  public StockDetailedActivity_ViewBinding(StockDetailedActivity target) {
    // With no explicit source, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockDetailedActivity_ViewBinding(StockDetailedActivity target, View source) {
    this.target = target;

    // The lookups do not depend on each other; their order only decides which missing view is
    // reported first.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ZGToolBar.class);
    target.picIv = Utils.findRequiredViewAsType(source, R.id.stockdetail_iv_pic, "field 'picIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.stockdetail_tv_name, "field 'nameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.stockdetail_tv_num, "field 'numTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.stockdetail_tv_type, "field 'typeTv'", TextView.class);
    target.keyNameTv = Utils.findRequiredViewAsType(source, R.id.stockdetail_tv_keyname, "field 'keyNameTv'", TextView.class);
    target.remainCountTv = Utils.findRequiredViewAsType(source, R.id.stockdetail_tv_remaincount, "field 'remainCountTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.stockdetail_tv_unit, "field 'unitTv'", TextView.class);
    target.costPriceTv = Utils.findRequiredViewAsType(source, R.id.stockdetail_tv_costprice, "field 'costPriceTv'", TextView.class);
    target.salePriceTv = Utils.findRequiredViewAsType(source, R.id.stockdetail_tv_saleprice, "field 'salePriceTv'", TextView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.stockdetail_rv_content, "field 'pullToRefreshListView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDetailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.picIv = null;
    target.nameTv = null;
    target.numTv = null;
    target.typeTv = null;
    target.keyNameTv = null;
    target.remainCountTv = null;
    target.unitTv = null;
    target.costPriceTv = null;
    target.salePriceTv = null;
    target.pullToRefreshListView = null;
  }
}
