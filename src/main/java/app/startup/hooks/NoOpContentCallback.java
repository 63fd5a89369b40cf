/*
 * Singleton Kotlin function that ignores its VoiceService argument and returns Unit.
 */
package app.startup.hooks;

import app.core.model.VoiceService;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpContentCallback extends Lambda<Unit> implements Function1<VoiceService, Unit> {
    public static final NoOpContentCallback INSTANCE = new NoOpContentCallback();

    public NoOpContentCallback() {
        // The value 1 is the arity that Lambda expects for a one-argument function.
        super(1);
    }

    @Override
    public Unit invoke(VoiceService voiceService) {
        return Unit.INSTANCE;
    }
}
