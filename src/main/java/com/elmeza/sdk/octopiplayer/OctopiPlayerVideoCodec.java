/*
 * Abstract video codec description: name, format, text description, whether it is hardware
 * accelerated, and an associated list of GPUs.
 */
package com.elmeza.sdk.octopiplayer;

import java.util.ArrayList;

public abstract class OctopiPlayerVideoCodec {

     public OctopiPlayerVideoCodec() {
    }

    abstract public String description();

    abstract public String format();

    abstract public Boolean hardwareAccelerated();

    abstract public ArrayList<OctopiPlayerGpu> gpus();

    abstract public String name();
}
