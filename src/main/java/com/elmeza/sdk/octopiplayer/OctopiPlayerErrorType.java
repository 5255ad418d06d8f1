/*
 * Categories an error can report, including OK besides two error kinds.
 */
package com.elmeza.sdk.octopiplayer;

public enum OctopiPlayerErrorType {
    ERROR,
    ERROR_TIMESTAMP,
    OK
}
