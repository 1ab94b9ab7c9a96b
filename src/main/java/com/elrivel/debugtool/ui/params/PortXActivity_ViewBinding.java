/*
 * Binds a PortXActivity's toolbar, state frame and grid container from the toolBar, state and
 * container ids, and clears them in unbind. Utils.findRequiredViewAsType throws at bind time if
 * the inflated layout lacks any of them or a view has another type.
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

public class PortXActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PortXActivity target;

  @UiThread
  public PortXActivity_ViewBinding(PortXActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", MyToolbar.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StateFrameLayout.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mGridLayout'", GridLayout.class);
  }

  @Override
  public void unbind() {
    PortXActivity target = this.target;
    // Unbinding twice throws here, since target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mState = null;
    target.mGridLayout = null;

    super.unbind();
  }
}
