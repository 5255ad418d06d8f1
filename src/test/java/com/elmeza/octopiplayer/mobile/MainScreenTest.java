/*
 * The main screen's jobs, driven through MainActivity and MainFragment as a user would, with the
 * native stand-in answering the player's calls.
 */
package com.elmeza.octopiplayer.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elmeza.sdk.octopiplayer.OctopiPlayer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Runs on Robolectric with a fixed 360 by 800 dp screen, so the pixel sizes the layout and
 * keyboard assertions compare stay the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainScreenTest {
    /**
     * Kept so tests can drive configuration changes and recreation; start() replaces it before
     * every test, and rotationSwitchesBetweenFullScreenLandscapeAndPortrait swaps in the recreated
     * activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * The player view from the main layout; tests read its package-visible fields and reach its
     * non-public engine callbacks through sendFromEngine.
     */
    OctopiPlayer player;
    /**
     * The waveform view; tests look straight at its deque, lock and type rather than at anything
     * drawn on screen, except in the drawing test.
     */
    AudioGraph audioGraph;

    /**
     * Screens.start resets the shared Globals before building the activity, so flags such as
     * isPlaying or isFullScreen set by an earlier test do not carry into this one.
     */
    @Before
    public void start() {
        controller = Screens.start();
        activity = controller.get();
        player = activity.findViewById(R.id.player);
        audioGraph = activity.findViewById(R.id.audiograph);
    }

    /**
     * The main looper is drained first so that label updates the screen posted have landed before
     * the text is read.
     */
    String text(int id) {
        Screens.idle();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * performClick runs the click listener at once; the idle afterwards runs whatever that
     * listener posted to the main looper.
     */
    void click(int id) {
        activity.findViewById(id).performClick();
        Screens.idle();
    }

    /**
     * Fills both fields and presses play; the buffer time goes in as raw text, so callers can pass
     * empty or non-numeric input.
     */
    void play(String streamId, String bufferTime) {
        field(R.id.edittext_stream_id).setText(streamId);
        field(R.id.edittext_buffer_time).setText(bufferTime);
        click(R.id.button_play);
    }

    /**
     * A button counts as the selected one only when its text colour is exactly Color.BLACK; any
     * other colour reads as false.
     */
    boolean highlighted(int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor() == Color.BLACK;
    }

    /**
     * A long press on the player steps through the video and the two audio graph views, in the
     * order checked in tapTogglesFullScreenAndLongPressCyclesTheViews.
     */
    void longPressPlayer() {
        player.performLongClick();
        Screens.idle();
    }

    /**
     * Calls a declared, possibly private, OctopiPlayer method by reflection, as the engine would.
     * With no extra argument it looks up method(type); with one it looks up method(type, int) and
     * passes more[0] as that int, and any further arguments are ignored. A wrong name or signature
     * throws NoSuchMethodException, and an exception inside the callback comes back wrapped in
     * InvocationTargetException.
     */
    void sendFromEngine(String method, Class<?> type, Object value, Object... more) throws Exception {
        Method m = more.length == 0 ? OctopiPlayer.class.getDeclaredMethod(method, type)
                : OctopiPlayer.class.getDeclaredMethod(method, type, int.class);
        // The callbacks are not public, so without this invoke throws IllegalAccessException.
        m.setAccessible(true);
        if (more.length == 0) m.invoke(player, value);
        else m.invoke(player, value, more[0]);
        // The callbacks may post UI work to the main looper, so it is drained before the caller
        // asserts.
        Screens.idle();
    }

    @Test
    public void playStartsTheStreamAndLocksTheFields() {
        play("stream7", "1500");

        // Play copies the typed stream id and buffer time into the player, and the codec selected
        // in Globals becomes the player's video codec name.
        assertEquals("stream7", player.streamId);
        assertEquals(Integer.valueOf(1500), player.getBufferTime());
        assertEquals(Globals.getOutputVideoCodec(), player.getVideoCodecName());
        assertEquals(activity.getString(R.string.state_play), text(R.id.textview_state_value));
        // The stand-in reports the buffer time it was handed as latency, in seconds.
        assertEquals("1.5", text(R.id.textview_latency_value));
        // 1280x720 is the frame size the engine reports on play, the same size
        // postMessageHandsTheFrameSizeToTheRenderer sees reach the renderer.
        assertEquals("1280x720", text(R.id.textview_resolution_value));
        // While playing, play is the highlighted button and both input fields are disabled.
        assertTrue(highlighted(R.id.button_play));
        assertFalse(highlighted(R.id.button_pause));
        assertFalse(field(R.id.edittext_stream_id).isEnabled());
        assertFalse(field(R.id.edittext_buffer_time).isEnabled());
    }

    @Test
    public void playWithAnEmptyOrNonNumericBufferTimeKeepsTheOldValueAndStillPlays() {
        // Non-numeric text leaves the buffer time at its starting value of 0, and playback still
        // begins.
        play("stream1", "abc");
        assertEquals(Integer.valueOf(0), player.getBufferTime());
        assertEquals(activity.getString(R.string.state_play), text(R.id.textview_state_value));

        // Each later play is preceded by a pause, so every play starts from a stopped player; the
        // play with 700 makes 700 the last good value.
        click(R.id.button_pause);
        play("stream1", "700");
        click(R.id.button_pause);
        // An empty field keeps the 700 from the previous play, and the latency label shows those
        // 700 ms as 0.7 seconds.
        play("stream1", "");
        assertEquals(Integer.valueOf(700), player.getBufferTime());
        assertEquals("0.7", text(R.id.textview_latency_value));
        assertEquals(activity.getString(R.string.state_play), text(R.id.textview_state_value));
    }

    @Test
    public void pauseStopsThePlayerAndUnlocksTheFields() {
        play("stream1", "0");
        click(R.id.button_pause);

        // Pause reports the stopped state, moves the highlight from play to pause and enables both
        // fields again.
        assertEquals(activity.getString(R.string.state_stop), text(R.id.textview_state_value));
        assertTrue(highlighted(R.id.button_pause));
        assertFalse(highlighted(R.id.button_play));
        assertTrue(field(R.id.edittext_stream_id).isEnabled());
        assertTrue(field(R.id.edittext_buffer_time).isEnabled());
    }

    @Test
    public void muteAndUnmuteReachThePlayerAndHighlightOneButton() {
        // The long press switches to the audio graph before playing; each assertion then reads the
        // newest sample from the head of its deque.
        longPressPlayer();
        play("stream1", "0");

        // Mute sends a zero sample, so the graph's newest value is 0.
        click(R.id.button_mute);
        assertEquals(Integer.valueOf(0), audioGraph.deque.peekFirst());
        assertTrue(highlighted(R.id.button_mute));
        assertFalse(highlighted(R.id.button_unmute));

        click(R.id.button_unmute);
        // Volume 50 comes back from the stand-in as 50 * 327, shown as 16350 / 64.
        assertEquals(Integer.valueOf(255), audioGraph.deque.peekFirst());
        assertTrue(highlighted(R.id.button_unmute));
        assertFalse(highlighted(R.id.button_mute));
    }

    @Test
    public void volumeSeekBarSetsThePlayerVolumeAndTheLabel() {
        longPressPlayer();
        play("stream1", "0");
        ((SeekBar) activity.findViewById(R.id.seekbar_volume)).setProgress(80);

        // Setting the seek bar's progress fires its listener, which sets the player volume; the
        // graph value expected is 80 * 327 = 26160, divided by 64 and truncated to 408.
        assertEquals(80, player.getVolume());
        assertEquals("80", text(R.id.textview_volume_value));
        assertEquals(Integer.valueOf(80 * 327 / 64), audioGraph.deque.peekFirst());
    }

    @Test
    public void statsPanelFormatsWhatTheEngineReports() throws Exception {
        play("stream1", "0");
        // The stats text is a JSON-like object with unquoted keys and values; the trailing 2 is
        // the int argument of handleStats(String, int), the value that updates existing streams in
        // OctopiPlayerTest.
        sendFromEngine("handleStats", String.class,
                "{durationTime:12.5,bytePerSecond:250000,latency:0.25,hasAudioStream:true,hasVideoStream:true,"
                        + "videoStreamCodec:avc,videoStreamWidth:640,videoStreamHeight:360,videoStreamDisplayWidth:640,"
                        + "videoStreamDisplayHeight:360,videoStreamDropFrames:3,videoStreamFramePerSecond:25,"
                        + "audioStreamCodec:aac,audioStreamChannel:2,audioStreamSampleRate:48000,audioStreamDropFrames:9}", 2);

        // bytePerSecond 250000 shows as 250000 * 8 / 1000 = 2000 kilobits per second, with two
        // decimals.
        assertEquals("2000.00 kbps", text(R.id.textview_byte_per_second_value));
        assertEquals("12.5", text(R.id.textview_duration_time_value));
        assertEquals("0.25", text(R.id.textview_latency_value));
        assertEquals("640x360", text(R.id.textview_resolution_value));
        // Audio and video share the label; the video stream comes last, so its count shows.
        assertEquals("3", text(R.id.textview_drop_frames_value));
        assertEquals("25", text(R.id.textview_fps_value));

        // Code 2 maps to the buffering state, as in dispatchStateMapsCodesToStates.
        sendFromEngine("dispatchState", int.class, 2);
        assertEquals(activity.getString(R.string.state_buffer), text(R.id.textview_state_value));
    }

    @Test
    public void waveformSamplesAreScaledIntoTheGraph() throws Exception {
        longPressPlayer();
        // The expected values match the sample divided by 64 and truncated toward zero: 32767 / 64
        // gives 511 and -32768 / 64 gives -512.
        sendFromEngine("dispatchAudioWaveform", short.class, (short) 32767);
        assertEquals(Integer.valueOf(511), audioGraph.deque.peekFirst());
        sendFromEngine("dispatchAudioWaveform", short.class, (short) -32768);
        assertEquals(Integer.valueOf(-512), audioGraph.deque.peekFirst());
        // Each sample pushes the oldest out, so the window keeps its length.
        int size = audioGraph.deque.size();
        sendFromEngine("dispatchAudioWaveform", short.class, (short) 64);
        assertEquals(size, audioGraph.deque.size());

        // A relayout refills the window under the lock that the engine's thread takes in Add.
        audioGraph.lock.lock();
        // onLayout runs on a second thread so that it can block on the lock this test is holding.
        Thread layout = new Thread(() -> audioGraph.onLayout(true, 0, 0, audioGraph.getWidth(), audioGraph.getHeight()));
        layout.start();
        while (layout.isAlive() && !audioGraph.lock.hasQueuedThreads()) Thread.sleep(10);
        // The thread being alive and the head still being 1 (the last sample, 64 / 64) show the
        // refill cannot run while the lock is held.
        assertTrue(layout.isAlive());
        assertEquals(Integer.valueOf(1), audioGraph.deque.peekFirst());
        // Releasing the lock lets the layout thread refill the window; once it has joined, the
        // head reads 0.
        audioGraph.lock.unlock();
        layout.join();
        assertEquals(Integer.valueOf(0), audioGraph.deque.peekFirst());
    }

    @Test
    public void graphDrawsOneBarPerSampleOrALineThroughThem() throws Exception {
        longPressPlayer();
        // The digital view draws one rectangle per sample; a sample of 40 * 64 becomes a bar value
        // of 40.
        sendFromEngine("dispatchAudioWaveform", short.class, (short) (40 * 64));
        List<float[]> shapes = new ArrayList<>();
        // Records the coordinates of each rectangle and line instead of drawing them, so their
        // count and sizes can be checked.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                shapes.add(new float[]{left, top, right, bottom});
            }

            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                shapes.add(new float[]{startX, startY, stopX, stopY});
            }
        };
        // Bar sizes scale with the display density, so the expected heights are multiplied by it.
        float density = activity.getResources().getDisplayMetrics().density;

        audioGraph.draw(canvas);
        assertEquals(audioGraph.deque.size(), shapes.size());
        float[] newest = shapes.get(shapes.size() - 1);
        float[] oldest = shapes.get(0);
        assertTrue(newest[0] > oldest[0]);
        // The newest bar, drawn furthest right, is (40 + 3) * density tall; the oldest, whose
        // value is 0, is 3 * density tall.
        assertEquals((40 + 3) * density, newest[3] - newest[1], 0.01);
        assertEquals(3 * density, oldest[3] - oldest[1], 0.01);

        shapes.clear();
        // A second long press switches to the analog view, which draws lines instead of
        // rectangles.
        longPressPlayer();
        audioGraph.draw(canvas);
        // n samples give n - 1 segments, plus a copy of the last one shifted right.
        assertEquals(audioGraph.deque.size(), shapes.size());
        // The last line ends at value 40 plus 3, measured from half the view's height.
        assertEquals(40 + 3 + audioGraph.getHeight() / 2.0f, shapes.get(shapes.size() - 1)[3], 0.01);
    }

    @Test
    public void tapTogglesFullScreenAndLongPressCyclesTheViews() {
        // A tap on the player enters full screen and hides the toolbar and the control layer; a
        // second tap leaves it and shows them again.
        player.performClick();
        Screens.idle();
        assertTrue(Globals.isFullScreen);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layer_control).getVisibility());

        player.performClick();
        Screens.idle();
        assertFalse(Globals.isFullScreen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertTrue(activity.findViewById(R.id.button_play).isShown());

        // Long presses cycle from video to the digital graph with the player gone, then to the
        // analog graph, then back to video with the graph gone.
        longPressPlayer();
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(AudioGraph.Type.DIGITAL, audioGraph.type);
        longPressPlayer();
        assertEquals(AudioGraph.Type.ANALOG, audioGraph.type);
        longPressPlayer();
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, audioGraph.getVisibility());
    }

    @Test
    public void rotationSwitchesBetweenFullScreenLandscapeAndPortrait() {
        play("stream1", "100");
        // This layout, taken before the turn, records the portrait frame that the later layout is
        // measured against.
        activity.keyboardProvider.handleOnGlobalLayout();
        // A qualifier starting with + is added to the current ones, so only the orientation
        // changes.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Screens.idle();
        // The popup lays out again after the turn and reports the landscape frame against the
        // portrait baseline, which the screen takes for an open keyboard.
        activity.keyboardProvider.handleOnGlobalLayout();
        Screens.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        // In landscape full screen the player is sized to match its parent and fills the window
        // height, less the main layout's bottom padding.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
        assertFalse(activity.findViewById(R.id.button_play).isShown());
        assertTrue(player.isShown());
        int window = activity.getWindow().getDecorView().getHeight();
        assertEquals(window - activity.findViewById(R.id.layout_main).getPaddingBottom(), player.getHeight());

        // Back in portrait, full screen ends, the player returns to a fixed positive height and
        // the controls show.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        Screens.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertFalse(Globals.isFullScreen);
        assertTrue(player.getLayoutParams().height > 0);
        assertTrue(activity.findViewById(R.id.button_play).isShown());

        // Created again while already in landscape, the screen starts in full screen.
        RuntimeEnvironment.setQualifiers("+land");
        activity = controller.recreate().get();
        Screens.idle();
        assertTrue(Globals.isFullScreen);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertFalse(activity.findViewById(R.id.button_play).isShown());
    }

    @Test
    public void keyboardHeightMakesRoomAndDoneClosesTheKeyboard() {
        // Focuses the buffer time field and asks for the soft keyboard, so that Done later has a
        // keyboard and a focus to clear.
        EditText bufferTime = field(R.id.edittext_buffer_time);
        bufferTime.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(bufferTime, 0);

        KeyboardProvider provider = activity.keyboardProvider;
        // With maxHeight set to 0, the first layout stores the measured bottom in it; raising it
        // by 800 makes the second layout see an 800 pixel gap, which it takes for an open
        // keyboard.
        provider.maxHeight = 0;
        provider.handleOnGlobalLayout();
        int bottom = provider.maxHeight;
        provider.maxHeight = bottom + 800;
        provider.handleOnGlobalLayout();
        Screens.idle();

        // The reported keyboard height is the 800 pixel gap plus one field's height, and the
        // spacer view textview_null takes that height to make room.
        int expected = 800 + field(R.id.edittext_stream_id).getHeight();
        assertEquals(expected, Globals.keyboardHeight);
        assertTrue(Globals.isKeyboardOpen);
        assertEquals(expected, activity.findViewById(R.id.textview_null).getLayoutParams().height);

        // Done on the field clears the open flag and the focus, and hides the soft keyboard.
        bufferTime.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(Globals.isKeyboardOpen);
        assertFalse(bufferTime.hasFocus());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void keyboardProviderCountsSmallChangesAsClosed() {
        KeyboardProvider provider = activity.keyboardProvider;
        provider.handleOnGlobalLayout();
        // An 800 pixel gap counts as open; cutting it by 750 leaves 50, small enough to count as
        // closed, which sets the keyboard height and the spacer back to 0.
        provider.maxHeight += 800;
        provider.handleOnGlobalLayout();
        assertTrue(Globals.isKeyboardOpen);

        provider.maxHeight -= 750;
        provider.handleOnGlobalLayout();
        assertFalse(Globals.isKeyboardOpen);
        assertEquals(0, Globals.keyboardHeight);
        assertEquals(0, activity.findViewById(R.id.textview_null).getLayoutParams().height);

        // Destroyed before its posted show runs, as when the activity finishes at once.
        KeyboardProvider early = new KeyboardProvider(activity, activity);
        // After the looper drains, isShowing stays false, so destroy kept the show that start
        // posted from taking effect.
        early.start();
        early.destroy();
        Screens.idle();
        assertFalse(early.isShowing());
    }

    @Test
    public void backMovesTheTaskToTheBack() {
        // Both the down and the up event are sent, as a real back press delivers them; the
        // activity moves its task to the back rather than finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
