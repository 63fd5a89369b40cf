package app.util;

/**
 * Reference counting
 *
 * @param <T> the class that is to be referenced counted.
 */
public final class ReferenceCounter<T> {

    /**
     *
     * @param <E> the target type of the object that is to be referenced counted.
     */
    public interface ObjectFactory<E> {
        E create();

        void destroy(E object);
    }

    public int count;

    public boolean creating;

    public final ObjectFactory<T> factory;

    public T reference;

    public ReferenceCounter(ObjectFactory<T> factory) {
        this.factory = factory;
    }

    /**
     * Acquires the reference and increases the count.
     * @return the reference
     */
    public T acquire() {
        // The creating flag rejects reentrant acquire calls made from inside factory.create().
        if (!this.creating) {
            if (this.reference == null) {
                this.creating = true;
                try {
                    this.reference = this.factory.create();
                    // The count starts at 1 only after create succeeds. If create throws, the
                    // reference stays null and the flag is cleared.
                    this.count = 1;
                } finally {
                    this.creating = false;
                }
            } else {
                this.count++;
            }
            return this.reference;
        }
        throw new IllegalStateException("You cannot call `getReference` while `createObject` is being called.");
    }

    /**
     * Returns whether a reference is held. It fails if reference and count disagree, such as a
     * non-null reference with a count of 0.
     */
    public boolean isValid() {
        boolean held;
        T ref = this.reference;
        boolean inSync = true;
        if (ref != null) {
            held = true;
        } else {
            held = false;
        }
        if (held != (this.count > 0)) {
            inSync = false;
        }
        Preconditions.checkArgument(inSync, "Object and count is out of sync. Object = " + this.reference + ", count = " + this.count);
        return held;
    }

    /**
     * Releases the reference and reduce the internal status of the count.
     * @param object the object that needs to be released.
     */
    public void release(T object) {
        if (object != null) {
            T currentObject = this.reference;
            if (currentObject == null) {
                throw new IllegalStateException("Releasing reference that is null");
            } else if (object == currentObject) {
                // The caller must pass the exact held instance, compared by identity. Once the
                // count reaches 0 or below, the object is destroyed and cleared.
                int count = this.count - 1;
                this.count = count;
                if (count <= 0) {
                    if (DebugFlags.DEBUG_REFERENCES) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("releasing ");
                        sb.append(this.reference.getClass());
                        sb.toString();
                    }
                    this.factory.destroy(this.reference);
                    this.reference = null;
                }
            } else {
                throw new IllegalStateException("Releasing a different reference");
            }
        } else {
            // Releasing null is rejected before any count is changed.
            throw new IllegalArgumentException("object");
        }
    }
}
