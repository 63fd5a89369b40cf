package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * The Restore Purchases Screen is used for restoring those purchases for which the consumed flag is
 * turned off. The restore purchases screen is started when the restore purchases menuItem is
 * clicked.
 */
public interface RestorePurchasesScreen extends ScreenComponent {
    /**
     * Holder class of a single static final instance.
     */
    static final class Holder {
        /**
         * Created once when Holder is first initialized; the private constructor keeps this the
         * only instance.
         */
        static final Holder instance = new Holder();

        /**
         * Don't extend this class.
         */
        private Holder() {

        }
    }

    /**
     * The single Holder instance.
     */
    public static final Holder instance = Holder.instance;

}
