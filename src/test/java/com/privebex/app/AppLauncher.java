package com.privebex.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.privebex.app.presentation.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android does, under Robolectric (its host here): PrivebexApp, then
 * MainActivity from the launcher intent, or with a screen action (-Dscreen=N) as notifications and
 * other screens start it, with the app's content from a folder when one is given (-Dcontent=DIR).
 * It prints the screen shown and writes target/app-screen.png. It does the host's part only
 * (AppHost, AppContent, the looper, the window).
 *
 *     mvn -B -q test -Dtest=AppLauncher [-Dscreen=2] [-Dcontent=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AppHost.start();
        AppContent.loadFromProperty();
        String screen = System.getProperty("screen");
        Intent intent = screen == null || screen.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class)
                : MainActivity.Companion.createIntent(ApplicationProvider.getApplicationContext(),
                        Integer.parseInt(screen), null, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        Fragment shown = settle(activity);

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/app-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen shown: " + (shown == null ? "none"
                : shown.getClass().getSimpleName() + " (action " + shown.getTag() + ")"));
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    /** Runs the main looper while the app's background work finishes, then returns the screen shown. */
    static Fragment settle(MainActivity activity) throws InterruptedException {
        Fragment shown = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (current != null && current == shown) break;
            shown = current;
            Thread.sleep(50);
        }
        return shown;
    }
}
