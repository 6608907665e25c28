/*
 * Binds a DetectingListAdapter.MyHolder's seven view fields to their views, looked up by id inside
 * the item view passed in, and releases them again. The constructor runs when MyHolder calls
 * ButterKnife.bind, and unbind sets the holder's fields back to null, after which the holder's
 * views can no longer be used.
 */
package com.welmerix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.bossapp.R;

public class DetectingListAdapter$MyHolder_ViewBinding implements Unbinder {
  private DetectingListAdapter.MyHolder target;

  @UiThread
  public DetectingListAdapter$MyHolder_ViewBinding(DetectingListAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view is of another type, so the item layout must hold all seven ids.
    target.carNumberTv = Utils.findRequiredViewAsType(source, R.id.carnumber, "field 'carNumberTv'", TextView.class);
    target.deadLineTv = Utils.findRequiredViewAsType(source, R.id.deadline, "field 'deadLineTv'", TextView.class);
    target.completeDateTv = Utils.findRequiredViewAsType(source, R.id.complete_date, "field 'completeDateTv'", TextView.class);
    target.btnLeftTv = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeftTv'", TextView.class);
    target.btnRightTv = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRightTv'", TextView.class);
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagIv'", ImageView.class);
    target.btnDeleteTv = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDeleteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectingListAdapter.MyHolder target = this.target;
    // Because target is nulled right after this check, a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carNumberTv = null;
    target.deadLineTv = null;
    target.completeDateTv = null;
    target.btnLeftTv = null;
    target.btnRightTv = null;
    target.tagIv = null;
    target.btnDeleteTv = null;
  }
}
