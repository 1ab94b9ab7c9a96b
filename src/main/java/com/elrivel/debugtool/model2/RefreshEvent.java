/*
 * Carries no data; posting one makes FlashActivity.change recompute the board-picker visibility.
 */
package com.elrivel.debugtool.model2;

public class RefreshEvent {
}
