/*
 * Callbacks the hosting activity implements to switch settings pages, lock or free orientation,
 * and apply theme, language, codec and full-screen changes.
 */
package com.elmeza.octopiplayer.mobile;

public interface MainActivityListener {
    void onScreenOrientationPortrait();
    void onScreenOrientationUnspecified();
    void onShowLanguageFragment();
    void onUpdateLanguage();
    void onChangeDarkTheme(boolean darkTheme);
    void onShowVideoCodecFragment();
    void onUpdateVideoCodec();
    void onFullScreen();
    void onNotFullScreen();
}
