package com.elrivel.debugtool.model2;

/**
 * Holds one int, which is set only by the constructor.
 */
public class IntHolder {
    private int i;

    public IntHolder(int i) {
        this.i = i;
    }

    public int getValue() {
        return i;
    }
}
