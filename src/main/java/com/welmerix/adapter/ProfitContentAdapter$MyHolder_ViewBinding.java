/*
 * Fills the four TextViews of a ProfitContentAdapter row holder from the inflated row view, and
 * nulls them again on unbind, following ButterKnife's Unbinder contract.
 */
package com.welmerix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.bossapp.R;

public class ProfitContentAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private ProfitContentAdapter.MyHolder target;

  @UiThread
  public ProfitContentAdapter$MyHolder_ViewBinding(ProfitContentAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view is
    // not a TextView, so item_profitcontent must hold all four ids.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.itemprofitcontent_tv_type, "field 'typeTv'", TextView.class);
    target.costTv = Utils.findRequiredViewAsType(source, R.id.itemprofitcontent_tv_cost, "field 'costTv'", TextView.class);
    target.profitTv = Utils.findRequiredViewAsType(source, R.id.itemprofitcontent_tv_profit, "field 'profitTv'", TextView.class);
    target.incomeTv = Utils.findRequiredViewAsType(source, R.id.itemprofitcontent_tv_income, "field 'incomeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitContentAdapter.MyHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.costTv = null;
    target.profitTv = null;
    target.incomeTv = null;
  }
}
