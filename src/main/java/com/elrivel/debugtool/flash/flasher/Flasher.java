/*
 * Base class for the flashers. The constructor takes the activity's connection once, so a subclass
 * sends everything over the connection that existed when it was built; flash is the one method
 * each subclass supplies.
 */
package com.elrivel.debugtool.flash.flasher;

import com.hongyan.QVMProtect;
import com.elrivel.debugtool.flash.FlashActivity;
import com.elrivel.debugtool.flash.FlashCallback;
import com.elrivel.debugtool.util.reader.Connection;

/**
 * 固件刷写
 */
@QVMProtect
public abstract class Flasher {
    FlashActivity activity;
    Connection connection;
    static final String logTag = "com.elrivel.debugtool.flash.a.a";

    /**
     * @param activity 主要用于操作连接
     *
     */
    public Flasher(FlashActivity activity) {
        this.activity = activity;
        connection = activity.getConnection();
    }

    /**
     * 刷写
     */
    public abstract void flash(String hardVersion, String path, int boardAddress, FlashCallback callback);
}
