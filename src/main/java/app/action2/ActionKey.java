package app.action2;

import app.data.Result2;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/**
 * Typed key into an action parameter map; two keys are equal when both type and name match.
 */
public final class ActionKey<T> implements Serializable {

    public final Class<T> type;
    public final String name;

    public ActionKey(final Class<T> type, final String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Looks up the value for this key in the given map and casts it to the key's type. A missing
     * value is reported as a {@link NullPointerException} naming the key.
     *
     * @param params The params map to search through.
     * @return The value for the key.
     */
    public Result2<T> resolve(final Map<ActionKey<?>, Object> params) {
        // A key that is absent or mapped to null fails with the ActionKeyFailure message; a value
        // of another type then fails in the cast.
        return Result2.ofNullable(params.get(this))
                .mapError(new ActionKeyFailure(this))
                .ofType(this.type);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        // Matches the exact class, which is safe because the class is final.
        if ((other == null) || (getClass() != other.getClass())) {
            return false;
        }

        final ActionKey<?> otherKey = (ActionKey<?>) other;
        return Objects.equals(this.type, otherKey.type)
                && Objects.equals(this.name, otherKey.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.name);
    }
}
