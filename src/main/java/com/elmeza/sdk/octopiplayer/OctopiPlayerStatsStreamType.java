/*
 * Kinds of stats stream entry, matching the audio and video subclasses.
 */
package com.elmeza.sdk.octopiplayer;

public enum OctopiPlayerStatsStreamType {
    AUDIO,
    VIDEO
}
