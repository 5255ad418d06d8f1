/*
 * Callback interface for player events (errors, state changes, audio decibel levels and stats),
 * where every method defaults to doing nothing so implementers override only what they need.
 */
package com.elmeza.sdk.octopiplayer;

public interface OctopiPlayerListener {

    default void onError(OctopiPlayer octopiPlayer, OctopiPlayerError octopiPlayerError) {
    }


    default void onStateChanged(OctopiPlayer octopiPlayer, OctopiPlayerState octopiPlayerState) {
    }

    default void onAudioWaveformData(OctopiPlayer octopiPlayer, short decibel) {
    }

    default void onStats(OctopiPlayer octopiPlayer, OctopiPlayerStats octopiPlayerStats) {
    }
}
