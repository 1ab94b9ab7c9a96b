/*
 * Drives the flash screens through Robolectric the way a user would. open picks a series on
 * FlashMainActivity and builds FlashActivity from the intent that tap starts. Taps and dialog
 * clicks then choose a board and a file, and flash confirms the start and waits for the progress
 * view to hide. Afterwards the simulated board, reached through the link setUp opens, is asked
 * what landed on it. Every tap first drains the main looper, dialog entries are found by their
 * exact text in the latest dialog, and shown dialogs and the link are released after each test.
 */
package com.elrivel.debugtool.flash;

import static com.elrivel.debugtool.BoardTestSupport.board;
import static com.elrivel.debugtool.BoardTestSupport.connectBoard;
import static com.elrivel.debugtool.BoardTestSupport.dialogTexts;
import static com.elrivel.debugtool.BoardTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.board.SimulatedBoard;
import com.elrivel.debugtool.util.ScopeMode;
import com.elrivel.debugtool.util.FirmwareLoader;
import com.elrivel.debugtool.util.reader.ClassicConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Flashing from the series picker, as a user taps through it, against the board stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    /**
     * Set by open; every helper that reads views from the flash screen needs open to have run
     * first.
     */
    private FlashActivity screen;
    private ClassicConnection link;

    @Before
    public void setUp() throws InterruptedException {
        link = connectBoard();
    }

    @After
    public void tearDown() {
        // Runs what the main looper still holds, so any dialog it would show exists before the
        // loop below dismisses the shown ones.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        // Closes the link connectBoard opened, so the next test connects afresh.
        link.disconnect();
    }

    private void open(int series) {
        FlashMainActivity main = Robolectric.buildActivity(FlashMainActivity.class).setup().get();
        tap(main.findViewById(series));
        // The intent FlashMainActivity started carries whatever the series button put in it, so
        // the flash screen opens for that series.
        screen = Robolectric.buildActivity(FlashActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * A tap once what is queued has run (butterknife's click debouncing waits for the main looper).
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Taps the view (or its clickable row) showing text in the latest dialog, once it shows.
     */
    private static void clickText(String text) throws InterruptedException {
        // The text must end a line of the dialog's texts, not merely appear inside a line.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(text + "\n"));
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // A label inside a row usually has no listener of its own, so this climbs to the first
        // ancestor that has one and clicks that instead.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search in child order: returns the first TextView whose whole text equals text,
     * or null when the subtree has none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Confirms the start and waits for the end; returns the start button's label then.
     */
    private String flash() throws InterruptedException {
        tap(screen.findViewById(R.id.startFlash));
        clickText(str(R.string.sure));
        // The progress view going GONE marks the end of the flash whether it succeeded or failed,
        // so both outcome tests share this wait.
        waitFor(() -> screen.findViewById(R.id.flashing).getVisibility() == View.GONE);
        return text(R.id.startFlash);
    }

    private String flashMc2() throws InterruptedException {
        open(R.id.mc2);
        tap(screen.findViewById(R.id.selectBoard));
        clickText("Car board");
        waitFor(() -> text(R.id.boardName).equals("Car board"));
        tap(screen.findViewById(R.id.selectFile));
        clickText("mc2_demo.bin");
        return flash();
    }

    @Test
    public void mc2FlashLeavesTheImageOnTheBoard() throws InterruptedException {
        assertEquals(str(R.string.start_flash), flashMc2());
        assertEquals("", text(R.id.message));
        // A successful flash leaves on the board exactly the bytes FirmwareLoader reads from the
        // same file.
        assertArrayEquals(FirmwareLoader.loadFirmware("mc2_demo.bin").getData(), SimulatedBoard.get().getFlashedImage());
    }

    @Test
    public void versionMismatchEndsInItsError() throws InterruptedException {
        // Set before the screen opens, so the board reports this hardware version for the whole
        // flash; the button then offers a retry and nothing is written (length 0).
        SimulatedBoard.get().setHardwareVersion("B01");
        assertEquals(str(R.string.again_flash), flashMc2());
        assertEquals(str(R.string.mismatch_error), text(R.id.message));
        assertEquals(0, SimulatedBoard.get().getFlashedImage().length);
    }

    /**
     * The floor picker's texts, read once its floor tabs are built; the picker is closed again.
     */
    private List<String> pickFloor() throws InterruptedException {
        // Remembers the current dialog so the wait below passes only on a newly shown picker.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(screen.findViewById(R.id.tv_select_floor));
        // "Floor Rear LOP" appears only once the floor tabs are built, so texts read any earlier
        // would miss the floor numbers.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && dialogTexts().contains("Floor Rear LOP"));
        List<String> texts = Arrays.asList(dialogTexts().split("\n"));
        // Dismissed so the next call opens a fresh picker that reflects the board's current state.
        ShadowDialog.getLatestDialog().dismiss();
        return texts;
    }

    @Test
    public void floorPickerFollowsTheBoardsFloorCount() throws InterruptedException {
        // Main mode is set before open, so the screen is built in that mode.
        App.appMode = ScopeMode.main;
        open(R.id.mc2);
        tap(screen.findViewById(R.id.selectBoard));
        clickText("Landing call board");
        assertTrue(pickFloor().contains("6"));
        // After this write to the board the picker is read again, and it must follow what the
        // board now reports, so 4 is no longer offered.
        board("F5000A0001");
        assertFalse(pickFloor().contains("4"));
    }

    private String flashBtm() throws Exception {
        // Granted so the file picker may read external storage, where app.hex is written next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File hex = new File(Environment.getExternalStorageDirectory(), "app.hex");
        // Intel HEX records: two extended-address records select the upper halves 0x0800 and
        // 0x0801. Under the first, data records put 16 bytes at 0x1200 and 2 bytes at 0x1210;
        // under the second, 2 bytes at 0x1200. An end-of-file record closes it.
        Files.write(hex.toPath(), (":020000040800F2\n:1012000000112233445566778899AABBCCDDEEFFE6\n:021210000102D9\n"
                + ":020000040801F1\n:02120000A1A2A9\n:00000001FF\n").getBytes(StandardCharsets.US_ASCII));
        open(R.id.btm);
        tap(screen.findViewById(R.id.selectFile));
        clickText("app.hex");
        return flash();
    }

    @Test
    public void btmFlashSendsPagesToTheirAddresses() throws Exception {
        assertEquals(str(R.string.start_flash), flashBtm());
        Map<Integer, byte[]> pages = SimulatedBoard.get().getBtmPages();
        // One page per upper half: 0x08000000 + 0x1200 and 0x08010000 + 0x1200.
        assertEquals(new HashSet<>(Arrays.asList(0x08001200, 0x08011200)), pages.keySet());
        byte[] first = pages.get(0x08001200);
        // The first page is 256 bytes. Offsets 0..15 come from the first data record (offset 1 is
        // 0x11), offsets 16..17 from the second (offset 17 is 0x02), and offset 18 onward, covered
        // by no record, reads 0xFF.
        assertEquals(256, first.length);
        assertEquals(0x11, first[1]);
        assertEquals(0x02, first[17]);
        assertEquals((byte) 0xFF, first[18]);
        assertEquals((byte) 0xA1, pages.get(0x08011200)[0]);
    }

    @Test
    public void btmFlashHoldsTheLinkWhileAnotherThreadWrites() throws Exception {
        // Writes an empty frame through the same link every 50 ms, racing the flash's own writes.
        Thread heartbeat = new Thread(() -> {
            try {
                while (true) {
                    link.write(new byte[]{});
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                // The flash is over.
            }
        });
        heartbeat.start();
        try {
            assertEquals(str(R.string.start_flash), flashBtm());
        } finally {
            // Interrupting in finally stops the thread even when the flash assertion fails; sleep
            // then throws and the loop ends.
            heartbeat.interrupt();
        }
        // Both pages still arriving shows the flash held the link despite the concurrent writes.
        assertEquals(2, SimulatedBoard.get().getBtmPages().size());
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
