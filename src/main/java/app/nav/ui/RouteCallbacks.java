/*
 * Groups small callback shapes, one for a pair of booleans and one for a pair of ints, plus a
 * value pair, under a confirm-listener type.
 */
package app.nav.ui;

import app.navview.ActionConfirmListener;

public interface RouteCallbacks extends ActionConfirmListener {

    interface BooleanPairCallback {

        void onFlagsChanged(boolean first, boolean second);
    }

    interface IntCallback {

        void onValuesChanged(int first, int second);
    }

    interface RouteValues {
        int getFirst();

        int getSecond();
    }

    interface StateCallback {

        void onStateChanged(boolean first, boolean second);
    }

}
