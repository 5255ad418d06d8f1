/*
 * Live-stream configuration holding a single stream id.
 */
package com.elmeza.sdk.octopiplayer;

import java.util.Objects;

public class OctopiPlayerLiveConfig extends OctopiPlayerConfig {
    private String streamId = "";

    public OctopiPlayerLiveConfig() {
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        // A null id is stored as an empty string, so the getter never returns null.
        this.streamId = Objects.requireNonNullElse(streamId, "");
    }
}
