/*
 * Binds ProfitTypeDetailActivity's toolbar and its array of nine text views by ID and clears both
 * on unbind. The one-argument constructor searches the activity window's decor view, the other any
 * given root.
 */
package com.welmerix.bossapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerix.myui.ZGToolBar;

public class ProfitTypeDetailActivity_ViewBinding implements Unbinder {
  private ProfitTypeDetailActivity target;

  @UiThread
  public ProfitTypeDetailActivity_ViewBinding(ProfitTypeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitTypeDetailActivity_ViewBinding(ProfitTypeDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ZGToolBar.class);
    // arrayOf keeps the listed order, which matches the @BindViews order and so the index mapping
    // initData depends on. Each lookup reports the shared field name 'tvs' if its view is missing.
    target.tvs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.profittypedetail_tv_carnumber, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.profittypedetail_tv_worksnum, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.profittypedetail_tv_itemname, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.profittypedetail_tv_retailprice, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.profittypedetail_tv_itemaccount, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.profittypedetail_tv_realnumber, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.profittypedetail_tv_dispercent, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.profittypedetail_tv_lirun, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.profittypedetail_tv_time, "field 'tvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitTypeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws.
    this.target = null;

    target.toolbar = null;
    target.tvs = null;
  }
}
