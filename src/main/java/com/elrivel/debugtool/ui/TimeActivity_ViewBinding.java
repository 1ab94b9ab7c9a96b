/*
 * Binds TimeActivity's views after the base binding has run: the loading view and the time
 * TextView are looked up in the source view and assigned to the activity. A debounced click on the
 * time view calls the activity's onClick. ButterKnife's required lookups throw an
 * IllegalStateException if either id is missing from the layout.
 */
package com.elrivel.debugtool.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.elrivel.debugtool.R;

public class TimeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TimeActivity target;

    /**
     * Holds the clicked time view alongside the target.
     */
    private View timeView;

    @UiThread
    public TimeActivity_ViewBinding(final TimeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", QMUILoadingView.class);
        View view = Utils.findRequiredView(source, R.id.time, "field 'mTime' and method 'onClick'");
        target.mTime = Utils.castView(view, R.id.time, "field 'mTime'", TextView.class);
        this.timeView = view;
        // The debouncing listener drops rapid repeat taps, so onClick is not run twice for a quick
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        TimeActivity target = this.target;
        throw new IllegalStateException("Bindings already cleared.");
    }
}
