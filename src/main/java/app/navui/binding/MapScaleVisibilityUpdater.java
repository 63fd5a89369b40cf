/*
 * Kotlin no-argument function object; invoking it asks the target to update the search map scale
 * and returns Unit.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigSearchView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MapScaleVisibilityUpdater extends FunctionReferenceImpl implements Function0 {
    public final SearchMapScaleUpdater target;

    public MapScaleVisibilityUpdater(final SigSearchView view, final SearchMapScaleUpdater target) {
        // Arity is 0 and the receiver is null. The view argument is not stored, and the name and
        // signature strings are only metadata for the reference.
        super(0, null, "updateMapScaleVisibilityIfNeeded", "invoke()V", 0);
        this.target = target;
    }

    @Override
    public Unit invoke() {
        target.updateMapScale();
        return Unit.INSTANCE;
    }
}
