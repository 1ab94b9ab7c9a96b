/* Stand-in for blankj utilcode's Utils (1.2x API): keeps the application for the other helpers. */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        // This stub gives null before init; the library's getApp never returns null.
        return app;
    }
}
