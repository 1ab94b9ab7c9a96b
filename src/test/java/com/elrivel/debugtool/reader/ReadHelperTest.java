package com.elrivel.debugtool.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothDevice;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.ui.LogActivity;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.ScopeMode;
import com.elrivel.debugtool.util.reader.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ReadHelperTest {

    /**
     * A link whose other end answers every frame with a fixed reply (or nothing).
     */
    static class ScriptedConnection extends Connection {
        String reply;
        String sent;

        ScriptedConnection(boolean up) {
            connected = up;
        }

        @Override
        public void connect(BluetoothDevice device) {
        }

        @Override
        public void disconnect() {
        }

        @Override
        protected void send(byte[] data) {
            sent = new String(data, StandardCharsets.ISO_8859_1);
            if (reply != null) {
                received(ByteUtils.buildFrame(reply));
            }
        }
    }

    private final StringBuilder calls = new StringBuilder();
    private final ReadHelper.ReadCallback callback = new ReadHelper.ReadCallback() {
        public void onStart() { calls.append("start "); }
        public void onSuccess(byte[] data) { calls.append("success:").append(new String(data, 1, data.length - 2)).append(' '); }
        public void onError() { calls.append("error "); }
        public void onFinish() { calls.append("finish"); }
    };
    private LogActivity activity;
    private ScriptedConnection link;

    @Before
    public void setUp() {
        App.appMode = ScopeMode.car;
        activity = Robolectric.buildActivity(LogActivity.class).setup().get();
        link = new ScriptedConnection(true);
        App.getInstance().setConnection(link);
    }

    @After
    public void tearDown() {
        App.timeoutSeconds = 3;
        App.appMode = ScopeMode.car;
    }

    private String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void replyIsHandedToCallback() {
        link.reply = "A0123";
        ReadHelper.readNonForcedDefault(activity, "A0", callback);
        assertEquals("\u0002A0\u0003", link.sent);
        assertEquals("start success:A0123 finish", calls.toString());
    }

    @Test
    public void notConnectedOnlyFinishes() {
        App.getInstance().setConnection(new ScriptedConnection(false));
        ReadHelper.readNonForcedDefault(activity, "A0", callback);
        assertEquals("start finish", calls.toString());
        assertEquals(toast(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writeIsRefusedAtLevelTwo() {
        App.timeoutSeconds = 2;
        ReadHelper.readNonForcedDefault(activity, "F50001", callback);
        assertNull(link.sent);
        assertEquals("start finish", calls.toString());
        assertEquals(toast(R.string.no_write), ShadowToast.getTextOfLatestToast());
        ReadHelper.readNonForcedDefault(activity, "A50001", callback);
        assertEquals("\u0002A50001\u0003", link.sent);
    }

    @Test
    public void runningReplyIsRefusedUnlessForcedOrMainMode() {
        link.reply = "CT";
        ReadHelper.readNonForcedDefault(activity, "A8", callback);
        assertEquals("start finish", calls.toString());
        assertEquals(toast(R.string.tip_running), ShadowToast.getTextOfLatestToast());
        calls.setLength(0);
        ReadHelper.readAndDispatch(activity, "A0", true, 2, 500, callback);
        assertEquals("start success:CT finish", calls.toString());
        calls.setLength(0);
        App.appMode = ScopeMode.main;
        ReadHelper.readNonForcedDefault(activity, "A8", callback);
        assertEquals("start success:CT finish", calls.toString());
    }

    @Test
    public void missingReplyIsAnError() {
        ReadHelper.readAndDispatch(activity, "A0", false, 1, 50, callback);
        assertEquals("start error finish", calls.toString());
    }
}
