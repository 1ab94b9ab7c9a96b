/*
 * Wraps a KeyValueDialog2 in a Runnable whose run calls hideLoading on it, so that call can be
 * handed off and run later.
 */
package com.elrivel.debugtool.ui.monitor;

import com.elrivel.debugtool.ui.component.KeyValueDialog2;

final class ComponentRefreshTask implements Runnable {
    private final KeyValueDialog2 component;

    private ComponentRefreshTask(KeyValueDialog2 component) {
        this.component = component;
    }

    /**
     * The constructor is private, so this factory is the only way to build the task.
     */
    static Runnable of(KeyValueDialog2 component) {
        return new ComponentRefreshTask(component);
    }

    @Override
    public void run() {
        component.hideLoading();
    }
}
