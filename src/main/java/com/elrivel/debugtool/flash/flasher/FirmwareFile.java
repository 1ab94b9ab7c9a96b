/*
 * Holds one firmware image and its metadata through plain getters and setters. BootloaderFlasher
 * compares getHardVersion with the board's handshake reply, sends getSize and getCrc before any
 * data, and cuts getData into 512-byte blocks.
 */
package com.elrivel.debugtool.flash.flasher;

/**
 * 固件文件
 */
public class FirmwareFile {

    private String hardVersion;
    /**
     * This size, not data.length, bounds BootloaderFlasher's block loop and its progress
     * percentage, so it should match the byte count of data.
     */
    private int size;
    private String fileName;
    private int crc;
    private int address;
    private int flags;
    private byte[] data;

    public String getHardVersion() {
        return hardVersion;
    }

    public void setHardVersion(String version) {
        this.hardVersion = version;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getSize() {
        return size;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the CRC value of the data.
     */
    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public byte[] getData() {
        return data;
    }
}
