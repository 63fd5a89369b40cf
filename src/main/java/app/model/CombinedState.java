/*
 * Keeps a value computed by a two-argument function from two StateHolders and recomputes it
 * whenever either source changes. The first value comes from both sources' current values. After
 * that, one shared Updater, wrapped in a separate ActionWrapper per source, stores each new result
 * through setValue. For a sum function over sources holding 2 and 3, the value starts at 5, and
 * setting the first source to 4 makes it 7.
 */
package app.model;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CombinedState<P1, P2, R> extends StateHolder<R> {
    public CombinedState(StateHolder<P1> stateSource1, StateHolder<P2> stateSource2, Function2<? super P1, ? super P2, ? extends R> function) {
        super(function.invoke(stateSource1.value, stateSource2.value));
        Intrinsics.checkNotNullParameter(stateSource1, "stateSource1");
        Intrinsics.checkNotNullParameter(stateSource2, "stateSource2");
        Intrinsics.checkNotNullParameter(function, "function");
        // Recomputes the combined value whenever either source changes.
        final class Updater extends Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
            Updater() {
                super(0);
            }

            @Override
            public kotlin.Unit invoke() {
                CombinedState.this.setValue(function.invoke(stateSource1.value, stateSource2.value));
                return kotlin.Unit.INSTANCE;
            }
        }
        Updater updater = new Updater();
        // Each listener registration is paired with a removal action in disposables, so execute()
        // detaches this holder from both sources.
        for (StateHolder stateHolder : kotlin.collections.CollectionsKt.listOf(new StateHolder[]{stateSource1, stateSource2})) {
            ActionWrapper actionWrapper = new ActionWrapper(updater);
            stateHolder.listeners.add(actionWrapper);
            this.disposables.track(new ListenerRemovalAction(stateHolder, actionWrapper));
        }
    }
}
