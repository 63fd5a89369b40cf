/*
 * Kotlin function-reference object wrapping System.currentTimeMillis, so code expecting a
 * Function0 clock, such as ElapsedTimer, can take the system clock.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SystemTimeProvider extends FunctionReferenceImpl implements Function0 {
    public static final SystemTimeProvider INSTANCE = new SystemTimeProvider();

    public SystemTimeProvider() {
        // The arguments give arity 0, the owner class, the method name and its JVM signature,
        // where J means a long result.
        super(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    @Override
    public Long invoke() {
        return System.currentTimeMillis();
    }
}
