package app.action2;

import app.data.Mapper;

import java.io.Serializable;

/**
 * A {@link Mapper} that replaces an error with a {@link NullPointerException} naming the key
 * for which no value was found.
 */
public final class ActionKeyFailure implements Mapper<Throwable, Throwable>, Serializable {

    /**
     * Included in the message through its toString, which ActionKey does not override.
     */
    public final ActionKey<?> key;

    public ActionKeyFailure(final ActionKey<?> key) {
        this.key = key;
    }

    @Override
    public final Throwable apply(final Throwable it) {
        return new NullPointerException("No param found for key = " + this.key); //NON-NLS
    }
}
