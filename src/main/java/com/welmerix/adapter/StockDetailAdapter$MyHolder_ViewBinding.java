/*
 * Links the five TextView fields of StockDetailAdapter.MyHolder to their views in a stock-detail
 * row and releases them again. The constructor runs when ButterKnife.bind is called on a holder
 * and looks up each ID inside the given root view. unbind drops the links and may run only once
 * per binding.
 */
package com.welmerix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.bossapp.R;

public class StockDetailAdapter$MyHolder_ViewBinding implements Unbinder {
  private StockDetailAdapter.MyHolder target;

  @UiThread
  public StockDetailAdapter$MyHolder_ViewBinding(StockDetailAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an ID is missing from the row or its view is not a
    // TextView, and the quoted field name is used in that message.
    target.typeNameTv = Utils.findRequiredViewAsType(source, R.id.itemstockdetail_tv_typename, "field 'typeNameTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.itemstockdetail_tv_count, "field 'countTv'", TextView.class);
    target.exprTv = Utils.findRequiredViewAsType(source, R.id.itemstockdetail_tv_expr, "field 'exprTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.itemstockdetail_tv_amount, "field 'amountTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.itemstockdetail_tv_time, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDetailAdapter.MyHolder target = this.target;
    // Calling unbind a second time throws here rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, so after unbind neither side keeps the other's views.
    this.target = null;

    target.typeNameTv = null;
    target.countTv = null;
    target.exprTv = null;
    target.amountTv = null;
    target.timeTv = null;
  }
}
