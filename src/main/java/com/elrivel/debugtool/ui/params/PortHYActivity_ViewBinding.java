/*
 * Binds a PortHYActivity's toolbar, state frame and grid container from the toolBar, state and
 * container ids, and nulls them in unbind. Utils.findRequiredViewAsType throws if a view is
 * missing or has the wrong type, so initData can use these fields without null checks.
 */
package com.elrivel.debugtool.ui.params;

import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity_ViewBinding;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.component.StateFrameLayout;

public class PortHYActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PortHYActivity target;

  @UiThread
  public PortHYActivity_ViewBinding(PortHYActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", MyToolbar.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StateFrameLayout.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mGridLayout'", GridLayout.class);
  }

  @Override
  public void unbind() {
    PortHYActivity target = this.target;
    // Calling unbind twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mState = null;
    target.mGridLayout = null;

    super.unbind();
  }
}
