/*
 * Video entry in the stats stream list, reporting codec, dropped frames and frame rate plus two
 * sizes: display width and height, and plain width and height.
 */
package com.elmeza.sdk.octopiplayer;

public abstract class OctopiPlayerStatsVideoStream extends OctopiPlayerStatsStream {

     public OctopiPlayerStatsVideoStream() {
    }

    abstract public String codec();

    abstract public Integer displayHeight();

    abstract public Integer displayWidth();

    abstract public Integer dropFrames();

    abstract public Integer framePerSecond();

    abstract public Integer height();

    abstract public Integer width();

}
