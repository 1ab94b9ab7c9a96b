/*
 * Stand-in for the lift controller board's serial port: an RFCOMM socket whose streams reach the
 * simulated board. Every write goes to the board as it is (an empty one included); its replies
 * come back on the input stream.
 */
package com.elrivel.debugtool.board;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@Implements(BluetoothSocket.class)
public class ShadowBoardSocket extends ShadowBluetoothSocket {

    private final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();
    private volatile boolean closed;

    private final InputStream input = new InputStream() {
        private byte[] chunk = new byte[0];
        private int pos;

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            try {
                while (pos >= chunk.length) {
                    if (closed) {
                        // Closing ends the stream with -1 here, whereas a read on a closed Android
                        // Bluetooth socket throws IOException.
                        return -1;
                    }
                    byte[] next = replies.poll(50, TimeUnit.MILLISECONDS);
                    if (next != null) {
                        chunk = next;
                        pos = 0;
                    }
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            int n = Math.min(len, chunk.length - pos);
            System.arraycopy(chunk, pos, b, off, n);
            pos += n;
            return n;
        }
    };

    private final OutputStream output = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            if (closed) {
                throw new IOException("socket closed");
            }
            // Even an empty write reaches the board and can draw a reply, and no connect() is
            // needed first; on Android, a write on a socket that is not connected throws.
            byte[] reply = SimulatedBoard.get().receive(Arrays.copyOfRange(b, off, off + len));
            if (reply != null && reply.length > 0) {
                replies.add(reply);
            }
        }
    };

    @Implementation
    protected InputStream getInputStream() {
        return input;
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return output;
    }

    @Implementation
    protected void close() throws IOException {
        closed = true;
        super.close();
    }
}
