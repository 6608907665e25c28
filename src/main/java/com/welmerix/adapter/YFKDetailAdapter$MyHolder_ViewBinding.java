/*
 * Binds a YFKDetailAdapter.MyHolder's four TextViews (number, code, amount, time) to views in its
 * row and releases them on unbind.
 */
package com.welmerix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.bossapp.R;

public class YFKDetailAdapter$MyHolder_ViewBinding implements Unbinder {
  private YFKDetailAdapter.MyHolder target;

  @UiThread
  public YFKDetailAdapter$MyHolder_ViewBinding(YFKDetailAdapter.MyHolder target, View source) {
    this.target = target;

    // These lookups are required, so an absent or wrongly typed view fails at construction instead
    // of leaving a null field for onBindViewHolder.
    target.noTv = Utils.findRequiredViewAsType(source, R.id.itemyfkdetail_tv_no, "field 'noTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.itemyfkdetail_tv_code, "field 'codeTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.itemyfkdetail_tv_amount, "field 'amountTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.itemyfkdetail_tv_time, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YFKDetailAdapter.MyHolder target = this.target;
    // target is cleared first, so calling unbind twice throws instead of silently nulling an
    // already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noTv = null;
    target.codeTv = null;
    target.amountTv = null;
    target.timeTv = null;
  }
}
