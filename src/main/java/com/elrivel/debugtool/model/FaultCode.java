/*
 * Holds one fault catalog entry. Every field is set once by the constructor and only read
 * afterwards, since there are no setters. The constructor takes the content pair and then the
 * reason pair, primary before secondary in each. All five arguments are Strings, so passing them
 * in the wrong order still compiles.
 */
package com.elrivel.debugtool.model;

/**
 * One fault of the catalog: its code, and the title (content) and detail (reason) in Chinese
 * (primary) and English (secondary).
 */
public class FaultCode {
    private String code;
    private String primaryContent;
    private String secondaryContent;
    private String primaryReason;
    private String secondaryReason;

    public FaultCode(String code, String primaryContent, String secondaryContent, String primaryReason, String secondaryReason) {
        this.code = code;
        this.primaryContent = primaryContent;
        this.secondaryContent = secondaryContent;
        this.primaryReason = primaryReason;
        this.secondaryReason = secondaryReason;
    }

    public String getCode() {
        return code;
    }

    public String getPrimaryContent() {
        return primaryContent;
    }

    public String getPrimaryReason() {
        return primaryReason;
    }

    public String getSecondaryContent() {
        return secondaryContent;
    }

    public String getSecondaryReason() {
        return secondaryReason;
    }
}
