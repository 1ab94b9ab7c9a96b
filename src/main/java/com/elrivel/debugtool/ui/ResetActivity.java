/*
 * Asks for confirmation and then sends FR through CommandActivity, using R.string.reset as the
 * toolbar, button and dialog title.
 */
package com.elrivel.debugtool.ui;

import com.elrivel.debugtool.R;

/**
 * Resets the board (FR).
 */
public class ResetActivity extends CommandActivity {

    @Override
    protected int getTitleId() {
        return R.string.reset;
    }

    @Override
    protected String getCommand() {
        return "FR";
    }
}
