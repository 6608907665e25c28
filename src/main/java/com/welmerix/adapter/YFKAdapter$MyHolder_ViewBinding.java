/*
 * Binds a YFKAdapter.MyHolder's three TextViews to the views in its row, and clears them again on
 * unbind.
 */
package com.welmerix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.bossapp.R;

public class YFKAdapter$MyHolder_ViewBinding implements Unbinder {
  private YFKAdapter.MyHolder target;

  @UiThread
  public YFKAdapter$MyHolder_ViewBinding(YFKAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing or wrongly typed view fails here at bind time rather
    // than later at setText.
    target.noTv = Utils.findRequiredViewAsType(source, R.id.itemyfk_tv_no, "field 'noTv'", TextView.class);
    target.keynameTv = Utils.findRequiredViewAsType(source, R.id.itemyfk_tv_keyname, "field 'keynameTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.itemyfk_tv_amount, "field 'amountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YFKAdapter.MyHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call; the holder's fields are
    // then nulled so they no longer hold the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noTv = null;
    target.keynameTv = null;
    target.amountTv = null;
  }
}
