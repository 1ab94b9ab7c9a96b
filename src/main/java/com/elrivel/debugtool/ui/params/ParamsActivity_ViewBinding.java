/*
 * Binds ParamsActivity's toolbar and list views when constructed and nulls them in unbind, leaving
 * the rest to the base binding.
 */
package com.elrivel.debugtool.ui.params;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity_ViewBinding;
import com.elrivel.debugtool.ui.component.MyToolbar;

public class ParamsActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ParamsActivity target;

    @UiThread
    public ParamsActivity_ViewBinding(ParamsActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", MyToolbar.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ParamsActivity target = this.target;
        // Unbinding twice throws IllegalStateException, because the first call already cleared
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the binding counts as unbound from this point
        // on.
        this.target = null;

        target.mToolBar = null;
        target.mList = null;

        super.unbind();
    }
}
