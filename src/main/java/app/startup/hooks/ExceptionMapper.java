/*
 * Stateless singleton mapper that turns its input into a new NoOpErrorReporter. The input must be
 * a Throwable or the cast fails, and its content is ignored.
 */
package app.startup.hooks;

import app.data.Mapper;
import d.a.a.error.NoOpErrorReporter;

import java.io.Serializable;

public final class ExceptionMapper implements Mapper, Serializable {

    public static final ExceptionMapper INSTANCE = new ExceptionMapper();

    @Override
    public final Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        return new NoOpErrorReporter();
    }
}
