/*
 * ButterKnife binding for AddProjectActivity: the constructor looks up each annotated view in the
 * given root and assigns it to the matching field of the activity. It wires click listeners that
 * call save, back, choose and setClassify. It keeps the clicked views so unbind can detach them.
 * unbind clears the fields and the listeners and may run only once per binding.
 */
package com.welmerix.bossapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddProjectActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that has already been cleared.
   */
  private AddProjectActivity target;

  /**
   * The clicked views are kept so unbind can remove the listeners set on them.
   */
  private View view2131230809;

  private View view2131231049;

  private View view2131231994;

  private View view2131231995;

  @UiThread
  public AddProjectActivity_ViewBinding(AddProjectActivity target) {
    // Binds against the decor view of the activity's window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProjectActivity_ViewBinding(final AddProjectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the quoted text names the field or method in the error raised when
    // the view is missing or has the wrong type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backTv'", TextView.class);
    // btn_refresh serves as both the saveBtn field and the save click target, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'saveBtn' and method 'save'");
    target.saveBtn = Utils.castView(view, R.id.btn_refresh, "field 'saveBtn'", Button.class);
    view2131230809 = view;
    // The debouncing listener drops a click that arrives while another bound click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.chooseTv = Utils.findRequiredViewAsType(source, R.id.zjxm_tv_choose, "field 'chooseTv'", TextView.class);
    target.numberTitleNameTv = Utils.findRequiredViewAsType(source, R.id.zjxm_tv_numbertitle, "field 'numberTitleNameTv'", TextView.class);
    target.classifyTv = Utils.findRequiredViewAsType(source, R.id.zjxm_tv_classify, "field 'classifyTv'", TextView.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.zjxm_ed_name, "field 'nameEd'", EditText.class);
    target.costEd = Utils.findRequiredViewAsType(source, R.id.zjxm_ed_cost, "field 'costEd'", EditText.class);
    target.totalpriceEd = Utils.findRequiredViewAsType(source, R.id.zjxm_ed_totalprice, "field 'totalpriceEd'", EditText.class);
    target.numberEd = Utils.findRequiredViewAsType(source, R.id.zjxm_ed_number, "field 'numberEd'", EditText.class);
    target.discountEd = Utils.findRequiredViewAsType(source, R.id.zjxm_ed_discount, "field 'discountEd'", EditText.class);
    target.discountmoneyTv = Utils.findRequiredViewAsType(source, R.id.zjxm_tv_discountmoney, "field 'discountmoneyTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.zjxm_tv_price, "field 'priceTv'", TextView.class);
    target.remarkEd = Utils.findRequiredViewAsType(source, R.id.zjxm_ed_remark, "field 'remarkEd'", EditText.class);
    // img_back only has a click method, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131231049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.zjxm_ll_choose, "method 'choose'");
    view2131231994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
    view = Utils.findRequiredView(source, R.id.zjxm_ll_classify, "method 'setClassify'");
    view2131231995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClassify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProjectActivity target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.titleTv = null;
    target.backTv = null;
    target.saveBtn = null;
    target.chooseTv = null;
    target.numberTitleNameTv = null;
    target.classifyTv = null;
    target.nameEd = null;
    target.costEd = null;
    target.totalpriceEd = null;
    target.numberEd = null;
    target.discountEd = null;
    target.discountmoneyTv = null;
    target.priceTv = null;
    target.remarkEd = null;

    // Removing the listeners stops these views from holding callbacks into the activity.
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131231049.setOnClickListener(null);
    view2131231049 = null;
    view2131231994.setOnClickListener(null);
    view2131231994 = null;
    view2131231995.setOnClickListener(null);
    view2131231995 = null;
  }
}
