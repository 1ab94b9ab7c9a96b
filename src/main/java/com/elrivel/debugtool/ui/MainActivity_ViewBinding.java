/*
 * Wires MainActivity's views after the base binding. It fills seven view fields from the layout
 * and sets debounced click listeners: the nine menu buttons go to onViewClicked, the setting, log
 * and flash buttons go to onOtherClicked, and the search button goes to searchBt. unbind undoes
 * both in order: it nulls the fields, removes every listener kept in clickViews, and only then
 * lets the base class unbind.
 */
package com.elrivel.debugtool.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivel.debugtool.R;

/**
 * Binds the connection line and the menu buttons; each button forwards its clicks.
 */
public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    /**
     * 13 slots: the nine first-group buttons at 0–8, the three others at 9–11, and the search
     * button at 12.
     */
    private final View[] clickViews = new View[13];

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mConnectState = Utils.findRequiredViewAsType(source, R.id.connect_state, "field 'mConnectState'", TextView.class);
        // call, reset, ucmp and brake are also in the click groups below, so each is looked up
        // twice and ends up both in a field and in clickViews.
        target.mCall = Utils.findRequiredView(source, R.id.call, "field 'mCall'");
        target.mReset = Utils.findRequiredView(source, R.id.reset, "field 'mReset'");
        target.mLog = Utils.findRequiredView(source, R.id.log, "field 'mLog'");
        target.mFlash = Utils.findRequiredView(source, R.id.flash, "field 'mFlash'");
        target.mUcmp = Utils.findRequiredView(source, R.id.ucmp, "field 'mUcmp'");
        target.mBrake = Utils.findRequiredView(source, R.id.brake, "field 'mBrake'");
        int[] first = {R.id.monitor, R.id.call, R.id.reset, R.id.params, R.id.study, R.id.ucmp, R.id.time, R.id.fault, R.id.brake};
        int[] other = {R.id.setting, R.id.log, R.id.flash};
        for (int i = 0; i < first.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, first[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        for (int i = 0; i < other.length; i++) {
            // Offset by first.length so these fill the slots after the first group.
            clickViews[first.length + i] = Utils.findRequiredView(source, other[i], "method 'onOtherClicked'");
            clickViews[first.length + i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onOtherClicked(v);
                }
            });
        }
        // clickViews.length - 1 is the slot left after both groups. Adding a button to either
        // group needs the array made larger; otherwise the search button takes its slot or the
        // loop runs past the end.
        clickViews[clickViews.length - 1] = Utils.findRequiredView(source, R.id.search_bt, "method 'searchBt'");
        clickViews[clickViews.length - 1].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchBt();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so a second unbind call throws instead of clearing twice.
        this.target = null;

        target.mConnectState = null;
        target.mCall = null;
        target.mReset = null;
        target.mLog = null;
        target.mFlash = null;
        target.mUcmp = null;
        target.mBrake = null;
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }

        super.unbind();
    }
}
