/*
 * Binds ParamsSearchActivity's result list and filter field when constructed and clears them in
 * unbind before the base binding unbinds.
 */
package com.elrivel.debugtool.ui.params;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity_ViewBinding;

public class ParamsSearchActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ParamsSearchActivity target;

    @UiThread
    public ParamsSearchActivity_ViewBinding(ParamsSearchActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", EditText.class);
    }

    @Override
    public void unbind() {
        ParamsSearchActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity's view fields are nulled so it holds no views after unbinding.
        target.mList = null;
        target.filter = null;

        super.unbind();
    }
}
