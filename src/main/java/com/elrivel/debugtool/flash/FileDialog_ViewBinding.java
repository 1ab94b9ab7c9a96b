/*
 * Binds and clears FileDialog's fileList field. The constructor finds the RecyclerView by id in
 * the given view and fails if it is missing or has the wrong type. unbind nulls the field and
 * refuses a second call.
 */
package com.elrivel.debugtool.flash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivel.debugtool.R;

public class FileDialog_ViewBinding implements Unbinder {
  private FileDialog target;

  @UiThread
  public FileDialog_ViewBinding(FileDialog target, View source) {
    this.target = target;

    target.fileList = Utils.findRequiredViewAsType(source, R.id.fileList, "field 'fileList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileList = null;
  }
}
