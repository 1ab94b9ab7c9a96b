/*
 * Binds DeviceListActivity's five views as required views, after the base constructor binds the
 * optional toolbar. It wires the search and disconnect views to startSearch and disconnect through
 * ButterKnife's debouncing click listener. The two clickable views are kept so unbind can detach
 * their listeners. unbind clears the fields, removes the listeners and then runs the base unbind;
 * a second call throws.
 */
package com.elrivel.debugtool.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.component.MyButton;

public class DeviceListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceListActivity target;

  private View startSearchView;

  private View disconnectView;

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.deviceListRv = Utils.findRequiredViewAsType(source, R.id.deviceList, "field 'deviceListRv'", RecyclerView.class);
    target.searchAnim = Utils.findRequiredViewAsType(source, R.id.searchAnim, "field 'searchAnim'", ProgressBar.class);
    View view;
    // Found once as a plain View and then cast, so the same reference serves both the field and
    // the click wiring.
    view = Utils.findRequiredView(source, R.id.startSearch, "field 'startSearch' and method 'startSearch'");
    target.startSearch = Utils.castView(view, R.id.startSearch, "field 'startSearch'", TextView.class);
    this.startSearchView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSearch();
      }
    });
    target.connectStatus = Utils.findRequiredViewAsType(source, R.id.connectStatus, "field 'connectStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.disconnect, "field 'disconnect' and method 'disconnect'");
    target.disconnect = Utils.castView(view, R.id.disconnect, "field 'disconnect'", MyButton.class);
    this.disconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disconnect();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceListRv = null;
    target.searchAnim = null;
    target.startSearch = null;
    target.connectStatus = null;
    target.disconnect = null;

    // The listeners are removed so the detached views no longer call into the finished activity.
    this.startSearchView.setOnClickListener(null);
    this.startSearchView = null;
    this.disconnectView.setOnClickListener(null);
    this.disconnectView = null;

    super.unbind();
  }
}
