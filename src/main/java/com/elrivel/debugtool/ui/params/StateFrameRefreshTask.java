/*
 * Holds one StateFrameLayout and hides it when run. The private constructor leaves create as the
 * sole factory, which exposes only the Runnable type.
 */
package com.elrivel.debugtool.ui.params;

import com.elrivel.debugtool.ui.component.StateFrameLayout;

final class StateFrameRefreshTask implements Runnable {

    private final StateFrameLayout layout;

    private StateFrameRefreshTask(StateFrameLayout layout) {
        this.layout = layout;
    }

    static Runnable create(StateFrameLayout layout) {
        return new StateFrameRefreshTask(layout);
    }

    @Override
    public void run() {
        layout.hide();
    }
}
