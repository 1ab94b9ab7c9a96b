package com.elrivel.debugtool.factory;

import java.math.BigDecimal;

/**
 * Builds the parameter lists and formats their values.
 */
public class CommandListFactory {

    /**
     * The value with the given number of decimals: (3, 1234) gives "1.234".
     */
    public static String formatDecimal(int decimals, Integer value) {
        return BigDecimal.valueOf(value, decimals).toPlainString();
    }
}
