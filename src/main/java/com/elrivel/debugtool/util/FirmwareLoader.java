/*
 * Loads firmware images from the app assets into FirmwareFile objects and holds the byte, hex and
 * CRC helpers this needs. A file starting with STEP must pass two crc32 checks, one on its 64-byte
 * header and one on its data. Any other file is taken as raw data, padded to a multiple of 1024
 * bytes and given a computed CRC. Flags end as 1 for a verified STEP file, 2 for a raw file and 0
 * otherwise.
 */
package com.elrivel.debugtool.util;

import android.text.TextUtils;
import android.util.Log;

import com.hongyan.QVMProtect;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.flash.flasher.FirmwareFile;

import java.io.InputStream;
import java.nio.charset.Charset;

@QVMProtect
public class FirmwareLoader {
    /**
     * Reads hex pairs as a little-endian number, shifting the byte at character i left by 4*i
     * bits. Example: '3412' with maxIdx 4 gives 0x34 + (0x12 << 8) = 0x1234. Java int shifts use
     * only five bits of the distance, so beyond eight characters the bytes overlap.
     */
    public static int sumHexBytes(String str, int maxIdx) {
        int sum = 0;
        for (int i = 0; i < maxIdx; i += 2) {
            int n = Integer.parseInt(str.substring(i, i + 2), 16);
            sum += n << (i * 4);
        }
        return sum;
    }

    public static int readIntLittleEndian(byte[] src, int offset) {
        return (src[offset] & 0xff) | ((src[offset + 1] & 0xff) << 8)
                | ((src[offset + 2] & 0xff) << 16) | ((src[offset + 3] & 0xff) << 24);
    }

    /**
     * Computes an MSB-first CRC-32 over len bytes from begin, with polynomial 0x04C11DB7, start
     * value 0xFFFFFFFF, and no bit reflection or final XOR. A null or empty buf returns -1.
     */
    public static int crc32(byte[] buf, int begin, int len) {
        if (buf == null || buf.length < 1) {
            return -1;
        }
        int crc = 0xFFFFFFFF;
        int[] crc32Table = crcTable();
        for (int i = begin; i < begin + len; i++) {
            crc = (crc << 8) ^ crc32Table[((crc >>> 24) ^ buf[i]) & 0xFF];
        }
        return crc;
    }

    /**
     * Emits digits/2 bytes of val, lowest byte first, as two uppercase hex digits each. Example:
     * 0x1234 with 4 digits gives '3412'.
     */
    public static String toHexLittleEndian(int val, int digits) {
        StringBuilder sb = new StringBuilder(digits);
        for (int i = 0; i < digits; i += 2) {
            String hex = String.format("%02X", val & 0xff);
            sb.append(hex);
            val >>= 8;
        }
        return sb.toString();
    }

    public static String stripBom(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // 65279 is U+FEFF, the byte order mark, and only one leading mark is removed.
        if (s.charAt(0) == 65279) {
            return s.substring(1);
        }
        return s;
    }

    /**
     * Each byte value starts in the top eight bits and is shifted out one bit at a time, with the
     * polynomial XORed in whenever the top bit is set. For i = 1 this happens only on the eighth
     * step, so entry 1 equals the polynomial. The table is rebuilt on each crc32 call.
     */
    public static int[] crcTable() {
        final int crcWidth = 32;
        final int crcHighBit = 0x80000000;
        final int crcPolymomial = 0x04C11DB7;

        int[] crc32Table = new int[256];

        for (int i = 0; i < 256; i++) {
            int bitsLeft = i << (crcWidth - 8);
            int crc = 0;
            for (int j = 0; j < 8; j++) {
                if (((bitsLeft ^ crc) & crcHighBit) != 0) {
                    crc = (crc << 1) ^ crcPolymomial;
                } else {
                    crc <<= 1;
                }
                bitsLeft <<= 1;
            }
            crc32Table[i] = crc;
        }

        return crc32Table;
    }

    /**
     * Computes an LSB-first CRC-16 with polynomial 0xA719, start value 0xFFFF and no final XOR.
     * Right shifts and a 16-bit polynomial keep the value within 0 to 0xFFFF.
     */
    public static int crc16(byte[] input, int begin, int len) {
        final int crcWidth = 16;
        final int crcMask = (1 << crcWidth) - 1;
        final int crcPolymomial = 0xA719;

        int crc = crcMask;
        for (int i = begin; i < begin + len; i++) {
            byte nextByte = input[i];
            crc ^= nextByte & 0xFF;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ crcPolymomial;
                } else {
                    crc >>= 1;
                }
            }
        }

        return crc;
    }

    public static FirmwareFile loadFirmware(String name) {
        FirmwareFile firmware = new FirmwareFile();
        firmware.setFlags(0);

        InputStream is = null;
        try {
            is = App.getInstance().getApplicationContext().getAssets().open(name);
            int fileLength = is.available();
            Log.e("readFile", "fileLength:" + fileLength);

            byte[] fileBuffer = new byte[fileLength];
            is.read(fileBuffer);

            // A file shorter than four bytes throws here, and the catch returns the object with
            // flags still 0.
            String magic = new String(fileBuffer, 0, 4);
            if (magic.equals("STEP")) {
                // The header CRC at offset 60 covers bytes 0 to 59, and the size, data CRC and
                // address sit at offsets 24, 28 and 32. If the data CRC does not match, these
                // fields stay filled but flags remains 0.
                int headCRC = readIntLittleEndian(fileBuffer, 60);
                Log.e("readFile", "headCRC = " + headCRC);
                int calcCRC = crc32(fileBuffer, 0, 60);
                Log.e("readFile", "calcCRC = " + calcCRC);
                if (calcCRC == headCRC) {
                    Log.e("readFile", "CRC32 check success!");
                    firmware.setHardVersion(new String(fileBuffer, 4, 4));
                    firmware.setFileName(new String(fileBuffer, 8, 16));
                    firmware.setSize(readIntLittleEndian(fileBuffer, 24));
                    firmware.setCrc(readIntLittleEndian(fileBuffer, 28));
                    firmware.setAddress(readIntLittleEndian(fileBuffer, 32));
                    firmware.setData(HexUtils.slice(fileBuffer, 64, firmware.getSize()));
                    if (crc32(firmware.getData(), 0, firmware.getSize()) == firmware.getCrc()) {
                        firmware.setFlags(1);
                    } else {
                        Log.e("readFile", "CRC32 check failed!");
                    }
                }
                else {
                    Log.e("readFile", "CRC32 check failed!");
                }
            }
            else {
                // 不校验 fileLength是否越界
                int headCRC = readIntLittleEndian(fileBuffer, 0);
                int sign = readIntLittleEndian(fileBuffer, 4);
                firmware.setFlags(2);
                // Rounds the length up to a multiple of 1024. Example: 1500 bytes gives (1499 /
                // 1024 + 1) * 1024 = 2048. The gap is then filled with 0xFF before the CRC is
                // taken.
                firmware.setSize(((fileBuffer.length - 1) / 1024 + 1) * 1024);
                byte[] firmwareData = new byte[firmware.getSize()];
                System.arraycopy(fileBuffer, 0, firmwareData, 0, fileBuffer.length);
                for (int i = fileBuffer.length; i < firmware.getSize(); i++) {
                    firmwareData[i] = (byte) 0xFF;
                }
                firmware.setData(firmwareData);
                firmware.setCrc(crc32(firmwareData, 0, firmware.getSize()));
                firmware.setAddress(firmware.getCrc());
                firmware.setHardVersion("");
                firmware.setFileName("");

                String[] parts = stripExtension(name).split("@");
                if (parts.length == 2) {
                    firmware.setFileName(parts[0]);
                    firmware.setHardVersion(parts[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return firmware;
    }

    /**
     * ISO-8859-1 gives one byte per char, and chars above U+00FF become '?'. The CRC-16 is
     * returned as four hex digits, low byte first.
     */
    public static String checksumOf(String text) {
        byte[] bytes = text.getBytes(Charset.forName("ISO-8859-1"));
        int crc = crc16(bytes, 0, bytes.length);
        return toHexLittleEndian(crc, 4);
    }

    /**
     * Returns a fixed one-entry list of asset names in the name@version form that loadFirmware
     * splits for raw files.
     */
    public static String[] defaultFirmwareNames(String deviceAddr) {
        return new String[] {
                "MF4-B_tk@A01.1E0704.bin"
        };
    }

    private static String stripExtension(String name) {
        int i = name.lastIndexOf(".");
        if (i != -1) {
            name = name.substring(0, i);
        }
        return name;
    }
}
