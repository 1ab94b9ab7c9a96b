/*
 * Binds BrakeActivity's views. The base constructor first sets the inherited optional toolbar;
 * then this class sets its own toolbar field and the list as required views. unbind clears these
 * two fields before handing over to the base unbind.
 */
package com.elrivel.debugtool.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.component.MyToolbar;

public class BrakeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BrakeActivity target;

  @UiThread
  public BrakeActivity_ViewBinding(BrakeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required here, unlike the base lookup, so a brake layout without R.id.toolBar fails at bind
    // time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", MyToolbar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BrakeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mList = null;

    super.unbind();
  }
}
