/*
 * Binds the views of a DetectingListActivity to its fields and wires click handlers for the delete
 * and search icons, then undoes both in unbind. The one-argument constructor looks the views up in
 * the activity's window decor view, so the activity's layout must already be set or the
 * required-view lookups throw. Call unbind at most once, because it clears target first and a
 * second call throws IllegalStateException.
 */
package com.welmerix.bossapp.detection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerix.bossapp.R;
import com.welmerix.myui.SelectDataView;
import com.welmerix.myui.ZGToolBar;
import com.welmerix.pulltorefresh.PullToRefreshRecyclerView;

public class DetectingListActivity_ViewBinding implements Unbinder {
  private DetectingListActivity target;

  /**
   * Holds the delete view so that unbind can detach its click listener; the next field does the
   * same for the search view.
   */
  private View view2131231156;

  private View view2131231163;

  @UiThread
  public DetectingListActivity_ViewBinding(DetectingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectingListActivity_ViewBinding(final DetectingListActivity target, View source) {
    this.target = target;

    View view;
    target.zgToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'zgToolBar'", ZGToolBar.class);
    target.selectView = Utils.findRequiredViewAsType(source, R.id.tabselect, "field 'selectView'", SelectDataView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'pullToRefreshListView'", PullToRefreshRecyclerView.class);
    target.inputEd = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'inputEd'", EditText.class);
    // The lookup and the cast are split because this one view both fills the deleteIv field and
    // gets a debouncing listener that forwards taps to delete() on the target.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'deleteIv' and method 'delete'");
    target.deleteIv = Utils.castView(view, R.id.iv_delete, "field 'deleteIv'", ImageView.class);
    view2131231156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'searchIv' and method 'search'");
    target.searchIv = Utils.castView(view, R.id.iv_search, "field 'searchIv'", ImageView.class);
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectingListActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail fast instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zgToolBar = null;
    target.selectView = null;
    target.pullToRefreshListView = null;
    target.inputEd = null;
    target.deleteIv = null;
    target.searchIv = null;

    // Listeners are removed before the stored views are dropped, so the views no longer call back
    // into the unbound activity.
    view2131231156.setOnClickListener(null);
    view2131231156 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
  }
}
