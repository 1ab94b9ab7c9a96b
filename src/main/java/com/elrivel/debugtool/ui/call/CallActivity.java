/*
 * Builds its floor buttons only after the number of floors is read and the floor labels are in
 * App.labelCache. The count is read on a worker thread and the rest runs on the UI thread. When
 * the cache size differs from the count, BatchReader.readAll refills the cache and the buttons are
 * added in onFinish. Each button passes its 0-based index to call.
 */
package com.elrivel.debugtool.ui.call;

import android.view.ViewGroup;
import android.widget.Button;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.factory.DisplayCodeTable;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.CommandActivity;
import com.elrivel.debugtool.util.BatchReader;
import com.elrivel.debugtool.util.ByteUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

/**
 * One button per floor, labelled as the floor displays show it; a tap registers a car call
 * there (FX + the floor index).
 */
public class CallActivity extends BaseActivity {

    private QMUIFloatLayout floors;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    protected void initData() {
        floors = new QMUIFloatLayout(this);
        floors.setChildHorizontalSpacing(16);
        floors.setChildVerticalSpacing(16);
        ((ViewGroup) findViewById(R.id.container)).addView(floors);
        // readRegisterSum works on the connection, so it runs off the UI thread, and only the view
        // work is posted back.
        new Thread(() -> {
            int count = BatchReader.readRegisterSum(getConnection());
            runOnUiThread(() -> {
                // The cache is reused only when its size matches the count; any other size,
                // including an empty cache, reads every label again.
                if (App.labelCache.size() == count) {
                    addButtons(count);
                    return;
                }
                // The labels are read first; other screens wait while this runs.
                App.readingFloorDisplay = true;
                BatchReader.readAll(this, count, new BatchReader.ReadListener() {
                    public void onStart() {
                    }

                    public void onItemStart(int n) {
                    }

                    public void onItemDone(int n, String[] label) {
                    }

                    public void onFinish() {
                        App.readingFloorDisplay = false;
                        addButtons(count);
                    }

                    public void onItemFailed(int n) {
                    }
                });
            });
        }).start();
    }

    private void addButtons(int count) {
        for (int i = 0; i < count; i++) {
            String[] label = App.labelCache.get(i);
            Button button = new Button(this);
            // With no label, the button shows its 1-based floor number.
            button.setText(label == null ? String.valueOf(i + 1) : DisplayCodeTable.join(label).trim());
            int floor = i;
            button.setOnClickListener(v -> call(floor));
            floors.addView(button);
        }
    }

    private void call(int floor) {
        // The 0-based index goes out as two hex digits: the eleventh button sends FX0A.
        CommandActivity.send(this, "FX" + ByteUtils.toPaddedHex(floor, 2));
    }
}
