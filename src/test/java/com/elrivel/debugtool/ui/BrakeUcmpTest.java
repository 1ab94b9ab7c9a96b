/*
 * Runs the brake test and UCMP test screens against the simulated board through the link
 * connectBoard opens. Each test opens its screen with the controller field, taps a list row, and
 * then waits on dialog texts or the app log until the board's answers show up. tearDown relies on
 * that controller being set: it closes dialogs, pauses the screen and drops the link.
 */
package com.elrivel.debugtool.ui;

import static com.elrivel.debugtool.BoardTestSupport.clickRow;
import static com.elrivel.debugtool.BoardTestSupport.connectBoard;
import static com.elrivel.debugtool.BoardTestSupport.dialogTexts;
import static com.elrivel.debugtool.BoardTestSupport.layout;
import static com.elrivel.debugtool.BoardTestSupport.tapInDialog;
import static com.elrivel.debugtool.BoardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.board.SimulatedBoard;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.model2.LogEntry;
import com.elrivel.debugtool.ui.params.ParamsActivity;
import com.elrivel.debugtool.ui.ucm.UcmpActivity;
import com.elrivel.debugtool.util.reader.ClassicConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The brake test and UCMP test screens against the board.
 */
@RunWith(RobolectricTestRunner.class)
public class BrakeUcmpTest {

    private ClassicConnection link;
    private ActivityController<?> controller;

    @Before
    public void setUp() throws InterruptedException {
        link = connectBoard();
    }

    @After
    public void tearDown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        // Every test must assign controller, or tearDown cannot pause the screen.
        controller.pause();
        link.disconnect();
    }

    @Test
    public void brakeParametersAndStatusComeFromTheBoard() throws InterruptedException {
        controller = Robolectric.buildActivity(BrakeActivity.class).setup();
        BrakeActivity activity = (BrakeActivity) controller.get();
        clickRow(activity.findViewById(R.id.list), 0);
        // Row 0 only starts another activity; the test builds ParamsActivity from that intent
        // itself because Robolectric does not launch it.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        ParamsActivity params = Robolectric.buildActivity(ParamsActivity.class, settings).setup().get();
        RecyclerView list = params.findViewById(R.id.list);
        // Laid out so the RecyclerView creates the child rows read next.
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("F318", ((TextView) list.getChildAt(0).findViewById(R.id.key)).getText().toString());

        // A fault and the running state are set before row 1 is tapped, so one dialog must show
        // the emergency-stop text, the wait-for-run prompt and the board's readings "1.2 mm" and
        // "2.00 A" together.
        SimulatedBoard.get().addFault(2, 1);
        SimulatedBoard.get().setRunning(true);
        clickRow(activity.findViewById(R.id.list), 1);
        waitFor(() -> dialogTexts().contains(activity.getString(R.string.emergencyStop))
                && dialogTexts().contains(activity.getString(R.string.waitForRunInstruction))
                && dialogTexts().contains("1.2 mm") && dialogTexts().contains("2.00 A"));
    }

    @Test
    public void ucmpUpTestRunsToCompletionAndExits() throws InterruptedException {
        controller = Robolectric.buildActivity(UcmpActivity.class).setup();
        UcmpActivity activity = (UcmpActivity) controller.get();
        clickRow(activity.findViewById(R.id.list), 1);
        // The test halts at the prompt to cut off the door lock and goes on only after Sure is
        // tapped.
        waitFor(() -> dialogTexts().contains(activity.getString(R.string.cutOffDoorLock)));
        assertTrue(tapInDialog(activity.getString(R.string.sure)));
        waitFor(() -> dialogTexts().contains(activity.getString(R.string.testCompleted)));

        assertTrue(tapInDialog(activity.getString(R.string.exit)));
        assertTrue(tapInDialog(activity.getString(R.string.sure)));
        // The exit is proven by the app log rather than the UI: a level-2 entry carrying exactly
        // that frame must appear.
        waitFor(() -> {
            // Loops over a copy so entries added to App.logEntries meanwhile cannot disturb the
            // iteration.
            for (LogEntry entry : new ArrayList<>(App.logEntries)) {
                if (entry.getLevel() == 2 && entry.getMessage().equals("02465A3003")) {
                    return true;
                }
            }
            return false;
        });
    }
}
