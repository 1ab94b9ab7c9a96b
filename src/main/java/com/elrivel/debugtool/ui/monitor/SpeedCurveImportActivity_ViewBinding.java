/*
 * Binds SpeedCurveImportActivity's chart container field and wires the selectFile view to call the
 * activity's selectFile method. unbind undoes both and refuses to run twice.
 */
package com.elrivel.debugtool.ui.monitor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity_ViewBinding;

public class SpeedCurveImportActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SpeedCurveImportActivity activity;
    private View selectFileView;

    @UiThread
    public SpeedCurveImportActivity_ViewBinding(final SpeedCurveImportActivity activity,
                                                View view) {
        super(activity, view);
        this.activity = activity;

        // findRequiredViewAsType throws if the chart view is missing or of another type, so a
        // layout without it fails at bind time.
        activity.mContainer = Utils.findRequiredViewAsType(view, R.id.chart, "field 'mContainer'", LinearLayout.class);

        selectFileView = Utils.findRequiredView(view, R.id.selectFile, "method 'selectFile'");
        // A debouncing listener, so rapid repeated taps do not each call selectFile.
        selectFileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.selectFile();
            }
        });
    }

    @Override
    public void unbind() {
        SpeedCurveImportActivity target = this.activity;
        // A second unbind finds activity already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        target.mContainer = null;

        // The listener is cleared so the view no longer holds a reference to the activity after
        // unbind.
        selectFileView.setOnClickListener(null);

        selectFileView = null;

        super.unbind();
    }
}
