package com.elrivel.debugtool.ui.params;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity_ViewBinding;
import com.elrivel.debugtool.ui.component.StateFrameLayout;

/**
 * Binds ParamsGroupActivity's state layout, list, import view and export view. Taps on the import,
 * export and search views go to importsTip, exportTip and search through debounced click
 * listeners. The three clickable views are kept here apart from the activity's fields, so unbind
 * can detach their listeners after clearing the activity's references. The search view has a
 * listener but no activity field.
 */
public class ParamsGroupActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ParamsGroupActivity target;

    /**
     * Held only so unbind can remove the listener set on this view in the constructor.
     */
    private View importsView;
    private View exportView;
    private View searchView;

    @UiThread
    public ParamsGroupActivity_ViewBinding(final ParamsGroupActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StateFrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.imports, "field 'mImports' and method 'importsTip'");
        target.mImports = view;
        importsView = view;
        // The debouncing listener ignores a tap that arrives while the previous one is still being
        // handled, so a quick double tap calls importsTip once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.importsTip();
            }
        });
        view = Utils.findRequiredView(source, R.id.export, "field 'mExport' and method 'exportTip'");
        target.mExport = view;
        exportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exportTip();
            }
        });
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        ParamsGroupActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mState = null;
        target.mImports = null;
        target.mExport = null;
        target.mList = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the unbound activity. All three fields are non-null here because the constructor
        // sets them.
        importsView.setOnClickListener(null);
        importsView = null;
        exportView.setOnClickListener(null);
        exportView = null;
        searchView.setOnClickListener(null);
        searchView = null;

        super.unbind();
    }

}
