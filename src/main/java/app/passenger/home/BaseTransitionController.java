/*
 * Groups a subclass's transitions into one TransitionSet and starts it on the root view, so that
 * view changes made right afterwards animate. Subclasses add to transitions, then call
 * resetTransitions or runTransitions before changing visibility. The set's listener keeps
 * transitionRunning current and tells every registered TransitionsFinishedListener when the set
 * ends.
 */
package app.passenger.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionSet;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.transition.TransitionManager;

public abstract class BaseTransitionController<M> {
    public final Set<Transition> transitions = new HashSet();
    /**
     * Copy-on-write, so a finished-listener may add or remove listeners while onTransitionEnd is
     * iterating over them.
     */
    public final Set<TransitionsFinishedListener> transitionListeners = new CopyOnWriteArraySet();
    public final ViewGroup rootView;
    public boolean transitionRunning;

    public interface TransitionsFinishedListener {
        void onTransitionsFinished();
    }

    public BaseTransitionController(ViewGroup rootView) {
        this.rootView = rootView;
    }

    /**
     * Binds the controller's controls to the given model; null unbinds them.
     */
    public abstract void bindModel(M model);

    public final <T extends View> T findView(int id) {
        return (T) this.rootView.findViewById(id);
    }

    /**
     * Builds a fresh TransitionSet on each call from the given transitions. Its listener detaches
     * itself on end or on cancel, so a set that has run leaves no listener behind. A cancelled set
     * neither clears transitionRunning nor notifies the finished-listeners.
     */
    public final TransitionSet createTransition(Set<Transition> set) {
        TransitionSet transitionSet = new TransitionSet();
        for (Transition transition : set) {
            transitionSet.addTransition(transition);
        }
        transitionSet.addListener(new TransitionListenerAdapter() {

            @Override
            public void onTransitionStart(Transition transition) {
                BaseTransitionController.this.transitionRunning = true;
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                BaseTransitionController.this.transitionRunning = false;
                Iterator it = BaseTransitionController.this.transitionListeners.iterator();
                while (it.hasNext()) {
                    ((TransitionsFinishedListener) it.next()).onTransitionsFinished();
                }
                transition.removeListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                transition.removeListener(this);
            }
        });
        return transitionSet;
    }

    /**
     * Ends any transitions running under rootView first, so the new set starts from the views'
     * current state instead of running alongside the old one; runTransitions skips that step.
     */
    public final void resetTransitions() {
        TransitionManager.endTransitions(this.rootView);
        TransitionManager.beginDelayedTransition(this.rootView, createTransition(this.transitions));
    }

    public final void runTransitions() {
        TransitionManager.beginDelayedTransition(this.rootView, createTransition(this.transitions));
    }
}
