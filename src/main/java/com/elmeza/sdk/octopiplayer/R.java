package com.elmeza.sdk.octopiplayer;

public final class R {
    private R() {
    }

    public static final class attr {

        public static int backgroundColor = 0x7f030048;
        public static int key = 0x7f03025f;
        public static int playbackId = 0x7f03037b;
        public static int streamId = 0x7f0303f5;
        private attr() {
        }
    }

    public static final class styleable {
        public static int OctopiPlayer_backgroundColor = 0;
        public static int OctopiPlayer_key = 1;
        public static int OctopiPlayer_playbackId = 2;
        public static int OctopiPlayer_streamId = 3;
        public static int[] OctopiPlayer = { 0x7f030048,
                0x7f03025f, 0x7f03037b, 0x7f0303f5 };
        private styleable() {
        }
    }

}
