package com.android.ninefun.mmo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** GL view: renderer and pause/resume (EGL itself cannot load under Robolectric). */
public class GLViewTest extends GameTestBase {

    @Test
    public void rendererDrivesTheEngineAndFollowsTheActivity() {
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(game.GetView(), "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        renderer.onDrawFrame(null);
        assertTrue(engineOutput().contains("[engine] init(1280, 720)\n[engine] step()\n"));

        controller.pause();
        waitForEngine("pause()");
        controller.resume();
        waitFor(() -> engineOutput().substring(engineOutput().indexOf("pause()")).contains("resume()"));
        assertTrue(GL2JNILib.getAssets() != null);
        // No EGL here: the view's own factory (the one the engine reaches) has made no context to share.
        assertSame(GL2JNIView.ContextFactoryInst, ReflectionHelpers.getField(game.GetView(), "mEGLContextFactory"));
        assertNull(GL2JNILib.CreateEglContext());
    }
}
