/*
 * Builds a live-stream player screen: it finds and wires the views, passes the stream id, buffer
 * time and codec to the player when Play is pressed, and posts player state, stats and waveform
 * samples back into the UI. Static Globals flags hold the play, pause, mute and theme state, so
 * updateDarkTheme can restore the right button highlights after a theme change. For the keyboard,
 * the focus listener records the focused field and adjustScrollViewPosition scrolls it above the
 * keyboard, saving the target in positionNew. The scroll listener then compares each scroll with
 * that target to decide whether to hide the keyboard. onCreateView must run before any other
 * public method, because they all use the views it finds.
 */
package com.elmeza.octopiplayer.mobile.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.elmeza.octopiplayer.mobile.AudioGraph;
import com.elmeza.octopiplayer.mobile.Globals;
import com.elmeza.octopiplayer.mobile.MainActivityListener;
import com.elmeza.octopiplayer.mobile.R;
import com.elmeza.sdk.octopiplayer.OctopiPlayer;
import com.elmeza.sdk.octopiplayer.OctopiPlayerError;
import com.elmeza.sdk.octopiplayer.OctopiPlayerListener;
import com.elmeza.sdk.octopiplayer.OctopiPlayerLiveConfig;
import com.elmeza.sdk.octopiplayer.OctopiPlayerState;
import com.elmeza.sdk.octopiplayer.OctopiPlayerStats;
import com.elmeza.sdk.octopiplayer.OctopiPlayerStatsAudioStream;
import com.elmeza.sdk.octopiplayer.OctopiPlayerStatsStream;
import com.elmeza.sdk.octopiplayer.OctopiPlayerStatsStreamType;
import com.elmeza.sdk.octopiplayer.OctopiPlayerStatsVideoStream;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

/**
 * Hosts the player view, an alternative waveform view, the playback controls and a stats panel
 * inside one scroll view.
 */
public class MainFragment extends Fragment {
    View root = null;
    /**
     * Set only when the host activity implements MainActivityListener, and left null otherwise.
     */
    MainActivityListener mainActivityListener = null;
    NestedScrollView scrollviewMain = null;
    ConstraintLayout layoutMain = null;
    Layer layerMain = null;
    /**
     * Hidden in landscape and full screen so that only the player or the waveform shows.
     */
    Layer layoutControl = null;
    Button buttonPlay = null;
    Button buttonPause = null;
    Button buttonMute = null;
    Button buttonUnMute = null;
    TextView textViewStreamId = null;
    EditText editTextStreamId = null;
    TextView textViewBufferTime = null;
    EditText editTextBufferTime = null;
    TextView textViewState = null;
    TextView textViewStateValue = null;
    TextView textViewLatency = null;
    TextView textViewLatencyValue = null;
    TextView textViewDurationTime = null;
    TextView textViewDurationTimeValue = null;
    TextView textViewBytePerSecond = null;
    TextView textViewBytePerSecondValue = null;
    TextView textViewResolution = null;
    TextView textViewResolutionValue = null;
    TextView textViewDropFrames = null;
    TextView textViewDropFramesValue = null;
    TextView textViewFps = null;
    TextView textViewFpsValue = null;
    SeekBar seekBarVolume = null;
    TextView textViewVolume = null;
    TextView textViewVolumeValue = null;
    AudioGraph audioGraph = null;
    /**
     * The player is a view taken from the inflated layout, so it shares the fragment's view
     * lifecycle.
     */
    OctopiPlayer player = null;

    /**
     * Counts long presses; its value modulo 3 picks the player view, the digital graph or the
     * analog graph.
     */
    int audioGraphMode = 0;
    /**
     * Taken from the manifest's debuggable flag; when true, onCreateView pre-fills the inputs.
     */
    boolean isDebuggable = false;

    /**
     * Wiring happens here, so every listener below relies on the views found in this method.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_main, container, false);
        // The cast is guarded, so a host that lacks the interface leaves the listener null instead
        // of throwing.
        if (getActivity() instanceof MainActivityListener) {
            mainActivityListener = (MainActivityListener) getActivity();
        }
        scrollviewMain = root.findViewById(R.id.scrollview_main);
        layoutMain = root.findViewById(R.id.layout_main);
        layerMain = root.findViewById(R.id.layer_main);
        layoutControl = root.findViewById(R.id.layer_control);

        player = root.findViewById(R.id.player);
        buttonPlay = root.findViewById(R.id.button_play);
        buttonPause = root.findViewById(R.id.button_pause);
        buttonMute = root.findViewById(R.id.button_mute);
        buttonUnMute = root.findViewById(R.id.button_unmute);

        textViewStreamId = root.findViewById(R.id.textview_stream_id);
        editTextStreamId = root.findViewById(R.id.edittext_stream_id);
        textViewBufferTime = root.findViewById(R.id.textview_buffer_time);
        editTextBufferTime = root.findViewById(R.id.edittext_buffer_time);

        seekBarVolume = root.findViewById(R.id.seekbar_volume);

        textViewState = root.findViewById(R.id.textview_state);
        textViewStateValue = root.findViewById(R.id.textview_state_value);
        textViewLatency = root.findViewById(R.id.textview_latency);
        textViewLatencyValue = root.findViewById(R.id.textview_latency_value);
        textViewDurationTime = root.findViewById(R.id.textview_duration_time);
        textViewDurationTimeValue = root.findViewById(R.id.textview_duration_time_value);
        textViewBytePerSecond = root.findViewById(R.id.textview_byte_per_second);
        textViewBytePerSecondValue = root.findViewById(R.id.textview_byte_per_second_value);
        textViewResolution = root.findViewById(R.id.textview_resolution);
        textViewResolutionValue = root.findViewById(R.id.textview_resolution_value);
        textViewDropFrames = root.findViewById(R.id.textview_drop_frames);
        textViewDropFramesValue = root.findViewById(R.id.textview_drop_frames_value);
        textViewFps = root.findViewById(R.id.textview_fps);
        textViewFpsValue = root.findViewById(R.id.textview_fps_value);
        textViewVolume = root.findViewById(R.id.textview_volume);
        textViewVolumeValue = root.findViewById(R.id.textview_volume_value);

        audioGraph = root.findViewById(R.id.audiograph);

        textViewNull = root.findViewById(R.id.textview_null);

        // The player and the audio graph share the same click and long-click handlers, so a tap
        // toggles full screen and a long press cycles the display, whichever view is showing.
        player.setOnClickListener(playerClickListener);
        player.setOnLongClickListener(playerLongClickListener);

        buttonPlay.setOnClickListener(buttonPlayClickListener);
        buttonPause.setOnClickListener(buttonPauseClickListener);
        buttonMute.setOnClickListener(buttonMuteClickListener);
        buttonUnMute.setOnClickListener(buttonUnMuteClickListener);

        seekBarVolume.setOnSeekBarChangeListener(seekBarChangeListener);

        audioGraph.setOnClickListener(playerClickListener);
        audioGraph.setOnLongClickListener(playerLongClickListener);

        editTextStreamId.setOnFocusChangeListener(focusListener);
        editTextBufferTime.setOnFocusChangeListener(focusListener);

        scrollviewMain.setOnScrollChangeListener(scrollChangeListener);

        editTextStreamId.setOnEditorActionListener(streamIdEditorActionListener);
        editTextBufferTime.setOnEditorActionListener(bufferTimeEditorActionListener);

        // Globals.init is a static flag, so codec enumeration runs once per process even when the
        // fragment is recreated.
        if (!Globals.init) {
            Globals.init = true;
            Globals.setVideoCodecs(player.enumerateVideoCodecs());
        }
        if (
                getActivity() != null &&
                getActivity().getApplicationInfo() != null
        ) {
            // Tests the FLAG_DEBUGGABLE bit of the application flags; a nonzero result means a
            // debuggable build.
            isDebuggable = (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        if (isDebuggable) {
            editTextStreamId.setText("stream1");
            editTextBufferTime.setText("0");
            // Matches the "0" placed in the buffer field, so the player and the field agree before
            // the first Play.
            player.setBufferTime(0);
        }
        player.addListener(listener);
        player.setKey("YOUR_OCTOPIPLAYER_KEY");
        // Sets only the label; the seek bar's own progress comes from the layout until the user
        // moves it.
        textViewVolumeValue.setText("50");

        // Gives a 3:4 portrait box. The width is rounded to dp first. For example, 1080 px at
        // density 2.75 gives 393 dp, so the height is 393 / 3 * 4 * 2.75 = 1441 px and the width
        // stays 1080 px.
        int deviceWidth = getDeviceWidth();
        float density = getResources().getDisplayMetrics().density;
        deviceWidth = Math.round(deviceWidth / density);
        ViewGroup.LayoutParams layoutParams = player.getLayoutParams();
        layoutParams.width = getDeviceWidth();
        layoutParams.height = (int) (deviceWidth / 3.0f * 4.0f * density);
        player.setLayoutParams(layoutParams);

        // The graph copies the player's size, so switching between them with a long press does not
        // shift the layout.
        ViewGroup.LayoutParams audioGraphLayoutParams = audioGraph.getLayoutParams();
        audioGraphLayoutParams.width = getDeviceWidth();
        audioGraphLayoutParams.height = layoutParams.height;
        audioGraph.setLayoutParams(audioGraphLayoutParams);

        initEditText(editTextStreamId);
        initEditText(editTextBufferTime);

        // Runs last, because it styles every view found above and returns early if no activity is
        // attached.
        updateDarkTheme(Globals.darkMode);
        return root;
    }

    /**
     * Each callback returns false from onCreateActionMode, which cancels the action mode, so no
     * cut, copy or paste toolbar appears for a selection or, on API 23 and later, for the
     * insertion handle.
     */
    void initEditText(EditText editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {}
        });
        // setCustomInsertionActionModeCallback exists only from API 23, so older devices get just
        // the selection block plus the long-click and selection switches below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {}
            });
        }
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
    }

    /**
     * Grows the textViewNull spacer to the keyboard height, so the scroll view has room to move
     * the lower fields above the keyboard.
     */
    public void growKeyboardSpacer() {
        ViewGroup.LayoutParams newLayoutParams = textViewNull.getLayoutParams();
        newLayoutParams.height = Globals.keyboardHeight;
        textViewNull.setLayoutParams(newLayoutParams);
    }

    /**
     * Collapses the spacer back to zero height.
     */
    public void collapseKeyboardSpacer() {
        ViewGroup.LayoutParams newLayoutParams = textViewNull.getLayoutParams();
        newLayoutParams.height = 0;
        textViewNull.setLayoutParams(newLayoutParams);
    }

    /**
     * Forgets the focused field, so the next adjustScrollViewPosition call takes the branch that
     * hides the keyboard and clears focus.
     */
    public void forgetFocusedEditText() {
        currentFocusedEditText = null;
    }

    /**
     * Scrolls so the focused field's bottom edge sits above the keyboard. For example, with the
     * field bottom at 900, a scroll view height of 1200 and a keyboard of 800, the target is 900 -
     * 1200 + 800 - 64 = 436.
     */
    public void adjustScrollViewPosition() {
        // Once the keyboard is flagged closed, focus is dropped and positionNew is reset to -1, so
        // no later scroll matches an old target.
        if (!Globals.isKeyboardOpen) {
            Log.i("TAG", "isKeyboardOpen 已經關閉");
            if (editTextStreamId != null) {
                editTextStreamId.clearFocus();
                editTextStreamId.invalidate();
            }
            if (editTextBufferTime != null) {
                editTextBufferTime.clearFocus();
                editTextBufferTime.invalidate();
            }
            positionNew = -1;
            return;
        }
        // No field is recorded, so the keyboard is hidden through both fields' window tokens and
        // any leftover focus is cleared.
        if (currentFocusedEditText == null) {
            Log.i("TAG", "currentFocusedEditText 空的");
            InputMethodManager inputMethodManager =
                    getActivity() != null && getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null ?
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) : null;
            if (inputMethodManager != null && editTextStreamId != null) {
                inputMethodManager.hideSoftInputFromWindow(editTextStreamId.getWindowToken(), 0);
            }
            if (inputMethodManager != null && editTextBufferTime != null) {
                inputMethodManager.hideSoftInputFromWindow(editTextBufferTime.getWindowToken(), 0);
            }
            if (editTextStreamId != null) {
                editTextStreamId.clearFocus();
                editTextStreamId.invalidate();
            }
            if (editTextBufferTime != null) {
                editTextBufferTime.clearFocus();
                editTextBufferTime.invalidate();
            }
            positionNew = -1;
            return;
        }

        // With an unknown keyboard height (zero or less), nothing scrolls and positionOld keeps
        // its last value.
        if (Globals.keyboardHeight > 0) {
            int scrollViewHeight = scrollviewMain.getHeight();
            position = currentFocusedEditText.getBottom() - scrollViewHeight + Globals.keyboardHeight - 64;
            // A new target is posted so the scroll runs after the current layout pass; the lambda
            // reads the position field when it runs, not when it is posted.
            if (position != positionOld) {
                isCheck = false;
                positionNew = position;
                scrollviewMain.post(() -> scrollviewMain.scrollTo(0, position));
            } else if (currentFocusedEditText.getBottom() - scrollViewHeight + Globals.keyboardHeight - 64 == scrollviewMain.getScrollY()) {
                Log.i("TAG", "座標一樣");
                if (editTextStreamId.hasFocus() || editTextBufferTime.hasFocus()) {
                } else {
                    InputMethodManager inputMethodManager =
                            getActivity() != null && getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null ?
                                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) : null;
                    if (inputMethodManager != null && editTextStreamId != null) {
                        inputMethodManager.hideSoftInputFromWindow(editTextStreamId.getWindowToken(), 0);
                    }
                    if (inputMethodManager != null && editTextBufferTime != null) {
                        inputMethodManager.hideSoftInputFromWindow(editTextBufferTime.getWindowToken(), 0);
                    }
                }
                if (editTextStreamId != null) {
                    editTextStreamId.invalidate();
                }
                if (editTextBufferTime != null) {
                    editTextBufferTime.invalidate();
                }
            } else {
                isCheck = false;
                positionNew = position;
                scrollviewMain.post(() -> scrollviewMain.scrollTo(0, position));
            }
            // Stored so the next call can tell a repeated target from a new one.
            positionOld = position;
        }
    }

    /**
     * Last computed scroll target in pixels, shared with the posted scroll lambdas; -1 until the
     * first computation.
     */
    int position = -1;

    /**
     * Returns the window width in pixels. On API 30 and later it uses the current window metrics;
     * earlier versions use the default display metrics. Without an attached activity, both paths
     * return 0.
     */
    public int getDeviceWidth() {
        int deviceWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            deviceWidth =
                    getActivity() != null && getActivity().getWindowManager() != null ?
                            getActivity().getWindowManager().getCurrentWindowMetrics().getBounds().width() : 0;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (getActivity() != null && getActivity().getWindowManager() != null) {
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }
            deviceWidth = displayMetrics.widthPixels;
        }
        return deviceWidth;
    }

    /**
     * Fills the whole parent with both the player and the graph and hides the controls, so the
     * stream covers the screen.
     */
    public void setLandscapeLayout() {
        ViewGroup.LayoutParams layoutParams = player.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        player.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams audioGraphLayoutParams = audioGraph.getLayoutParams();
        audioGraphLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        audioGraphLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        audioGraph.setLayoutParams(audioGraphLayoutParams);
        layoutControl.setVisibility(View.GONE);
    }

    /**
     * Recomputes the same 3:4 size as onCreateView and shows the controls again.
     */
    public void setPortraitLayout() {
        int deviceWidth = getDeviceWidth();
        float density = getResources().getDisplayMetrics().density;
        deviceWidth = Math.round(deviceWidth / density);
        ViewGroup.LayoutParams layoutParams = player.getLayoutParams();
        layoutParams.width = getDeviceWidth();
        layoutParams.height = (int) (deviceWidth / 3.0f * 4.0f * density);
        player.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams audioGraphLayoutParams = audioGraph.getLayoutParams();
        audioGraphLayoutParams.width = getDeviceWidth();
        audioGraphLayoutParams.height = layoutParams.height;
        audioGraph.setLayoutParams(audioGraphLayoutParams);

        layoutControl.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights a button the same way in both themes, with a fixed background and black text.
     */
    private void setButtonChoice(Button button) {
        button.setBackgroundResource(R.drawable.button_choice_background);
        button.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Reads Globals.darkMode, not the argument of updateDarkTheme, to choose between the dark and
     * light styles.
     */
    private void setButtonDefault(Button button) {
        if (Globals.darkMode) {
            button.setBackgroundResource(R.drawable.dark_button_background);
            button.setTextColor(getResources().getColor(R.color.dark_button_text));
        } else {
            button.setBackgroundResource(R.drawable.light_button_background);
            button.setTextColor(getResources().getColor(R.color.light_button_text));
        }
    }

    private void setEditTextDefault(EditText editText) {
        if (Globals.darkMode) {
            editText.setTextColor(getResources().getColor(R.color.dark_button_text));
        } else {
            editText.setTextColor(getResources().getColor(R.color.light_button_text));
        }
    }

    /**
     * Gives a dimmed text colour to fields that are locked during playback.
     */
    private void setEditTextDisable(EditText editText) {
        if (Globals.darkMode) {
            editText.setTextColor(getResources().getColor(R.color.dark_button_disable_text));
        } else {
            editText.setTextColor(getResources().getColor(R.color.light_button_disable_text));
        }
    }

    /**
     * positionOld is the last target computed; positionNew is the target the scroll listener waits
     * for, with -1 meaning none.
     */
    int positionOld = -1;
    int positionNew = -1;

    boolean isCheck = false;

    /**
     * Handles three cases. A scroll that ends while the keyboard is closing and lands on
     * positionNew may hide the keyboard and keeps focus. A scroll while the keyboard is open hides
     * it. Every path except the closing one then clears both fields' focus and resets positionNew.
     */
    NestedScrollView.OnScrollChangeListener scrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The closing flag is consumed by the first scroll event, whether or not that scroll
            // reached positionNew.
            if (Globals.isKeyboardClosing) {
                if (scrollY == positionNew) {
                    Log.i("TAG", "捲動到地位 = " + scrollY);
                    if (editTextStreamId.hasFocus() || editTextBufferTime.hasFocus()) {
                    } else {
                        InputMethodManager inputMethodManager =
                                getActivity() != null && getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null ?
                                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) : null;
                        if (inputMethodManager != null && editTextStreamId != null) {
                            inputMethodManager.hideSoftInputFromWindow(editTextStreamId.getWindowToken(), 0);
                        }
                        if (inputMethodManager != null && editTextBufferTime != null) {
                            inputMethodManager.hideSoftInputFromWindow(editTextBufferTime.getWindowToken(), 0);
                        }
                    }
                    if (editTextStreamId != null) {
                        editTextStreamId.invalidate();
                    }
                    if (editTextBufferTime != null) {
                        editTextBufferTime.invalidate();
                    }
                }
                Globals.isKeyboardClosing = false;
                return;
            } else if (Globals.isKeyboardOpen) {
                InputMethodManager inputMethodManager =
                        getActivity() != null && getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null ?
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) : null;

                if (inputMethodManager != null && editTextStreamId != null) {
                    inputMethodManager.hideSoftInputFromWindow(editTextStreamId.getWindowToken(), 0);
                }
                if (inputMethodManager != null && editTextBufferTime != null) {
                    inputMethodManager.hideSoftInputFromWindow(editTextBufferTime.getWindowToken(), 0);
                }
            }
            // Also runs when neither keyboard flag is set, so any plain scroll drops field focus.
            if (editTextStreamId != null) {
                editTextStreamId.clearFocus();
                editTextStreamId.invalidate();
            }
            if (editTextBufferTime != null) {
                editTextBufferTime.clearFocus();
                editTextBufferTime.invalidate();
            }
            positionNew = -1;
        }
    };

    /**
     * Each update is posted to its view, which runs it on the UI thread, so the callbacks work
     * whatever thread delivers them.
     */
    OctopiPlayerListener listener = new OctopiPlayerListener() {
        @Override
        public void onStateChanged(OctopiPlayer player, OctopiPlayerState state) {
            // Any state other than these three leaves the label showing the last value it had.
            switch (state) {
                case PLAYING:
                    textViewStateValue.post(() -> textViewStateValue.setText(R.string.state_play));
                    break;
                case STOPPED:
                    textViewStateValue.post(() -> textViewStateValue.setText(R.string.state_stop));
                    break;
                case BUFFERING:
                    textViewStateValue.post(() -> textViewStateValue.setText(R.string.state_buffer));
                    break;
            }
        }

        @Override
        public void onError(OctopiPlayer player, OctopiPlayerError error) {
            // Errors are only logged; the UI state and buttons stay as they were.
            Log.i("TAG", error.message());
        }

        @Override
        public void onStats(OctopiPlayer player, OctopiPlayerStats stat) {
            textViewLatencyValue.post(() -> textViewLatencyValue.setText(String.valueOf(stat.latency())));
            textViewDurationTimeValue.post(() -> textViewDurationTimeValue.setText(String.valueOf(stat.durationTime())));
            textViewBytePerSecondValue.post(
                    () -> {
                        // For example, 250000 B/s becomes 250000 * 8 / 1000 = 2000.00 kbps; the
                        // product is computed as an int, so it wraps for rates above about 268
                        // million bytes per second.
                        float bps = (stat.bytePerSecond().intValue() * 8) / 1000.0f; // 將 byte per second 轉為 bit per second 然後除以 1000 得到 kbps。
                        textViewBytePerSecondValue.setText(String.format(Locale.US, "%.2f kbps", bps));
                    }
            );
            // Audio and video streams both write to the same drop-frames label, so the stream that
            // comes last in streams() decides what it shows.
            for (OctopiPlayerStatsStream stream : stat.streams()) {
                if (stream.type() == OctopiPlayerStatsStreamType.AUDIO) {
                    OctopiPlayerStatsAudioStream streamAudio = (OctopiPlayerStatsAudioStream) stream;
                    textViewDropFramesValue.post(() -> textViewDropFramesValue.setText(String.valueOf(streamAudio.dropFrames())));
                }
                if (stream.type() == OctopiPlayerStatsStreamType.VIDEO) {
                    OctopiPlayerStatsVideoStream videoStream = (OctopiPlayerStatsVideoStream) stream;
                    // Shown as width x height, for example "1280x720".
                    textViewResolutionValue.post(() -> textViewResolutionValue.setText(String.format(Locale.US, "%dx%d", videoStream.width(), videoStream.height())));
                    textViewDropFramesValue.post(() -> textViewDropFramesValue.setText(String.valueOf(videoStream.dropFrames())));
                    textViewFpsValue.post(() -> textViewFpsValue.setText(String.valueOf(videoStream.framePerSecond())));
                }
            }
        }

        @Override
        public void onAudioWaveformData(OctopiPlayer player, short sample) {
            // Integer division truncates toward zero: 32767 becomes 511 and -32768 becomes -512,
            // which shrinks the 16-bit sample before it is given to the graph.
            short val = (short) (sample / 64);
            audioGraph.Add(val);
        }
    };

    /**
     * Ignored in landscape. In portrait it toggles full screen based on Globals.isFullScreen,
     * which this handler reads but never writes; the host is told through the listener, which must
     * be non-null here.
     */
    private final View.OnClickListener playerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int orientation = getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }

            // Leaving full screen restores the same 3:4 portrait size used in onCreateView, then
            // releases the orientation lock.
            if (Globals.isFullScreen) {
                mainActivityListener.onNotFullScreen();
                layoutControl.setVisibility(View.VISIBLE);
                int deviceWidth = getDeviceWidth();
                float density = getResources().getDisplayMetrics().density;
                deviceWidth = Math.round(deviceWidth / density);
                ViewGroup.LayoutParams layoutParams = player.getLayoutParams();
                layoutParams.width = getDeviceWidth();
                layoutParams.height = (int) (deviceWidth / 3.0f * 4.0f * density);
                player.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams audioGraphLayoutParams = audioGraph.getLayoutParams();
                audioGraphLayoutParams.width = getDeviceWidth();
                audioGraphLayoutParams.height = layoutParams.height;
                audioGraph.setLayoutParams(audioGraphLayoutParams);

                mainActivityListener.onScreenOrientationUnspecified();
            } else {
                // Entering full screen stretches both views to the parent height at full device
                // width, removes their top margins and asks the host for portrait orientation.
                mainActivityListener.onFullScreen();
                layoutControl.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = player.getLayoutParams();
                layoutParams.width = getDeviceWidth();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                player.setLayoutParams(layoutParams);
                // The params are read again after setLayoutParams and cast so the top margin can
                // be zeroed; this needs the parent's params to be margin params.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) player.getLayoutParams();
                marginLayoutParams.topMargin = 0;
                player.setLayoutParams(marginLayoutParams);

                ViewGroup.LayoutParams audioGraphLayoutParams = audioGraph.getLayoutParams();
                audioGraphLayoutParams.width = getDeviceWidth();
                audioGraphLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                audioGraph.setLayoutParams(audioGraphLayoutParams);
                ViewGroup.MarginLayoutParams audioGraphMarginLayoutParams = (ViewGroup.MarginLayoutParams) audioGraph.getLayoutParams();
                audioGraphMarginLayoutParams.topMargin = 0;
                audioGraph.setLayoutParams(audioGraphMarginLayoutParams);

                mainActivityListener.onScreenOrientationPortrait();
            }
        }
    };

    /**
     * Each long press moves the mode forward one step: 1 shows the digital graph, 2 the analog
     * graph, and 3 (3 % 3 == 0) brings the player back. Returning true consumes the press, so no
     * click fires after it.
     */
    private final View.OnLongClickListener playerLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            audioGraphMode++;
            if (audioGraphMode % 3 == 0) {
                player.setVisibility(View.VISIBLE);
                audioGraph.setVisibility(View.GONE);
            } else if (audioGraphMode % 3 == 1) {
                player.setVisibility(View.GONE);
                audioGraph.setType(AudioGraph.Type.DIGITAL);
                audioGraph.setVisibility(View.VISIBLE);
            } else if (audioGraphMode % 3 == 2) {
                player.setVisibility(View.GONE);
                audioGraph.setType(AudioGraph.Type.ANALOG);
                audioGraph.setVisibility(View.VISIBLE);
            }
            return true;
        }
    };

    /**
     * Flags are set first so a later updateDarkTheme keeps Play highlighted. Both inputs are then
     * locked, and the player is set up, given its buffer time and codec, and started, in that
     * order.
     */
    private final View.OnClickListener buttonPlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Globals.isPlaying = true;
            Globals.isPause = false;
            setButtonChoice(buttonPlay);
            setButtonDefault(buttonPause);

            setEditTextDisable(editTextStreamId);
            setEditTextDisable(editTextBufferTime);

            editTextStreamId.setEnabled(false);
            editTextBufferTime.setEnabled(false);

            OctopiPlayerLiveConfig config = new OctopiPlayerLiveConfig();
            config.setStreamId(editTextStreamId.getText().toString());
            player.setup(config);
            // An empty or non-numeric buffer field throws NumberFormatException, which is logged;
            // setBufferTime is skipped and play still starts.
            try {
                player.setBufferTime(Integer.parseInt(editTextBufferTime.getText().toString()));
            } catch (Exception e) {
                Log.i(Globals.OCTOPIPLAYER_TAG, Log.getStackTraceString(e));
            }
            player.setVideoCodecName(Globals.getOutputVideoCodec());
            player.play();
        }
    };

    /**
     * Wired to the Pause button. It calls pause and unlocks the inputs so a new stream id or
     * buffer time can be entered before the next Play.
     */
    View.OnClickListener buttonPauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Globals.isPlaying = false;
            Globals.isPause = true;
            setButtonDefault(buttonPlay);
            setButtonChoice(buttonPause);

            setEditTextDefault(editTextStreamId);
            setEditTextDefault(editTextBufferTime);

            editTextStreamId.setEnabled(true);
            editTextBufferTime.setEnabled(true);
            player.pause();
        }
    };

    /**
     * Mute and Unmute keep opposite flags, so exactly one of the two buttons is highlighted after
     * a theme refresh.
     */
    View.OnClickListener buttonMuteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Globals.isMute = true;
            Globals.isUnmute = false;
            setButtonChoice(buttonMute);
            setButtonDefault(buttonUnMute);
            player.mute();
        }
    };

    View.OnClickListener buttonUnMuteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Globals.isMute = false;
            Globals.isUnmute = true;
            setButtonDefault(buttonMute);
            setButtonChoice(buttonUnMute);
            player.unmute();
        }
    };

    /**
     * Acts on every progress change, including ones that do not come from the user, and passes the
     * raw progress (bounded by the seek bar's max) straight to the player.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.d("DEBUG", "Progress is: " + progress);
            player.setVolume(progress);
            textViewVolumeValue.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Records only focus gains; losing focus does not clear currentFocusedEditText, which is done
     * by forgetFocusedEditText().
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v instanceof EditText) {
                    currentFocusedEditText = (EditText) v;
                }
            }
        }
    };

    /**
     * Field whose bottom edge adjustScrollViewPosition keeps above the keyboard; null means no
     * field to track.
     */
    EditText currentFocusedEditText = null;

    /**
     * On Done it marks the keyboard closed, hides it, clears the field's focus and moves focus to
     * the field's label; it returns true to consume Done, and false for other actions so they keep
     * their default handling.
     */
    TextView.OnEditorActionListener streamIdEditorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Globals.isKeyboardOpen = false;
            InputMethodManager inputMethodManager =
                    getActivity() != null && getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null ?
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) : null;
            if (inputMethodManager != null && v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            if (v != null) {
                v.clearFocus();
                v.invalidate();
            }
            textViewStreamId.requestFocus();
            return true;
        }
        return false;
    };

    /**
     * Same Done handling as the stream id field, with focus moved to the buffer-time label.
     */
    TextView.OnEditorActionListener bufferTimeEditorActionListener = (v, actionId, event) -> {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Globals.isKeyboardOpen = false;
            InputMethodManager inputMethodManager =
                    getActivity() != null && getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) != null ?
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) : null;
            if (inputMethodManager != null && v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            if (v != null) {
                v.clearFocus();
                v.invalidate();
            }
            textViewBufferTime.requestFocus();
            return true;
        }
        return false;
    };

    /**
     * Recolours every view for the given theme. Button backgrounds and final text colours come
     * from setButtonChoice and setButtonDefault, which follow the Globals playback and mute flags
     * and Globals.darkMode.
     */
    public void updateDarkTheme(boolean isDarkMode) {
        if (getActivity() == null || root == null) {
            return;
        }
        int backgroundColor;
        if (isDarkMode) {
            backgroundColor = ContextCompat.getColor(getActivity(), R.color.dark_background);
        } else {
            backgroundColor = ContextCompat.getColor(getActivity(), R.color.light_background);
        }
        scrollviewMain.setBackgroundColor(backgroundColor);

        if (isDarkMode) {
            int playerColor = ContextCompat.getColor(getActivity(), R.color.dark_player_background);
            ColorDrawable playerDrawable = new ColorDrawable(playerColor);
            if (player != null) {
                player.setBackgroundColor(playerColor);
            }
            if (audioGraph != null) {
                audioGraph.setBackground(playerDrawable);
            }
        } else {
            int playerColor = ContextCompat.getColor(getActivity(), R.color.light_player_background);
            ColorDrawable playerDrawable = new ColorDrawable(playerColor);
            if (player != null) {
                player.setBackgroundColor(playerColor);
            }
            if (audioGraph != null) {
                audioGraph.setBackground(playerDrawable);
            }
        }

        int buttonTextColor;
        if (isDarkMode) {
            buttonTextColor = ContextCompat.getColor(getActivity(), R.color.dark_text);
        } else {
            buttonTextColor = ContextCompat.getColor(getActivity(), R.color.light_text);
        }
        // These colours are replaced by the selection styling applied just below, because every
        // button ends in either the chosen or the default style.
        if (buttonPlay != null) {
            buttonPlay.setTextColor(buttonTextColor);
        }
        if (buttonPause != null) {
            buttonPause.setTextColor(buttonTextColor);
        }
        if (buttonMute != null) {
            buttonMute.setTextColor(buttonTextColor);
        }
        if (buttonUnMute != null) {
            buttonUnMute.setTextColor(buttonTextColor);
        }
        if (buttonPlay != null) {
            if (Globals.isPlaying) {
                setButtonChoice(buttonPlay);
            } else {
                setButtonDefault(buttonPlay);
            }
        }
        if (buttonPause != null) {
            if (Globals.isPause) {
                setButtonChoice(buttonPause);
            } else {
                setButtonDefault(buttonPause);
            }
        }
        if (buttonMute != null) {
            if (Globals.isMute) {
                setButtonChoice(buttonMute);
            } else {
                setButtonDefault(buttonMute);
            }
        }
        if (buttonUnMute != null) {
            if (Globals.isUnmute) {
                setButtonChoice(buttonUnMute);
            } else {
                setButtonDefault(buttonUnMute);
            }
        }

        int seekBarBackgroundColor;
        if (isDarkMode) {
            seekBarBackgroundColor = ContextCompat.getColor(getActivity(), R.color.dark_progress_background_tint);
        } else {
            seekBarBackgroundColor = ContextCompat.getColor(getActivity(), R.color.light_progress_background_tint);
        }
        if (seekBarVolume != null) {
            seekBarVolume.setProgressBackgroundTintList(ColorStateList.valueOf(seekBarBackgroundColor));
        }

        int seekBarProgressColor;
        if (isDarkMode) {
            seekBarProgressColor = ContextCompat.getColor(getActivity(), R.color.dark_progress_tint);
        } else {
            seekBarProgressColor = ContextCompat.getColor(getActivity(), R.color.light_progress_tint);
        }
        if (seekBarVolume != null) {
            seekBarVolume.setProgressTintList(ColorStateList.valueOf(seekBarProgressColor));
        }

        int seekBarSecondaryProgressColor;
        if (isDarkMode) {
            seekBarSecondaryProgressColor = ContextCompat.getColor(getActivity(), R.color.dark_secondary_progress_tint);
        } else {
            seekBarSecondaryProgressColor = ContextCompat.getColor(getActivity(), R.color.light_secondary_progress_tint);
        }
        if (seekBarVolume != null) {
            seekBarVolume.setSecondaryProgressTintList(ColorStateList.valueOf(seekBarSecondaryProgressColor));
        }

        Drawable customThumbDrawable;
        if (isDarkMode) {
            customThumbDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.dark_custom_thumb);
        } else {
            customThumbDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.light_custom_thumb);
        }
        if (seekBarVolume != null) {
            seekBarVolume.setThumb(customThumbDrawable);
        }

        int editTextTextColor;
        // The colour follows the enabled state, so fields locked during playback stay dimmed after
        // a theme switch; the hint gets the same colour as the text.
        if (editTextStreamId.isEnabled()) {
            if (isDarkMode) {
                editTextTextColor = ContextCompat.getColor(getActivity(), R.color.dark_button_text);
            } else {
                editTextTextColor = ContextCompat.getColor(getActivity(), R.color.light_button_text);
            }
        } else {
            if (isDarkMode) {
                editTextTextColor = ContextCompat.getColor(getActivity(), R.color.dark_button_disable_text);
            } else {
                editTextTextColor = ContextCompat.getColor(getActivity(), R.color.light_button_disable_text);
            }
        }
        if (editTextStreamId != null) {
            editTextStreamId.setTextColor(editTextTextColor);
            editTextStreamId.setHintTextColor(editTextTextColor);
        }
        if (editTextBufferTime.isEnabled()) {
            if (isDarkMode) {
                editTextTextColor = ContextCompat.getColor(getActivity(), R.color.dark_button_text);
            } else {
                editTextTextColor = ContextCompat.getColor(getActivity(), R.color.light_button_text);
            }
        } else {
            if (isDarkMode) {
                editTextTextColor = ContextCompat.getColor(getActivity(), R.color.dark_button_disable_text);
            } else {
                editTextTextColor = ContextCompat.getColor(getActivity(), R.color.light_button_disable_text);
            }
        }
        if (editTextBufferTime != null) {
            editTextBufferTime.setTextColor(editTextTextColor);
            editTextBufferTime.setHintTextColor(editTextTextColor);
        }

        // Each field gets its own instance of the theme's background drawable.
        Drawable editTextDrawable;
        int cursorThumbColor;
        if (isDarkMode) {
            editTextDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.dark_edittext_background);
            if (editTextStreamId != null) {
                editTextStreamId.setBackground(editTextDrawable);
            }
            if (editTextBufferTime != null) {
                editTextBufferTime.setBackground(editTextDrawable.getConstantState().newDrawable());
            }
            cursorThumbColor = ContextCompat.getColor(getActivity(), R.color.dark_cursor);
        } else {
            editTextDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.light_edittext_background);
            if (editTextStreamId != null) {
                editTextStreamId.setBackground(editTextDrawable);
            }
            if (editTextBufferTime != null) {
                editTextBufferTime.setBackground(editTextDrawable.getConstantState().newDrawable());
            }
            cursorThumbColor = ContextCompat.getColor(getActivity(), R.color.light_cursor);
        }
        // Tints each field's cursor to the theme colour; setCursorColor returns at once for a null
        // field.
        setCursorColor(editTextStreamId, cursorThumbColor);
        setCursorColor(editTextBufferTime, cursorThumbColor);

        // The two input labels use the theme's disabled-text colour, while the stats labels and
        // their values use the normal text colour.
        int editTextColor;
        if (isDarkMode) {
            editTextColor = ContextCompat.getColor(getActivity(), R.color.dark_disable_text);
        } else {
            editTextColor = ContextCompat.getColor(getActivity(), R.color.light_disable_text);
        }
        int textColor;
        if (isDarkMode) {
            textColor = ContextCompat.getColor(getActivity(), R.color.dark_text);
        } else {
            textColor = ContextCompat.getColor(getActivity(), R.color.light_text);
        }
        if (textViewStreamId != null) {
            textViewStreamId.setTextColor(editTextColor);
        }
        if (textViewBufferTime != null) {
            textViewBufferTime.setTextColor(editTextColor);
        }

        if (textViewState != null) {
            textViewState.setTextColor(textColor);
        }
        if (textViewStateValue != null) {
            textViewStateValue.setTextColor(textColor);
        }
        if (textViewLatency != null) {
            textViewLatency.setTextColor(textColor);
        }
        if (textViewLatencyValue != null) {
            textViewLatencyValue.setTextColor(textColor);
        }
        if (textViewDurationTime != null) {
            textViewDurationTime.setTextColor(textColor);
        }
        if (textViewDurationTimeValue != null) {
            textViewDurationTimeValue.setTextColor(textColor);
        }
        if (textViewBytePerSecond != null) {
            textViewBytePerSecond.setTextColor(textColor);
        }
        if (textViewBytePerSecondValue != null) {
            textViewBytePerSecondValue.setTextColor(textColor);
        }
        if (textViewResolution != null) {
            textViewResolution.setTextColor(textColor);
        }
        if (textViewResolutionValue != null) {
            textViewResolutionValue.setTextColor(textColor);
        }
        if (textViewDropFrames != null) {
            textViewDropFrames.setTextColor(textColor);
        }
        if (textViewDropFramesValue != null) {
            textViewDropFramesValue.setTextColor(textColor);
        }
        if (textViewFps != null) {
            textViewFps.setTextColor(textColor);
        }
        if (textViewFpsValue != null) {
            textViewFpsValue.setTextColor(textColor);
        }
        if (textViewVolume != null) {
            textViewVolume.setTextColor(textColor);
        }
        if (textViewVolumeValue != null) {
            textViewVolumeValue.setTextColor(textColor);
        }
    }

    /**
     * Reloads the label and button strings after a locale change. The value labels are not
     * touched; the state value is refreshed on the next state callback.
     */
    public void updateLanguage() {
        buttonPlay.setText(R.string.play_name);
        buttonPause.setText(R.string.pause_name);
        buttonMute.setText(R.string.mute_name);
        buttonUnMute.setText(R.string.un_mute_name);

        textViewStreamId.setText(R.string.stream_id_name);
        textViewBufferTime.setText(R.string.buffer_time_name);
        textViewState.setText(R.string.state_name);
        textViewLatency.setText(R.string.latency_name);
        textViewDurationTime.setText(R.string.duration_time_name);
        textViewBytePerSecond.setText(R.string.byte_per_second_name);
        textViewResolution.setText(R.string.resolution_name);
        textViewDropFrames.setText(R.string.drop_frame_name);
        textViewFps.setText(R.string.fps_name);
        textViewVolume.setText(R.string.volume_name);
    }

    /**
     * Applies the codec now selected in Globals to the player.
     */
    public void updateVideoCodec() {
        player.setVideoCodecName(Globals.getOutputVideoCodec());
    }

    /**
     * Spacer whose height growKeyboardSpacer and collapseKeyboardSpacer set to make room for the
     * keyboard.
     */
    TextView textViewNull = null;

    /**
     * Exposes the stream id field to callers outside the fragment.
     */
    public EditText getEditTextStreamId() {
        return editTextStreamId;
    }

    /**
     * Exposes the buffer-time field to callers outside the fragment.
     */
    public EditText getEditTextBufferTime() {
        return editTextBufferTime;
    }

    /**
     * On API 29 and later it tints the public cursor drawable. On older versions it reads
     * TextView's private cursor resource and editor fields through reflection, builds two tinted
     * copies of that resource and stores them in the editor; any exception from this path is
     * caught and logged.
     */
    public void setCursorColor(EditText editText, int color) {
        if (editText == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable cursorDrawable = editText.getTextCursorDrawable();
            if (cursorDrawable != null) {
                DrawableCompat.setTint(DrawableCompat.wrap(cursorDrawable), color);
            }
        } else {
            try {
                Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                cursorDrawableRes.setAccessible(true);
                int drawableResId = cursorDrawableRes.getInt(editText);

                Field editor = TextView.class.getDeclaredField("mEditor");
                editor.setAccessible(true);
                Object editorInstance = editor.get(editText);

                if (editorInstance != null) {
                    Field cursorDrawable = editorInstance.getClass().getDeclaredField("mCursorDrawable");
                    cursorDrawable.setAccessible(true);

                    // Both entries are loaded from the same resource, so each is tinted separately
                    // with SRC_IN, which keeps the cursor's shape and replaces its colour.
                    Drawable[] drawables = new Drawable[]{
                            AppCompatResources.getDrawable(editText.getContext(), drawableResId),
                            AppCompatResources.getDrawable(editText.getContext(), drawableResId)
                    };

                    if (drawables[0] != null) {
                        drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    }
                    if (drawables[1] != null) {
                        drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    }
                    cursorDrawable.set(editorInstance, drawables);
                }
            } catch (Exception ignored) {
                Log.i("TAG", Objects.requireNonNull(ignored.getMessage()));
            }
        }
    }

}
