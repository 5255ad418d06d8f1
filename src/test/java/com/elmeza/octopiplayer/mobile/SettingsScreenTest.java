/*
 * The settings side's jobs, driven through MainActivity's toolbar and the settings, language and
 * video codec lists as a user would. Two decoders are registered with Robolectric's
 * ShadowMediaCodecList, as a device would report them, before the app starts.
 */
package com.elmeza.octopiplayer.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeza.sdk.octopiplayer.OctopiPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Uses the same fixed screen size as the main screen tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SettingsScreenTest {
    /**
     * One OMX.vendor name and one c2.android name, which isSoftwareCodec treats as hardware and
     * software respectively, as softwareCodecNamesFollowThePrefixes shows.
     */
    static final String HARDWARE_AVC = "OMX.vendor.video.decoder.avc";
    static final String SOFTWARE_AV1 = "c2.android.av1.decoder";

    ActivityController<MainActivity> controller;
    MainActivity activity;

    /**
     * Registers one decoder with a 1920x1080 video format and YUV420 planar output; the profile
     * and level are the AVC baseline ones even for the AV1 decoder. The hardware flag and the
     * software-only flag are always set opposite to each other.
     */
    static void addDecoder(String name, String mime, boolean hardware) {
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel4;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name)
                .setIsHardwareAccelerated(hardware).setIsSoftwareOnly(!hardware)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(mime, 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar})
                        .build())
                .build());
    }

    /**
     * Both decoders must already be registered when MainActivity is built, so they are added
     * before Screens.start.
     */
    @Before
    public void start() {
        addDecoder(HARDWARE_AVC, MediaFormat.MIMETYPE_VIDEO_AVC, true);
        addDecoder(SOFTWARE_AV1, MediaFormat.MIMETYPE_VIDEO_AV1, false);
        controller = Screens.start();
        activity = controller.get();
    }

    // AppCompat tells every live activity of a night mode change, and Globals is shared.
    @After
    public void stop() {
        // This runs after every test, including darkThemeSwitchIsSavedAppliedAndKeptAfterRestart,
        // which has replaced controller with a fresh one, so the live activity is the one
        // destroyed.
        controller.pause().stop().destroy();
    }

    void click(View view) {
        view.performClick();
        Screens.idle();
    }

    /**
     * The settings, language and codec fragments each show their rows in a RecyclerView with the
     * id recyclerview_body.
     */
    RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerview_body);
    }

    /**
     * Drains the looper so the rows are bound first; findViewHolderForAdapterPosition returns null
     * for a row that is not laid out, and that null would throw NullPointerException here.
     */
    View row(Fragment fragment, int position) {
        Screens.idle();
        return list(fragment).findViewHolderForAdapterPosition(position).itemView;
    }

    String rowText(Fragment fragment, int position, int id) {
        return ((TextView) row(fragment, position).findViewById(id)).getText().toString();
    }

    String title() {
        return ((TextView) activity.findViewById(R.id.textview_title)).getText().toString();
    }

    void openSettings() {
        click(activity.findViewById(R.id.imageview_setting));
    }

    /**
     * By position, the settings rows hold: 0 the General header, 1 the language, 2 dark theme, 4
     * the video codec, 5 its GPU, and 7 a value of 1.0.
     */
    @Test
    public void settingsOpensFromTheToolbarAndBackReturns() {
        openSettings();
        assertEquals("Settings", title());
        assertTrue(activity.settingsFragment.isVisible());
        assertFalse(activity.mainFragment.isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview_back).getVisibility());
        assertEquals("General", rowText(activity.settingsFragment, 0, R.id.textview_name));
        assertEquals("English", rowText(activity.settingsFragment, 1, R.id.textview_value));
        assertEquals("Dark theme", rowText(activity.settingsFragment, 2, R.id.textview_name));
        assertEquals("1.0", rowText(activity.settingsFragment, 7, R.id.textview_value));

        // Back returns to the main fragment, restores the app title and hides the back arrow.
        click(activity.findViewById(R.id.imageview_back));
        assertEquals("OctopiPlayer", title());
        assertTrue(activity.mainFragment.isVisible());
        assertFalse(activity.settingsFragment.isVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.imageview_back).getVisibility());
    }

    @Test
    public void darkThemeSwitchIsSavedAppliedAndKeptAfterRestart() {
        openSettings();
        // The click lands on the switch inside row 2, not on the row itself.
        click(row(activity.settingsFragment, 2).findViewById(R.id.switchcompat_dark_theme));

        // The choice is saved under dark_mode in the default preferences file, named as the
        // package name plus _preferences.
        assertTrue(activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean("dark_mode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(Globals.darkMode);
        int black = ContextCompat.getColor(activity, R.color.black);
        assertEquals(black, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(activity, R.color.dark_background),
                ((ColorDrawable) list(activity.settingsFragment).getBackground()).getColor());

        // Screens.start sets Globals.darkMode back to false, so the true seen after this full
        // teardown and restart can only come from the saved preference.
        controller.pause().stop().destroy();
        controller = Screens.start();
        activity = controller.get();
        assertTrue(Globals.darkMode);
        assertEquals(black, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void languagePickRelabelsTheWholeUi() {
        openSettings();
        // Row 1 opens the language list, whose row count matches Globals.LANGUAGES; position 1 in
        // that list is Japanese.
        click(row(activity.settingsFragment, 1));
        assertEquals("Language", title());
        assertTrue(activity.languageFragment.isVisible());
        assertEquals(Globals.LANGUAGES.length, list(activity.languageFragment).getAdapter().getItemCount());
        assertEquals("日本語", rowText(activity.languageFragment, 1, android.R.id.text1));

        click(row(activity.languageFragment, 1));
        // The pick sets the application locales to ja and returns to settings before any text is
        // relabelled.
        assertEquals("ja", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(activity.settingsFragment.isVisible());

        // The system answers setApplicationLocales with a configuration change.
        RuntimeEnvironment.setQualifiers("ja");
        controller.configurationChange();
        Screens.idle();
        assertEquals("再生", ((TextView) activity.findViewById(R.id.button_play)).getText().toString());
        assertEquals("日本語", rowText(activity.settingsFragment, 1, R.id.textview_value));
        assertEquals("一般", rowText(activity.settingsFragment, 0, R.id.textview_name));
        assertEquals("状態", ((TextView) activity.findViewById(R.id.textview_state)).getText().toString());
    }

    @Test
    public void eachLanguageRowAsksForItsOwnLocale() {
        // Rows of the language list, from 0, ask for these tags in order; the list is reopened
        // through settings on each pass because every pick returns to settings.
        String[] tags = {"en", "ja", "ko", "zh-CN", "zh-TW"};
        openSettings();
        for (int i = 0; i < tags.length; i++) {
            click(row(activity.settingsFragment, 1));
            click(row(activity.languageFragment, i));
            assertEquals(tags[i], AppCompatDelegate.getApplicationLocales().toLanguageTags());
        }
    }

    @Test
    public void videoCodecPickIsShownInSettingsAndUsedByTheNextPlay() {
        openSettings();
        // At start index 0 selects the hardware AVC decoder, and its GPU row shows a non-empty
        // name.
        assertEquals(HARDWARE_AVC, rowText(activity.settingsFragment, 4, R.id.textview_value));
        assertEquals(Globals.getOutputVideoCodecGpu(), rowText(activity.settingsFragment, 5, R.id.textview_value));
        assertFalse(Globals.getOutputVideoCodecGpu().isEmpty());

        click(row(activity.settingsFragment, 4));
        assertEquals("Video codec", title());
        // Only the two registered decoders are listed, and each row's second line says whether it
        // is hardware-accelerated or software.
        assertEquals(2, list(activity.videoCodecFragment).getAdapter().getItemCount());
        assertEquals("Hardware-accelerated", rowText(activity.videoCodecFragment, 0, android.R.id.text2));
        assertEquals(SOFTWARE_AV1, rowText(activity.videoCodecFragment, 1, android.R.id.text1));
        assertEquals("Software", rowText(activity.videoCodecFragment, 1, android.R.id.text2));

        click(row(activity.videoCodecFragment, 1));
        // Picking row 1 stores index 1 in Globals and returns to settings.
        assertEquals(1, Globals.videoCodecSelectedIndex);
        assertEquals("Settings", title());
        assertEquals(SOFTWARE_AV1, rowText(activity.settingsFragment, 4, R.id.textview_value));
        // A software decoder has no GPU.
        assertEquals("", rowText(activity.settingsFragment, 5, R.id.textview_value));

        click(activity.findViewById(R.id.imageview_back));
        // The next play hands the chosen decoder's name to the player.
        click(activity.findViewById(R.id.button_play));
        OctopiPlayer player = activity.findViewById(R.id.player);
        assertEquals(SOFTWARE_AV1, player.getVideoCodecName());
    }

    @Test
    public void codecRowsAreDisabledWhilePlaying() {
        // While playing, the codec and GPU rows are disabled; after a pause the codec row is
        // enabled again.
        click(activity.findViewById(R.id.button_play));
        openSettings();
        assertFalse(row(activity.settingsFragment, 4).isEnabled());
        assertFalse(row(activity.settingsFragment, 5).isEnabled());

        click(activity.findViewById(R.id.imageview_back));
        click(activity.findViewById(R.id.button_pause));
        openSettings();
        assertTrue(row(activity.settingsFragment, 4).isEnabled());
    }

    @Test
    public void globalsCodecChoiceFallsBackToEmptyOutsideTheList() {
        // Index 2 is past the two-entry codec list, so both names come back empty; a GPU index of
        // 1 with no such GPU empties only the GPU name while the codec name stays.
        Globals.videoCodecSelectedIndex = 2;
        assertEquals("", Globals.getOutputVideoCodec());
        assertEquals("", Globals.getOutputVideoCodecGpu());
        Globals.videoCodecSelectedIndex = 0;
        Globals.videoCodecGpuSelectedIndex = 1;
        assertEquals(HARDWARE_AVC, Globals.getOutputVideoCodec());
        assertEquals("", Globals.getOutputVideoCodecGpu());
    }
}
