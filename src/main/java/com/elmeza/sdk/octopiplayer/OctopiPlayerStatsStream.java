/*
 * Abstract base for stats stream entries, tagged by a stream type.
 */
package com.elmeza.sdk.octopiplayer;

public abstract class OctopiPlayerStatsStream {

     public OctopiPlayerStatsStream() {
    }

    abstract public OctopiPlayerStatsStreamType type();

}
