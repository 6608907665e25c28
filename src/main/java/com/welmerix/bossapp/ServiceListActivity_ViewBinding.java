/*
 * Connects ServiceListActivity's annotated fields and back-button click to the inflated views, and
 * undoes that in unbind. The constructor looks up each view by id, throwing if one is missing or
 * of the wrong type. unbind nulls those fields and detaches the listener.
 */
package com.welmerix.bossapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;

public class ServiceListActivity_ViewBinding implements Unbinder {
  private ServiceListActivity target;

  private View imgBackView;

  @UiThread
  public ServiceListActivity_ViewBinding(ServiceListActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceListActivity_ViewBinding(final ServiceListActivity target, View source) {
    this.target = target;

    View view;
    target.serviceListRv = Utils.findRequiredViewAsType(source, R.id.rv_service_list, "field 'serviceListRv'", PullToRefreshRecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    // The debouncing listener drops repeat clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceListRv = null;
    target.titleTv = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
