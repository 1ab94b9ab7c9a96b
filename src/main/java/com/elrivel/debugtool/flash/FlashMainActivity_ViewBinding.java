/*
 * Wires the three series buttons of FlashMainActivity to its onClicked method. No fields of the
 * activity are set here, so only the three views are kept, and only so that unbind can remove
 * their listeners.
 */
package com.elrivel.debugtool.flash;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity_ViewBinding;

/**
 * 刷写
 */

public class FlashMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FlashMainActivity target;

    private View mc2View;
    private View ma10View;
    private View btmView;

    @UiThread
    public FlashMainActivity_ViewBinding(final FlashMainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each view is required: a missing id fails at once, with the quoted text in the error.
        // The debouncing listener forwards each click to onClicked.
        View view = Utils.findRequiredView(source, R.id.mc2, "method 'onClicked'");
        mc2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ma10, "method 'onClicked'");
        ma10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btm, "method 'onClicked'");
        btmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding is allowed once: it drops the target, removes each listener and clears the
        // stored views before the base unbind, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        mc2View.setOnClickListener(null);
        mc2View = null;
        ma10View.setOnClickListener(null);
        ma10View = null;
        btmView.setOnClickListener(null);
        btmView = null;

        super.unbind();
    }
}
