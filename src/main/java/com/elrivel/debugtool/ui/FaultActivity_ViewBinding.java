/*
 * Connects FaultActivity to its layout: the constructor finds the state layout, the list and the
 * export button by id, stores the first two in the activity's fields and routes export clicks to
 * target.export(), and unbind undoes each step. unbind works once, and a second call throws
 * because target is already null.
 */
package com.elrivel.debugtool.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.component.StateFrameLayout;

public class FaultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FaultActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View exportView;

  @UiThread
  public FaultActivity_ViewBinding(final FaultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StateFrameLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.export, "method 'export'");
    exportView = view;
    // Butter Knife's debouncing listener drops further clicks until the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.export();
      }
    });
  }

  @Override
  public void unbind() {
    FaultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mState = null;
    target.mList = null;

    exportView.setOnClickListener(null);
    exportView = null;

    super.unbind();
  }
}
