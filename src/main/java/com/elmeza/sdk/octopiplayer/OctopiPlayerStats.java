/*
 * Abstract snapshot of player statistics: throughput, duration, latency and a list of per-stream
 * entries, each audio or video.
 */
package com.elmeza.sdk.octopiplayer;

import java.util.ArrayList;

public abstract class OctopiPlayerStats {

     public OctopiPlayerStats() {
    }

    abstract public Integer bytePerSecond();

    abstract public Float durationTime();

    abstract public Float latency();

    abstract public ArrayList<OctopiPlayerStatsStream> streams();

}
