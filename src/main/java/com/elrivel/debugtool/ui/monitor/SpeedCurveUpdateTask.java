package com.elrivel.debugtool.ui.monitor;

/**
 * Running this task calls hideLoading on the held panel, once per run.
 */
final class SpeedCurveUpdateTask implements Runnable {
    private final SpeedCurvePanel panel;

    private SpeedCurveUpdateTask(SpeedCurvePanel panel) {
        this.panel = panel;
    }

    static Runnable of(SpeedCurvePanel panel) {
        return new SpeedCurveUpdateTask(panel);
    }

    @Override
    public void run() {
        panel.hideLoading();
    }
}
