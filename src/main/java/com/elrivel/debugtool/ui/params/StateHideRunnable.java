/*
 * Runnable that calls hide on the StateFrameLayout it was built with; instances come only from the
 * static factory of, since the constructor is private.
 */
package com.elrivel.debugtool.ui.params;

import com.elrivel.debugtool.ui.component.StateFrameLayout;

/**
 * 状态隐藏任务
 */
final class StateHideRunnable implements Runnable {
    private final StateFrameLayout layout;

    private StateHideRunnable(StateFrameLayout layout) {
        this.layout = layout;
    }

    static Runnable of(StateFrameLayout layout) {
        return new StateHideRunnable(layout);
    }

    @Override
    public void run() {
        layout.hide();
    }
}
