package com.obsatro.welnenix.map.extension.junctionview.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obsatro.welnenix.map.extension.junctionview.JunctionViewChangeListener;
import com.obsatro.welnenix.map.extension.junctionview.JunctionViewDisplayMode;
import com.obsatro.welnenix.map.extension.junctionview.JunctionViewExtension;
import com.obsatro.welnenix.map.extension.junctionview.JunctionViewImage;
import com.obsatro.welnenix.map.extension.junctionview.JunctionViewImageSet;

/**
 * ImageView extension for showing Junction View
 *
 * Usage sample: This example shows how to display the Junction View on an Android screen.
 * <pre>
 * <code>
 * jiw = (JunctionImageView) findViewById(R.id.junctionImageView);
 * // jve is a JunctionViewExtension instance
 * jiw.setJunctionViewExtension(jve);
 * jiw.setDisplayMode(JunctionViewDisplayMode.kNight);
 *
 * jiw.setListener(new JunctionImageViewListener() {
 *          public void onJunctionImageViewChanged(boolean visible) {
 *            // react to the junction view being shown or hidden
 *          }
 * });
 *
 * // Blinking can be enabled or disabled. Default is enabled with an interval of 1000 (milliseconds).
 * jiw.setManeuverBlinkingEnabled(true);
 *
 * // Release when done
 * jiw.clear();
 * </code>
 * </pre>
 */
public final class JunctionImageView extends ImageView {
    /**
     * Defines state during maneuver blinking.
     */
    public enum ManeuverDisplayState {
        /**
         * Only show the image with background (signpost)
         */
        BACKGROUND,
        /**
         * Show images at the same time (with maneuver)
         */
        BACKGROUND_AND_MANEUVER,
    }
    private static final boolean DEFAULT_BLINK_ENABLED = true; ///< Maneuver blinking is enabled by default
    private static final long DEFAULT_BLINK_INTERVAL_MS = 1000; ///< Default maneuver blinking interval (1000ms)
    private static final JunctionViewDisplayMode DEFAULT_DISPLAY_MODE = JunctionViewDisplayMode.kDay; ///< Default display mode is kDay
    private static final String TAG = "JunctionImageView"; ///< Class name
    private JunctionViewExtension mJunctionViewExtension = null; ///< Handles to JunctionViewExtension
    private JunctionViewDisplayMode mDisplayMode = DEFAULT_DISPLAY_MODE; ///< Handles to display mode
    private JunctionImageViewListener mJunctionImageViewListener = null; ///< Callback listener
    // Handle JunctionViewChangeListener event and do update image
    private final JunctionViewChangeListener mJunctionViewChangeListener = new JunctionViewChangeListener() {
        @Override
        public void onJunctionViewChanged() {
            // Runs only while registered; clear() unregisters first and nulls the extension, so a
            // later change event cannot reach the null extension here.
            updateImage();
        }
    };
    private Bitmap mMergedBackgroundBitmap = null; ///< Handle to merged background bitmap (background and signpost bitmap is set as this)
    private Bitmap mFinalBitmap = null; ///< Handle to final bitmap (background, signpost and maneuver bitmap is set as this)
    private boolean mBlinkEnabled = DEFAULT_BLINK_ENABLED; ///< Enabled maneuver blinking
    private long mBlinkIntervalMs = DEFAULT_BLINK_INTERVAL_MS; ///< Maneuver blinking interval
    private ManeuverDisplayState mManeuverDisplayState = ManeuverDisplayState.BACKGROUND_AND_MANEUVER; ///< Maneuver display state to toggle between maneuver and not

    // Maneuver blinking by toggling maneuver display state
    private final Runnable mBlinkRunnable = new Runnable() {
        @Override
        public void run() {
            // Alternates the two prepared bitmaps each tick; mManeuverDisplayState always names
            // the bitmap currently shown.
            switch (mManeuverDisplayState) {
                case BACKGROUND: {
                    setImageBitmap(mFinalBitmap);
                    mManeuverDisplayState = ManeuverDisplayState.BACKGROUND_AND_MANEUVER;
                }
                break;
                case BACKGROUND_AND_MANEUVER: {
                    setImageBitmap(mMergedBackgroundBitmap);
                    mManeuverDisplayState = ManeuverDisplayState.BACKGROUND;
                }
                break;
            }
            // Reposts itself, so blinking continues until removeCallbacks is called in clear() or
            // at the start of updateImage().
            postDelayed(this, mBlinkIntervalMs);
        }
    };

    /**
     * Creates an instance
     * @param context Handles to Context
     */
    public JunctionImageView(final Context context) {
        super(context);
    }

    /**
     * @param context Handles to Context
     * @param attrs Handles to attributes
     */
    public JunctionImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context Handles to Context
     * @param attrs Handles to attributes
     * @param defStyleAttr Style attribute
     */
    public JunctionImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param context Handles to Context
     * @param attrs Handles to attributes
     * @param defStyle Style
     * @param defStyleRes Style resource
     */
    public JunctionImageView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Clears all resource and remove listener
     */
    public void clear() {
        // Unregisters before dropping the reference so the extension stops calling updateImage()
        // on this view.
        if (null!=mJunctionViewExtension) {
            mJunctionViewExtension.doUnregisterJunctionViewChangeListener(mJunctionViewChangeListener);
            mJunctionViewExtension = null;
        }
        // Stops the blink loop before the bitmaps are released; otherwise the runnable would keep
        // reposting and show null bitmaps.
        removeCallbacks(mBlinkRunnable);
        setImageBitmap(null);
        clearBitmap();
    }

    /**
     * Gets display mode
     *
     * @return Display mode. The value returned is the kDay if no mode is set so far.
     */
    public JunctionViewDisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    /**
     * Gets maneuver blinking interval.
     *
     * @return The blinking interval in milliseconds. A value greater than zero.
     */
    public long getManeuverBlinkingInterval() {
        return mBlinkIntervalMs;
    }

    /**
     * Query whether maneuver blinking is enabled or not
     *
     * @return True if maneuver blinking is enabled otherwise false.
     */
    public boolean isManeuverBlinkingEnabled() {
        return mBlinkEnabled;
    }

    /**
     * Sets display mode (dynamically changing between night/day mode while view is in use)
     * @param displayMode Handles to display mode
     */
    public void setDisplayMode(JunctionViewDisplayMode displayMode) {
        // Stored even without an extension so it can be applied when one is set later.
        mDisplayMode = displayMode;
        if (null!=mJunctionViewExtension) {
            mJunctionViewExtension.setJunctionViewDisplayMode(displayMode);
        }
    }
    /**
     * Sets JunctionViewExtension handles
     * @param extension Handles to JunctionViewExtension
     */
    public void setJunctionViewExtension(JunctionViewExtension extension) {
        // Detaches any previous extension and its images first, so one view never listens to two
        // extensions.
        clear();
        mJunctionViewExtension = extension;
        if (mJunctionViewExtension != null) {
            // Pushes the stored mode before registering, so the first image set received already
            // uses it.
            mJunctionViewExtension.setJunctionViewDisplayMode(mDisplayMode);
            mJunctionViewExtension.doRegisterJunctionViewChangeListener(mJunctionViewChangeListener);
        }
    }

    /**
     * Sets JunctionImageViewListener implementation
     * @param listener Handles to callback listener
     */
    public void setListener(JunctionImageViewListener listener) {
        mJunctionImageViewListener = listener;
    }

    /**
     * Enables maneuver blinking
     *
     * @param enabled True to enable and false to disable.
     */
    public void setManeuverBlinkingEnabled(boolean enabled) {
        // Takes effect on the next image update; a blink loop already running is not stopped here.
        mBlinkEnabled = enabled;
    }

    /**
     * Sets maneuver blinking interval.
     * The interval is only used if maneuver blinking is enabled.
     * Default is 1000ms.
     *
     * @param intervalMs Maneuver blinking interval given in milliseconds (ms).
     */
    public void setManeuverBlinkingInterval(long intervalMs) {
        // Zero or negative would repost the blink runnable with no delay, so only positive values
        // are kept.
        if (0<intervalMs) {
            mBlinkIntervalMs = intervalMs;
        } else {
            throw new IllegalArgumentException("Maneuver blinking interval should be greater than zero");
        }
    }

    private void clearBitmap() {
        mMergedBackgroundBitmap = null;
        mFinalBitmap = null;
    }
    // Merges two bitmaps
    private Bitmap mergeBitmap(Bitmap a, Bitmap b) {
        // With either bitmap null the other one is returned as is, without a copy; with both null
        // the result is null.
        Bitmap ret = b;
        if (null==b) {
            ret = a;
        } else if (null!=a) {
            // Result takes the size and config of a; b is drawn over it from the top-left corner
            // and cropped if larger.
            ret = Bitmap.createBitmap(a.getWidth(), a.getHeight(), a.getConfig());
            Canvas canvas = new Canvas(ret);
            canvas.drawBitmap(a, 0, 0, null);
            canvas.drawBitmap(b, 0, 0, null);
        }
        return ret;
    }
    // Notify JunctionImageViewListener event
    private void notifyJunctionImageViewListener(boolean show) {
        if (null!=mJunctionImageViewListener) {
            mJunctionImageViewListener.onJunctionImageViewChanged(show);
        }
    }
    // JunctionViewChangeListener event handler
    private void updateImage() {
        // Assumes an extension is set; this is only reached through the listener registered in
        // setJunctionViewExtension.
        JunctionViewImageSet images = mJunctionViewExtension.getJunctionViewImages();
        long size = images.getSize();
        // Stops any blinking and drops old bitmaps before building new ones, so a stale frame is
        // never toggled back in.
        removeCallbacks(mBlinkRunnable);
        clearBitmap();
        // An empty set means there is no junction view; the listener is told it is hidden.
        if (0==size) {
            notifyJunctionImageViewListener(false);
        } else {
            // Collects bitmap resources for background, maneuver and signpost.
            JunctionViewImage image = null;
            Bitmap background = null;
            image = images.getBackgroundImage();
            if (null!=image) {
                background = BitmapFactory.decodeByteArray(image.getData(), 0, image.getData().length);
            }
            Bitmap maneuver = null;
            image = images.getManeuverImage();
            if (null!=image) {
                maneuver = BitmapFactory.decodeByteArray(image.getData(), 0, image.getData().length);
            }
            Bitmap signpost = null;
            image = images.getSignpostImage();
            if (null!=image) {
                signpost = BitmapFactory.decodeByteArray(image.getData(), 0, image.getData().length);
            }
            // A maneuver alone is not shown: there must be a background or signpost to draw it on.
            if ((null==background) && (null==signpost)) {
                notifyJunctionImageViewListener(false);
            } else {
                // Signpost over background forms the blink-off frame; maneuver over that forms the
                // blink-on frame.
                mMergedBackgroundBitmap = mergeBitmap(background, signpost);
                mFinalBitmap = mergeBitmap(mMergedBackgroundBitmap, maneuver);
                setImageBitmap(mFinalBitmap);
                // Reset so the first blink tick switches to the background-only frame.
                mManeuverDisplayState = ManeuverDisplayState.BACKGROUND_AND_MANEUVER;
                notifyJunctionImageViewListener(true);
                // Blinks only when a maneuver exists; without one both frames would be the same.
                if ((null!=maneuver) && mBlinkEnabled) { // (Re)start the blinking
                    postDelayed(mBlinkRunnable, mBlinkIntervalMs);
                }
            }
        }
    }
}
