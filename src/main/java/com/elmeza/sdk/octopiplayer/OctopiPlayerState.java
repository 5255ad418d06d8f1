/*
 * Three player states reported through the listener's state-change callback.
 */
package com.elmeza.sdk.octopiplayer;

public enum OctopiPlayerState {
    STOPPED,
    PLAYING,
    BUFFERING
}
