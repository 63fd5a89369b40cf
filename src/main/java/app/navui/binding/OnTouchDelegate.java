/*
 * Touch listener that passes a view's touch events to map gesture detection through the host's pin
 * listener.
 */
package app.navui.binding;

import android.view.MotionEvent;
import android.view.View;

import app.guidance.instruction.WelneNixMapper;
import app.mapview.MapGestures;
import app.map.v2.MapInputControl;
import app.navview.ViewHost;
import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public final class OnTouchDelegate implements View.OnTouchListener {
    public final ViewHost viewContext;

    public OnTouchDelegate(ViewHost viewContext) {
        Intrinsics.checkNotNullParameter(viewContext, "viewContext");
        this.viewContext = viewContext;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        boolean onTouchEvent;
        // With no pin listener the event is not consumed, so the view's other touch handling still
        // gets it.
        MapGestures.PinListener listener = this.viewContext.getPinListener();
        if (listener != null) {
            // The cast assumes that the pin listener is a MapInputControl. Any other
            // implementation throws ClassCastException here.
            MapInputControl mapInputControl = (MapInputControl) listener;
            // The client-thread assertion runs only in debug UI builds.
            if (DebugFlags.DEBUG_UI) {
                WelneNixMapper.assertClientThread();
            }
            // The detector's result decides whether the touch counts as consumed.
            onTouchEvent = mapInputControl.gestureDetector.processMotionEvent(event);
        } else {
            onTouchEvent = false;
        }
        return onTouchEvent;
    }
}
