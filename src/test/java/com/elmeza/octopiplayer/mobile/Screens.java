/*
 * Test helper: resets the process-wide Globals between tests (Robolectric keeps static fields
 * for the whole run) and starts MainActivity the way the launcher does.
 */
package com.elmeza.octopiplayer.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class Screens {
    public static ActivityController<MainActivity> start() {
        Globals.init = false;
        Globals.isFullScreen = false;
        Globals.darkMode = false;
        Globals.settings = false;
        Globals.videoCodecSelectedIndex = 0;
        Globals.videoCodecGpuSelectedIndex = 0;
        Globals.videoCodecs.clear();
        Globals.isPlaying = Globals.isPause = Globals.isMute = Globals.isUnmute = false;
        Globals.keyboardHeight = 0;
        Globals.isKeyboardClosing = Globals.isKeyboardOpen = false;
        Globals.keyboardHeightOld = -1;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
