/*
 * Wraps a StateFrameLayout in a Runnable that calls hide on it. Instances come only from create,
 * typed as a plain Runnable.
 */
package com.elrivel.debugtool.ui.params;

import com.elrivel.debugtool.ui.component.StateFrameLayout;

final class StateFrameReloadTask implements Runnable {

    private final StateFrameLayout layout;

    private StateFrameReloadTask(StateFrameLayout layout) {
        this.layout = layout;
    }

    static Runnable create(StateFrameLayout layout) {
        return new StateFrameReloadTask(layout);
    }

    @Override
    public void run() {
        layout.hide();
    }
}
