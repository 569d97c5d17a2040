/*
 * Runs the app's start as a user launch would and prints the resulting screen instead of asserting
 * on it. It starts the platform server and resolves the launcher activity through the package
 * manager. It builds that activity through setup, ends the start video by calling its completion
 * listener, and moves the main looper past the logo fades. It then prints every visible text of
 * the activity and of any dialog still showing. Last, it draws the decor view into a bitmap,
 * writes it as a PNG and stops the server.
 */
package com.android.ninefun.mmo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.talnora.stub.server.PlatformServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (mvn -q test -Pstart): launches the launcher activity as Android does, with
 * the platform server stand-in up, plays the start video's end and the logo fades, then prints
 * what the screen shows and saves a screenshot as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PlatformServer.start(RuntimeEnvironment.getApplication());
        // The launched class is chosen by resolving ACTION_MAIN with CATEGORY_LAUNCHER in the
        // app's own package, so it follows the manifest rather than a class named here.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> launcherClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        System.out.println("Launched " + launcherClass.getName());

        VideoView video = activity.findViewById(R.id.video_start_anim);
        // The completion is fired directly with a null player. The listener must already have been
        // set during setup, or getOnCompletionListener returns null and this line throws.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        System.out.println("Start video finished; the logos fade.");
        // Advances the looper's clock 11 seconds to run the delayed fade steps, then waits 1.5
        // seconds of real time and idles again to run anything posted in the meantime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen texts:");
        printTexts(activity.getWindow().getDecorView());
        // The cast requires the launcher activity to be appGame; a different launcher class would
        // throw a ClassCastException here.
        System.out.println("Channel info: " + ((appGame) activity).getChanelInfo());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }

        View root = activity.getWindow().getDecorView();
        // The size comes from the layout done during setup, and native graphics mode makes draw
        // produce real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
        PlatformServer.stop();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE skips its whole subtree, since the method returns before
        // reaching the children; empty texts are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
