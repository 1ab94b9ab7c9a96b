/*
 * Binds the optional toolbar of BaseActivity: the constructor looks up R.id.toolBar in the given
 * root and stores it, or null when it is absent, and unbind clears the field. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.elrivel.debugtool.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.component.MyToolbar;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findOptionalViewAsType(source, R.id.toolBar, "field 'mToolBar'", MyToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
  }
}
