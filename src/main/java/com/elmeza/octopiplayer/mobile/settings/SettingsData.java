/*
 * Common base type for the data carried by each settings row.
 */
package com.elmeza.octopiplayer.mobile.settings;

public abstract class SettingsData {
}
