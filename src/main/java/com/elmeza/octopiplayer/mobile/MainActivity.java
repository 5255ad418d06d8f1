/*
 * Hosts the app's four screens as fragments stacked in one container and switches between them by
 * hiding and showing them, never replacing them, so each keeps its state. Toolbar clicks and the
 * listener callbacks move between the main screen, the settings page and its language and video
 * codec sub-pages, with Globals.settings recording whether a sub-page is open. The saved dark-mode
 * choice is applied before the layout is built and pushed to the window bars, the toolbar and
 * every fragment. Configuration changes toggle the toolbar and system bars by orientation, and
 * re-theme or relabel the UI on night-mode or locale changes. Keyboard height reports from
 * KeyboardProvider go into Globals and trigger a scroll adjustment in the main fragment.
 */
package com.elmeza.octopiplayer.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.os.ConfigurationCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elmeza.octopiplayer.mobile.ui.LanguageFragment;
import com.elmeza.octopiplayer.mobile.ui.MainFragment;
import com.elmeza.octopiplayer.mobile.ui.SettingsFragment;
import com.elmeza.octopiplayer.mobile.ui.VideoCodecFragment;

import java.util.Locale;

public class MainActivity extends AppCompatActivity  implements MainActivityListener, KeyboardProvider.KeyboardListener {

    ConstraintLayout layoutMain = null;
    ConstraintLayout toolbar = null;
    ImageView imageviewBack = null;
    ImageView imageviewSettings = null;
    TextView textviewTitle = null;

    FrameLayout container = null;

    FragmentManager fragmentManager = null;
    MainFragment mainFragment = null;
    SettingsFragment settingsFragment = null;
    LanguageFragment languageFragment = null;
    VideoCodecFragment videoCodecFragment = null;

    KeyboardProvider keyboardProvider;

    /**
     * Last orientation acted on; onConfigurationChanged compares against it so the bars and
     * toolbar are only toggled when the orientation really changes.
     */
    int currentOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * First locale of the configuration last seen; a different first locale in a later
     * configuration triggers a text refresh.
     */
    Locale currentLocale = null;
    /**
     * Record whether the latest ACTION_DOWN fell inside each of the main fragment's two text
     * fields.
     */
    boolean touchInEditTextStreamIdOld = false, touchInEditTextBufferTimeOld = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Check and apply saved theme setting
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        // Defaults to false, so a first run uses light mode; the night mode is set before
        // super.onCreate so the layout inflated below already uses the chosen theme.
        Globals.darkMode = preferences.getBoolean("dark_mode", false);
        if (Globals.darkMode) {
            // Dark mode
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // Light mode
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Listener para manejar los insets del sistema y ajustar el padding de la vista principal
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets)  -> {
            // Log para verificar el valor de la altura de la barra de navegación (navigationBars)
            Log.i("TAG", "navigationBarHeight = " + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);

            // Obtiene los insets de las barras del sistema (barra de estado, barra de navegación, etc.)
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Pads the root by the system bar insets so content is not drawn under the status or
            // navigation bar; the insets are returned unconsumed so child views still receive
            // them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Devuelve los insets para que puedan ser usados por otras vistas si es necesario
            return insets;
        });


        layoutMain = findViewById(R.id.main);
        imageviewBack = findViewById(R.id.imageview_back);
        textviewTitle = findViewById(R.id.textview_title);
        imageviewSettings = findViewById(R.id.imageview_setting);
        toolbar = findViewById(R.id.toolbar);
        container = findViewById(R.id.container_main);

        keyboardProvider = new KeyboardProvider(this, this);

        // After a recreation the fragment manager may already hold fragments under these tags, so
        // they are looked up and reused instead of creating duplicates stacked in the same
        // container.
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("MainFragment") == null)
            mainFragment = new MainFragment();
        else mainFragment = (MainFragment) fragmentManager.findFragmentByTag("MainFragment");

        if (fragmentManager.findFragmentByTag("SettingsFragment") == null)
            settingsFragment = new SettingsFragment();
        else settingsFragment = (SettingsFragment) fragmentManager.findFragmentByTag("SettingsFragment");

        if (fragmentManager.findFragmentByTag("LanguageFragment") == null)
            languageFragment = new LanguageFragment();
        else languageFragment = (LanguageFragment) fragmentManager.findFragmentByTag("LanguageFragment");

        if (fragmentManager.findFragmentByTag("VideoCodecFragment") == null)
            videoCodecFragment = new VideoCodecFragment();
        else videoCodecFragment = (VideoCodecFragment) fragmentManager.findFragmentByTag("VideoCodecFragment");

        // Only fragments not already attached are added, all four to container_main; the main
        // fragment is shown and the rest hidden, which is the state the toolbar listeners expect
        // at start.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag("MainFragment") == null)
            fragmentTransaction.add(R.id.container_main, mainFragment, "MainFragment");
        if (fragmentManager.findFragmentByTag("SettingsFragment") == null)
            fragmentTransaction.add(R.id.container_main, settingsFragment, "SettingsFragment");
        if (fragmentManager.findFragmentByTag("LanguageFragment") == null)
            fragmentTransaction.add(R.id.container_main, languageFragment, "LanguageFragment");
        if (fragmentManager.findFragmentByTag("VideoCodecFragment") == null)
            fragmentTransaction.add(R.id.container_main, videoCodecFragment, "VideoCodecFragment");

        fragmentTransaction.show(mainFragment);
        fragmentTransaction.hide(settingsFragment);
        fragmentTransaction.hide(languageFragment);
        fragmentTransaction.hide(videoCodecFragment);
        fragmentTransaction.commit();

        // Get current orientation and locale
        currentOrientation = getResources().getConfiguration().orientation;
        // Index 0 is the user's preferred locale; onConfigurationChanged compares its own first
        // locale against this value.
        currentLocale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);

        // Set click listeners
        imageviewBack.setOnClickListener(homeClickListener);
        // The toolbar's back icon stays hidden until the settings page opens; updateDarkTheme runs
        // last because it dereferences all four fragment fields assigned above.
        imageviewSettings.setOnClickListener(settingsClickListener);

        // Hide back button initially
        imageviewBack.setVisibility(View.GONE);

        // Initialize UI with current theme
        updateDarkTheme(Globals.darkMode);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Created in landscape, the screen takes the layout of a turn to landscape once the main
        // fragment's views exist.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentOrientation = Configuration.ORIENTATION_UNDEFINED;
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (keyboardProvider != null) {
            Log.i("TAG", "start");
            // Keyboard height tracking is started on each resume; results arrive through
            // onKeyboardHeightChanged.
            keyboardProvider.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The provider is destroyed before super.onDestroy and the field cleared so the onResume
        // guard skips it.
        if (keyboardProvider != null) {
            Log.i("TAG", "destroy");
            keyboardProvider.destroy();
            keyboardProvider = null;
        }

        super.onDestroy();
    }


    // Checks whether a touch event falls inside the visible bounds of a view
    private boolean isTouchInsideView(View view, MotionEvent event) {
        // Hidden or null views never count as touched. Both the window location and the event
        // coordinates are measured from the window, and the bounds are strict: a 300x50 view at
        // (100, 200) contains a touch at (150, 220), but one at x = 100 lies on the edge and
        // counts as outside.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int[] location = new int[] {0, 0};
            view.getLocationInWindow(location);
            int viewX = location[0];
            int viewY = location[1];

            // point is inside view bounds
            return
                (event.getX() > viewX && event.getX() < (viewX + view.getWidth())) &&
                (event.getY() > viewY && event.getY() < (viewY + view.getHeight()));
        }
        else return false;
    }

    private void adjustScrollViewPosition() {
        if (mainFragment != null)
            mainFragment.adjustScrollViewPosition();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs only on ACTION_DOWN and before super, so the main fragment reacts before any child
        // sees the touch; the event is always passed on and never consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mainFragment != null) {
                mainFragment.forgetFocusedEditText();
                boolean touchInEditTextStreamId = isTouchInsideView(mainFragment.getEditTextStreamId(), event);
                boolean touchInEditTextBufferTime = isTouchInsideView(mainFragment.getEditTextBufferTime(), event);
                // Hide the keyboard when touching outside both text fields
                if (!touchInEditTextStreamId && !touchInEditTextBufferTime)
                {
                    // A touch outside both fields closes the keyboard and clears focus from each,
                    // using each field's own window token.
                    hideKeyboard(mainFragment.getEditTextStreamId());
                    hideKeyboard(mainFragment.getEditTextBufferTime());
                }
                // Unfocused fields are invalidated so they redraw without their focused look.
                if (!mainFragment.getEditTextStreamId().hasFocus()) mainFragment.getEditTextStreamId().invalidate();
                if (!mainFragment.getEditTextBufferTime().hasFocus()) mainFragment.getEditTextBufferTime().invalidate();
                touchInEditTextStreamIdOld = touchInEditTextStreamId;
                touchInEditTextBufferTimeOld = touchInEditTextBufferTime;
            }
        }

        return super.dispatchTouchEvent(event);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 requests no special hide behavior; focus is then cleared and the view
            // invalidated so it also stops looking active.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
            view.invalidate();
        }
    }

    /**
     * Back sends the whole task to the background instead of finishing the activity; moving
     * between fragments is done only through the toolbar back icon.
     */
    @Override
    public void onBackPressed() {
        // Does not exit
        moveTaskToBack(true);
    }

    public void onShowSetting() {
        // False marks the top settings page, so the next toolbar back click returns to the main
        // screen rather than to settings.
        Globals.settings = false;

        textviewTitle.setText(R.string.settings_title_name);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(languageFragment);
        fragmentTransaction.hide(videoCodecFragment);
        fragmentTransaction.show(settingsFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Any change, including to an orientation that is neither landscape nor portrait, is
        // stored at the end, but only landscape and portrait change the bars.
        if (orientation != currentOrientation) {
            Window window = getWindow();
            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(window, window.getDecorView());
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Hide keyboard when changing to landscape
                View view = this.getCurrentFocus();
                if (view != null) {
                    hideKeyboard(view);
                }

                // Hide toolbar, status bar and navigation bar in landscape mode
                toolbar.setVisibility(View.GONE);

                // System bars stay hidden but a swipe shows them temporarily.
                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

                // Set landscape layout
                if (mainFragment != null) mainFragment.setLandscapeLayout();
                setFullScreen();
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Show hidden status bar and navigation bar
                windowInsetsController.show(WindowInsetsCompat.Type.systemBars());

                // Set theme colors when showing status bar
                windowInsetsController.setAppearanceLightStatusBars(!Globals.darkMode);
                // A light appearance gives dark icons, so light mode (darkMode false) requests
                // them to stay readable on the white bars.
                windowInsetsController.setAppearanceLightNavigationBars(!Globals.darkMode);
                toolbar.setVisibility(View.VISIBLE);

                // Set portrait layout
                if (mainFragment != null) mainFragment.setPortraitLayout();
                setNotFullScreen();
            }
            currentOrientation = orientation;
        }

        // Check for theme changes (dark mode switching)
        boolean isDarkMode = (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        if (isDarkMode != Globals.darkMode) {
            Globals.darkMode = isDarkMode;
            updateDarkTheme(Globals.darkMode);
        }

        Locale newLocale = ConfigurationCompat.getLocales(newConfig).get(0);
        // A null first locale is ignored; an equal locale does nothing.
        if (newLocale != null && !newLocale.equals(currentLocale)) {
            currentLocale = newLocale;
            updateLanguage();
        }
    }

    @Override
    public void onShowLanguageFragment() {
        // True marks a settings sub-page, so the toolbar back click returns to the settings page
        // instead of the main screen.
        Globals.settings = true;

        textviewTitle.setText(R.string.language_title_name);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(settingsFragment);
        fragmentTransaction.show(languageFragment);
        fragmentTransaction.commit();
    }

    //--------------------------------- Dark Theme ---------------------------------------------------
    void setLayoutMain(boolean darkTheme) {
        // Root background is black in dark mode and white in light mode.
        int color;

        if (darkTheme) {
            color = ContextCompat.getColor(this, R.color.black);
        } else {
            color = ContextCompat.getColor(this, R.color.white);
        }

        layoutMain.setBackgroundColor(color);
    }

    void setStatusBarDarkTheme(boolean darkTheme) {
        Window window = getWindow();

        // Let the window draw the status bar background with its own color
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw its own system bar backgrounds, with translucency off, for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (darkTheme) {
            // Dark theme - black status bar background
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        } else {
            // Light theme - white status bar background
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        }

        /* Adjust status bar color for older APIs */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Light status bar icons need API 23, so on older versions the bar stays black
            // whatever the theme, keeping the default light icons visible.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }

        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());

        // Adjust status bar icon color based on theme
        windowInsetsController.setAppearanceLightStatusBars(!darkTheme);
    }

    void setToolBarDarkTheme(boolean darkTheme) {
        int backColor, textColor;

        if (darkTheme) {
            backColor = ContextCompat.getColor(this, R.color.black);
            textColor = ContextCompat.getColor(this, R.color.dark_text);
        } else {
            backColor = ContextCompat.getColor(this, R.color.white);
            textColor = ContextCompat.getColor(this, R.color.light_text);
        }

        toolbar.setBackgroundColor(backColor);

        // The back and settings icons share the title's text color so all three match the theme.
        ColorStateList tintList = ColorStateList.valueOf(textColor);
        imageviewBack.setImageTintList(tintList);
        textviewTitle.setTextColor(textColor);
        imageviewSettings.setImageTintList(tintList);
    }

    void setNavigationBarDarkTheme(boolean darkTheme) {
        Window window = getWindow();
        // Same flag as for the status bar; without it setNavigationBarColor would have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (darkTheme) {
            // Set navigation bar to match dark theme
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        } else {
            // Set navigation bar to match light theme
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }

        // Adjust navigation bar icon color based on theme
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsController.setAppearanceLightNavigationBars(!darkTheme);
    }

    /**
     * Saves under the same file and key that onCreate reads, so the choice survives a restart;
     * apply() writes asynchronously.
     */
    @Override
    public void onChangeDarkTheme(boolean darkMode) {
        // Volcar a preferencias
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("dark_mode", darkMode);
        editor.apply();

        // Recrea la activity para aplicar el nuevo tema
        AppCompatDelegate.setDefaultNightMode(darkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onUpdateLanguage() {
        // After a language pick the title and fragments return to the top settings page.
        onShowSetting();
    }

    //--------------------------------- Video Codec --------------------------------------------------
    @Override
    public void onShowVideoCodecFragment() {
        // Opening the codec page is a settings sub-page, so the back click leads to settings.
        Globals.settings = true;

        textviewTitle.setText(R.string.video_codec_name);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(settingsFragment);
        fragmentTransaction.show(videoCodecFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onUpdateVideoCodec() {
        // Returns to the settings page, then refreshes the codec shown by the main fragment and
        // the value listed in settings.
        onShowSetting();
        mainFragment.updateVideoCodec();
        settingsFragment.updateVideoCodecValue();
    }
    //-------------------------------------------------------------------------------------------------

    @Override
    public void onFullScreen() {
        setFullScreen();
    }

    @Override
    public void onNotFullScreen() {
        setNotFullScreen();
    }

    @Override
    public void onScreenOrientationPortrait() {
        // The settings screens lock portrait; the home click in homeClickListener unlocks it
        // again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onScreenOrientationUnspecified() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

// ----------------------------------- Helpers -----------------------------------------------------
    private void updateDarkTheme(boolean darkMode) {
        // Update all UI elements for theme change
        setLayoutMain(darkMode);
        // Applies one theme to the root, the status bar and the toolbar, then to all four
        // fragments, and to the navigation bar last; every fragment field must already be set.
        setStatusBarDarkTheme(darkMode);
        setToolBarDarkTheme(darkMode);

        // Update fragments
        mainFragment.updateDarkTheme(darkMode);
        settingsFragment.updateDarkTheme(darkMode);
        languageFragment.updateDarkTheme(darkMode);
        videoCodecFragment.updateDarkTheme(darkMode);

        setNavigationBarDarkTheme(darkMode);
    }

    private void updateLanguage() {
        // Only the main and settings fragments are told to refresh their text.
        mainFragment.updateLanguage();
        settingsFragment.updateLanguage();
    }

    private void setFullScreen() {
        // The global flag is set before the bars are hidden; swiping shows them only temporarily.
        Globals.isFullScreen = true;

        toolbar.setVisibility(View.GONE);
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    private void setNotFullScreen() {
        // Restores the toolbar and bars with icon colors chosen from the current theme, then
        // clears the full-screen flag.
        toolbar.setVisibility(View.VISIBLE);
        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars());
        windowInsetsController.setAppearanceLightStatusBars(!Globals.darkMode);
        windowInsetsController.show(WindowInsetsCompat.Type.navigationBars());
        windowInsetsController.setAppearanceLightNavigationBars(!Globals.darkMode);
        Globals.isFullScreen = false;
    }

// ----------------------------------- Listeners ---------------------------------------------------
    @Override
    public void onKeyboardHeightChanged(int height, boolean opening) {
        // A repeated height, including repeated zeros, returns early, so the fragment only reacts
        // to real changes.
        if (Globals.keyboardHeightOld == height) return;
        Globals.keyboardHeightOld = height;

        if (opening) {
            // The stored height adds the first text field's height, for example 800 px of keyboard
            // plus a 120 px field gives 920.
            Globals.keyboardHeight = height + mainFragment.getEditTextStreamId().getHeight();
            Globals.isKeyboardOpen = true;
            Globals.isKeyboardClosing = true;

            if (mainFragment != null) mainFragment.growKeyboardSpacer();
            adjustScrollViewPosition();
        } else {
            // On closing the height resets to 0; both paths end by asking the main fragment to
            // readjust its scroll view.
            Globals.keyboardHeight = 0;
            Globals.isKeyboardOpen = false;

            if (mainFragment != null) mainFragment.collapseKeyboardSpacer();
            adjustScrollViewPosition();
        }
    }


    // ----------------------------------- Button Listeners --------------------------------------------------------------------------------------

    private final View.OnClickListener homeClickListener = view -> {
        if (Globals.settings) {
            Globals.settings = false;

            textviewTitle.setText(R.string.settings_title_name);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(languageFragment);
            fragmentTransaction.hide(videoCodecFragment);
            fragmentTransaction.show(settingsFragment);
            fragmentTransaction.commit();
        } else {
            onScreenOrientationUnspecified();
            imageviewBack.setVisibility(View.GONE);
            imageviewSettings.setVisibility(View.VISIBLE);
            textviewTitle.setText(R.string.app_name);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(settingsFragment);
            fragmentTransaction.show(mainFragment);
            fragmentTransaction.commit();
        }
    };

    /**
     * Opening settings locks portrait and swaps the settings icon for the back icon; INVISIBLE
     * keeps the icon's space in the toolbar layout, unlike GONE.
     */
    private final View.OnClickListener settingsClickListener = view -> {
        // Show back button
        onScreenOrientationPortrait();
        imageviewSettings.setVisibility(View.INVISIBLE);
        imageviewBack.setVisibility(View.VISIBLE);
        textviewTitle.setText(R.string.settings_title_name);

        // The video codec options are disabled while playback is running and enabled otherwise.
        if (Globals.isPlaying) settingsFragment.disableVideoCodecLayout();
        else settingsFragment.enableVideoCodecLayout();

        // Show settings fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(mainFragment);
        fragmentTransaction.show(settingsFragment);
        fragmentTransaction.commit();
    };
}
