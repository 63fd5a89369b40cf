package com.obsatro.welnenix.navcl.sdk;

public final class R {

    /**
     * Utility class. Can not be instantiated.
     */
    private R() {
        // private constructor for utility class.
    }
}
