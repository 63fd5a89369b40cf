/*
 * Hides a view as a no-argument Kotlin function, in a fixed order: the view becomes invisible, the
 * optional onHidden action runs, then the hide animation starts.
 */
package app.hearing.visualcue;

import android.view.View;

import app.util.Action;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideViewAction extends Lambda<Unit> implements Function0<Unit> {
    public final HideViewContext captured;
    public final Action onHidden;

    public HideViewAction(HideViewContext captured, Action onHidden) {
        super(0);
        this.captured = captured;
        this.onHidden = onHidden;
    }

    @Override
    public Unit invoke() {
        captured.view.setVisibility(View.INVISIBLE);
        // A null onHidden is skipped, and the animation still starts.
        if (onHidden != null) {
            onHidden.execute();
        }
        captured.animatedView.startAnimation(captured.hideAnimation);

        return Unit.INSTANCE;
    }
}
