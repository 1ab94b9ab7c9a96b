/*
 * Plain mutable holder for a file's name, version, path and index; the setters store values
 * without checks, so each field stays null, or 0 for index, until it is set.
 */
package com.elrivel.debugtool.flash;

public class FileInfo {
    private String fileName;
    private String version;
    private String filePath;
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
