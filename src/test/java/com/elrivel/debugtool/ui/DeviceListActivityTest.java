/*
 * Exercises DeviceListActivity end to end against the simulated board. A scan must list a classic
 * device and an LE device, tapping one connects, and ReadHelper then writes and reads over that
 * transport. The test registers itself on the default EventBus and records connection-state and
 * device-name events as strings, then compares them to the exact order expected. setUp resets the
 * board, enables the adapter and clears App.logEntries; tearDown unregisters and drops whatever
 * connection App holds.
 */
package com.elrivel.debugtool.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elrivel.debugtool.BoardTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.board.SimulatedBoard;
import com.elrivel.debugtool.model2.IntHolder;
import com.elrivel.debugtool.model2.TextHolder;
import com.elrivel.debugtool.reader.ReadHelper;
import com.elrivel.debugtool.util.reader.Connection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The device list against the simulated board: scan, connect over each transport, read, log,
 * disconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    /**
     * Filled by the subscribers below and read by the test thread; additions are synchronized
     * because EventBus's default posting mode runs a subscriber on the thread that posts.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onState(IntHolder holder) {
        synchronized (events) {
            events.add("state " + holder.getValue());
        }
    }

    @Subscribe
    public void onName(TextHolder holder) {
        synchronized (events) {
            events.add("name " + holder.getText());
        }
    }

    @Before
    public void setUp() {
        SimulatedBoard.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        App.logEntries.clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        App.getInstance().getConnection().disconnect();
    }

    private RecyclerView scan(DeviceListActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.deviceList);
        // Two rows are expected: the classic board at row 0 and the LE board at row 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out makes the RecyclerView bind its rows; without this, getChildAt
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private DeviceListActivity openWithLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(DeviceListActivity.class).setup().get();
    }

    private String connectAndRead(int row, String name) throws InterruptedException {
        DeviceListActivity activity = openWithLocation();
        RecyclerView list = scan(activity);
        assertEquals(name, ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString());
        list.getChildAt(row).performClick();
        // Picking a device ends the list screen at once, and the connect goes on without it.
        assertTrue(activity.isFinishing());
        waitFor(() -> events.contains("state 3"));
        // Checks the exact list, not just membership: state 2, then the device's name, then state
        // 3, with nothing in between.
        assertEquals("[state 2, name " + name + ", state 3]", events.toString());

        Connection link = App.getInstance().getConnection();
        // The LogActivity serves only as the context ReadHelper needs.
        LogActivity screen = Robolectric.buildActivity(LogActivity.class).setup().get();
        List<String> replies = new ArrayList<>();
        ReadHelper.ReadCallback callback = new ReadHelper.ReadCallback() {
            public void onStart() { }
            // Drops the first and last byte of each reply frame, the markers around its text.
            public void onSuccess(byte[] data) { replies.add(new String(data, 1, data.length - 2)); }
            public void onError() { replies.add("error"); }
            public void onFinish() { }
        };
        // Writes and then reads the same address. The write is answered "F5F", and the read reply
        // is returned to the caller, so both transports must give "A5000A0007".
        ReadHelper.readNonForcedDefault(screen, "F5000A0007", callback);
        ReadHelper.readNonForcedDefault(screen, "A5000A", callback);
        assertTrue(link.isConnected());
        assertEquals("F5F", replies.get(0));
        return replies.get(1);
    }

    @Test
    public void classicBoardIsListedConnectedAndRead() throws InterruptedException {
        assertEquals("A5000A0007", connectAndRead(0, "LIFT-BOARD"));
    }

    @Test
    public void leBoardIsListedConnectedAndRead() throws InterruptedException {
        assertEquals("A5000A0007", connectAndRead(1, "LIFT-BOARD-LE"));
    }

    @Test
    public void disconnectPostsLostState() throws InterruptedException {
        connectAndRead(0, "LIFT-BOARD");
        // A second DeviceListActivity, opened while connected, must offer the disconnect button.
        ActivityController<DeviceListActivity> again = Robolectric.buildActivity(DeviceListActivity.class).setup();
        View disconnect = again.get().findViewById(R.id.disconnect);
        assertEquals(View.VISIBLE, disconnect.getVisibility());
        disconnect.performClick();
        // Idling lets the posted state event and the status text update run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("state 0"));
        assertEquals(again.get().getString(R.string.disconnected),
                ((TextView) again.get().findViewById(R.id.connectStatus)).getText().toString());
    }

    @Test
    public void searchAfterBluetoothIsTurnedOnListsTheBoards() throws InterruptedException {
        // Opened with Bluetooth off, then switched on; the search tap alone must then find both
        // boards.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DeviceListActivity activity = openWithLocation();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity.findViewById(R.id.startSearch).performClick();
        scan(activity);
    }

    @Test
    public void searchWithoutLocationShowsTip() {
        // No location permission is granted here, so the search tap asks for it. The denial is fed
        // in by hand, since no prompt is shown.
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        activity.findViewById(R.id.startSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The toast is the two tip strings joined.
        assertEquals(activity.getString(R.string.tip_request_location_permission)
                + activity.getString(R.string.tip_request_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logScreenShowsSentAndReceivedFrames() throws InterruptedException {
        connectAndRead(0, "LIFT-BOARD");
        LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
        RecyclerView list = log.findViewById(R.id.logList);
        list.measure(0, 0);
        // Tall enough to bind every log row this connect produced.
        list.layout(0, 0, 480, 2000);
        String text = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            text += ((TextView) list.getChildAt(i)).getText() + "\n";
        }
        // Frames are logged as hex bytes: 0x02, the ASCII of "A5000A" (0x41 'A', 0x35 '5', 0x30
        // '0'), then 0x03. The read reply adds "0007" (30 30 30 37), and it must appear after the
        // write.
        String write = log.getString(R.string.write) + "=>02 41 35 30 30 30 41 03";
        String read = log.getString(R.string.read) + "=>02 41 35 30 30 30 41 30 30 30 37 03";
        assertTrue(text, text.contains(write) && text.indexOf(read) > text.indexOf(write));
    }
}
