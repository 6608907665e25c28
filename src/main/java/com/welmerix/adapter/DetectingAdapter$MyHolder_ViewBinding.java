/*
 * Binds each view field of a DetectingAdapter.MyHolder to its child view in the inflated item row,
 * and clears those fields again on unbind. The constructor looks up seven views by id with
 * Utils.findRequiredViewAsType, which throws when a view is missing or has another type; the
 * quoted field name goes into that error. unbind nulls the same seven fields and can run only
 * once.
 */
package com.welmerix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.bossapp.R;

public class DetectingAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, so a second unbind throws.
   */
  private DetectingAdapter.MyHolder target;

  @UiThread
  public DetectingAdapter$MyHolder_ViewBinding(DetectingAdapter.MyHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.resultRl = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'resultRl'", RelativeLayout.class);
    target.resultArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrows, "field 'resultArrow'", ImageView.class);
    target.resultLL = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'resultLL'", LinearLayout.class);
    target.resultRv = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'resultRv'", RecyclerView.class);
    target.picRv = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'picRv'", RecyclerView.class);
    target.describeEd = Utils.findRequiredViewAsType(source, R.id.ed_describe, "field 'describeEd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectingAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.resultRl = null;
    target.resultArrow = null;
    target.resultLL = null;
    target.resultRv = null;
    target.picRv = null;
    target.describeEd = null;
  }
}
