/*
 * Reads Intel HEX lines by fixed character positions and builds the small checked command frames
 * used for flashing. parseRecordType classifies a line; parseAddress, parseExtAddress and
 * extractData then read the offset, the upper address and the data field from it, all as hex text.
 * encodeRecord and checksum make a 5-byte frame whose last byte is the XOR of the first four,
 * verifyBytes compares a reply with the expected bytes, and padWithF fills short hex text to 32
 * characters.
 */
package com.elrivel.debugtool.flash;

/**
 * hex文件工具类
 */

public class HexRecordUtils {
    /**
     * 判断Hex文件格式
     *
     * @param line
     * @return
     * @throws Exception
     */
    public static RecordType parseRecordType(String line) throws Exception {
        // In an Intel HEX line the record type is at characters 7–8: ':' , 2 length chars, 4
        // address chars, 2 type chars. For example ":10010000..." gives "00", which is data. Lines
        // shorter than 9 characters throw.
        int length = line.length();
        if (length < 9) {
            throw new Exception("长度不正确");
        }

        String recType = line.substring(7, 9);
        // Only these exact digit pairs are recognised; any other pair, including non-hex
        // characters, gives unknown rather than an exception.
        switch (recType) {
            case "00":
                return RecordType.data;
            case "01":
                return RecordType.EOF;
            case "02":
                return RecordType.ext_addr;
            case "03":
                return RecordType.start_addr;
            case "04":
                return RecordType.ext_laddr;
            case "05":
                return RecordType.start_laddr;
            default:
                return RecordType.unknown;
        }
    }

    /**
     * 数据校验
     *
     * @param actual
     * @param expected
     */
    public static void verifyBytes(byte[] actual, byte... expected) {
        // A null array, a length mismatch or any differing byte raises VerifyException. Two empty
        // arrays pass.
        if (actual == null || expected == null || actual.length != expected.length) {
            throw new VerifyException();
        }
        for (int i = 0; i < actual.length; i++) {
            if (actual[i] != expected[i]) {
                throw new VerifyException();
            }
        }
    }

    /**
     * 是否有标记位
     * 0x79
     *
     * @param bytes
     * @return
     */
    public static boolean hasMarker(byte[] bytes) {
        // Null or empty input returns false instead of throwing.
        return (bytes != null && bytes.length != 0) && (bytes[0] == (byte) 0x79);
    }

    /**
     * 编码命令
     *
     * @param command
     * @return
     */
    public static byte[] encodeRecord(final int command) {
        // Writes the four command bytes high byte first, then their XOR. Example: 0x01020304 gives
        // 01 02 03 04 04, since 1^2^3^4 = 4.
        byte[] bytes = new byte[5];
        // 高--低 8bit
        bytes[0] = (byte) (command >> 24 & 0xFF);
        // Shift binds tighter than &, so each line shifts first and then masks: this one keeps
        // bits 16 to 23.
        bytes[1] = (byte) (command >> 16 & 0xFF);
        bytes[2] = (byte) (command >> 8 & 0xFF);
        bytes[3] = (byte) (command & 0xFF);
        // 异或校验
        bytes[4] = checksum(bytes);
        return bytes;
    }

    /**
     * 异或校验
     *
     * @param bytes
     * @return
     */
    public static byte checksum(final byte[] bytes) {
        // bytes[0] is read without a check, so an empty array throws. A one-byte array returns
        // that byte.
        byte checksum = bytes[0];
        int i = 1;
        // When called from encodeRecord, bytes[4] is still zero here, and XOR with zero changes
        // nothing, so the result covers only the four command bytes.
        while (i < bytes.length) {
            checksum ^= bytes[i];
            i++;
        }
        return checksum;
    }

    /**
     * 解析
     *
     * @param line
     * @return
     */
    public static int parseExtAddress(String line) {
        // extractData throws IllegalArgumentException for a line under 9 characters. A data field
        // above 7FFF gives a negative int because the shift reaches the sign bit: "8000" gives
        // 0x80000000.
        String addrStr = extractData(line);
        // The data field of an extended-address record gives the upper 16 bits. Example: "0800"
        // gives 0x08000000.
        return Integer.parseInt(addrStr, 16) << 16;
    }

    /**
     * 解析
     *
     * @param line
     * @return
     */
    public static int parseAddress(String line) {
        // Characters 3–6 are the 16-bit load offset. Example: ":10C00000..." gives 0xC000.
        String addrStr = line.substring(3, 7);
        // There is no length check here, so a line under 7 characters throws
        // StringIndexOutOfBoundsException.
        return Integer.parseInt(addrStr, 16);
    }

    /**
     * 解析
     *
     * @param line
     * @return
     */
    public static String extractData(String line) {
        int length = line.length();
        // A line of 9 or 10 characters passes this check, but the substring below then throws
        // because its end falls before 9; 11 characters give an empty data field.
        if (length < 9) {
            throw new IllegalArgumentException("长度不正确");
        }
        // Drops the 9-character header and the 2-character checksum at the end, keeping only the
        // data field.
        return line.substring(9, length - 2);
    }

    /**
     * 不足32位时末尾补F
     */
    public static String padWithF(String str) {
        // Null is treated as empty, which gives 32 'F's. Strings of 32 or more characters are
        // returned unchanged, not cut.
        str = (str == null) ? "" : str;
        int len = str.length();
        // Example: "ABC" gets 29 'F's appended.
        if (len < 32) {
            StringBuilder newStr = new StringBuilder(str);
            for (int i = 0; i < (32 - len); i++) {
                newStr.append("F");
            }
            return newStr.toString();
        } else {
            return str;
        }
    }

    /**
     * Hex记录类型
     */
    public enum RecordType {
        /**
         * After unknown, the order follows record codes 00 to 05, but parseRecordType maps by the
         * text of the code, not by position.
         */
        unknown,
        data,
        EOF,
        ext_addr,
        start_addr,
        ext_laddr,
        start_laddr
    }
}
