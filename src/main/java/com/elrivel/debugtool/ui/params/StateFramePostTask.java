/*
 * Runnable bound to one StateFrameLayout that hides it when run; create is the only way to build
 * one and returns it as a plain Runnable.
 */
package com.elrivel.debugtool.ui.params;

import com.elrivel.debugtool.ui.component.StateFrameLayout;

final class StateFramePostTask implements Runnable {

    private final StateFrameLayout layout;

    private StateFramePostTask(StateFrameLayout layout) {
        this.layout = layout;
    }

    static Runnable create(StateFrameLayout layout) {
        return new StateFramePostTask(layout);
    }

    @Override
    public void run() {
        layout.hide();
    }
}
