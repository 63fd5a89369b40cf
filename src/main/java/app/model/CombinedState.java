package app.model;

import o0.q.i;
import o0.v.b.p;
import o0.v.c.Intrinsics;
import o0.v.c.Lambda;

/**
 * State computed from two sources by a two-argument function.
 */
public final class CombinedState<P1, P2, R> extends StateHolder<R> {
    public CombinedState(StateHolder<P1> stateSource1, StateHolder<P2> stateSource2, p<? super P1, ? super P2, ? extends R> function) {
        // The initial value is computed from both sources at construction.
        super(function.x(stateSource1.value, stateSource2.value));
        Intrinsics.e(stateSource1, "stateSource1");
        Intrinsics.e(stateSource2, "stateSource2");
        Intrinsics.e(function, "function");
        // Recomputes the combined value whenever either source changes.
        final class Updater extends Lambda implements o0.v.b.a<o0.o> {
            Updater() {
                super(0);
            }

            @Override
            public o0.o m() {
                CombinedState.this.setValue(function.x(stateSource1.value, stateSource2.value));
                return o0.o.a;
            }
        }
        Updater updater = new Updater();
        // Each source gets its own wrapper so that each can be removed alone on release.
        for (StateHolder stateHolder : i.d(new StateHolder[]{stateSource1, stateSource2})) {
            ActionWrapper actionWrapper = new ActionWrapper(updater);
            stateHolder.listeners.add(actionWrapper);
            this.disposables.track(new ListenerRemovalAction(stateHolder, actionWrapper));
        }
    }
}
