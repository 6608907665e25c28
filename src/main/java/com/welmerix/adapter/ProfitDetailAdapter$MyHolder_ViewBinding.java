/*
 * Assigns the four TextViews of a ProfitDetailAdapter row holder from the inflated row, and clears
 * them again when unbind is called.
 */
package com.welmerix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.bossapp.R;

public class ProfitDetailAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private ProfitDetailAdapter.MyHolder target;

  @UiThread
  public ProfitDetailAdapter$MyHolder_ViewBinding(ProfitDetailAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if item_profitdetail lacks the id or the view
    // found is not a TextView.
    target.carNumberTv = Utils.findRequiredViewAsType(source, R.id.itemprofitdetail_tv_carnumber, "field 'carNumberTv'", TextView.class);
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.itemprofitdetail_tv_itemname, "field 'itemNameTv'", TextView.class);
    target.lirunTv = Utils.findRequiredViewAsType(source, R.id.itemprofitdetail_tv_lirun, "field 'lirunTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.itemprofitdetail_tv_time, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitDetailAdapter.MyHolder target = this.target;
    // Unbinding twice is treated as an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carNumberTv = null;
    target.itemNameTv = null;
    target.lirunTv = null;
    target.timeTv = null;
  }
}
