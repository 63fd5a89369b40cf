/*
 * Adds Java-interface callbacks on top of CIconAssets2. Each request wraps the caller's callback
 * in a native-backed wrapper, records the wrapper in a list and then issues the native request.
 * The wrapper takes itself out of the list after its first result or error.
 */
package com.obsatro.iconassets2;

import java.util.ArrayList;
import java.util.List;

public class IconAssets2 extends CIconAssets2 {

    /**
     * Held so the observer stays reachable and is not finalized while this object lives. It stays
     * null with the resource-name-only constructor.
     */
    private IConnectionObserver connectionObserver = null;
    // Keeps pending callback wrappers reachable until they have been invoked.
    private List<Object> callbackWrappers = new ArrayList<Object>();

    public IconAssets2(String resourceName) {
        super(resourceName);
    }

    // Connects to the given host and port.
    public IconAssets2(String hostName, int port, IConnectionObserver observer) {
        // Builds a resource name: host "localhost" with port 8080 gives "IP4:localhost:8080".
        this("IP4:" + hostName + ":" + Integer.toString(port), observer);
    }

    public IconAssets2(String resourceName, IConnectionObserver observer) {
        super(resourceName, observer);
        connectionObserver = observer;
    }

    public void GetIconData(String iconKey, int iconId, IconDataCallback callback) {
        IconDataCallbackWrapper wrapper = new IconDataCallbackWrapper(callback, this);
        // Recorded before the native call, so a result delivered during the call removes an entry
        // that already exists instead of leaving one behind.
        addCallbackWrapper(wrapper);
        GetIconData(iconKey, iconId, wrapper);
    }

    public void GetIconList(String iconKey, IconListCallback callback) {
        IconListCallbackWrapper wrapper = new IconListCallbackWrapper(callback, this);
        addCallbackWrapper(wrapper);
        GetIconList(iconKey, wrapper);
    }

    /**
     * Synchronized with addCallbackWrapper so that calls from different threads do not corrupt the
     * ArrayList. Removal matches by equals, which for the wrappers is identity.
     */
    public synchronized void removeCallbackWrapper(Object wrapper) {
        callbackWrappers.remove(wrapper);
    }

    private synchronized void addCallbackWrapper(Object wrapper) {
        callbackWrappers.add(wrapper);
    }
}
