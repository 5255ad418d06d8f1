/*
 * Empty abstract base that the live and playback configs both extend.
 */
package com.elmeza.sdk.octopiplayer;

public abstract class OctopiPlayerConfig {

     public OctopiPlayerConfig() {
    }
}
