/*
 * Drives the screens opened from the main activity (time, reset, shaft learning, car call and
 * settings) in Robolectric against the simulated board. Each test runs over a fresh connection
 * that setUp opens and tearDown closes. Screens are built with Robolectric and worked through
 * their views. Results are checked on screen, in the latest toast, or by querying the board
 * through the board helper. Replies that arrive later are awaited with waitFor rather than
 * asserted at once.
 */
package com.elrivel.debugtool.ui;

import static com.elrivel.debugtool.BoardTestSupport.board;
import static com.elrivel.debugtool.BoardTestSupport.connectBoard;
import static com.elrivel.debugtool.BoardTestSupport.find;
import static com.elrivel.debugtool.BoardTestSupport.tapInDialog;
import static com.elrivel.debugtool.BoardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.board.SimulatedBoard;
import com.elrivel.debugtool.ui.call.CallActivity;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.reader.ClassicConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The screens MainActivity opens that no file of the first commit holds, against the board.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * Connection returned by connectBoard; it is closed after every test, so each test starts with
     * its own link.
     */
    private ClassicConnection link;

    @Before
    public void setUp() throws InterruptedException {
        link = connectBoard();
    }

    @After
    public void tearDown() {
        link.disconnect();
    }

    /**
     * Returns an empty string until a toast has been shown, so waitFor predicates can poll it
     * without a null check; otherwise returns the text of the msg view inside the toast's layout.
     */
    private static String toastText() {
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString();
    }

    @Test
    public void timeIsReadAndSetToThePhoneClock() throws InterruptedException {
        // Sets the board clock to a known value over the raw link before the screen opens, so the
        // screen's first read must show 2020-01-02 03:04.
        link.read(ByteUtils.buildFrame("FT200102030405"), 2);
        TimeActivity activity = Robolectric.buildActivity(TimeActivity.class).setup().get();
        TextView time = activity.findViewById(R.id.time);
        waitFor(() -> time.getText().toString().startsWith("2020-01-02 03:04"));
        // Tapping the time writes the phone clock to the board; only the current year is compared,
        // so the check does not depend on the minute.
        time.performClick();
        String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());
        waitFor(() -> time.getText().toString().startsWith(year));
    }

    /**
     * Shared flow for one-button commands: tap run, confirm in the dialog, then wait for the
     * write-success toast.
     */
    private void confirmCommand(Class<? extends CommandActivity> screen) throws InterruptedException {
        CommandActivity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(R.id.run).performClick();
        assertTrue(tapInDialog(activity.getString(R.string.sure)));
        waitFor(() -> toastText().equals(activity.getString(R.string.writeSuccess)));
    }

    @Test
    public void resetClearsTheActiveFault() throws InterruptedException {
        // An active fault makes the AV status reply start with AV0001; after the reset it must
        // read AV0000.
        SimulatedBoard.get().addFault(2, 1);
        assertTrue(board("AV").startsWith("AV0001"));
        confirmCommand(ResetActivity.class);
        assertTrue(board("AV").startsWith("AV0000"));
    }

    @Test
    public void shaftLearningMeasuresTheNewFloors() throws InterruptedException {
        // Six floors above two below: floor 8 (index 07) has no position until the shaft is learned.
        board("F5000A0006");
        // The position field reads zero before learning and a measured value after it.
        assertTrue(board("A607").startsWith("A60700000000"));
        confirmCommand(StudyActivity.class);
        assertTrue(board("A607").startsWith("A607000053FC"));
    }

    @Test
    public void carCallGoesToTheTappedFloor() throws InterruptedException {
        CallActivity activity = Robolectric.buildActivity(CallActivity.class).setup().get();
        View container = activity.findViewById(R.id.container);
        // Floor buttons are added only after the board answers, so their count is awaited first;
        // the button at index 3 is labelled 4, and the board then reports floor 3, one below the
        // label.
        waitFor(() -> find(container, Button.class, new ArrayList<>()).size() == 6);
        Button third = find(container, Button.class, new ArrayList<>()).get(3);
        assertEquals("4", third.getText().toString());
        third.performClick();
        waitFor(() -> SimulatedBoard.get().getFloor() == 3);
    }

    @Test
    public void settingShowsVersionAndMode() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.mode)).getText().toString().endsWith("car board"));
    }
}
