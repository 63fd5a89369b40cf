package app.core;

import java.io.Serializable;

public interface Access extends Serializable {

    /**
     * Represent which target group of people the place or area is meant for.
     */
    @SuppressWarnings("JavaDoc")
    enum Clientele {
        /**
         * The value numbers start at 0 and are set explicitly, so they do not depend on
         * declaration order.
         */
        RESIDENTS(0),
        EMPLOYEES(1),
        CUSTOMERS(2),
        MEMBERS(3);

        public final int value;

        Clientele(int value) {
            this.value = value;
        }
    }

    /**
     * Represent whether the place or area is public, restricted or private.
     *
     * @see Place2#isVisible()
     */
    @SuppressWarnings("JavaDoc")
    enum Visibility2 {
        /**
         * The value is fixed per constant and runs from least to most restricted.
         */
        PUBLIC(0),
        RESTRICTED(1),
        PRIVATE(2);

        public final int value;

        Visibility2(final int value) {
            this.value = value;
        }
    }

}
