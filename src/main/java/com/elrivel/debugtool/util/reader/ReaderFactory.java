/*
 * Supplies the connection callers start with, which is the single shared ClassicConnection.
 */
package com.elrivel.debugtool.util.reader;

/**
 * The connection used before a device is chosen.
 */
public class ReaderFactory {

    /**
     * An unconnected serial port profile link.
     */
    public static Connection getDefault() {
        return ClassicConnection.getInstance();
    }
}
