/*
 * Runs the whole app start as one Robolectric test and saves a picture of where it ends. If a user
 * is given, it first logs in through the app's repository. It then launches the splash activity
 * and keeps launching whatever the current activity starts, until 3 seconds pass with nothing new.
 * The last activity's decor view is drawn into a bitmap in native graphics mode and written as a
 * PNG.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric: the stand-ins, the application from the manifest, the
 * launcher activity and the screens it goes on to; the last screen is written to target/start.png.
 * With -Dstart.user and -Dstart.password, that account logs in first, so the start finds a stored session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void standIns() throws Exception {
        Run.standIns();
    }

    @Test
    public void start() throws Exception {
        Run.device();
        String user = System.getProperty("start.user");
        // blockingGet waits for the login before the splash is launched, so the splash finds the
        // session. A failed login throws and fails the test.
        if (user != null) {
            // A stored session, as a login on this device leaves it.
            App.getAppComponent().getRepository().login(user, System.getProperty("start.password", "")).blockingGet();
        }
        Activity screen = Run.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        long quietSince = System.currentTimeMillis();
        // The 3-second window restarts whenever a new activity is followed, so a chain of screens
        // is followed to its end. For example, splash at 0 s and onboarding at 1 s make the window
        // end at 4 s.
        while (System.currentTimeMillis() - quietSince < 3000) {
            Run.until(() -> true, 0);
            Thread.sleep(50);
            Activity next = Run.followStarted();
            if (next != null) {
                screen = next;
                quietSince = System.currentTimeMillis();
            }
        }
        View root = screen.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so Math.max turns a 0x0 decor view into a
        // 1x1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory and FileOutputStream creates no folders,
        // so target must already exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getName() + "; screen written to " + png.getAbsolutePath());
    }
}
