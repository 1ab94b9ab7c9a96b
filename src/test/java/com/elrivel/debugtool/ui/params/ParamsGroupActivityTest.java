/*
 * Exercises the parameter menu end to end. Each test finds a menu entry by its title, follows the
 * screen or dialog it opens, edits values through the views, and checks the result by querying the
 * simulated board or its parameter table. entry looks up the title in the adapter data and clicks
 * it; started builds whatever activity that click launched; row, click and text reach into those
 * screens. Tests share static App state, so setUp forces car mode and clears the label cache, and
 * tearDown restores car mode after tests that switch to main mode and post a RefreshEvent.
 */
package com.elrivel.debugtool.ui.params;

import static com.elrivel.debugtool.BoardTestSupport.board;
import static com.elrivel.debugtool.BoardTestSupport.clickRow;
import static com.elrivel.debugtool.BoardTestSupport.connectBoard;
import static com.elrivel.debugtool.BoardTestSupport.dialogTexts;
import static com.elrivel.debugtool.BoardTestSupport.find;
import static com.elrivel.debugtool.BoardTestSupport.dialogView;
import static com.elrivel.debugtool.BoardTestSupport.layout;
import static com.elrivel.debugtool.BoardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.board.SimulatedBoard;
import com.elrivel.debugtool.model.DebugSection;
import com.elrivel.debugtool.model2.RefreshEvent;
import com.elrivel.debugtool.util.ScopeMode;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Each entry of the parameter menu opened where the user reaches it, against the board stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamsGroupActivityTest {

    private ParamsGroupActivity menu;

    @Before
    public void setUp() throws InterruptedException {
        connectBoard();
        // App fields are static and outlive a single test, so the mode and label cache are reset
        // before the menu is built.
        App.appMode = ScopeMode.car;
        App.labelCache.clear();
        menu = Robolectric.buildActivity(ParamsGroupActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        menu.getConnection().disconnect();
        // Restored because several tests switch to main mode, which would otherwise carry over
        // into the next test.
        App.appMode = ScopeMode.car;
    }

    /** Clicks the menu entry with that title; returns the screen it starts, if any. */
    private Activity entry(String title) {
        RecyclerView list = menu.findViewById(R.id.list);
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(((DebugSection) items.get(i)).getTitle())) {
                clickRow(list, i);
                return started(menu);
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /**
     * Takes the next intent the activity started, loads its component class by reflection, and
     * builds that activity with the same intent so its extras reach it; returns null when nothing
     * was started.
     */
    private static Activity started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Matches the whole text exactly, so labels padded with a leading space, such as " 5", must be
     * given with the space; only the first match is clicked.
     */
    private static void click(View root, String text) {
        for (TextView view : find(root, TextView.class, new ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The i-th row of a screen's float layout or port grid. */
    private static View row(Activity screen, int id, int i) throws InterruptedException {
        ViewGroup rows = screen.findViewById(id);
        waitFor(() -> rows.getChildCount() > i);
        return rows.getChildAt(i);
    }

    @Test
    public void parameterTableReadsAndWritesOneParameter() throws InterruptedException {
        Activity table = entry("All parameters");
        clickRow(table.findViewById(R.id.list), 0);
        // Row 0 is F10; its current value 4 must be read before the new value 6 is written and
        // then checked in the board's parameter 10.
        waitFor(() -> text(dialogView(), R.id.readValue).equals("4"));
        assertTrue(dialogTexts().contains("F10-Floor count, part 1"));
        ((EditText) dialogView().findViewById(R.id.value)).setText("6");
        dialogView().findViewById(R.id.write).performClick();
        waitFor(() -> SimulatedBoard.get().getParameter(10) == 6);
    }

    @Test
    public void timeSlotBlockingBoxesMakeTheValue() throws InterruptedException {
        entry(menu.getString(R.string.theFunctionOfFloorBlockingForATimeSlot));
        waitFor(() -> text(dialogView(), R.id.readValue).equals("0"));
        List<CheckBox> boxes = find(dialogView(), CheckBox.class, new ArrayList<>());
        assertEquals(16, boxes.size());
        // Rows pair bit i with bit i + 8: boxes 0 and 4 are bits 0 and 2.
        boxes.get(0).performClick();
        boxes.get(4).performClick();
        // Bits 0 and 2 give 1 + 4 = 5, which the dialog fills in as the value before parameter 161
        // is written.
        assertEquals("5", text(dialogView(), R.id.value));
        dialogView().findViewById(R.id.write).performClick();
        waitFor(() -> SimulatedBoard.get().getParameter(161) == 5);
    }

    @Test
    public void floorHoursAreWrittenAsHhmm() throws InterruptedException {
        entry(menu.getString(R.string.theFunctionOfFloorBlockingForHours));
        // The last time field reading 00 marks the initial read as done before a row is added.
        waitFor(() -> text(dialogView(), R.id.timeEnd2).equals("00"));
        dialogView().findViewById(R.id.add).performClick();
        waitFor(() -> text(dialogView(), R.id.floor).equals("2"));
        int[] ids = {R.id.timeStart1, R.id.timeStart2, R.id.timeEnd1, R.id.timeEnd2};
        String[] values = {"8", "5", "17", "30"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialogView().findViewById(ids[i])).setText(values[i]);
        }
        dialogView().findViewById(R.id.write).performClick();
        // The times are sent as decimal hhmm written in four hex digits: 08:05 is 805 = 0x0325,
        // and 17:30 is 1730 = 0x06C2. After the write the fields are read back and shown zero
        // padded, so 8 returns as 08.
        waitFor(() -> board("AC01").equals("AC01032506C2"));
        waitFor(() -> text(dialogView(), R.id.timeStart1).equals("08"));
    }

    @Test
    public void floorDisplayIsPickedAndWritten() throws InterruptedException {
        Activity screen = entry(menu.getString(R.string.floorDisplay));
        // Waits for six rows, so the whole layout is built before row 0 is used.
        row(screen, R.id.floatLayout, 5);
        View row = ((ViewGroup) screen.findViewById(R.id.floatLayout)).getChildAt(0);
        waitFor(() -> text(row, R.id.valueHigh).equals(" 1"));
        row.findViewById(R.id.valueHigh).performClick();
        // Picking " 5" in the chooser dialog must update the row's high digit at once, before
        // anything is written.
        click(dialogView(), " 5");
        assertEquals(" 5", text(row, R.id.valueHigh));
        row.findViewById(R.id.write).performClick();
        waitFor(() -> board("AL00").equals("AL006A00"));
    }

    @Test
    public void fineTuningAndLevelingAdjustmentStepAndWrite() throws InterruptedException {
        Activity fine = entry(menu.getString(R.string.upwardLevelingFineTuning));
        View floor = row(fine, R.id.floatLayout, 0);
        assertEquals("0", text(floor, R.id.value));
        floor.findViewById(R.id.add).performClick();
        floor.findViewById(R.id.write).performClick();
        // One step up from 0 followed by a write; the board's AK reply for floor 0 then reads
        // AK00015.
        waitFor(() -> board("AK000").equals("AK00015"));
        fine.finish();

        Activity union = entry(menu.getString(R.string.levelingAdjustment));
        View up = row(union, R.id.floatLayout, 0);
        waitFor(() -> text(up, R.id.value).equals("0"));
        up.findViewById(R.id.minus).performClick();
        up.findViewById(R.id.write).performClick();
        // The first row shows 0, and one step down makes the board store 49 in parameter 56.
        waitFor(() -> SimulatedBoard.get().getParameter(56) == 49);
    }

    /**
     * Shared port check: wait for the first port's value to be read, step it up once, write, and
     * compare the board's reply to the expected read.
     */
    private void portScreenWrites(String title, String read, String expected) throws InterruptedException {
        Activity screen = entry(title);
        View port = row(screen, R.id.container, 0);
        waitFor(() -> !text(port, R.id.value).isEmpty());
        port.findViewById(R.id.add).performClick();
        port.findViewById(R.id.write).performClick();
        waitFor(() -> board(read).equals(expected));
    }

    @Test
    public void inputPortScreenWrites() throws InterruptedException {
        // The input port entry is looked up only after the switch to main mode has been announced
        // through a RefreshEvent.
        App.appMode = ScopeMode.main;
        EventBus.getDefault().post(new RefreshEvent());
        portScreenWrites(menu.getString(R.string.portDefinitionOfInput), "AQ015", "AQ015040");
    }

    @Test
    public void hallInputPortScreenWrites() throws InterruptedException {
        // The hall port screens run in car mode, as set in setUp.
        portScreenWrites(menu.getString(R.string.hallPortDefinitionOfInput), "AQ202", "AQ202020");
    }

    @Test
    public void hallOutputPortScreenWrites() throws InterruptedException {
        portScreenWrites(menu.getString(R.string.hallPortDefinitionOfOutput), "AQ300", "AQ30001");
    }

    /** A running board's reply fails every port read, so the first port's value stays empty. */
    private void portScreenRefusesAnEmptyValue(String title) throws InterruptedException {
        App.appMode = ScopeMode.main;
        EventBus.getDefault().post(new RefreshEvent());
        SimulatedBoard.get().setRunning(true);
        View port = row(entry(title), R.id.container, 0);
        // Writing while the value is still empty must be refused with the parameterIncorrect
        // toast.
        port.findViewById(R.id.write).performClick();
        assertEquals(menu.getString(R.string.parameterIncorrect), text(ShadowToast.getLatestToast().getView(), R.id.msg));
    }

    @Test
    public void inputPortScreenRefusesAnEmptyValue() throws InterruptedException {
        portScreenRefusesAnEmptyValue(menu.getString(R.string.portDefinitionOfInput));
    }

    @Test
    public void hallInputPortScreenRefusesAnEmptyValue() throws InterruptedException {
        portScreenRefusesAnEmptyValue(menu.getString(R.string.hallPortDefinitionOfInput));
    }

    @Test
    public void hallOutputPortScreenRefusesAnEmptyValue() throws InterruptedException {
        portScreenRefusesAnEmptyValue(menu.getString(R.string.hallPortDefinitionOfOutput));
    }

    @Test
    public void statusDisplayIsPickedAndWritten() throws InterruptedException {
        Activity screen = entry(menu.getString(R.string.statusDisplay));
        // Waits for sixteen rows; row 15 is the overload status, and its board command carries the
        // index in hex as 0F.
        View status = row(screen, R.id.floatLayout, 15);
        assertEquals("OverLoad", text(status, R.id.desc));
        status.findViewById(R.id.valueLow).performClick();
        // Choosing " 5" for the low digit and writing makes the board's AU0F reply end in 6A.
        click(dialogView(), " 5");
        status.findViewById(R.id.write).performClick();
        waitFor(() -> board("AU0F").endsWith("6A"));
    }

    @Test
    public void searchFindsAParameterAndOpensIt() throws InterruptedException {
        menu.findViewById(R.id.search).performClick();
        Activity search = started(menu);
        ((EditText) search.findViewById(R.id.filter)).setText("time slot");
        RecyclerView results = search.findViewById(R.id.list);
        // The filter applies as the text changes, so exactly one parameter matches "time slot"
        // with no further action.
        assertEquals(1, results.getAdapter().getItemCount());
        clickRow(results, 0);
        // Clicking the result opens the same dialog the menu entry does, titled with F161.
        waitFor(() -> dialogTexts().contains("F161-Floor blocking for a time slot"));
    }

    @Test
    public void clearedSearchShowsNoRows() {
        menu.findViewById(R.id.search).performClick();
        Activity search = started(menu);
        EditText filter = search.findViewById(R.id.filter);
        RecyclerView results = search.findViewById(R.id.list);
        filter.setText("time slot");
        // A layout pass after each text change makes the RecyclerView create or drop its rows, so
        // the child count reflects the current filter.
        layout(results);
        filter.setText("");
        layout(results);
        // An empty filter shows no rows, not the whole parameter list.
        assertEquals(0, results.getChildCount());
    }

    @Test
    public void exportedCsvImportsBack() throws Exception {
        // The export runs in main mode, with floor hours and floor display seeded through the FC
        // and FV writes, so their values must appear in the file.
        App.appMode = ScopeMode.main;
        EventBus.getDefault().post(new RefreshEvent());
        board("FC00032506C2");
        board("FV006A00");
        menu.findViewById(R.id.export).performClick();
        click(dialogView(), menu.getString(R.string.sure));
        waitFor(() -> dialogTexts().contains(menu.getString(R.string.edit_file_name)));
        click(dialogView(), menu.getString(R.string.sure));
        waitFor(() -> dialogTexts().contains(menu.getString(R.string.tip_export_success)));
        File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("parameters_"));
        assertEquals(1, files.length);
        List<String> lines = Files.readAllLines(files[0].toPath(), StandardCharsets.UTF_8);
        // 2,1,0805,1730 is the floor-hours row, with the times as decimal hhmm matching the hex
        // written by FC00032506C2.
        assertTrue(lines.contains("2,1,0805,1730"));
        assertTrue(lines.contains("6,24,99,0"));

        // Different values are then written for the same settings, so the later reads can match
        // only if the import restored them from the file.
        board("F500380000");
        board("FC0000000000");
        board("FV006200");
        SimulatedBoard.get().setInspection(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        menu.findViewById(R.id.imports).performClick();
        click(dialogView(), menu.getString(R.string.select_csv));
        waitFor(() -> dialogTexts().contains(files[0].getName()));
        for (TextView file : find(dialogView(), TextView.class, new ArrayList<>())) {
            if (file.getText().toString().equals(files[0].getName())) {
                ((View) file.getParent()).performClick();
            }
        }
        // The chosen path appearing in the dialog confirms the selection before the import is
        // confirmed.
        waitFor(() -> dialogTexts().contains(files[0].getAbsolutePath()));
        click(dialogView(), menu.getString(R.string.sure));
        waitFor(() -> dialogTexts().contains(menu.getString(R.string.imports_finish)));
        // Once the import finishes, parameter 56, floor hours and floor display all read back
        // their exported values.
        assertEquals(50, SimulatedBoard.get().getParameter(56));
        assertEquals("AC00032506C2", board("AC00"));
        assertEquals("AL006A00", board("AL00"));
    }
}
