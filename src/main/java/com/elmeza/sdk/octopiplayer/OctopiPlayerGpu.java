/*
 * Abstract GPU description whose only member returns its name.
 */
package com.elmeza.sdk.octopiplayer;

public abstract class OctopiPlayerGpu {

     public OctopiPlayerGpu() {
    }

    abstract public String name();

}
