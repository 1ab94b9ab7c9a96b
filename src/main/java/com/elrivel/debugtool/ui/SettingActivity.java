/*
 * Shows the installed version name and the current mode, both read once when the screen opens, so
 * a later mode change appears only after reopening.
 */
package com.elrivel.debugtool.ui;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;

/**
 * The app's version and the mode it is in.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version keeps the formatted line usable when the package lookup fails.
            version = "";
        }
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.app_version, version));
        ((TextView) findViewById(R.id.mode)).setText(getString(R.string.app_mode,
                getString(App.isCarMode() ? R.string.mode_car : R.string.mode_main)));
    }
}
