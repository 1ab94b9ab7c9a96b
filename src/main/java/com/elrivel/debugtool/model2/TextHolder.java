/*
 * Wraps one String set at construction and returns it through getText.
 */
package com.elrivel.debugtool.model2;

public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
