/*
 * Reads the board clock when the screen opens and shows it formatted by ByteUtils.parseTime.
 * onClick writes the phone's time with FT and, once the board answers "F", reads the clock again
 * so the display shows what the board now holds. Both requests go through the Callback base, which
 * keeps the spinner visible from onStart to onFinish.
 */
package com.elrivel.debugtool.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.reader.ReadHelper;
import com.elrivel.debugtool.util.ByteUtils;
import com.qmuiteam.qmui.widget.QMUILoadingView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The board's clock: read with AT; a tap on it sets it to the phone's time with FT.
 */
public class TimeActivity extends BaseActivity {

    @BindView(R.id.loading)
    QMUILoadingView mLoading;
    @BindView(R.id.time)
    TextView mTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time;
    }

    @Override
    protected void initData() {
        readTime();
    }

    private void readTime() {
        ReadHelper.readDefaultInBackground(this, "AT", new Callback() {
            @Override
            public void onSuccess(byte[] data) {
                // Skips STX and the two echoed letters and takes 12 characters in yyMMddHHmmss
                // form; a shorter reply makes splitFields return null.
                mTime.setText(ByteUtils.parseTime(ByteUtils.splitFields(2, data, 12).get(0)));
            }

            @Override
            public void onError() {
                loadingHelper.showError(R.string.readFailed);
            }
        });
    }

    void onClick() {
        // Locale.US keeps the digits ASCII whatever the device language, and the 12 digits follow
        // the layout parseTime reads back.
        String now = new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date());
        ReadHelper.readDefaultInBackground(this, "FT" + now, new Callback() {
            @Override
            public void onSuccess(byte[] data) {
                if ("F".equals(ByteUtils.getResultCode(data))) {
                    readTime();
                } else {
                    onError();
                }
            }

            @Override
            public void onError() {
                loadingHelper.showError(R.string.writeFailed);
            }
        });
    }

    /**
     * The spinner shows while a command is on its way.
     */
    private abstract class Callback implements ReadHelper.ReadCallback {
        @Override
        public void onStart() {
            mLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            mLoading.setVisibility(View.GONE);
        }
    }
}
