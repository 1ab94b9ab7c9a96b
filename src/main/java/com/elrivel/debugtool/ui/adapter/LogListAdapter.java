/*
 * Shows LogEntry records as single text rows styled by level: read (1), write (2) and other (3).
 * Each row reads "time label=>message". Read and write messages are shown as hex through
 * ByteUtils.formatHex, while other messages are shown as they are.
 */
package com.elrivel.debugtool.ui.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.model2.LogEntry;

import java.util.List;

/**
 * 日志列表适配器
 */
@QVMProtect

public class LogListAdapter extends BaseQuickAdapter {

    public LogListAdapter(List list) {
        super(R.layout.item_log_list, list);
    }

    //渲染对象
    protected void bindLog(BaseViewHolder hld, LogEntry mdl) {
        TextView textView = hld.getView(R.id.text);

        // Levels outside 1 to 3 leave the row's colours and text unchanged.
        switch (mdl.getLevel()) {
            case 1:
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(Color.DKGRAY);
                // For example, a read entry renders as its time, a space, the read label, then
                // "=>" and the hex form of the message.
                textView.setText(String.format("%s %s=>%s", mdl.getTime(),
                        mContext.getString(R.string.read),
                        ByteUtils.formatHex(mdl.getMessage())));
                break;
            case 2:
                // Writes use the accent colour with white text, so they stand out from
                // white-background reads.
                textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.colorAccent));
                textView.setTextColor(Color.WHITE);
                textView.setText(String.format("%s %s=>%s", mdl.getTime(),
                        mContext.getString(R.string.write),
                        ByteUtils.formatHex(mdl.getMessage())));
                break;
            case 3:
                textView.setBackgroundColor(ContextCompat.getColor(textView.getContext(), R.color.colorPrimaryDark));
                textView.setTextColor(Color.WHITE);
                textView.setText(String.format("%s %s=>%s", mdl.getTime(),
                        mContext.getString(R.string.other),
                        mdl.getMessage()));
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder hld, Object mdl) {
        // Every list entry must be a LogEntry, or this cast throws.
        bindLog(hld, (LogEntry) mdl);
    }
}
