/*
 * Abstract error value exposing a message text and an error category.
 */
package com.elmeza.sdk.octopiplayer;

public abstract class OctopiPlayerError {

     public OctopiPlayerError() {
    }

    abstract public String message();

    abstract public OctopiPlayerErrorType type();

}
