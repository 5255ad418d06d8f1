/*
 * Pairs a settings row's layout Type with its SettingsData; SettingsAdapter uses the Type to
 * choose a layout and casts the data to match it.
 */
package com.elmeza.octopiplayer.mobile.settings;

public class SettingsItemModel {

    public enum Type {
        TITLE,
        TEXT_WITH_TEXT,
        TEXT_WITH_SWITCH,
    }

    SettingsData data;

    Type type;

    public SettingsItemModel(Type _type, SettingsData _data) {
        data = _data;
        type = _type;
    }

    public Type getType() {
        return type;
    }

    public SettingsData getData() {
        return data;
    }
}
