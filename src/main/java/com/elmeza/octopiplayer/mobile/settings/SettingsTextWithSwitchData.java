/*
 * Data for a settings row that shows a name beside a switch.
 */
package com.elmeza.octopiplayer.mobile.settings;

public class SettingsTextWithSwitchData extends SettingsData {
    String name;

    public SettingsTextWithSwitchData(String _name) {
        name = _name;
    }

    public String getName() {
        return name;
    }
}
