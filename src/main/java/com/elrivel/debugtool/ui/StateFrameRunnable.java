/*
 * Wraps a StateFrameLayout so that its hide() call can be handed to anything that runs a Runnable;
 * the factory exposes only the Runnable type.
 */
package com.elrivel.debugtool.ui;

import com.elrivel.debugtool.ui.component.StateFrameLayout;

final class StateFrameRunnable implements Runnable {
    private final StateFrameLayout layout;

    private StateFrameRunnable(StateFrameLayout layout) {
        this.layout = layout;
    }

    static Runnable create(StateFrameLayout layout) {
        return new StateFrameRunnable(layout);
    }

    @Override
    public void run() {
        layout.hide();
    }
}
