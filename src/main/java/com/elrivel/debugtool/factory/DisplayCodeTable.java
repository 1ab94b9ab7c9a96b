/*
 * Translates between single-byte display codes and the short texts they show, in both directions,
 * using one insertion-ordered table. decode passes a hex string to toDisplayPair, which looks up
 * its first two bytes in codeMap. join then concatenates the two texts and drops any "NULL" text.
 * encode goes the other way by scanning the table for a matching text. All members are static and
 * share codeMap, so any change to the table affects every method at once.
 */
package com.elrivel.debugtool.factory;

import com.hongyan.QVMProtect;
import com.elrivel.debugtool.util.HexUtils;

import java.util.LinkedHashMap;
import java.util.Map;

@QVMProtect
public class DisplayCodeTable {
    /**
     * Every key is even, and most texts are two characters wide with a leading space for single
     * glyphs, so two decoded codes fill a four-character field. "NULL" and "FULL" are the
     * four-character exceptions. The LinkedHashMap keeps insertion order, which decides which key
     * encode returns when two keys share a text.
     */
    public static final Map<Byte, String> codeMap = new LinkedHashMap<Byte, String>() {
        {
            put((byte) 0x60, " 0");
            put((byte) 0x62, " 1");
            put((byte) 0x64, " 2");
            put((byte) 0x66, " 3");
            put((byte) 0x68, " 4");
            put((byte) 0x6A, " 5");
            put((byte) 0x6C, " 6");
            put((byte) 0x6E, " 7");
            put((byte) 0x70, " 8");
            put((byte) 0x72, " 9");
            put((byte) 0x08, "10");
            put((byte) 0x0A, "11");
            put((byte) 0x0C, "12");
            put((byte) 0x0E, "13");
            put((byte) 0x10, "14");
            put((byte) 0x12, "15");
            put((byte) 0x14, "16");
            put((byte) 0x16, "17");
            put((byte) 0x18, "18");
            put((byte) 0x1A, "19");
            put((byte) 0x1C, "20");
            put((byte) 0x1E, "21");
            put((byte) 0x20, "22");
            put((byte) 0x22, "23");
            put((byte) 0x24, "24");
            put((byte) 0x26, "25");
            put((byte) 0x28, "26");
            put((byte) 0x2A, "27");
            put((byte) 0x2C, "28");
            put((byte) 0x2E, "29");
            put((byte) 0x30, "30");
            put((byte) 0x32, "31");
            put((byte) 0x34, "32");
            put((byte) 0x36, "33");
            put((byte) 0x38, "34");
            put((byte) 0x3A, "35");
            put((byte) 0x3C, "36");
            put((byte) 0x3E, "37");
            put((byte) 0x40, "38");
            put((byte) 0x42, "39");
            put((byte) 0x44, "40");
            put((byte) 0x46, "41");
            put((byte) 0x48, "42");
            put((byte) 0x4A, "43");
            put((byte) 0x4C, "44");
            put((byte) 0x4E, "45");
            put((byte) 0x50, "46");
            put((byte) 0x52, "47");
            put((byte) 0x54, "48");
            put((byte) 0x56, "49");
            put((byte) 0x58, "50");
            // Casting a value of 0x80 or above to byte makes it negative, so 0xB6 is stored as
            // -74. Lookups still match because Byte keys compare by value.
            put((byte) 0xB6, "-1");
            put((byte) 0xB8, "-2");
            put((byte) 0xBA, "-3");
            put((byte) 0xBC, "-4");
            put((byte) 0xBE, "-5");
            put((byte) 0xC0, "-6");
            put((byte) 0x82, " A");
            put((byte) 0x84, " B");
            put((byte) 0x86, " C");
            put((byte) 0x88, " D");
            put((byte) 0x8A, " E");
            put((byte) 0x8C, " F");
            put((byte) 0x8E, " G");
            put((byte) 0x90, " H");
            put((byte) 0x92, " I");
            put((byte) 0x94, " J");
            put((byte) 0x96, " K");
            put((byte) 0x98, " L");
            put((byte) 0x9A, " M");
            put((byte) 0x9C, " N");
            put((byte) 0x9E, " O");
            put((byte) 0xA0, " P");
            put((byte) 0xA2, " Q");
            put((byte) 0xA4, " R");
            put((byte) 0xA6, " S");
            put((byte) 0xA8, " T");
            put((byte) 0xAA, " U");
            put((byte) 0xAC, " V");
            put((byte) 0xAE, " W");
            put((byte) 0xB0, " X");
            put((byte) 0xB2, " Y");
            put((byte) 0xB4, " Z");
            put((byte) 0xC2, " a");
            put((byte) 0xC4, " b");
            put((byte) 0xC6, " c");
            put((byte) 0xC8, " d");
            put((byte) 0xCA, " e");
            put((byte) 0xCC, " f");
            put((byte) 0xCE, " g");
            put((byte) 0xD0, " h");
            put((byte) 0xD2, " i");
            put((byte) 0xD4, " j");
            put((byte) 0xD6, " k");
            put((byte) 0xD8, " l");
            put((byte) 0xDA, " m");
            put((byte) 0xDC, " n");
            put((byte) 0xDE, " o");
            put((byte) 0xE0, " p");
            put((byte) 0xE2, " q");
            put((byte) 0xE4, " r");
            put((byte) 0xE6, " s");
            put((byte) 0xE8, " t");
            put((byte) 0xEA, " u");
            put((byte) 0xEC, " v");
            put((byte) 0xEE, " w");
            put((byte) 0xF0, " x");
            put((byte) 0xF2, " y");
            put((byte) 0xF4, " z");
            put((byte) 0x00, "NULL");
            put((byte) 0x02, "  ");
            put((byte) 0x04, "FULL");
            // " ?" is also stored under 0x7E below. Because this entry is inserted first, encode("
            // ?") returns 0x06, while decoding either byte shows " ?".
            put((byte) 0x06, " ?");
            put((byte) 0xF6, " {");
            put((byte) 0xF8, " |");
            put((byte) 0xFA, " }");
            put((byte) 0xFC, " →");
            put((byte) 0xFE, " ←");
            put((byte) 0x5A, " -");
            put((byte) 0x5C, " .");
            put((byte) 0x5E, " /");
            put((byte) 0x74, "LG");
            put((byte) 0x76, " ;");
            put((byte) 0x78, " <");
            put((byte) 0x7A, " =");
            put((byte) 0x7C, " >");
            put((byte) 0x7E, " ?");
            put((byte) 0x80, " @");
        }
    };

    /**
     * Returns the first key, in insertion order, whose text equals aData exactly, leading space
     * included: "A" finds nothing, while " A" gives 0x82. No match, or a null aData, returns null
     * rather than throwing. Each call is a linear scan, since the table has no reverse index.
     */
    public static Byte encode(String aData) {

        for (Byte key : codeMap.keySet()) {
            if (codeMap.get(key).equals(aData))
                return key;
        }
        return null;
    }
    /**
     * Needs at least two elements, with non-null values in the first two, and ignores any further
     * elements. A "NULL" text contributes nothing, so [" 5","NULL"] gives " 5" and ["NULL","NULL"]
     * gives an empty string.
     */
    public static String join(String []data){
       String d1 = data[0];
       String d2 = data[1];
       return (d1.equals("NULL")?"":d1) + (d2.equals("NULL")?"":d2);
    }
    // Maps the first two hex bytes of aData to display characters; unknown codes become blanks.
    public static String [] toDisplayPair(String aData){
        // aData needs at least four characters, or substring throws. Characters after the fourth
        // are ignored, and only the first byte of each converted pair is looked up.
        String d1 = codeMap.get(HexUtils.toBytes(aData.substring(0,2))[0]);
        String d2 = codeMap.get(HexUtils.toBytes(aData.substring(2,4))[0]);
        return new String[]{d1== null?"  ":d1,d2== null?"  ":d2};
    }
    /**
     * For pairs naming bytes 0x6A and 0x08, the texts are " 5" and "10", so the result is " 510".
     * For bytes 0x00 and 0x04 the result is "FULL", because the "NULL" half is dropped.
     */
    public static String decode(String aData){
        return join(toDisplayPair(aData));
    }
}
