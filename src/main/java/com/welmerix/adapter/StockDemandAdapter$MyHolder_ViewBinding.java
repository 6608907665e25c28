/*
 * Links the four TextView fields of StockDemandAdapter.MyHolder to their views in a stock-demand
 * row and releases them again. The constructor runs when ButterKnife.bind is called on a holder
 * and looks up each ID inside the given root view. unbind drops the links and may be called only
 * once.
 */
package com.welmerix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.bossapp.R;

public class StockDemandAdapter$MyHolder_ViewBinding implements Unbinder {
  private StockDemandAdapter.MyHolder target;

  @UiThread
  public StockDemandAdapter$MyHolder_ViewBinding(StockDemandAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an ID is absent or its view is not a TextView, and the
    // quoted field name appears in that error.
    target.remaincountTv = Utils.findRequiredViewAsType(source, R.id.stockdemand_tv_remaincount, "field 'remaincountTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.stockdemand_tv_name, "field 'nameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.stockdemand_tv_num, "field 'numTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.stockdemand_tv_classic, "field 'typeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDemandAdapter.MyHolder target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the holder once unbind
    // returns.
    this.target = null;

    target.remaincountTv = null;
    target.nameTv = null;
    target.numTv = null;
    target.typeTv = null;
  }
}
