/*
 * A Kotlin no-argument function that does nothing and returns Unit; CitySelectionScreen passes
 * INSTANCE to VoiceSearchController.
 */
package app.search.screen;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements kotlin.jvm.functions.Function0 {

    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

    public NoOpAction() {
        super(0);
    }
}
