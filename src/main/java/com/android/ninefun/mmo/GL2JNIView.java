package com.android.ninefun.mmo;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's OpenGL ES 2.0 view. Its renderer hands every surface size to GL2JNILib.init and
 * every frame to GL2JNILib.step; pause and resume reach the engine on the GL thread. The
 * context factory also makes the extra contexts, shared with the view's own, that the engine
 * asks for through GL2JNILib to load resources on its own threads.
 */
public class GL2JNIView extends GLSurfaceView {

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int[] CONTEXT_ATTRIBS = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};

    public static AssetManager mAssets;
    /** The factory of the current view; GL2JNILib reaches the shared contexts through it. */
    public static ContextFactory ContextFactoryInst;

    public GL2JNIView(Context context) {
        super(context);
        mAssets = context.getAssets();
        ContextFactoryInst = new ContextFactory();
        setEGLContextClientVersion(2);
        setEGLContextFactory(ContextFactoryInst);
        setRenderer(new Renderer());
    }

    @Override
    public void onPause() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                GL2JNILib.pause();
            }
        });
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                GL2JNILib.resume();
            }
        });
    }

    /**
     * Creates the view's context and keeps what it was made with, so that contexts sharing its
     * objects can be made later. Each shared context gets a 1x1 pbuffer to be current on.
     */
    public static class ContextFactory implements GLSurfaceView.EGLContextFactory {
        private EGL10 mEgl;
        private EGLDisplay mDisplay;
        private EGLConfig mConfig;
        private EGLContext mMainContext;
        private final Map<EGLContext, EGLSurface> mSurfaces = new HashMap<EGLContext, EGLSurface>();

        @Override
        public synchronized EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            mEgl = egl;
            mDisplay = display;
            mConfig = eglConfig;
            mMainContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, CONTEXT_ATTRIBS);
            return mMainContext;
        }

        @Override
        public synchronized void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            if (context == mMainContext) {
                mMainContext = null;
            }
            if (!egl.eglDestroyContext(display, context)) {
                Log.e("GL2JNIView", "eglDestroyContext failed: " + egl.eglGetError());
            }
        }

        /** A new context sharing the view's objects, or null while the view has none. */
        public synchronized EGLContext CreateSharedContext() {
            if (mMainContext == null) {
                return null;
            }
            EGLContext ctx = mEgl.eglCreateContext(mDisplay, mConfig, mMainContext, CONTEXT_ATTRIBS);
            if (ctx == null || ctx == EGL10.EGL_NO_CONTEXT) {
                Log.e("GL2JNIView", "shared eglCreateContext failed: " + mEgl.eglGetError());
                return null;
            }
            int[] size = {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE};
            mSurfaces.put(ctx, mEgl.eglCreatePbufferSurface(mDisplay, mConfig, size));
            return ctx;
        }

        /** Makes the context current on the calling thread; null releases the thread's context. */
        public synchronized void SetSharedContext(EGLContext ctx) {
            if (mEgl == null) {
                return;
            }
            EGLSurface surface = (ctx == null) ? null : mSurfaces.get(ctx);
            if (surface == null) {
                mEgl.eglMakeCurrent(mDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            } else {
                mEgl.eglMakeCurrent(mDisplay, surface, surface, ctx);
            }
        }

        public synchronized void DestroySharedContext(EGLContext ctx) {
            EGLSurface surface = mSurfaces.remove(ctx);
            if (mEgl == null || surface == null) {
                return;
            }
            mEgl.eglDestroySurface(mDisplay, surface);
            mEgl.eglDestroyContext(mDisplay, ctx);
        }
    }

    private static class Renderer implements GLSurfaceView.Renderer {
        @Override
        public void onDrawFrame(GL10 gl) {
            GL2JNILib.step();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GL2JNILib.init(width, height);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }
    }
}
