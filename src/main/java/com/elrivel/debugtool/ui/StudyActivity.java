/*
 * Asks for confirmation and then sends FS through CommandActivity, using R.string.study as the
 * toolbar, button and dialog title.
 */
package com.elrivel.debugtool.ui;

import com.elrivel.debugtool.R;

/**
 * Starts the shaft learning run (FS).
 */
public class StudyActivity extends CommandActivity {

    @Override
    protected int getTitleId() {
        return R.string.study;
    }

    @Override
    protected String getCommand() {
        return "FS";
    }
}
