package com.elrivel.debugtool.flash;

/**
 * 刷写回调
 */

public interface FlashCallback {
    /**
     * 刷写开始
     */
    void onStart();

    /**
     * 刷写成功
     */
    void onComplete();

    /**
     * 刷写失败
     */
    void onFailure(String message);

    /**
     * 刷写消息通知
     */
    void onMessage(String message);

    /**
     * 刷写进度
     */
    void onProgress(Integer progress);
}
