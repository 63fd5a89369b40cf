package app.transition;

import android.content.Context;

import app.util.Action;

public interface TransitionFactory {

    /**
     * Creates the transition to run.
     *
     * @param context              for the transition.
     * @param appropriatenessRatio ratio passed by the caller.
     * @return an action to run the transition with.
     */
    Action createTransition(Context context, float appropriatenessRatio);
}
