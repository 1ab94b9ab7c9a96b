/*
 * Binds FloorShowActivity's state layout and float layout from the inflated view and clears both
 * in unbind; the base binding runs first on bind and last on unbind.
 */
package com.elrivel.debugtool.ui.params;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity_ViewBinding;
import com.elrivel.debugtool.ui.component.StateFrameLayout;

public class FloorShowActivity_ViewBinding extends BaseActivity_ViewBinding {

    private FloorShowActivity target;

    @UiThread
    public FloorShowActivity_ViewBinding(FloorShowActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", StateFrameLayout.class);
        target.mFloatLayout = Utils.findRequiredViewAsType(source, R.id.floatLayout, "field 'mFloatLayout'",
                QMUIFloatLayout.class);
    }

    @Override
    public void unbind() {
        FloorShowActivity target = this.target;
        // A second unbind throws here, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mState = null;
        target.mFloatLayout = null;

        super.unbind();
    }

}
