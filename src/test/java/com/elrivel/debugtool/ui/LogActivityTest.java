/*
 * Fills App.logEntries through LogActivity's static adders before opening the screen. It then
 * checks the rows the list shows, and that the clear button empties both the list and the shared
 * log.
 */
package com.elrivel.debugtool.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.util.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

    @Test
    public void listsAddedEntriesAndClearEmptiesIt() {
        // App.logEntries is static and survives between tests, so it is emptied first.
        App.logEntries.clear();
        LogActivity.addPacketLog(ByteUtils.buildFrame("A0"), 2);
        LogActivity.addPacketLog(ByteUtils.buildFrame("A0F"), 1);
        LogActivity.addLog("handshake");
        LogActivity activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.logList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());
        String row = ((TextView) list.getChildAt(0)).getText().toString();
        // Level-2 rows carry the write label; the frame of "A0" shows as 02 41 30 03.
        assertTrue(row, row.endsWith(activity.getString(R.string.write) + "=>02 41 30 03"));
        // Plain text entries follow "=>" directly, and rows keep the order in which entries were
        // added.
        assertTrue(((TextView) list.getChildAt(2)).getText().toString().endsWith("=>handshake"));

        activity.findViewById(R.id.clear).performClick();
        // Lets butterknife's click debouncer re-arm.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(App.logEntries.isEmpty());
    }
}
