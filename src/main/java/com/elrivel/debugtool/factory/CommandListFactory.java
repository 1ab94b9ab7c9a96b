/*
 * Supplies the parameter screens with their data: the tables to choose from, one row per register
 * id, the bit names of bit parameters, and the conversion between a raw register value and its
 * text. Every ParamTable hands out the same IDS array, and paramsByIds turns such ids into
 * ItemBuilder rows titled from the titles map. Values stay plain integers in both directions; only
 * formatDecimal places a decimal point, for display.
 */
package com.elrivel.debugtool.factory;

import com.elrivel.debugtool.model.ItemBuilder;
import com.elrivel.debugtool.model.LocalizedItem;
import com.elrivel.debugtool.model.LocalizedString;
import com.elrivel.debugtool.util.ScopeMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the parameter lists and formats their values. Parameter n ("Fn") is board register n;
 * its value travels as the plain number.
 */
public class CommandListFactory {

    /**
     * The value with the given number of decimals: (3, 1234) gives "1.234".
     */
    public static String formatDecimal(int decimals, Integer value) {
        // value is taken as the unscaled number and decimals as the scale, so (2, -5) gives
        // "-0.05" and (0, 7) gives "7"; a null value throws when unboxed.
        return BigDecimal.valueOf(value, decimals).toPlainString();
    }

    private static final Integer[] IDS = {10, 11, 35, 43, 86, 161, 318, 319, 320};

    public enum ParamTable {
        all(new LocalizedString("全部参数", "All parameters"), ScopeMode.all),
        carParams(new LocalizedString("轿厢参数", "Car parameters"), ScopeMode.car),
        normalParams(new LocalizedString("主板参数", "Main board parameters"), ScopeMode.main);

        private final LocalizedString label;
        private final ScopeMode scope;

        ParamTable(LocalizedString label, ScopeMode scope) {
            this.label = label;
            this.scope = scope;
        }

        public LocalizedString getLabel() {
            return label;
        }

        public ScopeMode getScope() {
            return scope;
        }

        public Integer[] getIds() {
            // Every table returns this same array object, so a change one caller makes to it shows
            // in all tables.
            return IDS;
        }
    }

    /**
     * Also holds 56 and 57, which IDS does not list; their titles appear only when a caller passes
     * those ids.
     */
    private static final Map<Integer, LocalizedString> titles = new HashMap<>();

    static {
        titles.put(10, new LocalizedString("楼层数1", "Floor count, part 1"));
        titles.put(11, new LocalizedString("楼层数2", "Floor count, part 2"));
        titles.put(35, new LocalizedString("位参数35", "Bit parameter 35"));
        titles.put(43, new LocalizedString("位参数43", "Bit parameter 43"));
        titles.put(56, new LocalizedString("向上调平", "Upward leveling adjustment"));
        titles.put(57, new LocalizedString("向下调平", "Downward leveling adjustment"));
        titles.put(86, new LocalizedString("UCM参数", "UCM parameter"));
        titles.put(161, new LocalizedString("楼层分时禁用功能", "Floor blocking for a time slot"));
        titles.put(318, new LocalizedString("制动力参数1", "Braking force parameter 1"));
        titles.put(319, new LocalizedString("制动力参数2", "Braking force parameter 2"));
        titles.put(320, new LocalizedString("制动力参数3", "Braking force parameter 3"));
    }

    public final String[] units = {""};
    public static final int[] unitIndices = new int[321];
    public final String[] labels = {""};
    public static final int[] labelIndexes = new int[321];
    public static final Map<Integer, LocalizedItem> paramInfos = new HashMap<>();
    public static final Map<Integer, List<String>> allowedValues = new HashMap<>();

    /**
     * One item per id: name "Fn", its title, hint "n". The list is the caller's to change.
     */
    public static List<ItemBuilder> paramsByIds(Integer[] ids) {
        List<ItemBuilder> items = new ArrayList<>();
        for (Integer id : ids) {
            // An id with no title still gets a row, with an empty title.
            LocalizedString title = titles.get(id);
            // localize() runs here, so the row keeps the text of the language in effect when it
            // was built. Id 318 gives name "F318" and hint "318".
            items.add(new ItemBuilder("F" + id).withTitle(title == null ? "" : title.localize()).withHint(String.valueOf(id)));
        }
        return items;
    }

    /**
     * The 16 bit names of a bit parameter, bit 0 first; null for any other parameter.
     */
    public static List<String> getCommandList(int paramNo) {
        // getCommandList(35) gives Bit0 through Bit15, while getCommandList(10) gives null, so
        // callers must check for null.
        if (!Arrays.asList(35, 43, 161).contains(paramNo)) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            names.add("Bit" + i);
        }
        return names;
    }

    public static String formatValue(int paramNo, Integer raw) {
        // No scaling: 1234 gives "1234", and a null raw gives the text "null".
        return String.valueOf(raw);
    }

    /**
     * The raw value of a text, or null when it is no number.
     */
    public static Integer parseValue(int paramNo, String text) {
        try {
            // Spaces around the number are ignored and a leading '+' is accepted: " 42 " gives 42,
            // while "1.5" or a number past the int range gives null. A null text throws from trim,
            // outside the catch.
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
