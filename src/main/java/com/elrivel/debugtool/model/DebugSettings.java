package com.elrivel.debugtool.model;

/**
 * A mutable flags holder with no validation and no synchronization. Booleans start false, priority
 * starts 0, and name and both configs start null until set.
 */
public class DebugSettings {
    private boolean logEnabled;
    private boolean networkEnabled;
    private boolean debugEnabled;
    private boolean cacheEnabled;
    private boolean traceEnabled;
    private boolean verbose;
    private boolean fastMode;
    private boolean strictMode;
    private boolean autoRefresh;
    private boolean showOverlay;
    private boolean compactView;
    private boolean darkTheme;
    private boolean autoConnect;
    private String name;
    private boolean keepAlive;
    /**
     * Any int is accepted, and nothing here orders or compares priorities.
     */
    private int priority;
    /**
     * The configs are kept as given. LocalizedString assigns its texts only in its constructor, so
     * sharing one instance between settings cannot change either text.
     */
    private LocalizedString primaryConfig;
    private LocalizedString secondaryConfig;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPrimaryConfig(LocalizedString primaryConfig) {
        this.primaryConfig = primaryConfig;
    }

    /**
     * name is stored without a null or empty check, so readers of getName must handle null.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setSecondaryConfig(LocalizedString secondaryConfig) {
        this.secondaryConfig = secondaryConfig;
    }

    public void setNetworkEnabled(boolean enabled) {
        this.networkEnabled = enabled;
    }

    public boolean isNetworkEnabled() {
        return networkEnabled;
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setTraceEnabled(boolean enabled) {
        this.traceEnabled = enabled;
    }

    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setFastMode(boolean fast) {
        this.fastMode = fast;
    }

    public boolean isFastMode() {
        return fastMode;
    }

    public void setStrictMode(boolean strict) {
        this.strictMode = strict;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public void setAutoRefresh(boolean refresh) {
        this.autoRefresh = refresh;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setShowOverlay(boolean show) {
        this.showOverlay = show;
    }

    public boolean isShowOverlay() {
        return showOverlay;
    }

    public void setCompactView(boolean compact) {
        this.compactView = compact;
    }

    public boolean isCompactView() {
        return compactView;
    }

    public void setDarkTheme(boolean dark) {
        this.darkTheme = dark;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public void setAutoConnect(boolean connect) {
        this.autoConnect = connect;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public String getName() {
        return name;
    }

    public void setKeepAlive(boolean alive) {
        this.keepAlive = alive;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public int getPriority() {
        return priority;
    }

    public LocalizedString getPrimaryConfig() {
        return primaryConfig;
    }

    public LocalizedString getSecondaryConfig() {
        return secondaryConfig;
    }
}
