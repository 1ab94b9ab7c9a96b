/*
 * Checks MainActivity's connection line, and its refusal to open a menu screen without a link,
 * while a board connects and disconnects through connectBoard. A connect starts a board-type read
 * that shows a tip dialog and then closes it. Tests wait for that read to end so none of its
 * traffic spills into later tests.
 */
package com.elrivel.debugtool.ui;

import static com.elrivel.debugtool.BoardTestSupport.connectBoard;
import static com.elrivel.debugtool.BoardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.ui.monitor.MonitorActivity;
import com.elrivel.debugtool.util.reader.ClassicConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Unregisters it from the bus and ends its heartbeat, so later tests see no board-type reads.
        controller.destroy();
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Lets butterknife's click debouncing re-arm.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the board-type read a connect starts (its tip shown, then closed), so none of it
     * runs into a later test.
     */
    private static void awaitBoardType() throws InterruptedException {
        // The latest dialog being present but no longer showing marks the tip as closed, so the
        // read has ended.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void stateLineFollowsConnectAndDisconnect() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView state = main.findViewById(R.id.connect_state);
        ClassicConnection link = connectBoard();
        // The state line changes only after the connection's event reaches the activity, so the
        // wait polls it.
        waitFor(() -> state.getText().toString().startsWith(main.getString(R.string.connected_to)));
        awaitBoardType();
        link.disconnect();
        waitFor(() -> state.getText().toString().equals(main.getString(R.string.disconnected)));
    }

    @Test
    public void menuButtonNeedsAConnection() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Drops any connection left over, so the monitor tap finds no link.
        App.getInstance().getConnection().disconnect();
        tap(main, R.id.monitor);
        assertEquals(main.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
        // The tap is refused: a toast, and no activity started.
        assertNull(shadowOf(main).getNextStartedActivity());

        ClassicConnection link = connectBoard();
        awaitBoardType();
        tap(main, R.id.monitor);
        // With a connection, the same tap opens MonitorActivity.
        assertEquals(MonitorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        link.disconnect();
    }
}
