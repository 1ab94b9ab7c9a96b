/*
 * Start screen for flashing: each of the three series buttons opens FlashActivity with the series
 * code as the type extra and the button's text as the title extra.
 */
package com.elrivel.debugtool.flash;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity;

/**
 * 刷写主界面,选择系列
 */

public class FlashMainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_main;
    }


    @OnClick({R.id.mc2, R.id.ma10, R.id.btm})
    public void onClicked(View view) {
        // An id outside the three cases leaves type null, and the clicked view has to be a
        // TextView because its text becomes the title.
        String type = null;
        switch (view.getId()) {
            case R.id.mc2:
                type = "mc2";
                break;
            case R.id.ma10:
                type = "ma10";
                break;
            case R.id.btm:
                type = "btm";
                break;
        }
        TextView textView = (TextView) view;
        Intent intent = new Intent(this, FlashActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", textView.getText());
        startActivity(intent);
    }
}
