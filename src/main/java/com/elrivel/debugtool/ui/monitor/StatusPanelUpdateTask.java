package com.elrivel.debugtool.ui.monitor;

/**
 * Running this task calls hideLoading on the held panel, once per run.
 */
final class StatusPanelUpdateTask implements Runnable {
    private final DeviceStatusPanel panel;

    private StatusPanelUpdateTask(DeviceStatusPanel panel) {
        this.panel = panel;
    }

    static Runnable of(DeviceStatusPanel panel) {
        return new StatusPanelUpdateTask(panel);
    }

    @Override
    public void run() {
        panel.hideLoading();
    }
}
