package com.elrivel.debugtool.util;

import com.hongyan.QDTCProtect;

@QDTCProtect
public class HexUtils {
    private static final String hexChars = "0123456789ABCDEF";

    /**
     * @param c hexChar
     * @return byte value of c
     */
    private static byte getByte(char c) {
        // Any character outside 0-9A-F gives -1 from indexOf, cast to byte.
        return (byte)hexChars.indexOf(c);
    }

    /**
     * @param bytes bytes array to be converted
     * @return hex string of bytes
     */
    public static String toHex(byte[] bytes) {
        // Null gives an empty string. Each byte always yields two upper-case digits.
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes positive, so -1 becomes "ff", not "ffffffff".
            String bs = Integer.toHexString(b & 0xff);
            if (bs.length() == 1) {
                bs = "0" + bs;
            }
            sb.append(bs.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * @param hexString hex string to be converted
     * @return bytes array of hexString
     */
    public static byte[] toBytes(String hexString) {
        // Returns null, not an empty array, for null or empty input.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // With an odd length the last digit is dropped. Example: "ABC" gives one byte, 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            bytes[i] =
                    (byte) (getByte(hexChars[pos]) << 4 | getByte(hexChars[pos + 1]));
        }
        return bytes;
    }

    /**
     * @param src source bytes
     * @param start target byte where array start at
     * @param length number of bytes to copy
     * @return length bytes of src starting at src[start]
     */
    public static byte[] slice(byte[] src, int start, int length) {
        // The third argument is a length, not an end index. Fewer than start+length bytes in src
        // throws.
        byte[] dst = new byte[length];
        System.arraycopy(src, start, dst, 0, length);
        return dst;
    }

    /**
     * @param a one bytes
     * @param b another bytes
     * @return a concat to b's bytes
     */
    public static byte[] concat(byte[] a, byte[] b) {
        byte[] buff = new byte[a.length + b.length];
        System.arraycopy(a, 0, buff, 0, a.length);
        System.arraycopy(b, 0, buff, a.length, b.length);
        return buff;
    }

    /**
     * String to hexadecimal String
     * @param str char String
     * @return hexadecimal String
     */
    public static String stringToHexCodes(String str){
        // 转大些字母
        char[] chars = str.toUpperCase().toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char ch : chars) {
            // No zero padding is applied. A char below 0x10 gives one digit and a char above 0xFF
            // gives three or more.
            sb.append(Integer.toHexString(ch));
        }
        return sb.toString();
    }

    /**
     * 字节数组转文本
     * @param bytes 字节数组
     * @return 字节数组文本形式
     */
    public static String bytesToText(byte[] bytes){
        String hex = toHex(bytes);
        return hexToText(hex);
    }

    /**
     * 将16进制字符串转文本
     * @param hex 16进制字符串
     * @return 文本编码
     */
    public static String hexToText(String hex){
        StringBuilder sb = new StringBuilder();
        // Each digit pair becomes one char from 0 to 255. A trailing odd digit is ignored.
        for (int i = 0; i < hex.length() - 1; i += 2) {
            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);
        }
        return sb.toString();
    }
}
