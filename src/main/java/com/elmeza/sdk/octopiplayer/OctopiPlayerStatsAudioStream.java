/*
 * Audio entry in the stats stream list, adding channel, codec, dropped-frame and sample-rate
 * figures.
 */
package com.elmeza.sdk.octopiplayer;

public abstract class OctopiPlayerStatsAudioStream extends OctopiPlayerStatsStream {

     public OctopiPlayerStatsAudioStream() {
    }

    abstract public Integer channel();

    abstract public String codec();

    abstract public Integer dropFrames();

    abstract public Integer sampleRate();

}
