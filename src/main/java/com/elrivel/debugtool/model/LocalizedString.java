/*
 * Holds a Chinese and an English text, both fixed at construction.
 */
package com.elrivel.debugtool.model;

import android.util.Log;

import java.util.Locale;

/**
 * A localized string.
 */
 public class LocalizedString {
    private String zhText;
    private String enText;

    public LocalizedString(String zhText, String enText) {
        this.zhText = zhText;
        this.enText = enText;
    }

    /**
     * Reads the default locale on each call and logs the detected language at error level to
     * logcat. It returns zhText only for the exact language code "zh" and enText for every other
     * language, even when that text is null.
     */
    public String localize() {
    String local = Locale.getDefault().getLanguage();
    Log.e("TAGGG", "local=" + local);
    return local.equals("zh") ? zhText : enText;
  }

    public String getZhText() {
        return zhText;
    }


    public String getEnText() {
        return enText;
    }

}
