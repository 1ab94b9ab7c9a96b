/*
 * Builds outgoing frames and slices incoming ones by character position, since replies are ASCII
 * text between STX and ETX. The text converters turn the slices into display strings: hex to
 * decimal, signed positions, binary bit strings, times and zero-padded numbers. Every byte is read
 * and written as ISO-8859-1, so each byte maps to exactly one character and back.
 */
package com.elrivel.debugtool.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Frame and field helpers for the board protocol. A command goes out as STX, its ASCII text, ETX;
 * a reply comes back the same way, its text starting with the echoed command letters.
 */
public class ByteUtils {

    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;

    /**
     * Wraps a command's text in STX and ETX.
     */
    public static byte[] buildFrame(String command) {
        // "AT" becomes 02 41 54 03; a character above U+00FF cannot be encoded and is sent as '?'.
        byte[] text = command.getBytes(StandardCharsets.ISO_8859_1);
        byte[] frame = new byte[text.length + 2];
        frame[0] = STX;
        System.arraycopy(text, 0, frame, 1, text.length);
        frame[frame.length - 1] = ETX;
        return frame;
    }

    /**
     * Cuts fields of the given widths from a reply, after STX and the first skip characters.
     * Returns null when the reply is null or too short for every field.
     */
    public static List<String> splitFields(int skip, byte[] reply, int... widths) {
        if (reply == null) {
            return null;
        }
        int end = reply.length;
        // A missing ETX is tolerated, and the text then runs to the end of the reply.
        if (end > 0 && reply[end - 1] == ETX) {
            end--;
        }
        String text = new String(reply, 0, end, StandardCharsets.ISO_8859_1);
        // Index 0 is STX, so skip 2 on a reply that starts with two echoed letters begins reading
        // at index 3.
        int pos = 1 + skip;
        List<String> fields = new ArrayList<>();
        for (int width : widths) {
            // All or nothing: if the last field does not fit, no partial list comes back.
            if (pos + width > text.length()) {
                return null;
            }
            fields.add(text.substring(pos, pos + width));
            pos += width;
        }
        return fields;
    }

    /**
     * Upper-case hex of value, padded with zeros to width digits.
     */
    public static String toPaddedHex(int value, int width) {
        // A longer number is not cut: (256, 2) gives "100". A negative value prints as the 8 hex
        // digits of its two's complement.
        return String.format("%0" + width + "X", value);
    }

    public static Integer parseHexInteger(String hex) {
        return Integer.valueOf(hex.trim(), 16);
    }

    /**
     * Eight characters '0' or '1' per byte; bit 0 comes first unless msbFirst is set.
     */
    public static String toBinaryString(byte[] bytes, boolean msbFirst) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            for (int i = 0; i < 8; i++) {
                // Sign extension of a negative byte does no harm, since & 1 keeps a single bit:
                // 0x05 with msbFirst false gives "10100000".
                sb.append((b >> (msbFirst ? 7 - i : i) & 1) == 1 ? '1' : '0');
            }
        }
        return sb.toString();
    }

    /**
     * Hex text split into bytes by spaces, as "02 41 30 03".
     */
    public static String formatHex(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // An odd length leaves one character at the end: "ABC" gives "AB C".
            sb.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return sb.toString();
    }

    /**
     * The reply's data text: after STX and the two echoed command letters, before ETX.
     */
    public static String toAscii(byte[] reply) {
        int end = reply.length > 0 && reply[reply.length - 1] == ETX ? reply.length - 1 : reply.length;
        // If three characters or fewer remain after ETX is removed, there is no data and the
        // result is "".
        return end > 3 ? new String(reply, 3, end - 3, StandardCharsets.ISO_8859_1) : "";
    }

    /**
     * The reply's data bytes, as toAscii takes them.
     */
    public static byte[] extractStates(byte[] reply) {
        return toAscii(reply).getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Decimal digit text without padding ("0120" gives "120"), or null when it is no number.
     */
    public static String normalizeNumber(String text) {
        String trimmed = text == null ? "" : text.trim();
        // Leading zeros and "-0" collapse, so "-007" gives "-7". A digit run too long for a long
        // throws NumberFormatException even though it matches.
        return trimmed.matches("-?\\d+") ? String.valueOf(Long.parseLong(trimmed)) : null;
    }

    /**
     * Hex field as decimal text: "00FF" gives "255".
     */
    public static String hexToDecimal(String hex) {
        return String.valueOf(Long.parseLong(hex.trim(), 16));
    }

    /**
     * A 32-bit hex position in mm as signed decimal text.
     */
    public static String formatPosition(String hex) {
        // The cast keeps the low 32 bits as a signed int, so "FFFFFF9C" gives "-100" instead of
        // 4294967196.
        return String.valueOf((int) Long.parseLong(hex.trim(), 16));
    }

    /**
     * The one-character answer to a write, right after the two echoed letters: "F" when done.
     */
    public static String getResultCode(byte[] reply) {
        // Reads the character at index 3.
        List<String> fields = splitFields(2, reply, 1);
        return fields == null ? "" : fields.get(0);
    }

    /**
     * A yyMMddHHmmss board time as "20yy-MM-dd HH:mm:ss".
     */
    public static String parseTime(String time) {
        // There is no length check, so text under 12 characters throws
        // StringIndexOutOfBoundsException.
        return String.format("20%s-%s-%s %s:%s:%s", time.substring(0, 2), time.substring(2, 4), time.substring(4, 6),
                time.substring(6, 8), time.substring(8, 10), time.substring(10, 12));
    }

    /**
     * Decimal text of value, padded with zeros to width digits.
     */
    public static String formatNumber(int value, int width) {
        return padLeft(String.valueOf(value), width);
    }

    /**
     * Text padded on the left with zeros to width characters.
     */
    public static String padLeft(String text, int width) {
        return padLeft(text, "0", width);
    }

    /**
     * Text padded on the left with pad to width characters.
     */
    public static String padLeft(String text, String pad, int width) {
        StringBuilder sb = new StringBuilder(text);
        // Inserts whole pad strings, so a longer pad can overshoot width; text already at width or
        // longer comes back unchanged.
        while (sb.length() < width) {
            sb.insert(0, pad);
        }
        return sb.toString();
    }
}
