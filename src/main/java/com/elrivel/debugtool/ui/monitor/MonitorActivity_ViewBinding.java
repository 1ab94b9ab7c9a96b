/*
 * Binds MonitorActivity's toolbar and list views by their IDs when constructed, on top of the base
 * activity's bindings, and clears both fields again on unbind.
 */
package com.elrivel.debugtool.ui.monitor;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity_ViewBinding;
import com.elrivel.debugtool.ui.component.MyToolbar;

public class MonitorActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MonitorActivity target;

    @UiThread
    public MonitorActivity_ViewBinding(MonitorActivity target, View view) {
        super(target, view);
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(view, R.id.toolBar, "field 'mToolBar'", MyToolbar.class);
        target.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MonitorActivity target = this.target;
        // A second unbind throws because target is nulled on the first call. This class's fields
        // are cleared before the base bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mList = null;

        super.unbind();
    }
}
