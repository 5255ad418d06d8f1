/*
 * Wraps a GLSurfaceView around a player whose work is done in native methods, loaded from a native
 * library at the end of the constructor. The constructor probes the device once. It opens a
 * throwaway EGL context to read the GPU vendor and renderer strings, then walks MediaCodecList and
 * records each suitable AVC and AV1 decoder twice: as a CodecProfile, which onAttachedToWindow
 * hands to native code, and as a VideoCodecInfo, which enumerateVideoCodecs returns. Lifecycle
 * callbacks and public controls forward to native methods keyed by System.identityHashCode(this).
 * The private dispatch and stats methods turn integer state codes, stats JSON and waveform samples
 * into listener calls. RendererState keeps the values that must survive between attach, play,
 * pause and detach.
 */
package com.elmeza.sdk.octopiplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

public class OctopiPlayer extends GLSurfaceView {
    /**
     * Every native method takes a player id first, and every call site in this class passes
     * System.identityHashCode(this), the same value the renderer receives at construction.
     */
    private native void a(int playerId, Context context);
    private native void g(int playerId, boolean playing);
    private native void b(int playerId);
    private native void h(int playerId, int color);
    private native void d(int playerId, String key, int mode, String streamId, String playbackId, int bufferTime);
    private native void c(int playerId, String mimeType, String codecName, int profile, int level, int minBitrate, int maxBitrate);
    private native void i(int playerId, long time);
    private native void e(int playerId, boolean muted);
    private native void f(int playerId, int volume);
    private native void j(int playerId, float playbackRate);
    private native void k(int playerId, String codecName);

    /**
     * Mutable audio stream snapshot whose public fields handleStats writes and the overridden
     * accessors read back.
     */
    public static class AudioStream extends OctopiPlayerStatsAudioStream {
        public String codec = "";
        public Integer channel = 0;
        public Integer sampleRate = 0;
        public Integer dropFrames = 0;

        @Override
        public String codec() {
            return this.codec;
        }

        @Override
        public Integer channel() {
            return this.channel;
        }

        @Override
        public Integer sampleRate() {
            return this.sampleRate;
        }

        @Override
        public Integer dropFrames() {
            return this.dropFrames;
        }

        @Override
        public OctopiPlayerStatsStreamType type() {
            return OctopiPlayerStatsStreamType.AUDIO;
        }
    }

    /**
     * Mutable video stream snapshot; handleStats creates it on event 0 and overwrites all its
     * fields in place on event 2.
     */
    public static class VideoStream extends OctopiPlayerStatsVideoStream {
        public String codec = "";
        public Integer width = 0;
        public Integer height = 0;
        public Integer displayWidth = 0;
        public Integer displayHeight = 0;
        public Integer dropFrames = 0;
        public Integer framePerSecond = 0;

        @Override
        public String codec() {
            return this.codec;
        }

        @Override
        public Integer width() {
            return this.width;
        }

        @Override
        public Integer height() {
            return this.height;
        }

        @Override
        public Integer displayWidth() {
            return this.displayWidth;
        }

        @Override
        public Integer displayHeight() {
            return this.displayHeight;
        }

        @Override
        public Integer dropFrames() {
            return this.dropFrames;
        }

        @Override
        public Integer framePerSecond() {
            return this.framePerSecond;
        }

        @Override
        public OctopiPlayerStatsStreamType type() {
            return OctopiPlayerStatsStreamType.VIDEO;
        }
    }

    /**
     * Accepts only the YUV 4:2:0 semi-planar and planar layouts; a decoder is listed only if it
     * offers at least one of them.
     */
    private boolean isRecognizedFormat(int format) {
        return format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
    }

    /**
     * Chosen instead of isRecognizedFormat from API 26 (O) on; both accept the same two formats.
     */
    private boolean isRecognizedFormat26(int format) {
        return format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
    }

    public static class Gpu extends OctopiPlayerGpu {
        public String name = "";

        @Override
        public String name() {
            return this.name;
        }
    }

    /**
     * One decoder entry returned by enumerateVideoCodecs; gpus receives a single Gpu only when the
     * decoder is judged hardware accelerated.
     */
    public static class VideoCodecInfo extends OctopiPlayerVideoCodec {
        public String name = "";
        public String format = "";
        public Boolean hardwareAccelerated = false;
        public ArrayList<OctopiPlayerGpu> gpus;

        public VideoCodecInfo() {
            this.gpus = new ArrayList<>();
        }

        @Override
        public String name() {
            return this.name;
        }

        /**
         * Always empty, since probing gathers no description.
         */
        @Override
        public String description() {
            return "";
        }

        @Override
        public String format() {
            return this.format;
        }

        @Override
        public Boolean hardwareAccelerated() {
            return this.hardwareAccelerated;
        }

        @Override
        public ArrayList<OctopiPlayerGpu> gpus() {
            return this.gpus;
        }
    }

    /**
     * A single instance per view is reused for every onStats call, so listeners receive the same
     * object each time with its fields overwritten.
     */
    public static class PlayerStats extends OctopiPlayerStats {
        public Float duration = 0.0f;
        public Integer bytePerSecond = 0;
        public Float latency = 0.0f;
        /**
         * Built by event 0, emptied by event 1 and updated in place by event 2 in handleStats.
         */
        public ArrayList<OctopiPlayerStatsStream> streams;

        public PlayerStats() {
            this.streams = new ArrayList<>();
        }

        @Override
        public Float durationTime() {
            return this.duration;
        }

        @Override
        public Integer bytePerSecond() {
            return this.bytePerSecond;
        }

        @Override
        public Float latency() {
            return this.latency;
        }

        @Override
        public ArrayList<OctopiPlayerStatsStream> streams() {
            return this.streams;
        }
    }

    /**
     * Capabilities of one accepted decoder; onAttachedToWindow passes each field of every entry to
     * c in this order.
     */
    public static class CodecProfile {
        public String mimeType = "";
        public String codecName = "";
        public Integer profile = 0;
        public Integer level = 0;
        public Integer minBitrate = 0;
        public Integer maxBitrate = 0;
    }

    /**
     * Runs on the GLSurfaceView render thread and calls its native methods from the
     * surface-changed and draw callbacks, using the player id fixed at construction.
     */
    public class MyGLRenderer implements GLSurfaceView.Renderer {
        public native void c(int playerId, int width, int height);
        public native void a(int playerId, int width, int height);
        public native void b(int playerId, int width, int height);

        public Paint paint;
        public int playerId;
        /**
         * These three fields hand a size from the main thread, through requestResize, to the
         * render thread, which consumes it in onDrawFrame; both sides hold the renderer's lock.
         */
        public boolean resizePending = false;
        public int newWidth = 0;
        public int newHeight = 0;
        public float viewWidth = 0.0f;
        public float viewHeight = 0.0f;

        public MyGLRenderer(int pId) {
            playerId = pId;
            paint = new Paint();
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
        }

        /**
         * Stores the size rather than acting at once, so that b runs on the render thread inside
         * onDrawFrame.
         */
        public synchronized void requestResize(int width, int height) {
            newWidth = width;
            newHeight = height;
            resizePending = true;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {}

        @Override
        public void onDrawFrame(GL10 gl) {
            // The view size is read again on every frame, so c always gets the current layout
            // size, even between onSurfaceChanged calls.
            viewWidth = OctopiPlayer.this.getWidth();
            viewHeight = OctopiPlayer.this.getHeight();

            // A pending size goes to b before c in the same frame and is then cleared, so it is
            // applied once; requestResize(1280, 720) leads to a single b(id, 1280, 720) on the
            // next drawn frame.
            synchronized (this) {
                if (resizePending) {
                    b(playerId, newWidth, newHeight);
                    resizePending = false;
                }
            }

            c(playerId, (int) viewWidth, (int) viewHeight);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            viewWidth = OctopiPlayer.this.getWidth();
            viewHeight = OctopiPlayer.this.getHeight();

            // The viewport and a use the surface size passed to this callback, not the view size
            // read just above.
            GLES20.glViewport(0, 0, width, height);
            a(playerId, width, height);
        }
    }

    /**
     * Groups the mutable per-player state: the renderer, the context later passed to a, background
     * handling, volume, probed codec profiles, the single listener and whether play was requested.
     */
    public class RendererState {
        public OctopiPlayer.MyGLRenderer renderer;
        public Context context = null;
        public Drawable background;
        /**
         * Opaque black by default; the constructor replaces it with the XML attribute or the color
         * of an existing background.
         */
        public int backgroundColor = Color.BLACK;
        public int volume = 50;
        public ArrayList<CodecProfile> codecProfiles = new ArrayList<>();
        public OctopiPlayerListener listener = null;
        /**
         * Set by play and cleared by pause. It decides whether background changes are applied at
         * once and whether onAttachedToWindow calls g(id, true).
         */
        public boolean playing = false;
    }

    public final static String VERSION = "0.1";

    /**
     * Connection parameters sent to d on every attach and every play, so a change reaches native
     * code only at the next of those calls.
     */
    public String key = "";
    /**
     * 0 for live and 1 for playback, as set by setup.
     */
    public Integer mode = 0;
    public String streamId = "";
    public String playbackId = "";
    public String videoCodecName = "";
    public Integer bufferTime = 0;

    public ArrayList<OctopiPlayerVideoCodec> videoCodecs;
    public PlayerStats stats = new PlayerStats();
    public RendererState state;

    /**
     * Picks live or playback mode from the config's runtime type; any other config type leaves
     * mode and both ids untouched. The id of the other mode is kept, so a live setup that follows
     * a playback setup still passes the old playbackId to d.
     */
    public void setup(OctopiPlayerConfig config) {
        if (config instanceof OctopiPlayerLiveConfig) {
            OctopiPlayerLiveConfig liveConfig = (OctopiPlayerLiveConfig) config;

            this.mode = 0;
            this.streamId = liveConfig.getStreamId();
        } else if (config instanceof OctopiPlayerPlaybackConfig) {
            OctopiPlayerPlaybackConfig playbackConfig = (OctopiPlayerPlaybackConfig) config;

            this.mode = 1;
            this.playbackId = playbackConfig.getPlaybackId();
        }
    }

    /**
     * Bound to the main looper, so resize requests are handled on the UI thread. It ignores
     * msg.what and msg.obj and passes arg1 and arg2 to the renderer as width and height.
     */
    private final Handler handlerSurfaceView = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            state.renderer.requestResize(msg.arg1, msg.arg2);
        }
    };

    public OctopiPlayer(Context context) throws Exception {
        this(context, null);
    }

    public OctopiPlayer(Context context, AttributeSet attrs) throws Exception {
        super(context, attrs);

        this.videoCodecs = new ArrayList<>();
        this.state = new RendererState();

        // GLSurfaceView needs the client version and config chooser set before setRenderer. This
        // asks for OpenGL ES 2 with 8-bit RGBA and no depth or stencil buffer.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        setZOrderMediaOverlay(false);
        setZOrderOnTop(false);
        // The renderer gets the same identity-hash id that the view uses for its own native calls.
        this.state.renderer = new MyGLRenderer(System.identityHashCode(this));
        setRenderer(this.state.renderer);

        // In the layout editor the constructor stops here, after GL setup. No attributes are read,
        // no codecs are probed, no context is stored and the native library is not loaded.
        if (isInEditMode()) {
            return;
        }

        // Each string attribute is applied only when present, so an absent one keeps the
        // empty-string default.
        try (TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OctopiPlayer, 0, 0)) {
            // assign key
            if (a.getString(R.styleable.OctopiPlayer_key) != null) {
                this.key = a.getString(R.styleable.OctopiPlayer_key);
            }

            // assign stream id
            if (a.getString(R.styleable.OctopiPlayer_streamId) != null) {
                this.streamId = a.getString(R.styleable.OctopiPlayer_streamId);
            }

            // assign playback id
            if (a.getString(R.styleable.OctopiPlayer_playbackId) != null) {
                this.playbackId = a.getString(R.styleable.OctopiPlayer_playbackId);
            }

            // assign backgroundColor
            this.state.backgroundColor = a.getColor(R.styleable.OctopiPlayer_backgroundColor, Color.BLACK);
        }

        // Any existing background is read as a ColorDrawable, and its color replaces the attribute
        // value.
        Drawable bg = getBackground();

        if (bg != null) {
            this.state.backgroundColor = ((ColorDrawable) bg).getColor();
        }

        // Initialize EGL
        EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // eglInitialize writes the EGL major version into version[0] and the minor version into
        // version[1].
        int[] version = new int[2];
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);

        // Choose EGL Config
        int[] configAttribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only the first matching config is requested and used.
        EGL14.eglChooseConfig(eglDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0);
        EGLConfig eglConfig = configs[0];

        // Create EGL Context
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);

        // Create EGL Surface
        int[] surfaceAttribs = {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE};
        // A 1x1 pbuffer is enough because nothing is drawn; it exists only so the context can be
        // made current.
        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs, 0);

        // Make the context current
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

        // glGetString needs a current context, which is the reason for the pbuffer context above.
        // The two strings are later joined with a space to name the Gpu of each hardware decoder.
        String vendor = GLES20.glGetString(GLES20.GL_VENDOR);
        String renderer = GLES20.glGetString(GLES20.GL_RENDERER);

        // Destroy EGL Context
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        // The probe context is unbound before its surface and context are destroyed, and the
        // display is then terminated.
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);

        // ALL_CODECS lists every codec; the checks below skip encoders and names ending in
        // "secure", which leaves ordinary decoders.
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);

        for (MediaCodecInfo mci : mediaCodecList.getCodecInfos()) {
            String[] types = mci.getSupportedTypes();

            if (mci.isEncoder() || mci.getName().endsWith("secure")) {
                continue;
            }

            // Only video types go further, and the inner loop then keeps just that type, when it is
            // AVC or AV1.
            for (String type : types) {
                if (!type.startsWith("video")) {
                    continue;
                }

                for (String mimeType : mci.getSupportedTypes()) {
                    if (!mimeType.equals(type) || (!mimeType.equals(MediaFormat.MIMETYPE_VIDEO_AVC) && !mimeType.equals(MediaFormat.MIMETYPE_VIDEO_AV1))) {
                        continue;
                    }

                    // The AV1 branch looks only at Main8 entries. Level becomes the highest Main8
                    // level reported, and profile is set to AV1ProfileMain8 only on API 29 and
                    // later; on older devices it stays 0. Entries of Main8 at two levels give the
                    // larger of the two level constants.
                    if (mimeType.equals(MediaFormat.MIMETYPE_VIDEO_AV1)) {
                        MediaCodecInfo.CodecCapabilities capabilities = mci.getCapabilitiesForType(type);
                        MediaCodecInfo.CodecProfileLevel[] profileLevels = capabilities.profileLevels;
                        int av1Level = 0;
                        int profile = 0;

                        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                            if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain8) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                    profile = MediaCodecInfo.CodecProfileLevel.AV1ProfileMain8;
                                }

                                if (profileLevel.level > av1Level) {
                                    av1Level = profileLevel.level;
                                }
                            }
                        }

                        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                        // Both bitrates stay 0 when the decoder reports no video capabilities;
                        // otherwise they are the lower and upper ends of its supported bitrate
                        // range.
                        int maxBps = 0;
                        int minBps = 0;

                        if (videoCapabilities != null) {
                            maxBps = videoCapabilities.getBitrateRange().getUpper();
                            minBps = videoCapabilities.getBitrateRange().getLower();
                        }

                        // The decoder is recorded only if at least one of its color formats passes
                        // the recognized-format check. Otherwise continue moves on to the next
                        // mime type, and nothing is added.
                        boolean supportedOutputFormat = false;

                        for (int colorIndex = 0; colorIndex < capabilities.colorFormats.length; colorIndex++) {
                            boolean recognizedFormat = false;

                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                recognizedFormat = isRecognizedFormat26(capabilities.colorFormats[colorIndex]);
                            } else {
                                recognizedFormat = isRecognizedFormat(capabilities.colorFormats[colorIndex]);
                            }

                            if (recognizedFormat == true) {
                                supportedOutputFormat = true;
                            }
                        }

                        if (supportedOutputFormat == false) {
                            continue;
                        }

                        // Each accepted decoder adds one CodecProfile for the native side and one
                        // VideoCodecInfo for enumerateVideoCodecs, so both lists grow together.
                        CodecProfile codecProfile = new CodecProfile();
                        codecProfile.mimeType = mimeType;
                        codecProfile.codecName = mci.getName();
                        codecProfile.profile = profile;
                        codecProfile.level = av1Level;
                        codecProfile.minBitrate = minBps;
                        codecProfile.maxBitrate = maxBps;
                        this.state.codecProfiles.add(codecProfile);

                        VideoCodecInfo videoCodec = new VideoCodecInfo();
                        videoCodec.name = mci.getName();

                        // isHardwareAccelerated exists only from API 29; older devices fall back
                        // to the name test in isSoftwareCodec.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            videoCodec.hardwareAccelerated = mci.isHardwareAccelerated();
                        } else {
                            videoCodec.hardwareAccelerated = !isSoftwareCodec(mci.getName());
                        }

                        videoCodec.format = "AV1";

                        // Only hardware decoders get a Gpu, named from the probed strings as
                        // "vendor renderer".
                        if (videoCodec.hardwareAccelerated) {
                            Gpu gpu = new Gpu();
                            gpu.name = vendor + " " + renderer;
                            videoCodec.gpus.add(gpu);
                        }

                        this.videoCodecs.add(videoCodec);
                    }

                    // Same flow as the AV1 branch, with Baseline as the only profile considered.
                    // Level is the highest Baseline level, and profile is AVCProfileBaseline when
                    // any Baseline entry exists, else 0. A decoder that lists only High profile
                    // therefore records profile 0 and level 0.
                    if (mimeType.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                        MediaCodecInfo.CodecCapabilities capabilities = mci.getCapabilitiesForType(type);
                        MediaCodecInfo.CodecProfileLevel[] profileLevels = capabilities.profileLevels;
                        int avcLevel = 0;
                        int profile = 0;

                        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                            if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline) {
                                if (profileLevel.level > avcLevel) {
                                    avcLevel = profileLevel.level;
                                }
                                profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
                            }
                        }

                        // Bitrates default to 0 here as well when no video capabilities are
                        // reported.
                        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                        int maxBps = 0;
                        int minBps = 0;

                        if (videoCapabilities != null) {
                            maxBps = videoCapabilities.getBitrateRange().getUpper();
                            minBps = videoCapabilities.getBitrateRange().getLower();
                        }

                        boolean supportedOutputFormat = false;

                        for (int colorIndex = 0; colorIndex < capabilities.colorFormats.length; colorIndex++) {
                            boolean recognizedFormat = false;

                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                recognizedFormat = isRecognizedFormat26(capabilities.colorFormats[colorIndex]);
                            } else {
                                recognizedFormat = isRecognizedFormat(capabilities.colorFormats[colorIndex]);
                            }

                            if (recognizedFormat == true) {
                                supportedOutputFormat = true;
                            }
                        }

                        // Without a recognized YUV 4:2:0 output format, the AVC decoder is skipped
                        // just as in the AV1 branch.
                        if (supportedOutputFormat == false) {
                            continue;
                        }

                        CodecProfile codecProfile = new CodecProfile();
                        codecProfile.mimeType = mimeType;
                        codecProfile.codecName = mci.getName();
                        codecProfile.profile = profile;
                        codecProfile.level = avcLevel;
                        codecProfile.minBitrate = minBps;
                        codecProfile.maxBitrate = maxBps;
                        this.state.codecProfiles.add(codecProfile);

                        VideoCodecInfo videoCodec = new VideoCodecInfo();
                        videoCodec.name = mci.getName();

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                            videoCodec.hardwareAccelerated = mci.isHardwareAccelerated();
                        } else {
                            videoCodec.hardwareAccelerated = !isSoftwareCodec(mci.getName());
                        }

                        videoCodec.format = "AVC";

                        if (videoCodec.hardwareAccelerated) {
                            Gpu gpu = new Gpu();
                            gpu.name = vendor + " " + renderer;
                            videoCodec.gpus.add(gpu);
                        }

                        this.videoCodecs.add(videoCodec);
                    }
                }
            }
        }

        // The context is stored only after probing, so in edit mode it stays null.
        this.state.context = context;

        String libName = "octopiplayer" + "-lib";

        // The library loads last, and only outside edit mode; the constructor itself calls no
        // native method.
        System.loadLibrary(libName);
    }

    /**
     * Maps codes 0, 1 and 2 to STOPPED, PLAYING and BUFFERING; any other code, or the lack of a
     * listener, produces no callback.
     */
    private void dispatchState(int state) {
        switch (state) {
            case 0:
                if(this.state.listener != null) {
                    this.state.listener.onStateChanged(this, OctopiPlayerState.STOPPED);
                }
                break;
            case 1:
                if(this.state.listener != null) {
                    this.state.listener.onStateChanged(this, OctopiPlayerState.PLAYING);
                }
                break;
            case 2:
                if(this.state.listener != null) {
                    this.state.listener.onStateChanged(this, OctopiPlayerState.BUFFERING);
                }
                break;
        }
    }

    /**
     * Parses one stats JSON string into the shared PlayerStats and then reports it through
     * onStats. Duration, bytePerSecond and latency are refreshed on every event. Event 0 appends
     * new stream objects, event 1 empties the list, and event 2 rewrites the existing objects.
     * With no listener, the JSON is not parsed at all.
     */
    private void handleStats(String stats, int event) {
        if (this.state.listener == null) {
            return;
        }

        boolean hasAudio;
        boolean hasVideo;

        try {
            JSONObject jsonObject = new JSONObject(stats);
            // getString coerces numbers to text, so these values may arrive as JSON strings or
            // numbers before they are parsed.
            float duration = Float.parseFloat(jsonObject.getString("durationTime"));
            int bytePerSecond = Integer.valueOf(jsonObject.getString("bytePerSecond"));
            float latency = Float.parseFloat(jsonObject.getString("latency"));
            hasAudio = jsonObject.getBoolean("hasAudioStream");
            hasVideo = jsonObject.getBoolean("hasVideoStream");

            this.stats.duration = duration;
            this.stats.bytePerSecond = bytePerSecond;
            this.stats.latency = latency;

            // Event 0 appends to the list without clearing it first; event 1 is the only path that
            // empties it.
            if (event == 0) {
                if (hasAudio) {
                    String codec = jsonObject.getString("audioStreamCodec");
                    int channel = jsonObject.getInt("audioStreamChannel");
                    int sampleRate = jsonObject.getInt("audioStreamSampleRate");
                    int dropFrames = jsonObject.getInt("audioStreamDropFrames");

                    AudioStream audioStream = new AudioStream();
                    audioStream.codec = codec;
                    audioStream.channel = channel;
                    audioStream.sampleRate = sampleRate;
                    audioStream.dropFrames = dropFrames;
                    this.stats.streams.add(audioStream);
                }

                if (hasVideo) {
                    String codec = jsonObject.getString("videoStreamCodec");
                    int width = jsonObject.getInt("videoStreamWidth");
                    int height = jsonObject.getInt("videoStreamHeight");
                    int displayWidth = jsonObject.getInt("videoStreamDisplayWidth");
                    int displayHeight = jsonObject.getInt("videoStreamDisplayHeight");
                    int dropFrames = jsonObject.getInt("videoStreamDropFrames");
                    int framePerSecond = jsonObject.getInt("videoStreamFramePerSecond");

                    VideoStream videoStream = new VideoStream();
                    videoStream.codec = codec;
                    videoStream.width = width;
                    videoStream.height = height;
                    videoStream.displayWidth = displayWidth;
                    videoStream.displayHeight = displayHeight;
                    videoStream.dropFrames = dropFrames;
                    videoStream.framePerSecond = framePerSecond;
                    this.stats.streams.add(videoStream);
                }
            } else if (event == 1) {
                this.stats.streams.clear();
            } else if (event == 2) {
                // Video values start empty or zero, so when hasVideo is false, every existing
                // VideoStream is reset to an empty codec and zero sizes. Only dropFrames reaches
                // existing AudioStream objects; their codec, channel and sample rate keep the
                // values from event 0.
                int tempAudioDropFrames = 0;
                String tempVideoStreamCodec = "";
                int tempVideoStreamWidth = 0;
                int tempVideoStreamHeight = 0;
                int tempVideoStreamDisplayWidth = 0;
                int tempVideoStreamDisplayHeight = 0;
                int tempVideoStreamDropFrames = 0;
                int tempVideoStreamFramePerSecond = 0;

                if (hasAudio) {
                    String tempAudioStreamCodec = jsonObject.getString("audioStreamCodec");
                    int tempAudioStreamChannel = jsonObject.getInt("audioStreamChannel");
                    int tempAudioStreamSampleRate = jsonObject.getInt("audioStreamSampleRate");
                    tempAudioDropFrames = jsonObject.getInt("audioStreamDropFrames");
                }

                if (hasVideo) {
                    tempVideoStreamCodec = jsonObject.getString("videoStreamCodec");
                    tempVideoStreamWidth = jsonObject.getInt("videoStreamWidth");
                    tempVideoStreamHeight = jsonObject.getInt("videoStreamHeight");
                    tempVideoStreamDisplayWidth = jsonObject.getInt("videoStreamDisplayWidth");
                    tempVideoStreamDisplayHeight = jsonObject.getInt("videoStreamDisplayHeight");
                    tempVideoStreamDropFrames = jsonObject.getInt("videoStreamDropFrames");
                    tempVideoStreamFramePerSecond = jsonObject.getInt("videoStreamFramePerSecond");
                }

                // Streams are matched by class, so every AudioStream gets the same dropFrames and
                // every VideoStream the same video values.
                for(OctopiPlayerStatsStream stream : this.stats.streams) {

                    if (AudioStream.class.isAssignableFrom(stream.getClass())) {
                        AudioStream audioStream = (AudioStream) stream;
                        audioStream.dropFrames = tempAudioDropFrames;
                    }

                    if (VideoStream.class.isAssignableFrom(stream.getClass())) {
                        VideoStream videoStream = (VideoStream) stream;
                        videoStream.codec = tempVideoStreamCodec;
                        videoStream.width = tempVideoStreamWidth;
                        videoStream.height = tempVideoStreamHeight;
                        videoStream.displayWidth = tempVideoStreamDisplayWidth;
                        videoStream.displayHeight = tempVideoStreamDisplayHeight;
                        videoStream.dropFrames = tempVideoStreamDropFrames;
                        videoStream.framePerSecond = tempVideoStreamFramePerSecond;
                    }
                }
            }
        } catch (JSONException err) {
            // A JSONException ends parsing where it occurs. Fields assigned before it keep their
            // new values, but the event is not reported through onStats.
            return;
        }

        this.state.listener.onStats(this, this.stats);
    }

    /**
     * Passes a single short sample to the listener, when one is set.
     */
    private void dispatchAudioWaveform(short sample) {
        if (this.state.listener != null) {
            this.state.listener.onAudioWaveformData(this, sample);
        }
    }

    /**
     * Sends width in arg1 and height in arg2 to the main-thread handler, which hands them to the
     * renderer; b then receives them on the next drawn frame.
     */
    private void postMessage(int width, int height) {
        this.handlerSurfaceView.obtainMessage(0, width, height, System.identityHashCode(this)).sendToTarget();
    }

    /**
     * Each attach sets up the native side again in a fixed order: a with the stored context, d
     * with the current connection settings, h with constant opaque black, c once per probed codec
     * profile, and finally g(id, true) only if playing is set, the same call that play makes.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            a(System.identityHashCode(this), this.state.context);
            d(System.identityHashCode(this), this.key, this.mode, this.streamId, this.playbackId, this.bufferTime);
            h(System.identityHashCode(this), Color.BLACK);

            for (CodecProfile codecProfile : this.state.codecProfiles) {
                c(System.identityHashCode(this), codecProfile.mimeType, codecProfile.codecName, codecProfile.profile, codecProfile.level, codecProfile.minBitrate, codecProfile.maxBitrate);
            }

            if(this.state.playing == true) {
                g(System.identityHashCode(this), true);
            }
        }
    }

    /**
     * Returns the probed list itself, not a copy, so changes made by callers are visible to the
     * view; in edit mode it is empty.
     */
    public ArrayList<OctopiPlayerVideoCodec> enumerateVideoCodecs() {
        return this.videoCodecs;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Outside edit mode, calls g(id, false) and then b before the superclass detaches. playing is
     * left as it was, which lets the next onAttachedToWindow call g(id, true) again.
     */
    @Override
    public void onDetachedFromWindow() {
        if (!isInEditMode()) {
            g(System.identityHashCode(this), false);
            b(System.identityHashCode(this));
        }
        super.onDetachedFromWindow();
    }

    public int getBackgroundColor() {
        return this.state.backgroundColor;
    }

    public Integer getBufferTime() {
        return this.bufferTime;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * state is still null while the View superclass constructor runs, so such early calls are
     * ignored. Otherwise the color is stored and applied at once only when not playing; during
     * playback it waits until pause reapplies it.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (this.state != null) {
            this.state.backgroundColor = color;

            if (this.state.playing == false) {
                super.setBackground(new ColorDrawable(this.state.backgroundColor));
            }
        }
    }

    /**
     * Only ColorDrawable backgrounds are accepted. Any other drawable, and any call made before
     * state exists, is ignored without reaching the superclass. The view receives a new
     * ColorDrawable of the same color, not the object passed in.
     */
    @Override
    public void setBackground(Drawable background) {
        if (this.state != null && background instanceof ColorDrawable) {
            this.state.background = background;
            this.state.backgroundColor = ((ColorDrawable) this.state.background).getColor();

            if (this.state.playing == false) {
                super.setBackground(new ColorDrawable(this.state.backgroundColor));
            }
        }
    }

    @Override
    public void setBackgroundResource(int resourceId) // cannot set from resource. Use it as dummy function.
    {
        return;
    }

    /**
     * Reapplies the stored color before calling g(id, false), replacing the transparent background
     * that play sets.
     */
    public void pause() {
        super.setBackground(new ColorDrawable(this.state.backgroundColor));
        this.state.playing = false;
        g(System.identityHashCode(this), false);
    }

    /**
     * Captures the current background color first, because it is about to be replaced by
     * transparent; the cast assumes a ColorDrawable. d is then called again with the current key,
     * mode, ids and buffer time before g(id, true), so changes made through setup or the setters
     * since attach reach d here.
     */
    public void play() {
        Drawable bg = getBackground();

        if (bg != null) {
            this.state.background = bg;
            this.state.backgroundColor = ((ColorDrawable) this.state.background).getColor();
        }

        this.state.playing = true;
        d(System.identityHashCode(this), this.key, this.mode, this.streamId, this.playbackId, this.bufferTime);
        g(System.identityHashCode(this), true);

        super.setBackground(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Holds at most one listener: while one is set, further calls are ignored rather than
     * replacing it.
     */
    public void addListener(OctopiPlayerListener listener) {
        if (this.state.listener != null) {
            return;
        }

        this.state.listener = listener;
    }

    /**
     * Clears the listener only when the same instance is passed; passing a different listener
     * leaves the current one in place.
     */
    public void removeListener(OctopiPlayerListener listener) {
        if (this.state.listener != listener) {
            return;
        }

        this.state.listener = null;
    }

    /**
     * The Long is unboxed for i, so a null time throws NullPointerException; the same holds for
     * the Float in setPlaybackRate.
     */
    public void seek(Long time) {
        i(System.identityHashCode(this), time);
    }

    /**
     * The new buffer time reaches native code only through d, at the next play or attach.
     */
    public void setBufferTime(Integer bufferTime) {
        this.bufferTime = bufferTime;
    }

    /**
     * Like the buffer time, the key reaches native code only through d, at the next play or
     * attach.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setPlaybackRate(Float playbackRate) {
        j(System.identityHashCode(this), playbackRate);
    }

    /**
     * Sends the name to k first and then stores it, so getVideoCodecName reports the last name
     * requested.
     */
    public void setVideoCodecName(String videoCodecName) {
        k(System.identityHashCode(this), videoCodecName);
        this.videoCodecName = videoCodecName;
    }

    /**
     * Clamps the value to 0..100 before storing it and passing it to f; 150 becomes 100 and -5
     * becomes 0.
     */
    public void setVolume(int value) {
        if (value > 100) {
            value = 100;
        }

        if (value < 0) {
            value = 0;
        }

        this.state.volume = value;
        f(System.identityHashCode(this), this.state.volume);
    }

    public String getVideoCodecName() {
        return this.videoCodecName;
    }

    public int getVolume() {
        return this.state.volume;
    }

    /**
     * Muting goes straight to e and leaves the stored volume alone, so getVolume still reports the
     * earlier value.
     */
    public void mute() {
        e(System.identityHashCode(this), true);
    }

    public void unmute() {
        e(System.identityHashCode(this), false);
    }

    /**
     * Name test used before API 29, compared in lower case. Names starting with omx.google. or
     * c2.android. count as software, and so does any name outside the omx. and c2. prefixes.
     * "OMX.vendor.video.decoder.avc" returns false, "c2.android.avc.decoder" returns true and
     * "foo.decoder" returns true.
     */
    public static boolean isSoftwareCodec(String name) {
        return name.toLowerCase().startsWith("omx.google.") || name.toLowerCase().startsWith("c2.android.") ||
                !(name.toLowerCase().startsWith("omx.") || name.toLowerCase().startsWith("c2."));
    }
}
