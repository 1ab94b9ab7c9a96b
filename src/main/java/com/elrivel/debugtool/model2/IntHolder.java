/*
 * Wraps one int set at construction and returns it through getValue.
 */
package com.elrivel.debugtool.model2;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
