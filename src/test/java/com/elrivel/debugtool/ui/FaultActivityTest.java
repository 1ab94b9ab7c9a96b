/*
 * Opens FaultActivity right after connecting to the simulated board. It checks the records the
 * screen loads, one record's texts, the comma-separated export, and that a fault added to the
 * board while the screen is open gets listed. Each test waits for three rows and for the state
 * view to hide before reading anything, because loading goes on while the test thread waits.
 */
package com.elrivel.debugtool.ui;

import static com.elrivel.debugtool.BoardTestSupport.connectBoard;
import static com.elrivel.debugtool.BoardTestSupport.layout;
import static com.elrivel.debugtool.BoardTestSupport.tapInDialog;
import static com.elrivel.debugtool.BoardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.board.SimulatedBoard;
import com.elrivel.debugtool.util.reader.ClassicConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaultActivityTest {

    private ClassicConnection link;
    private ActivityController<FaultActivity> controller;

    @Before
    public void setUp() throws InterruptedException {
        link = connectBoard();
        // Built in setUp so loading starts at once; every test must wait for it to finish.
        controller = Robolectric.buildActivity(FaultActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause();
        link.disconnect();
    }

    @Test
    public void recordsAreListedWithCatalogTextAndExported() throws Exception {
        FaultActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.list);
        // Needs both conditions: three rows, and the state view gone, so the load has finished.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && activity.findViewById(R.id.state).getVisibility() == View.GONE);
        layout(list);
        View first = list.getChildAt(0);
        // The first record's sub-code, catalog text and time, as the row shows them.
        assertEquals("02 01", ((TextView) first.findViewById(R.id.subCode)).getText().toString());
        assertEquals("Door lock disengagement during operation", ((TextView) first.findViewById(R.id.content)).getText().toString());
        assertEquals("2024-03-18 09:15:02", ((TextView) first.findViewById(R.id.time)).getText().toString());

        activity.findViewById(R.id.export).performClick();
        // Lets butterknife's click debouncing re-arm.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapInDialog(activity.getString(R.string.sure)));
        // Only files whose names start with "faults_" count, and exactly one must exist.
        File[] exported = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("faults_"));
        assertEquals(1, exported.length);
        List<String> lines = Files.readAllLines(exported[0].toPath(), StandardCharsets.UTF_8);
        // Four lines for three records: one line comes first, and the first record, at index 1,
        // starts with fields 1 and 2, then the sub-code "02 01" the list shows.
        assertEquals(4, lines.size());
        assertTrue(lines.get(1), lines.get(1).startsWith("1,2,02 01,"));
    }

    @Test
    public void aFaultRaisedWhileTheScreenIsOpenIsListed() throws InterruptedException {
        FaultActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && activity.findViewById(R.id.state).getVisibility() == View.GONE);
        // Added after the load finished, so reaching four rows proves the screen picks up faults
        // raised later without being reopened.
        SimulatedBoard.get().addFault(8, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
    }
}
