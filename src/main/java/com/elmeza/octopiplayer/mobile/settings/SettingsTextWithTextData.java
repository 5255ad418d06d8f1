/*
 * Data for a name/value settings row. The two-argument constructor leaves isDisable false, and
 * SettingsAdapter reads isDisable directly to disable the row and change its text color.
 */
package com.elmeza.octopiplayer.mobile.settings;

public class SettingsTextWithTextData extends SettingsData {

    String name;

    String value;

    boolean isDisable;

    public SettingsTextWithTextData(String _name, String _value) {
        name = _name;
        value = _value;
    }

    public SettingsTextWithTextData(String _name, String _value, boolean _isDisable) {
        name = _name;
        value = _value;
        isDisable = _isDisable;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
