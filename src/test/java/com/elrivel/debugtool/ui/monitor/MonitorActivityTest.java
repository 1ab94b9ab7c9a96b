/*
 * Opens each entry of the monitor grid by position and checks the dialog it shows against values
 * the simulated board serves. The entries covered are status, drive, the speed curve with CSV
 * export, CSV import, input bits, shaft and encoder positions, weighing, running times, electronic
 * IDs and software version. open clicks a grid row and polls the joined dialog text until every
 * expected string is present; inDialog then searches the latest dialog for views of one type. The
 * activity holds its own connection, which tearDown closes after dismissing every dialog shown
 * during the test.
 */
package com.elrivel.debugtool.ui.monitor;

import static com.elrivel.debugtool.BoardTestSupport.board;
import static com.elrivel.debugtool.BoardTestSupport.clickRow;
import static com.elrivel.debugtool.BoardTestSupport.connectBoard;
import static com.elrivel.debugtool.BoardTestSupport.dialogTexts;
import static com.elrivel.debugtool.BoardTestSupport.find;
import static com.elrivel.debugtool.BoardTestSupport.tapInDialog;
import static com.elrivel.debugtool.BoardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.board.SimulatedBoard;
import com.github.mikephil.charting.charts.LineChart;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each monitor entry opened from the grid, against the board stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {

    private MonitorActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        // The activity opens its own connection, so the link returned here is not kept; tearDown
        // disconnects the activity's connection instead.
        connectBoard();
        activity = Robolectric.buildActivity(MonitorActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        activity.getConnection().disconnect();
    }

    /**
     * Returns the dialog text once it contains every expected fragment; with no fragments the wait
     * ends at once. The text is read again after the wait, so it reflects the final state.
     */
    private String open(int entry, String... expected) throws InterruptedException {
        clickRow(activity.findViewById(R.id.list), entry);
        waitFor(() -> {
            String texts = dialogTexts();
            for (String e : expected) {
                if (!texts.contains(e)) {
                    return false;
                }
            }
            return true;
        });
        return dialogTexts();
    }

    /**
     * Only the most recent dialog is searched, so call this right after the dialog of interest has
     * opened.
     */
    private static <T extends View> List<T> inDialog(Class<T> type) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, new ArrayList<>());
    }

    @Test
    public void elevatorStatusShowsFloorModeAndSpeed() throws InterruptedException {
        open(0, "Simplex", " 3", "0.0m/s", "Door lock closing");
    }

    @Test
    public void driveStatusShowsDriveValues() throws InterruptedException {
        open(1, "540 V", "0.000 m/s");
    }

    @Test
    public void speedCurveGainsPointsAndExportsThem() throws Exception {
        // While running, the board reports speed samples and the chart keeps gaining points; at
        // least three are awaited before the board is stopped and the export starts.
        SimulatedBoard.get().setRunning(true);
        open(2, "1.0m/s");
        LineChart chart = inDialog(LineChart.class).get(0);
        waitFor(() -> chart.getData().getDataSetByIndex(0).getEntries().size() >= 3);
        SimulatedBoard.get().setRunning(false);

        // Export steps in order: export button, confirmation tip, sure, rename to speed_renamed,
        // sure, then share.
        assertTrue(tapInDialog(activity.getString(R.string.export)));
        waitFor(() -> dialogTexts().contains(activity.getString(R.string.tip_export)));
        assertTrue(tapInDialog(activity.getString(R.string.sure)));
        inDialog(EditText.class).get(0).setText("speed_renamed");
        assertTrue(tapInDialog(activity.getString(R.string.sure)));
        assertTrue(tapInDialog(activity.getString(R.string.share)));
        // The share goes through a chooser intent, so the actual send intent is its EXTRA_INTENT,
        // and the file URI is that intent's EXTRA_STREAM.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/speed_renamed.csv"));
        // The filter matches both the default and the renamed name, so a count of one shows the
        // rename left no second file.
        File[] exported = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("speed_"));
        assertEquals(1, exported.length);
        List<String> lines = Files.readAllLines(exported[0].toPath(), StandardCharsets.UTF_8);
        // The header begins with a UTF-8 byte order mark; the first row's x and y are both 1.0,
        // followed by a date column.
        assertEquals("\uFEFFx,y,date", lines.get(0));
        assertTrue(lines.get(1), lines.get(1).startsWith("1.0,1.0,"));
    }

    @Test
    public void importPlotsTheChosenCsv() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Entry 3 starts a separate import screen instead of a dialog; that screen is built from
        // the intent the grid started, so it receives the same extras.
        clickRow(activity.findViewById(R.id.list), 3);
        SpeedCurveImportActivity screen = Robolectric.buildActivity(SpeedCurveImportActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        File csv = new File(Environment.getExternalStorageDirectory(), "curve.csv");
        Files.write(csv.toPath(), "\uFEFFx,y,date\n1,0.5,100\n2,1.0,200\n3,0.8,300\n".getBytes(StandardCharsets.UTF_8));
        // Calling onFileSelection directly skips the file picker; the three CSV rows must become
        // three chart entries, and the second entry's y must be 1.0.
        screen.onFileSelection(null, csv);
        LineChart chart = find(screen.findViewById(R.id.chart), LineChart.class, new ArrayList<>()).get(0);
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntries().size());
        assertEquals(1.0f, chart.getData().getDataSetByIndex(0).getEntries().get(1).getY(), 0);
    }

    @Test
    public void inputBoxesFollowTheBoardBits() throws InterruptedException {
        open(4, "X21:");
        List<CheckBox> boxes = inDialog(CheckBox.class);
        // Boxes are checked only after the board's input bits arrive, so the first box turning
        // checked marks the read as done before the other states are asserted.
        waitFor(() -> boxes.get(0).isChecked());
        // There are 104 boxes; in the board's default input bits, boxes 2, 32 and 33 are set and
        // 3, 31 and 72 are clear.
        assertEquals(104, boxes.size());
        assertTrue(boxes.get(2).isChecked() && boxes.get(32).isChecked() && boxes.get(33).isChecked());
        assertTrue(!boxes.get(3).isChecked() && !boxes.get(31).isChecked() && !boxes.get(72).isChecked());
    }

    @Test
    public void shaftFloorPositionsAreListed() throws InterruptedException {
        open(5, "500", "3500", "9500");
    }

    @Test
    public void shaftSwitchPositionsAreListed() throws InterruptedException {
        open(6, "300", "1200", "2400");
    }

    @Test
    public void encoderPositionsAreShown() throws InterruptedException {
        open(7, "500", "6500");
    }

    @Test
    public void weighingShowsLoadAndAdValues() throws InterruptedException {
        open(8, "25.0%", "512", "3072");
    }

    @Test
    public void runningTimesAreShown() throws InterruptedException {
        open(9, "1234", "5678 min");
    }

    @Test
    public void eIdOfTheChosenBoardIsShown() throws InterruptedException {
        open(10, "Inverter");
        // Clicking the Inverter label selects that board, and the dialog then shows its ID.
        for (TextView item : inDialog(TextView.class)) {
            if (item.getText().toString().equals("Inverter")) {
                item.performClick();
            }
        }
        waitFor(() -> dialogTexts().contains("2024050600001001"));
    }

    @Test
    public void eIdFloorTabsFollowTheBoardsFloorCount() throws InterruptedException {
        // The dialog text is split on newlines, so a tab label matches only as a whole line; tab 6
        // exists with the default floor count.
        assertTrue(Arrays.asList(open(10, "Floor Rear LOP").split("\n")).contains("6"));
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        // After the board's floor count is rewritten the entry is reopened; the wait also requires
        // a dialog other than the dismissed one, so the old text cannot satisfy it.
        board("F5000A0001");
        clickRow(activity.findViewById(R.id.list), 10);
        waitFor(() -> ShadowDialog.getLatestDialog() != first && dialogTexts().contains("Floor Rear LOP"));
        // With the smaller floor count there is no tab labelled 4.
        assertFalse(Arrays.asList(dialogTexts().split("\n")).contains("4"));
    }

    @Test
    public void softwareVersionIsShown() throws InterruptedException {
        open(11, "V1.07.240506");
    }
}
