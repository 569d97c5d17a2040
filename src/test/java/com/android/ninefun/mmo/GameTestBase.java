package com.android.ninefun.mmo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.VideoView;

import com.talnora.stub.server.PlatformServer;
import com.talnora.tc.entrance.EfunUIFunction;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts appGame as Android starts its launcher activity, with the platform server stand-in up:
 * the start video ends, the logos fade and the pack SDK is initialised. Every test of the project
 * runs on this one sandbox configuration, because the engine stand-in library can belong to only
 * one class loader.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    private static final Path ENGINE_LOG = Paths.get(System.getenv().getOrDefault("GL2JNI_LOG", "target/engine.log"));

    protected ActivityController<appGame> controller;
    protected appGame game;
    private long engineMark;

    /** Whether the storage permission is granted before the launch. */
    protected boolean storageGranted() {
        return true;
    }

    @Before
    public void launchGame() {
        Application app = RuntimeEnvironment.getApplication();
        PlatformServer.start(app);
        appGame.mHasPermission = true;
        if (storageGranted()) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        engineMark = engineLogSize();
        controller = Robolectric.buildActivity(appGame.class).setup();
        game = controller.get();
        VideoView video = game.findViewById(R.id.video_start_anim);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        idleFor(11);
    }

    /** The next test starts as a new process: no platform connection is left from this one. */
    @After
    public void closeGame() {
        EfunUIFunction.unBindConnection(game);
        PlatformServer.stop();
    }

    /** Runs the main looper's due tasks. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on by the given seconds. */
    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets background work (HTTP to the server stand-in) finish until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** What the engine stand-in printed since the game was launched for this test. */
    protected String engineOutput() {
        try {
            byte[] all = Files.exists(ENGINE_LOG) ? Files.readAllBytes(ENGINE_LOG) : new byte[0];
            return new String(all, (int) Math.min(engineMark, all.length), (int) Math.max(0, all.length - engineMark),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the engine stand-in printed the given text. */
    protected void waitForEngine(String text) {
        waitFor(() -> engineOutput().contains(text));
    }

    private static long engineLogSize() {
        try {
            return Files.exists(ENGINE_LOG) ? Files.size(ENGINE_LOG) : 0;
        } catch (IOException e) {
            return 0;
        }
    }
}
