/*
 * Attaches UpDownFineTuningActivity's toolbar, state layout and float layout by looking each up by
 * id in the source view, after the base binding has run. findRequiredViewAsType fails when a view
 * is missing or of the wrong type. unbind works once: it clears the stored target and the three
 * fields, then unbinds the base.
 */
package com.elrivel.debugtool.ui.params;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity_ViewBinding;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.component.StateFrameLayout;

public class UpDownFineTuningActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UpDownFineTuningActivity target;

    @UiThread
    public UpDownFineTuningActivity_ViewBinding(UpDownFineTuningActivity target, View source) {
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", MyToolbar.class);
        target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StateFrameLayout.class);
        target.mFloatLayout = Utils.findRequiredViewAsType(source, R.id.floatLayout, "field 'mFloatLayout'", QMUIFloatLayout.class);
    }

    @Override
    public void unbind() {
        UpDownFineTuningActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before the fields, so any second unbind call hits the check above
        // and throws IllegalStateException.
        this.target = null;

        target.toolbar = null;
        target.mState = null;
        target.mFloatLayout = null;

        super.unbind();
    }
}
