/*
 * Starts MainActivity as the launcher does, checks the toolbar and the main fragment's player, and
 * saves a picture of the screen to target/main-screen.png (the README's start command).
 */
package com.elmeza.octopiplayer.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elmeza.sdk.octopiplayer.OctopiPlayer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes the decor view really render into the bitmap, so the saved PNG shows
 * the laid-out screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartTest {
    @Test
    public void startShowsToolbarAndPlayer() throws Exception {
        // Builds the activity directly, without resetting Globals through Screens.start.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview_setting).getVisibility());
        assertTrue(activity.findViewById(R.id.player) instanceof OctopiPlayer);
        assertTrue(activity.findViewById(R.id.player).isShown());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality value
        // of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException; try-with-resources closes the stream once compress returns.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
