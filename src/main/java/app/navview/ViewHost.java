/*
 * Host contract for navigation UI widgets. It creates ViewWrapper widgets by class, by tag or with
 * a style, inflates layouts and finds views by tag. It holds the marker styles and the pin
 * listener through paired getters and setters. Callbacks and touch listeners are added and removed
 * in pairs, while isReady, reset and onDestroy expose the host's state.
 */
package app.navview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.mapview.MapGestures.PinListener;
import app.text.ControlTag;

public interface ViewHost {

    public interface TouchListener {
        void onTouchEvent(MotionEvent motionEvent);
    }

    /**
     * Marker interface with no methods; any object of this type can be registered through
     * addCallback.
     */
    public interface ViewHostCallback {
    }

    void addCallback(ViewHostCallback viewHostCallback);

    void addTouchListener(TouchListener touchListener);

    void addWidget(ViewWrapper<?> viewWrapper);

    boolean canHandle(Context context);

    <T extends ViewWrapper<?>> T createWidget(Class<T> cls, Context context, AttributeSet attributeSet);

    <T extends ViewWrapper<?>> T createWidgetFromTag(Class<T> cls, Context context, AttributeSet attributeSet);

    <T extends ViewWrapper<?>> T createWidgetWithStyle(Class<T> cls, Context context, AttributeSet attributeSet, int i);

    View findViewByTag(String tag);

    ControlTag getControlContext();

    LayoutInflater.Factory getLayoutInflaterFactory();

    MarkerStyles getMarkerStyles();

    PinListener getPinListener();

    PaymentOptions getPaymentOptions();

    Object inflate(LayoutInflater layoutInflater);

    boolean isReady();

    int measureSize(Context context, int widescreenLayout, float px, int orientation, int fallbackLayout);

    void onDestroy();

    void removeCallback(ViewHostCallback viewHostCallback);

    void removeTouchListener(TouchListener touchListener);

    void reset();

    void setMarkerStyles(MarkerStyles markerStyles);

    void setPinListener(PinListener pinListener);

    /**
     * Whether views of this host animate; follows the system's animator duration scale.
     */
    default boolean isAnimationEnabled() {
        // This is a static, system-wide check, so every host gives the same answer unless an
        // implementation overrides it.
        return ValueAnimator.areAnimatorsEnabled();
    }
}
