/*
 * Test helpers that drive the app against the simulated board under Robolectric. connectBoard
 * prepares a fresh board and Bluetooth adapter, installs the shared ClassicConnection in the app
 * and connects it, then waitFor polls until the worker thread reports the link. The view helpers
 * lay views out at a fixed size, so list rows and dialog contents exist as views before they are
 * clicked or read.
 */
package com.elrivel.debugtool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.board.ShadowBoardAdapter;
import com.elrivel.debugtool.board.SimulatedBoard;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.reader.ClassicConnection;

import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the screen tests: the board connected over the serial link, waiting while the
 * app's worker threads and the main looper run, and the texts a dialog shows.
 */
public final class BoardTestSupport {

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 250 rounds of 20 ms, about five seconds; each round runs the tasks posted to
        // the main looper, so results posted there from worker threads can take effect.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a condition met in the last round
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * A fresh board, found by a scan and connected as the device list does it.
     */
    public static ClassicConnection connectBoard() throws InterruptedException {
        SimulatedBoard.reset();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        adapter.startDiscovery();
        ClassicConnection link = ClassicConnection.getInstance();
        App.getInstance().setConnection(link);
        link.connect(adapter.getRemoteDevice(ShadowBoardAdapter.CLASSIC_ADDRESS));
        // connect() returns at once and connects on its own thread, hence the wait.
        waitFor(link::isConnected);
        return link;
    }

    /** The board's reply text to a command, as the app would get it. */
    public static String board(String command) {
        String reply = new String(SimulatedBoard.get().receive(ByteUtils.buildFrame(command)), StandardCharsets.ISO_8859_1);
        // Drops the reply's first and last character and keeps only the text between them.
        return reply.substring(1, reply.length() - 1);
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
    }

    public static void clickRow(RecyclerView list, int position) {
        layout(list);
        list.scrollToPosition(position);
        // Laid out again after scrolling so the row at position is bound; without this,
        // findViewHolderForAdapterPosition can return null.
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The latest dialog's window, laid out.
     */
    public static View dialogView() {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(root);
        return root;
    }

    /**
     * Taps the first shown button labelled text in the latest dialog; false when there is none.
     */
    public static boolean tapInDialog(String text) {
        for (Button button : find(dialogView(), Button.class, new ArrayList<>())) {
            if (button.getText().toString().equals(text) && button.getVisibility() == View.VISIBLE) {
                return button.performClick();
            }
        }
        return false;
    }

    /**
     * Every text in the latest dialog, one per line.
     */
    public static String dialogTexts() {
        StringBuilder sb = new StringBuilder();
        // Buttons are TextViews, so their labels appear here as well.
        for (TextView text : find(dialogView(), TextView.class, new ArrayList<>())) {
            sb.append(text.getText()).append('\n');
        }
        return sb.toString();
    }

    /**
     * The views of a type in a tree, in drawing order.
     */
    public static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        // Searches depth first with each parent before its children; matches are appended to
        // found, which is also the return value.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }
}
