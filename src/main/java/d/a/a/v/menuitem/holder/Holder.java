/*
 * Immutable generic wrapper around one final value, which may be null.
 */
package d.a.a.v.menuitem.holder;

public final class Holder<T> {
    public final T value;

    public Holder(T value) {
        this.value = value;
    }
}
