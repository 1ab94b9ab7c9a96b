/*
 * On creation, the application stores itself as the instance that getInstance returns, then sets
 * up logging, a crash hook, the BLE and utility libraries, and the lifecycle tracker that can
 * close the app. Two logger adapters are installed: one writes to logcat and one writes only
 * error-level messages to disk. The crash hook logs a throwable before passing it to the handler
 * that was in place earlier. The static fields hold mutable state shared across the process. The
 * reader connection is created lazily from ReaderFactory unless setConnection supplied one first.
 */
package com.elrivel.debugtool.app;

import android.app.Application;
import android.util.Log;
import android.util.SparseArray;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.hongyan.QDTCProtect;
import com.elrivel.debugtool.util.ScopeMode;
import com.elrivel.debugtool.model2.LogEntry;
import com.elrivel.debugtool.util.reader.Connection;
import com.elrivel.debugtool.util.reader.ReaderFactory;

import java.util.ArrayList;
import java.util.List;

@QDTCProtect
public class App extends Application {

    public static int timeoutSeconds = 3;
    public static final SparseArray<String[]> labelCache = new SparseArray<>();
    public static ScopeMode appMode = ScopeMode.car;
    public static boolean readingFloorDisplay = false;
    public static final List<LogEntry> logEntries = new ArrayList<>();

    private static App instance;

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * True only while appMode is ScopeMode.car, which is also its initial value.
     */
    public static boolean isCarMode() {
        return appMode == ScopeMode.car;
    }

    private void initLogger() {
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Overriding isLoggable means only Log.ERROR entries reach the disk log, while the Android
        // adapter keeps its own default filtering.
        Logger.addLogAdapter(new DiskLogAdapter() {
            @Override
            public boolean isLoggable(int level, String tag) {
                return level == Log.ERROR;
            }
        });
    }

    private void installCrashHandler() {
        // The earlier handler is captured before it is replaced, so the new handler can log first
        // and then delegate.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            Logger.e(e, Log.getStackTraceString(e));
            defaultHandler.uncaughtException(t, e);
        });
    }

    private void initBleLibrary() {
        BleManager.getInstance().init(this);
    }

    private Connection connection;

    public void setConnection(Connection reader) {
        connection = reader;
    }

    /**
     * After setConnection(null), the next call installs ReaderFactory's default again.
     */
    public Connection getConnection() {
        if (connection == null) {
            connection = ReaderFactory.getDefault();
        }
        return connection;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned before the other setup steps, so code that runs during them can already
        // reach the instance.
        instance = this;
        initLogger();
        installCrashHandler();
        initBleLibrary();
        Utils.init(this);
        LifecycleTracker.register(this);
    }
}
