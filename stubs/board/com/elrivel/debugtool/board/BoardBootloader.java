/*
 * Stand-in for the lift controller board's two flash loaders (simulated, not the real board):
 * the mc2 text bootloader that BootloaderFlasher talks to, and the btm byte loader (0x79 ACK)
 * that HexFlasher talks to. SimulatedBoard hands it whole frames; it keeps what was flashed.
 *
 * mc2 request (the start literal is blank in this copy): SS cmd contents CRC16, then 0x03.
 * mc2 reply: SS "00" cmd payload CRC16 0x03, so the echoed cmd sits at index 4 and payload[0] at 5.
 *   '0' handshake  -> mode ('A' application, 'B' bootloader), hardware version (4), image CRC-32 (8)
 *   '1' jump       -> 'F' (application -> bootloader always; back only with a valid image) or 'E'
 *   '2' file info  -> 'F' in the bootloader (opens a session; size and CRC when 16 hex chars came)
 *   '3' data block -> the block index it wants next, 4 hex digits low byte first
 *   '4' check      -> 'F' when the blocks form the image (and match size/CRC when known) or 'E'
 * A frame whose CRC16 is wrong gets 'E' (for '3': the index it still wants).
 * btm: the 5-byte address (4 bytes most significant first, then their XOR) is answered 0x79 and
 * arms the 258-byte data write (N-1, N bytes, XOR), answered 0x79 and kept; a bad XOR gets 0x1F.
 */
package com.elrivel.debugtool.board;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

final class BoardBootloader {

    static final byte ACK = 0x79;
    static final byte NACK = 0x1F;
    private static final int BLOCK = 512;
    private static final int BTM_ADDRESS = 5;
    private static final int BTM_DATA = 258;

    private String hardwareVersion = "A02 ";
    private boolean inBoot;
    private boolean session;
    private boolean imageValid = true;
    private int expectedSize = -1;
    private int expectedCrc;
    private final TreeMap<Integer, byte[]> blocks = new TreeMap<>();
    private byte[] image = new byte[0];
    private final TreeMap<Integer, byte[]> btmPages = new TreeMap<>();
    private int btmAddress = -1;

    void setHardwareVersion(String version) {
        hardwareVersion = (version + "    ").substring(0, 4);
    }

    byte[] image() {
        return image.clone();
    }

    Map<Integer, byte[]> btmPages() {
        return btmPages;
    }

    /**
     * One mc2 frame without its closing 0x03. Returns the reply, 0x03 included.
     */
    String mc2(String frame) {
        if (frame.length() < 7) {
            return null;
        }
        String body = frame.substring(0, frame.length() - 4);
        boolean crcOk = checksumOf(body).equalsIgnoreCase(frame.substring(frame.length() - 4));
        char cmd = frame.charAt(2);
        String content = body.substring(3);
        String payload;
        try {
            payload = answer(cmd, content, crcOk);
        } catch (NumberFormatException e) {
            payload = cmd == '3' ? toHexLittleEndian(blocks.size(), 4) : "E";
        }
        String reply = frame.substring(0, 2) + "00" + cmd + payload;
        return reply + checksumOf(reply) + '\u0003';
    }

    private String answer(char cmd, String content, boolean crcOk) {
        switch (cmd) {
            case '0':
                return (inBoot ? "B" : "A") + hardwareVersion + toHexLittleEndian(crc32(image), 8);
            case '1':
                return ok(crcOk && jump());
            case '2':
                return ok(crcOk && fileInfo(content));
            case '3':
                return toHexLittleEndian(block(content, crcOk), 4);
            case '4':
                return ok(crcOk && check());
            default:
                return "E";
        }
    }

    private static String ok(boolean ok) {
        return ok ? "F" : "E";
    }

    private boolean jump() {
        if (!inBoot) {
            inBoot = true;
            return true;
        }
        if (!imageValid) {
            return false;
        }
        inBoot = false;
        session = false;
        return true;
    }

    private boolean fileInfo(String content) {
        if (!inBoot || (content.length() != 0 && content.length() != 16)) {
            return false;
        }
        expectedSize = content.isEmpty() ? -1 : sumHexBytes(content.substring(0, 8), 8);
        expectedCrc = content.isEmpty() ? 0 : sumHexBytes(content.substring(8, 16), 8);
        blocks.clear();
        imageValid = false;
        session = true;
        return true;
    }

    /**
     * Keeps the block when it is the one expected; returns the index wanted next.
     */
    private int block(String content, boolean crcOk) {
        int wanted = blocks.size();
        if (!session || !crcOk || content.length() < 4) {
            return wanted;
        }
        int index = sumHexBytes(content.substring(0, 4), 4);
        byte[] data = unescape(content.substring(4).getBytes(StandardCharsets.ISO_8859_1));
        if (index != wanted || data == null || data.length == 0 || data.length > BLOCK) {
            return wanted;
        }
        blocks.put(index, data);
        return index + 1;
    }

    private boolean check() {
        if (!session || blocks.isEmpty()) {
            return false;
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] b : blocks.values()) {
            all.write(b, 0, b.length);
        }
        byte[] data = all.toByteArray();
        if (expectedSize >= 0) {
            if (data.length < expectedSize) {
                return false;
            }
            data = Arrays.copyOf(data, expectedSize);
            if (crc32(data) != expectedCrc) {
                return false;
            }
        }
        image = data;
        imageValid = true;
        session = false;
        return true;
    }

    /**
     * A btm address or data write from buf[pos]; returns the bytes used, 0 while incomplete.
     */
    int btm(byte[] buf, int pos, ByteArrayOutputStream out) {
        int left = buf.length - pos;
        if (btmAddress >= 0) {
            if (left < BTM_DATA) {
                return 0;
            }
            int n = (buf[pos] & 0xFF) + 1;
            boolean ok = xor(buf, pos, n + 1) == buf[pos + n + 1];
            if (ok) {
                btmPages.put(btmAddress, Arrays.copyOfRange(buf, pos + 1, pos + 1 + n));
            }
            out.write(ok ? ACK : NACK);
            btmAddress = -1;
            return BTM_DATA;
        }
        if (left < BTM_ADDRESS) {
            return 0;
        }
        if (xor(buf, pos, 4) != buf[pos + 4]) {
            out.write(NACK);
            return left;
        }
        btmAddress = (buf[pos] & 0xFF) << 24 | (buf[pos + 1] & 0xFF) << 16
                | (buf[pos + 2] & 0xFF) << 8 | (buf[pos + 3] & 0xFF);
        out.write(ACK);
        return BTM_ADDRESS;
    }

    boolean expectsBtmData() {
        return btmAddress >= 0;
    }

    private static byte xor(byte[] buf, int from, int count) {
        byte x = 0;
        for (int i = from; i < from + count; i++) {
            x ^= buf[i];
        }
        return x;
    }

    /**
     * Undoes the block escaping: 04 06 -> 02, 04 07 -> 03, 04 04 -> 04. Null for a bad sequence.
     */
    private static byte[] unescape(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i++) {
            if (in[i] != 0x04) {
                out.write(in[i]);
            } else if (i + 1 < in.length && (in[i + 1] == 0x06 || in[i + 1] == 0x07 || in[i + 1] == 0x04)) {
                i++;
                out.write(in[i] == 0x06 ? 0x02 : in[i] == 0x07 ? 0x03 : 0x04);
            } else {
                return null;
            }
        }
        return out.toByteArray();
    }

    // The checksums below follow the project's util/FirmwareLoader helpers.

    /**
     * Reflected CRC-16 (constant 0xA719, start 0xFFFF, no final XOR) as 4 hex digits, low byte first.
     */
    static String checksumOf(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.ISO_8859_1)) {
            crc ^= b & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA719 : crc >> 1;
            }
        }
        return toHexLittleEndian(crc, 4);
    }

    /**
     * CRC-32 with polynomial 0x04C11DB7, not reflected, start 0xFFFFFFFF, no final XOR; -1 when empty.
     */
    static int crc32(byte[] buf) {
        if (buf.length == 0) {
            return -1;
        }
        int crc = 0xFFFFFFFF;
        for (byte b : buf) {
            crc ^= (b & 0xFF) << 24;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc;
    }

    static String toHexLittleEndian(int value, int digits) {
        StringBuilder sb = new StringBuilder(digits);
        for (int i = 0; i < digits; i += 2) {
            sb.append(String.format("%02X", value & 0xFF));
            value >>= 8;
        }
        return sb.toString();
    }

    static int sumHexBytes(String hex, int digits) {
        int sum = 0;
        for (int i = 0; i < digits; i += 2) {
            sum += Integer.parseInt(hex.substring(i, i + 2), 16) << (i * 4);
        }
        return sum;
    }
}
