/*
 * Animator listener that runs an action when the animation ends and then clears the hide-animator
 * tag on the given view.
 */
package app.mapview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

public final class RunnableOnEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final Runnable action;

    public RunnableOnEndListener(View view, Runnable runnable) {
        this.view = view;
        this.action = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so the action runs in either case.
        this.action.run();
        this.view.setTag(R.id.navui_sigmaplistmapitem_hide_animator, null);
    }
}
