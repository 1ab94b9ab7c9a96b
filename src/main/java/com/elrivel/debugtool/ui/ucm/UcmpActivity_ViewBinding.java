/*
 * Connects the three view fields of UcmpActivity to views found by id in the given root view,
 * after the base binding has run, and clears them again on unbind. A missing or wrongly typed view
 * fails at construction through Utils.findRequiredViewAsType.
 */
package com.elrivel.debugtool.ui.ucm;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity_ViewBinding;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.component.StateFrameLayout;

public class UcmpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UcmpActivity activity;

  @UiThread
  public UcmpActivity_ViewBinding(UcmpActivity activity, View view) {
    super(activity, view);
    this.activity = activity;

    activity.mToolBar = Utils.findRequiredViewAsType(view, R.id.toolBar, "field 'mToolBar'", MyToolbar.class);
    activity.mState = Utils.findRequiredViewAsType(view, R.id.state, "field 'mState'", StateFrameLayout.class);
    activity.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UcmpActivity target = activity;
    // A second unbind finds the activity already null and throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    activity = null;

    target.mToolBar = null;
    target.mState = null;
    target.mList = null;

    super.unbind();
  }
}
