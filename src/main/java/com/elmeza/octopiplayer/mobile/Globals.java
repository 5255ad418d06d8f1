/*
 * Holds process-wide static state shared across screens: UI flags such as dark mode, full screen
 * and keyboard state, plus the available video codecs and the selected codec and GPU indexes. The
 * getters turn those indexes into names and return an empty string when an index is out of range.
 */
package com.elmeza.octopiplayer.mobile;

import com.elmeza.sdk.octopiplayer.OctopiPlayerVideoCodec;

import java.util.ArrayList;

public class Globals {
    public static String OCTOPIPLAYER_TAG = "OctopiPlayer App";
    public static String[] LANGUAGES = { "English", "日本語", "한국어", "中文 (简体)", "中文 (繁體)" };

    public static boolean init = false, isFullScreen = false;

    public static boolean darkMode = false;

    public static boolean settings = false;

    public static int videoCodecSelectedIndex = 0;
    public static int videoCodecGpuSelectedIndex = 0;

    public static ArrayList<OctopiPlayerVideoCodec> videoCodecs = new ArrayList<>();
    public static boolean isPlaying = false, isPause = false, isMute = false, isUnmute = false;

    public static int keyboardHeight;

    // Keyboard set up
    public static boolean isKeyboardClosing = false, isKeyboardOpen = false;

    public static int keyboardHeightOld = -1;

    /**
     * Appends rather than replaces, so each call adds its codecs after any already stored.
     */
    public static void setVideoCodecs(ArrayList<OctopiPlayerVideoCodec> codecs) {
        videoCodecs.addAll(codecs);
    }

    /**
     * Any index outside 0..size−1, including a negative one, yields an empty string.
     */
    public static String getOutputVideoCodec() {
        for (int i = 0; i < videoCodecs.size(); ++i) {
            if (i == videoCodecSelectedIndex) {
                return videoCodecs.get(i).name();
            }
        }

        return "";
    }

    public static ArrayList<String> getOutputVideoCodecArray() {
        ArrayList<String> names = new ArrayList<>();

        for (int i = 0; i < videoCodecs.size(); ++i)
            names.add(videoCodecs.get(i).name());

        return names;
    }

    /**
     * Builds a list parallel to getOutputVideoCodecArray, with one label per codec taken from its
     * hardware-acceleration flag.
     */
    public static ArrayList<String> getOutputVideoCodecModeArray() {
        ArrayList<String> mode = new ArrayList<>();

        for (int i = 0; i < videoCodecs.size(); ++i)
            mode.add(videoCodecs.get(i).hardwareAccelerated() ? "Hardware-accelerated" : "Software");

        return mode;
    }

    /**
     * Both indexes must be in range, the codec in videoCodecs and the GPU in that codec's gpus()
     * list; otherwise the result is an empty string.
     */
    public static String getOutputVideoCodecGpu() {
        for (int i = 0; i < videoCodecs.size(); ++i) {
            if (i == videoCodecSelectedIndex) {
                OctopiPlayerVideoCodec videoCodec = videoCodecs.get(i);
                for (int j = 0; j < videoCodec.gpus().size(); ++j) {
                    if (j == videoCodecGpuSelectedIndex) {
                        return videoCodec.gpus().get(j).name();
                    }
                }
            }
        }

        return "";
    }
}
