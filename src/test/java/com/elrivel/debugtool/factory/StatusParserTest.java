/*
 * Feeds status replies built with ByteUtils.buildFrame to StatusParser.parse and checks the
 * DebugSettings it returns: floor text, direction, flags, control mode and run state.
 */
package com.elrivel.debugtool.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrivel.debugtool.model.DebugSettings;
import com.elrivel.debugtool.util.ByteUtils;

import org.junit.Test;

public class StatusParserTest {

    @Test
    public void statusReplyBecomesSettings() {
        // Floor " 1 2"; B1 up and moving, auto; B2 fault bit set, simplex; B4 run state 17; B6 ard.
        DebugSettings s = StatusParser.parse(ByteUtils.buildFrame("A0" + "6264" + "05" + "80" + "00" + "11" + "00000" + "04"));
        assertEquals(" 1 2", s.getFloor());
        assertEquals(1, s.getDirection());
        assertTrue(s.isMoving());
        assertTrue(s.isAuto());
        assertFalse(s.isFault());
        assertTrue(s.isArd());
        assertFalse(s.isEarthquake());
        assertEquals("Simplex", s.getControlMode().getEnText());
        assertEquals("Elevator running", s.getRunState().getEnText());
    }

    @Test
    public void directionDownGroupAndUnknownState() {
        // Compared with the first test, only B1, B2 and B4 change and B6 is 00; the assertions tie
        // these bytes to direction 2, group mode and an unknown run state.
        DebugSettings s = StatusParser.parse(ByteUtils.buildFrame("A0" + "6264" + "02" + "01" + "00" + "16" + "00000" + "00"));
        assertEquals(2, s.getDirection());
        assertEquals("Group", s.getControlMode().getEnText());
        assertEquals("Unknown", s.getRunState().getEnText());
    }

    @Test
    public void shortReplyGivesDefaults() {
        // The floor bytes are present, yet the floor still comes back null, so a reply this short
        // leaves every checked field at its default.
        DebugSettings s = StatusParser.parse(ByteUtils.buildFrame("A0" + "6264"));
        assertNull(s.getFloor());
        assertEquals(0, s.getDirection());
    }
}
