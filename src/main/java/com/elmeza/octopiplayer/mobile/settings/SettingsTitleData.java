/*
 * Data for a settings section heading, holding only its title text.
 */
package com.elmeza.octopiplayer.mobile.settings;

public class SettingsTitleData extends SettingsData {
    String title;

    public SettingsTitleData(String _title) {
        title = _title;
    }

    public String getTitle() {
        return title;
    }
}
