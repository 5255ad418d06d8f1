/*
 * The SDK's public calls as a caller makes them, and the native callbacks they lead to, with the
 * stand-in engine from stubs/ answering.
 */
package com.elmeza.sdk.octopiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class OctopiPlayerTest {
    /**
     * A format string in which the first %d fills the audio drop frames, %s the video codec and
     * the second %d the video width; durationTime and bytePerSecond are quoted yet still read as
     * numbers, as handleStatsAddsUpdatesAndClearsStreams shows.
     */
    static final String FULL_STATS = "{durationTime:'1.5',bytePerSecond:'1000',latency:0.5,hasAudioStream:true,"
            + "hasVideoStream:true,audioStreamCodec:aac,audioStreamChannel:2,audioStreamSampleRate:44100,"
            + "audioStreamDropFrames:%d,videoStreamCodec:%s,videoStreamWidth:%d,videoStreamHeight:360,"
            + "videoStreamDisplayWidth:640,videoStreamDisplayHeight:360,videoStreamDropFrames:1,"
            + "videoStreamFramePerSecond:25}";

    Activity activity;
    OctopiPlayer player;
    /**
     * Every callback is appended in arrival order, so tests read states, waveform samples and
     * stats from this one list.
     */
    List<Object> events = new ArrayList<>();
    OctopiPlayerListener listener = new OctopiPlayerListener() {
        @Override
        public void onStateChanged(OctopiPlayer octopiPlayer, OctopiPlayerState state) {
            events.add(state);
        }

        @Override
        public void onAudioWaveformData(OctopiPlayer octopiPlayer, short sample) {
            events.add(sample);
        }

        @Override
        public void onStats(OctopiPlayer octopiPlayer, OctopiPlayerStats stats) {
            events.add(stats);
        }
    };

    // MediaCodecList reads the device's codecs once per run, so they are registered before the
    // first player probes them.
    @Before
    public void start() throws Exception {
        int planar = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        int semiPlanar = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        int baseline = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        // An encoder, a secure decoder, an audio decoder, an HEVC decoder and a decoder with
        // surface output are registered so that enumerateVideoCodecs can be shown to leave each of
        // them out.
        addCodec("OMX.vendor.avc.encoder", MediaFormat.MIMETYPE_VIDEO_AVC, true, true, planar, baseline, 8);
        addCodec("OMX.vendor.avc.decoder.secure", MediaFormat.MIMETYPE_VIDEO_AVC, false, true, planar, baseline, 8);
        addCodec("c2.android.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC, false, false, 0, 2, 0);
        addCodec("c2.android.hevc.decoder", MediaFormat.MIMETYPE_VIDEO_HEVC, false, false, planar, 1, 1);
        addCodec("OMX.vendor.surface.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, false, true,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface, baseline, 8);
        // Also decodes HEVC, which must neither repeat it nor lend it HEVC's capabilities.
        addCodec("OMX.vendor.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, false, true, semiPlanar, baseline, 512,
                MediaFormat.MIMETYPE_VIDEO_HEVC);
        addCodec("c2.android.av1.decoder", MediaFormat.MIMETYPE_VIDEO_AV1, false, false, planar,
                MediaCodecInfo.CodecProfileLevel.AV1ProfileMain8, 4096);

        // A plain Activity hosts the player as its only content, so no app code takes part.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new OctopiPlayer(activity);
        activity.setContentView(player);
        // The listener is added before each test, so the list of events starts empty.
        player.addListener(listener);
    }

    /**
     * Searches from the end and returns the most recent stats, or null if none has been reported.
     */
    OctopiPlayerStats lastStats() {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i) instanceof OctopiPlayerStats) return (OctopiPlayerStats) events.get(i);
        }
        return null;
    }

    /**
     * Throws NullPointerException if no stats have arrived, since lastStats then returns null;
     * returns null if no stream is of the video type.
     */
    OctopiPlayerStatsVideoStream video() {
        for (OctopiPlayerStatsStream stream : lastStats().streams()) {
            if (stream.type() == OctopiPlayerStatsStreamType.VIDEO) return (OctopiPlayerStatsVideoStream) stream;
        }
        return null;
    }

    Object last() {
        return events.get(events.size() - 1);
    }

    /**
     * One argument selects the (int) overload and any other count selects (String, int); the
     * arguments are passed through unchanged, so they must match that signature.
     */
    void engine(String method, Object... args) throws Exception {
        Class<?>[] types = args.length == 1 ? new Class<?>[]{int.class} : new Class<?>[]{String.class, int.class};
        Method m = OctopiPlayer.class.getDeclaredMethod(method, types);
        m.setAccessible(true);
        m.invoke(player, args);
    }

    @Test
    public void playerFromLayoutAttributesTakesThem() throws Exception {
        // buildAttributeSet supplies the styled attributes as an inflated layout would; the colour
        // string parses to 0xff00ff00.
        OctopiPlayer fromLayout = new OctopiPlayer(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.key, "key1").addAttribute(R.attr.streamId, "stream1")
                .addAttribute(R.attr.playbackId, "vod1").addAttribute(R.attr.backgroundColor, "#ff00ff00")
                .build());

        assertEquals("key1", fromLayout.getKey());
        assertEquals("stream1", fromLayout.streamId);
        assertEquals("vod1", fromLayout.playbackId);
        assertEquals(0xff00ff00, fromLayout.getBackgroundColor());
        // A player built without attributes has an empty key and an opaque black background.
        assertEquals("", player.getKey());
        assertEquals(0xFF000000, player.getBackgroundColor());
    }

    @Test
    public void setupPicksLiveOrPlaybackAndKeepsTheOtherId() {
        // The later playback setup sets the mode to 1 and turns its null playback id into an empty
        // string, while the stream id from the live setup stays.
        OctopiPlayerLiveConfig live = new OctopiPlayerLiveConfig();
        live.setStreamId("stream1");
        player.setup(live);
        OctopiPlayerPlaybackConfig playback = new OctopiPlayerPlaybackConfig();
        playback.setPlaybackId(null);
        player.setup(playback);

        assertEquals(Integer.valueOf(1), player.mode);
        assertEquals("", player.playbackId);
        assertEquals("stream1", player.streamId);
    }

    @Test
    public void playAndControlsReachTheEngine() {
        // Settings made before play reach the engine with it: the 2000 ms buffer reads back as 2.0
        // seconds of latency, and the named codec is reported on the video stream.
        player.setBufferTime(2000);
        player.setVideoCodecName("c2.vendor.avc.decoder");
        player.play();
        assertEquals(OctopiPlayerState.BUFFERING, events.get(0));
        assertEquals(OctopiPlayerState.PLAYING, events.get(1));
        assertEquals(2.0f, lastStats().latency(), 0);
        assertEquals("c2.vendor.avc.decoder", video().codec());
        assertEquals(2, lastStats().streams().size());
        // The last event is a waveform sample: the default volume of 50 times 327 gives 16350.
        assertEquals((short) (50 * 327), last());

        // A seek to 5000 ms shows as a durationTime of 5.0, and a playback rate of 2.0 raises the
        // reported fps to 60.
        player.seek(5000L);
        assertEquals(5.0f, lastStats().durationTime(), 0);
        player.setPlaybackRate(2.0f);
        assertEquals(Integer.valueOf(60), video().framePerSecond());
        // Volume is clamped to 0 to 100: 150 becomes 100, giving the sample 100 * 327 = 32700, and
        // -5 becomes 0.
        player.setVolume(150);
        assertEquals(100, player.getVolume());
        assertEquals((short) 32700, last());
        player.setVolume(-5);
        assertEquals(0, player.getVolume());
        player.setVolume(40);
        // Mute sends a 0 sample but keeps the volume at 40, and unmute sends 40 * 327 = 13080
        // again.
        player.mute();
        assertEquals((short) 0, last());
        assertEquals(40, player.getVolume());
        player.unmute();
        assertEquals((short) (40 * 327), last());

        // The buffer time reaches the engine only at the next play.
        player.setBufferTime(3000);
        player.seek(0L);
        assertEquals(2.0f, lastStats().latency(), 0);
        // Pause reports stopped and empties the stream list; the play after it is the first to use
        // the 3000 ms buffer.
        player.pause();
        assertEquals(OctopiPlayerState.STOPPED, last());
        assertTrue(lastStats().streams().isEmpty());
        player.play();
        assertEquals(3.0f, lastStats().latency(), 0);
    }

    @Test
    public void postMessageHandsTheFrameSizeToTheRenderer() {
        // Play sends the frame size as a message; after the looper drains, the renderer holds
        // 1280x720 as a pending resize.
        player.play();
        shadowOf(Looper.getMainLooper()).idle();
        OctopiPlayer.MyGLRenderer renderer = player.state.renderer;
        assertTrue(renderer.resizePending);
        assertEquals(1280, renderer.newWidth);
        assertEquals(720, renderer.newHeight);

        // requestResize sets a new pending size, and the next onDrawFrame, called here with a null
        // GL argument, uses it up; the new width then shows in the stats after a seek.
        renderer.requestResize(640, 360);
        renderer.onDrawFrame(null);
        assertFalse(renderer.resizePending);
        player.seek(0L);
        assertEquals(Integer.valueOf(640), video().width());
    }

    @Test
    public void backgroundColourWaitsWhilePlaying() {
        // While stopped a new colour shows at once; while playing the background is transparent,
        // and the colour set meanwhile is applied at pause.
        player.setBackgroundColor(Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) player.getBackground()).getColor());
        player.play();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) player.getBackground()).getColor());
        player.setBackgroundColor(Color.BLUE);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) player.getBackground()).getColor());
        player.pause();
        assertEquals(Color.BLUE, ((ColorDrawable) player.getBackground()).getColor());
        // setBackgroundResource does not change the colour that getBackgroundColor returns.
        player.setBackgroundResource(android.R.color.white);
        assertEquals(Color.BLUE, player.getBackgroundColor());
    }

    @Test
    public void onlyOneListenerAndOnlyItCanRemoveItself() {
        // After a second listener is added and removed, the first one still receives events;
        // removing the first one stops them.
        OctopiPlayerListener other = new OctopiPlayerListener() {};
        player.addListener(other);
        player.removeListener(other);
        player.play();
        assertFalse(events.isEmpty());

        player.removeListener(listener);
        events.clear();
        player.pause();
        assertTrue(events.isEmpty());
    }

    @Test
    public void dispatchStateMapsCodesToStates() throws Exception {
        // Codes 0, 1 and 2 map to stopped, playing and buffering, and code 7 reports nothing.
        engine("dispatchState", 0);
        engine("dispatchState", 1);
        engine("dispatchState", 2);
        engine("dispatchState", 7);
        assertEquals(List.of(OctopiPlayerState.STOPPED, OctopiPlayerState.PLAYING, OctopiPlayerState.BUFFERING), events);
    }

    @Test
    public void handleStatsAddsUpdatesAndClearsStreams() throws Exception {
        // With an int of 0, each call appends an audio and a video stream, so two identical calls
        // give four streams.
        engine("handleStats", String.format(FULL_STATS, 4, "avc", 640), 0);
        engine("handleStats", String.format(FULL_STATS, 4, "avc", 640), 0);
        OctopiPlayerStats stats = lastStats();
        assertEquals(4, stats.streams().size());
        assertEquals(Integer.valueOf(1000), stats.bytePerSecond());
        assertEquals(1.5f, stats.durationTime(), 0);
        OctopiPlayerStatsVideoStream video = video();

        // With 2, the same stats object and stream objects are updated in place: the first audio
        // and video streams take the new codec, width and drop count.
        engine("handleStats", String.format(FULL_STATS, 9, "av1", 1920), 2);
        assertSame(stats, lastStats());
        assertSame(video, video());
        assertEquals("av1", video.codec());
        assertEquals(Integer.valueOf(1920), video.width());
        OctopiPlayerStatsAudioStream audio = (OctopiPlayerStatsAudioStream) stats.streams().get(0);
        assertEquals(Integer.valueOf(9), audio.dropFrames());
        assertEquals(Integer.valueOf(44100), audio.sampleRate());

        // An update with 2 whose stream flags are false resets the video stream's codec to an
        // empty string and its width to 0 instead of removing it.
        engine("handleStats", "{durationTime:2,bytePerSecond:0,latency:0,hasAudioStream:false,hasVideoStream:false}", 2);
        assertEquals("", video.codec());
        assertEquals(Integer.valueOf(0), video.width());

        // With 1, the stream list is emptied.
        engine("handleStats", String.format(FULL_STATS, 0, "avc", 640), 1);
        assertTrue(stats.streams().isEmpty());
    }

    @Test
    public void handleStatsKeepsWhatWasReadBeforeAMissingFieldButReportsNothing() throws Exception {
        // The video flag is true but the video fields are missing: what was read before the gap
        // stays in player.stats, yet no callback fires.
        engine("handleStats", "{durationTime:7,bytePerSecond:800,latency:1,hasAudioStream:true,hasVideoStream:true,"
                + "audioStreamCodec:aac,audioStreamChannel:2,audioStreamSampleRate:44100,audioStreamDropFrames:0}", 0);
        assertTrue(events.isEmpty());
        assertEquals(7.0f, player.stats.durationTime(), 0);
        assertEquals(1, player.stats.streams().size());
        assertEquals(OctopiPlayerStatsStreamType.AUDIO, player.stats.streams().get(0).type());

        // Text that is not JSON is dropped, with no event and no exception thrown.
        engine("handleStats", "not json", 0);
        assertTrue(events.isEmpty());

        // With no listener registered, handleStats leaves the stored stats alone, so durationTime
        // stays 7.
        player.removeListener(listener);
        engine("handleStats", "{durationTime:9,bytePerSecond:1,latency:1,hasAudioStream:false,hasVideoStream:false}", 0);
        assertEquals(7.0f, player.stats.durationTime(), 0);
    }

    @Test
    public void softwareCodecNamesFollowThePrefixes() {
        // Names starting with c2.android or OMX.google count as software, as does foo.decoder; the
        // other OMX and c2 names shown do not.
        assertFalse(OctopiPlayer.isSoftwareCodec("OMX.vendor.video.decoder.avc"));
        assertFalse(OctopiPlayer.isSoftwareCodec("c2.qti.avc.decoder"));
        assertTrue(OctopiPlayer.isSoftwareCodec("c2.android.avc.decoder"));
        assertTrue(OctopiPlayer.isSoftwareCodec("OMX.google.h264.decoder"));
        assertTrue(OctopiPlayer.isSoftwareCodec("foo.decoder"));
    }

    /**
     * Builds one capability per MIME type, mime first and then otherMimes; video types get a
     * 1920x1080 format with the single colour format, and audio types a 48 kHz stereo format.
     * Every capability shares the same profile, level and encoder flag.
     */
    static void addCodec(String name, String mime, boolean encoder, boolean hardware, int color, int profile, int level, String... otherMimes) {
        MediaCodecInfo.CodecProfileLevel profileLevel = new MediaCodecInfo.CodecProfileLevel();
        profileLevel.profile = profile;
        profileLevel.level = level;
        MediaCodecInfo.CodecCapabilities[] all = new MediaCodecInfo.CodecCapabilities[otherMimes.length + 1];
        for (int i = 0; i < all.length; i++) {
            String type = i == 0 ? mime : otherMimes[i - 1];
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder
                    .newBuilder().setIsEncoder(encoder).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{profileLevel});
            if (type.startsWith("video")) {
                capabilities.setMediaFormat(MediaFormat.createVideoFormat(type, 1920, 1080)).setColorFormats(new int[]{color});
            } else {
                capabilities.setMediaFormat(MediaFormat.createAudioFormat(type, 48000, 2));
            }
            all[i] = capabilities.build();
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(encoder)
                .setIsHardwareAccelerated(hardware).setIsSoftwareOnly(!hardware)
                .setCapabilities(all).build());
    }

    @Test
    public void enumerateVideoCodecsKeepsPlainAvcAndAv1DecodersWithYuv420Output() {
        // Of the seven registered codecs only the AVC decoder with semi-planar output and the AV1
        // decoder remain; the AVC one appears once although it also lists HEVC. codecProfiles
        // follows the same order, and the AVC level is the 512 from its registration.
        ArrayList<OctopiPlayerVideoCodec> codecs = player.enumerateVideoCodecs();
        assertEquals(2, codecs.size());
        assertEquals("OMX.vendor.avc.decoder", codecs.get(0).name());
        assertEquals("AVC", codecs.get(0).format());
        assertTrue(codecs.get(0).hardwareAccelerated());
        assertEquals(1, codecs.get(0).gpus().size());
        assertEquals("c2.android.av1.decoder", codecs.get(1).name());
        assertEquals("AV1", codecs.get(1).format());
        assertFalse(codecs.get(1).hardwareAccelerated());
        assertTrue(codecs.get(1).gpus().isEmpty());
        OctopiPlayer.CodecProfile avc = player.state.codecProfiles.get(0);
        assertEquals(Integer.valueOf(MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline), avc.profile);
        assertEquals(Integer.valueOf(512), avc.level);
        OctopiPlayer.CodecProfile av1 = player.state.codecProfiles.get(1);
        assertEquals(Integer.valueOf(MediaCodecInfo.CodecProfileLevel.AV1ProfileMain8), av1.profile);
        assertEquals(Integer.valueOf(4096), av1.level);
    }
}
