/*
 * Binds DetectingActivity's toolbar and list fields from a root view and wires the create-report
 * and save buttons to createReport and saveReport through debouncing click listeners. unbind
 * clears all of these, and calling it a second time throws.
 */
package com.welmerix.bossapp.detection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerix.bossapp.R;
import com.welmerix.myui.ZGToolBar;

public class DetectingActivity_ViewBinding implements Unbinder {
  private DetectingActivity target;

  private View view2131230911;

  private View view2131231471;

  @UiThread
  public DetectingActivity_ViewBinding(DetectingActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectingActivity_ViewBinding(final DetectingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or has the wrong type.
    target.zgToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'zgToolBar'", ZGToolBar.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.detecting_rv_content, "field 'contentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.create_report, "method 'createReport'");
    // The button is kept so unbind can remove its listener.
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_report, "method 'saveReport'");
    view2131231471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectingActivity target = this.target;
    // Nulling target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zgToolBar = null;
    target.contentRv = null;

    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131231471.setOnClickListener(null);
    view2131231471 = null;
  }
}
