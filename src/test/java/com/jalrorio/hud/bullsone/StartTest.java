/*
 * Launches the main activity through the test app host and lets queued work run. It then checks
 * the tab count, the service's reply messenger and the splash screen that the activity started.
 * Native graphics mode lets the decor view draw real pixels into the bitmap saved as
 * target/start.png, and the status text is saved next to it in target/status.txt.
 */
package com.jalrorio.hud.bullsone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import com.jalrorio.hud.bullsone.view.MainActivity;
import com.jalrorio.hud.bullsone.view.SplashIntro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start: the launcher activity comes up as Android starts it, the service's loops run a few
 * seconds, and the window and the status text are written to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void appStartsWithThreeTabsAndTheServiceBound() throws Exception {
        AppHost host = new AppHost();
        MainActivity activity = host.launch();
        AppHost.idle(3);

        TabHost tabs = activity.findViewById(R.id.view_tab_host);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        // A non-null replyMessenger on the service is the sign that the launched activity reached
        // the service.
        assertNotNull(host.mainService.replyMessenger);

        // the splash came first, in the app's font, and closes after three seconds
        Intent splash = shadowOf(host.app).getNextStartedActivity();
        assertEquals(SplashIntro.class.getName(), splash.getComponent().getClassName());
        // The splash is built from the intent the main activity started, so it sees that intent's
        // extras; setup() takes it through create, start and resume.
        SplashIntro intro = Robolectric.buildActivity(SplashIntro.class, splash).setup().get();
        AppHost.idle(3);
        assertTrue(intro.isFinishing());

        View window = activity.getWindow().getDecorView();
        // A decor view that was never laid out measures 0 by 0, and createBitmap rejects a zero
        // side, so each side is raised to at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The status text is written as UTF-8 bytes, so non-ASCII text keeps its characters.
        Files.write(new File("target", "status.txt").toPath(), activity.mainView.statusText.getBytes("UTF-8"));
    }
}
