/*
 * Connects LogActivity to its layout by finding the log list and clear button by id, setting
 * mLogList and routing debounced clear clicks to target.clear(); unbind clears the field and the
 * listener and throws if called a second time.
 */
package com.elrivel.debugtool.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivel.debugtool.R;

public class LogActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LogActivity target;

  /**
   * Held only so that unbind can detach its listener.
   */
  private View clearView;

  @UiThread
  public LogActivity_ViewBinding(final LogActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLogList = Utils.findRequiredViewAsType(source, R.id.logList, "field 'mLogList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clear, "method 'clear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
  }

  @Override
  public void unbind() {
    LogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogList = null;

    clearView.setOnClickListener(null);
    clearView = null;

    super.unbind();
  }
}
