/*
 * Hosts a native map in an Android GL surface view and wires it up on construction: asset manager,
 * map holder, an "ia2" request handler, gesture detection, EGL context and config choice, and a
 * renderer. Rendering is on demand. The map's surface adapter asks for a frame through the
 * delegate adapter. The view's render thread then forwards create, resize and draw callbacks to
 * that same surface adapter and tells an optional listener after each frame. Pause and resume
 * detach and reattach the delegate around pausing the map holder and the GL thread. In the layout
 * editor no map is built and a placeholder is drawn instead.
 */
package com.obsatro.welnenix.map.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obsatro.welnenix.assetrequestdispatch.RequestHandlerInterface;
import com.obsatro.welnenix.map.InvalidEnvironment;
import com.obsatro.welnenix.map.MapHolder;
import com.obsatro.welnenix.map.SurfaceAdapter;
import com.obsatro.welnenix.map.TomTomWelneNixMapJNI;
import com.obsatro.welnenix.map.requesthandler.ia2requesthandler.IA2RequestHandler;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * A View which shows a map and can interact with it.
 */
public final class MapView extends GLSurfaceView {

    private static final String TAG = "MapView";

    public interface FrameDrawnListener {
        void onFrameDrawn();
    }

    /**
     * Factory for creating an EGL context for the map. This factory uses OpenGL ES 3 if possible.
     */
    public static class EGLContextFactory implements android.opengl.GLSurfaceView.EGLContextFactory {

        private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        /**
         * Matches one device by manufacturer, model and board together, so every other device
         * first tries an OpenGL ES 3 context.
         */
        private boolean isOpenGLES3SupportBlackListed() {
            // Devices on which OpenGL ES3 is not used; OpenGL ES2 is used instead.
            return Build.MANUFACTURER.equals("samsung")
                    && Build.MODEL.equals("SM-T210")
                    && Build.BOARD.equals("PXA986");
        }

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            EGLContext context = null;
            int[] contextAttribs = new int[]{ EGL_CONTEXT_CLIENT_VERSION, 3,
                    EGL10.EGL_NONE };
            // The attribute array starts by asking for client version 3; it is skipped only on the
            // listed device.
            if (!isOpenGLES3SupportBlackListed()) {
                context = egl.eglCreateContext(display, config,
                        EGL10.EGL_NO_CONTEXT, contextAttribs);
            }
            // Either creation failure or the ES3 request being skipped leads here, so the same
            // attributes are retried with the version slot changed to 2. The result of that retry
            // is returned unchecked.
            if (context == null || context.equals(EGL10.EGL_NO_CONTEXT)) {
                contextAttribs[1] = 2; // Fall back to OpenGL ES2
                context = egl.eglCreateContext(display, config,
                        EGL10.EGL_NO_CONTEXT, contextAttribs);
            }
            return context;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    /**
     * Configuration chooser for map EGL context.
     */
    public static class EGLConfigChooser implements
                                         android.opengl.GLSurfaceView.EGLConfigChooser {
        private static final boolean LOCAL_DEBUG = false;

        private final int mRedSize;
        private final int mGreenSize;
        private final int mBlueSize;
        private final int mAlphaSize;
        private final int mDepthSize;
        private final int mStencilSize;
        /**
         * One-element output buffer shared by every attribute query, so each result must be read
         * before the next query overwrites it.
         */
        private final int[] mValue = new int[1];

        /**
         * Constructor
         */
        public EGLConfigChooser() {
            // The requested format is 8 bits for each of red, green, blue and alpha, with a 24-bit
            // depth buffer and an 8-bit stencil buffer.
            mRedSize = (5 + 3);
            mGreenSize = (6 + 2);
            mBlueSize = (5 + 3);
            mAlphaSize = 8;
            mDepthSize = 24;
            mStencilSize = 8;
        }

        private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute,
                                     int defaultValue) {
            // Falls back to the caller's default when the query fails; chooseConfig passes 0, so a
            // failed colour query never matches and a failed depth or stencil query fails the
            // at-least check.
            if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
                return mValue[0];
            }
            return defaultValue;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            // EGL_OPENGL_ES2_BIT
            final int renderableType = 4;

            int[] attributes = new int[] {
                    EGL10.EGL_RED_SIZE, mRedSize,
                    EGL10.EGL_GREEN_SIZE, mGreenSize,
                    EGL10.EGL_BLUE_SIZE, mBlueSize,
                    EGL10.EGL_ALPHA_SIZE, mAlphaSize,
                    EGL10.EGL_DEPTH_SIZE, mDepthSize,
                    EGL10.EGL_STENCIL_SIZE, mStencilSize,
                    EGL10.EGL_RENDERABLE_TYPE, renderableType,
                    EGL10.EGL_NONE
            };

            int[] num_config = new int[1];
            // Called first with no array so EGL only reports how many configs match; the count
            // then sizes the array for the second call.
            if (!egl.eglChooseConfig(display, attributes, null, 0, num_config)) {
                throw new IllegalArgumentException("First eglChooseConfig failed");
            }
            int numConfigs = num_config[0];
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configurations match configSpec");
            }
            EGLConfig[] configs = new EGLConfig[numConfigs];
            if (!egl.eglChooseConfig(display, attributes, configs, numConfigs, num_config)) {
                throw new IllegalArgumentException("Second eglChooseConfig failed");
            }
            // Returns the first config in EGL's order that passes; for example, one with 32-bit
            // depth and 8-bit colour is accepted, but one with 10-bit red is rejected.
            for (EGLConfig config : configs) {
                int depth = findConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                int stencil = findConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
                int red = findConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int green = findConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int blue = findConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int alpha = findConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                // Depth and stencil may exceed the requested sizes, colour sizes must match exactly.
                if (depth >= mDepthSize && stencil >= mStencilSize && red == mRedSize
                        && green == mGreenSize && blue == mBlueSize && alpha == mAlphaSize) {
                    return config;
                }
            }
            throw new IllegalArgumentException("No config chosen");
        }
    }

    public static class SurfaceAdapterDelegateAdapter extends SurfaceAdapter.SurfaceAdapterDelegate {
        private final GLSurfaceView mSurfaceView;

        @Override
        public final void requestDraw() {
            // With render mode set to when-dirty, this request is the only way the map gets a new
            // frame drawn.
            mSurfaceView.requestRender();
        }

        private SurfaceAdapterDelegateAdapter(GLSurfaceView surfaceView) {
            mSurfaceView = surfaceView;
        }
    }

    /**
     * This class is responsible for updating the map through the {@link com.obsatro.welnenix.map.SurfaceAdapter}
     * 
     * @see GLSurfaceView
     */
    public final class Renderer implements GLSurfaceView.Renderer {
        private FrameDrawnListener mFrameDrawnListener;

        private Renderer() {}

        /**
         * Sets {@code listener} to be notified of map frames. Set {@code listener} to {@code null} to disable
         * notification.
         *
         * @param listener
         *           the new given {@code listener}.
         */
        private void setFrameDrawnListener(FrameDrawnListener listener) {
            mFrameDrawnListener = listener;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            try {
                // Runs on the GL render thread. Checked adapter errors are rethrown unchecked
                // because the renderer interface cannot declare them.
                mMapHolder.getSurfaceAdapter().onDrawFrame();
            } catch (SurfaceAdapter.NotYetInitialized | SurfaceAdapter.InvalidThreadAccess e) {
                throw new RuntimeException("Exception when handling frame drawing.", e);
            }

            // The listener is copied to a local first, so a concurrent change to null between the
            // check and the call cannot cause a null dereference.
            FrameDrawnListener listener = mFrameDrawnListener;
            if (listener != null) {
                listener.onFrameDrawn();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            try {
                mMapHolder.getSurfaceAdapter().onSurfaceChanged(width, height);
            } catch (SurfaceAdapter.NotYetInitialized | SurfaceAdapter.InvalidThreadAccess e) {
                throw new RuntimeException("Exception when handling surface changed.", e);
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Unlike the other two callbacks, nothing is caught here.
            mMapHolder.getSurfaceAdapter().onSurfaceCreated();
        }

    }


    private Environment mEnvironment;
    private RequestHandlerInterface mIA2RequestHandler;
    private MapGestureDetector mMapGestureDetector;
    private MapHolder mMapHolder;
    private Renderer mRenderer;
    private SurfaceAdapterDelegateAdapter mSurfaceAdapterDelegateAdapter;

    public MapView(Context context) {
        super(context);
        init(context, new Environment(context));
    }

    public MapView(Context context, Environment environment) {
        super(context);
        init(context, environment);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor gets no map holder, renderer or gesture detector; onDraw then paints a
        // placeholder instead.
        if (!isInEditMode()) {
            init(context, new Environment(context));
        }
    }

    /**
    * Returns the map holder instance used by this map view.
    *
    * @return the map holder instance used by this map view.
    */
    public MapHolder getMapHolder() {
        return mMapHolder;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(isInEditMode()) {
            canvas.drawColor(Color.rgb(0, 120, 0));
            Paint paint = new Paint();
            paint.setColor(Color.rgb(0, 200, 0));
            paint.setStrokeWidth(50);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawText("TomTom MapView", 50, 50, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onPause() {
        // The delegate is detached before the holder and the GL thread pause, so the map cannot
        // request renders on a paused surface.
        mMapHolder.getSurfaceAdapter().setDelegate(null);
        mMapHolder.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reverse of onPause: the GL thread resumes first, then the delegate is reattached and the
        // holder resumes, so render requests only arrive once rendering can proceed.
        super.onResume();
        mMapHolder.getSurfaceAdapter().setDelegate(mSurfaceAdapterDelegateAdapter);
        mMapHolder.resume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event goes to the gesture detector, and its result decides whether the event
        // is consumed.
        return mMapGestureDetector.processMotionEvent(event);
    }

    /**
     * Sets the frame drawn listener of the renderer used by this {@link MapView}.
     *
     * @param listener
     *            the given frame drawn listener.
     */
    public void setFrameDrawnListener(FrameDrawnListener listener) {
        Renderer renderer = mRenderer;
        // The renderer is null when init was skipped in edit mode, and then the call does nothing.
        if (renderer != null) {
            renderer.setFrameDrawnListener(listener);
        }
    }

    private void init(Context context, Environment environment) {
        // The native side receives the asset manager before the map holder exists.
        TomTomWelneNixMapJNI.nativeSetAssetManager(context.getAssets());

        mEnvironment = environment;

        try {
            // A view tag, when set, is passed to the holder as a string; otherwise the holder is
            // created without one.
            if (getTag() != null) {
                mMapHolder = MapHolder.createInstance(mEnvironment, getTag().toString());
            } else {
                mMapHolder = MapHolder.createInstance(mEnvironment);
            }
        } catch (InvalidEnvironment e) {
            throw new RuntimeException("Exception when creating map holder.", e);
        }

        // The environment's dpi is truncated to an int for the request handler, which is
        // registered under the key "ia2".
        mIA2RequestHandler = IA2RequestHandler.create((int) mEnvironment.getDpi());
        mMapHolder.registerRequestHandler("ia2", mIA2RequestHandler);

        mMapGestureDetector = new MapGestureDetector(context, mEnvironment, mMapHolder.getInteraction());
        // GLSurfaceView requires the context factory and config chooser to be set before
        // setRenderer, which starts the render thread; setRenderMode may only be called after it.
        setEGLContextFactory(new EGLContextFactory());
        setEGLConfigChooser(new EGLConfigChooser());
        mRenderer = new Renderer();
        setRenderer(mRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        mSurfaceAdapterDelegateAdapter = new SurfaceAdapterDelegateAdapter(this);
        // The same delegate instance is kept in a field so onResume can reattach it after onPause
        // clears it.
        mMapHolder.getSurfaceAdapter().setDelegate(mSurfaceAdapterDelegateAdapter);
    }

}
