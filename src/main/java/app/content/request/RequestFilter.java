/*
 * Declares three checks: ready, busy, and acceptance of given network constraints.
 */
package app.content.request;

import app.transfer.NetworkConstraints;

public interface RequestFilter {

    boolean isReady();

    boolean isBusy();

    boolean accept(NetworkConstraints networkConstraints);

}
