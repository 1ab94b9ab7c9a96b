/*
 * Displays the app-wide App.logEntries list and lets the user empty it, while its static methods
 * let any code append plain text or hex-formatted packet entries and echo them to logcat at debug
 * level. The adapter wraps App.logEntries itself, so clear() only needs notifyDataSetChanged; the
 * static adders notify no adapter.
 */
package com.elrivel.debugtool.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.ui.adapter.LogListAdapter;
import com.elrivel.debugtool.util.HexUtils;
import com.elrivel.debugtool.model2.LogEntry;

@QVMProtect
public class LogActivity extends BaseActivity {
    @BindView(R.id.logList)
    RecyclerView mLogList;

    private LogListAdapter logAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log;
    }

    @Override
    protected void initData() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The adapter works on the shared App.logEntries list, which the static adders below also
        // append to.
        logAdapter = new LogListAdapter(App.logEntries);
        mLogList.setLayoutManager(new LinearLayoutManager(this));
        mLogList.setAdapter(logAdapter);
    }

    @Override
    protected boolean showsSearchButton() {
        return false;
    }

    @OnClick(R.id.clear)
    public void clear() {
        App.logEntries.clear();
        logAdapter.notifyDataSetChanged();
    }

    public static void addLog(String message) {
        // The size is checked before adding, so the list tops out at 1501 entries: at 1501 one is
        // dropped and one added, and at 1500 nothing is dropped and the add makes 1501.
        if (App.logEntries.size() > 1500) {
            App.logEntries.remove(0);
        }
        LogEntry entry;
        App.logEntries.add(entry = new LogEntry(Log.DEBUG, message));
        Log.d("", entry.getMessage());
    }

    /**
     * 添加数据包日志
     */
    public static void addPacketLog(byte[] bytes, int level) {
        if (App.logEntries.size() > 1500) {
            App.logEntries.remove(0);
        }

        LogEntry entry;
        // The message is the packet's hex text from HexUtils.toHex, and the entry keeps the
        // caller's log level.
        App.logEntries.add(entry = new LogEntry(level, HexUtils.toHex(bytes)));
        if (Log.VERBOSE == level) {
            Log.d("", entry.getMessage());
        } else {
            Log.d("", entry.getMessage());
        }
    }
}
