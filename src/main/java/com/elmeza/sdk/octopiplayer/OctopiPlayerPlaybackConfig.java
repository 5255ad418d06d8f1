/*
 * Playback configuration holding a single playback id, handling null the same way as the live
 * config.
 */
package com.elmeza.sdk.octopiplayer;

import java.util.Objects;

public class OctopiPlayerPlaybackConfig extends OctopiPlayerConfig {
    private String playbackId = "";

    public OctopiPlayerPlaybackConfig() {
    }

    public String getPlaybackId() {
        return playbackId;
    }

    public void setPlaybackId(String playbackId) {
        // Null becomes an empty string, keeping the field non-null from construction onward.
        this.playbackId = Objects.requireNonNullElse(playbackId, "");
    }
}
