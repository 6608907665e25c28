/*
 * Connects StockManagementActivity's annotated fields and its click method to views in its layout.
 * The constructor looks up each view by id and assigns it to the target's field. It also attaches
 * a debounced click listener that forwards to toStockDemand. unbind clears those fields and
 * detaches the listener, and it may be called only once.
 */
package com.welmerix.bossapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerix.myui.DateShowView;
import com.welmerix.myui.SelectDataView;
import com.welmerix.myui.ZGToolBar;

public class StockManagementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call detects this and throws.
   */
  private StockManagementActivity target;

  /**
   * Keeps the clicked view so that unbind can remove its listener later.
   */
  private View view7f0901ab;

  @UiThread
  public StockManagementActivity_ViewBinding(StockManagementActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockManagementActivity_ViewBinding(final StockManagementActivity target, View source) {
    this.target = target;

    View view;
    // The field name string is used in the error raised when a required view is missing or has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ZGToolBar.class);
    target.view_dateshow = Utils.findRequiredViewAsType(source, R.id.view_dateshow, "field 'view_dateshow'", DateShowView.class);
    target.selectDataView = Utils.findRequiredViewAsType(source, R.id.stockmanagement_tabselect, "field 'selectDataView'", SelectDataView.class);
    target.remainTv = Utils.findRequiredViewAsType(source, R.id.stockmanagement_tv_remain, "field 'remainTv'", TextView.class);
    target.inputTv = Utils.findRequiredViewAsType(source, R.id.stockmanagement_tv_input, "field 'inputTv'", TextView.class);
    target.outputTv = Utils.findRequiredViewAsType(source, R.id.stockmanagement_tv_output, "field 'outputTv'", TextView.class);
    // The view is looked up only to attach a click handler; no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.stockmanagement_ll_tostockdemand, "method 'toStockDemand'");
    view7f0901ab = view;
    // The debouncing listener ignores taps that come too quickly after one already being handled,
    // so a double tap does not open StockDemandActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStockDemand();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockManagementActivity target = this.target;
    // A second call fails here instead of causing a NullPointerException on the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.view_dateshow = null;
    target.selectDataView = null;
    target.remainTv = null;
    target.inputTv = null;
    target.outputTv = null;

    // Removes the listener so the view no longer holds a reference back to the activity after
    // unbinding.
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
  }
}
