package audio.focus.proxy;

import java.util.LinkedList;

/** Wraps proxies for synchronization */
public class ProxyList {

    /** List of all active entry proxies */
    public LinkedList<SourceProxy> proxies;

    /**
     * Callers lock on this ProxyList instance, not on the inner list.
     */
    public ProxyList() {
        proxies = new LinkedList<SourceProxy>();
    }

}
