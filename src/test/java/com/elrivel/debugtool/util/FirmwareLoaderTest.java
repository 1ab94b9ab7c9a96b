/*
 * Loads two test firmware images through FirmwareLoader and checks the resulting FirmwareFile:
 * size, padding, CRC, load address and hardware version. It then checks the two checksum helpers
 * against the nine-digit input 123456789.
 */
package com.elrivel.debugtool.util;

import static org.junit.Assert.assertEquals;

import com.elrivel.debugtool.flash.flasher.FirmwareFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Images from src/test/assets: a raw one of 1500 bytes and a STEP one with a 512-byte body.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareLoaderTest {

    @Test
    public void rawImageIsPaddedAndChecksummed() {
        // The 1500 raw bytes are padded with 0xFF up to 2048, so byte 1500 is the first fill byte;
        // the hardware version A01 is the part of the file name after the @.
        FirmwareFile f = FirmwareLoader.loadFirmware("T@A01.bin");
        assertEquals(2048, f.getSize());
        assertEquals((byte) 0xFF, f.getData()[1500]);
        assertEquals(0x8C028E9C, f.getCrc());
        assertEquals("A01", f.getHardVersion());
    }

    @Test
    public void stepImageHeaderIsRead() {
        // For the STEP image, the size, CRC, address and four-character hardware version come from
        // its header, with the trailing space kept.
        FirmwareFile f = FirmwareLoader.loadFirmware("step.bin");
        assertEquals(512, f.getSize());
        assertEquals(0x7A1346EC, f.getCrc());
        assertEquals(0x08004000, f.getAddress());
        assertEquals("A02 ", f.getHardVersion());
        assertEquals(0x12, f.getData()[1]);
    }

    @Test
    public void checksumsMatchTheirCheckValues() {
        // crc32 takes an offset and length, here the whole array; checksumOf works on the text
        // itself.
        byte[] check = "123456789".getBytes();
        assertEquals(0x0376E6E7, FirmwareLoader.crc32(check, 0, check.length));
        assertEquals("A71B", FirmwareLoader.checksumOf("123456789"));
    }
}
