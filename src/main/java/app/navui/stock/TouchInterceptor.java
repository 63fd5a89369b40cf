/*
 * Touch listener installed on the stock fragment's touch layout that forwards every intercepted
 * motion event, unchanged, to each listener in the fragment's top-level registry.
 */
package app.navui.stock;

import android.view.MotionEvent;

import app.navview.ViewHost;

import java.util.Iterator;

public final class TouchInterceptor implements ViewHost.TouchListener {
    public final StockFragment fragment;

    public TouchInterceptor(StockFragment stockFragment) {
        this.fragment = stockFragment;
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        Iterator<ViewHost.TouchListener> iterator = this.fragment.topLevelListeners.getListeners().iterator();
        while (iterator.hasNext()) {
            iterator.next().onTouchEvent(motionEvent);
        }
    }
}
