/*
 * Checks ByteUtils framing and parsing: commands are wrapped between 0x02 and 0x03, reply fields
 * are split after the echoed command, hex text is parsed, and bit strings come out in either
 * order.
 */
package com.elrivel.debugtool.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class ByteUtilsTest {

    @Test
    public void commandIsFramedAndReplySplitAfterEcho() {
        assertArrayEquals(new byte[]{0x02, 'A', '5', '0', '0', '0', 'A', 0x03},
                ByteUtils.buildFrame("A5" + ByteUtils.toPaddedHex(10, 4)));
        byte[] reply = ByteUtils.buildFrame("A5000A0010");
        // The first argument skips the two echoed characters A5, leaving 000A and 0010. Asking for
        // 4 + 8 characters where only 8 remain gives null, and so does a null reply.
        assertEquals(Arrays.asList("000A", "0010"), ByteUtils.splitFields(2, reply, 4, 4));
        assertEquals(Integer.valueOf(16), ByteUtils.parseHexInteger("0010"));
        assertNull(ByteUtils.splitFields(2, reply, 4, 8));
        assertNull(ByteUtils.splitFields(2, null, 4));
    }

    @Test
    public void bitsComeLeastSignificantFirst() {
        // With false, 0x05 is written low bit first as 10100000 and 0xFE as 01111111; with true,
        // the same 0x05 comes out most significant bit first as 00000101.
        assertEquals("1010000001111111", ByteUtils.toBinaryString(new byte[]{0x05, (byte) 0xFE}, false));
        assertEquals("00000101", ByteUtils.toBinaryString(new byte[]{0x05}, true));
    }
}
