/*
 * Checks the display code table both ways: hex code strings decode to display text, and a
 * two-character text encodes back to one code byte, with null for a text that has no code.
 */
package com.elrivel.debugtool.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DisplayCodeTableTest {

    @Test
    public void codesBecomeTextAndBack() {
        assertEquals(" 1 2", DisplayCodeTable.decode("6264"));
        assertEquals("20", DisplayCodeTable.decode("1C00"));
        assertEquals("-1 A", DisplayCodeTable.decode("B682"));
        assertEquals("    ", DisplayCodeTable.decode("0103"));
        assertEquals(Byte.valueOf((byte) 0x6A), DisplayCodeTable.encode(" 5"));
        assertEquals(Byte.valueOf((byte) 0x74), DisplayCodeTable.encode("LG"));
        assertNull(DisplayCodeTable.encode("5"));
    }
}
