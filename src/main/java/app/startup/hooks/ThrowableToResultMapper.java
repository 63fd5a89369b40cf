/*
 * Shared, serializable mapper that turns any throwable into a new NoOpErrorReporter and ignores
 * the throwable itself.
 */
package app.startup.hooks;

import java.io.Serializable;

import app.data.Mapper;
import d.a.a.error.NoOpErrorReporter;

public final class ThrowableToResultMapper implements Mapper<Throwable, NoOpErrorReporter>, Serializable {
    public static final ThrowableToResultMapper INSTANCE = new ThrowableToResultMapper();

    @Override
    public NoOpErrorReporter apply(final Throwable t) {
        return new NoOpErrorReporter();
    }
}
