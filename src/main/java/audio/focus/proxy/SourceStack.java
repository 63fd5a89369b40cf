package audio.focus.proxy;

import android.os.IBinder;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Stack;

/**
 * Holds Source objects in a stack structure and checks policy to decide if
 * the source can be accepted or pushed down the stack
 * <p/>
 * NOTE: The convention is that the Top Source Object will be at the Top of
 * stack
 */
public class SourceStack {

    /** Stack of running proxies. The Top Source Proxy will be at the Top of
     *  stack */
    public Stack<SourceProxy> proxies;

    public interface InsertionRules {

        public static enum InsertionRule {

            /** Leaves the first source in place and keeps looking further down the stack */
            DENY,

            /** Inserts the second source above the first source */
            ALLOW_INSERT,

            /** Replaces the first source by the second source */
            ALLOW_REMOVE,
        }
    }

    public SourceStack() {
        proxies = new Stack<SourceProxy>();
    }

    /**
     * Also true for an empty stack, which callers use to mean no top proxy is available.
     */
    public synchronized boolean isAllDirty() {
        for (final SourceProxy proxy : proxies) {
            if (!proxy.getState().equals(SourceProxy.ProxyState.Dirty)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans from the top down and places the source by the first rule that is not DENY.
     * ALLOW_INSERT puts it just above that entry, and ALLOW_REMOVE replaces the entry. Example:
     * with the stack [A,B] and B denying, if A gives RESP_ALLOW_LOSS the result is [A,new,B].
     */
    public void insertProxy(final SourceProxy sourceProxy, final InsertionRules callback) {
        synchronized (this) {
            final InsertionRules.InsertionRule DENY = InsertionRules.InsertionRule.DENY;
            final InsertionRules.InsertionRule ALLOW_INSERT = InsertionRules.InsertionRule.ALLOW_INSERT;
            final InsertionRules.InsertionRule ALLOW_REMOVE = InsertionRules.InsertionRule.ALLOW_REMOVE;
            /* Remove older entries for the same proxy to prevent duplicates. */
            removeProxy(sourceProxy);
            InsertionRules.InsertionRule insertRule = DENY;

            /* Unwind the stack from top to bottom and sort appropriately */
            for (int i = proxies.size() - 1; i >= 0; i--) {
                final SourceResponse response = PolicyChecker.checkPolicy(proxies.elementAt(i).sourceType,
                        sourceProxy.sourceType);
                if (response == SourceResponse.RESP_ALLOW_LOSS) {
                    insertRule = ALLOW_INSERT;
                } else if (response == SourceResponse.RESP_ALLOW_REMOVE) {
                    insertRule = ALLOW_REMOVE;
                } else {
                    insertRule = DENY;
                }
                if (insertRule == ALLOW_INSERT) {
                    proxies.insertElementAt(sourceProxy, i + 1);
                } else if (insertRule == ALLOW_REMOVE) {
                    proxies.remove(i);
                    proxies.insertElementAt(sourceProxy, i);
                }
                if (insertRule != DENY) {
                    break;
                }
            }

            if (insertRule == DENY) {
                /* Current source must be inserted at the bottom of the stack (empty stack or all DENY cases) */
                proxies.insertElementAt(sourceProxy, 0);
            }

        }

    }

    /**
     * Dirty proxies are skipped, so the top is the highest proxy that is not Dirty. Throws
     * EmptyStackException if there is none.
     */
    public synchronized SourceProxy getTopProxy() {
        for (int i = proxies.size() - 1; i >= 0; i--) {
            final SourceProxy currentProxy = proxies.elementAt(i);
            if (!currentProxy.getState().equals(SourceProxy.ProxyState.Dirty)) {
                return currentProxy;
            }
        }
        throw new EmptyStackException();
    }

    /**
     * Removes the same entry that getTopProxy would return; Dirty entries above it stay.
     */
    public synchronized SourceProxy popTopProxy() {
        for (int i = proxies.size() - 1; i >= 0; i--) {
            final SourceProxy currentProxy = proxies.elementAt(i);
            if (!currentProxy.getState().equals(SourceProxy.ProxyState.Dirty)) {
                proxies.removeElementAt(i);
                return currentProxy;
            }
        }
        throw new EmptyStackException();
    }

    /**
     * Basic push function. Always pushes the source proxy independent of
     * previous proxies in the stack
     * 
     * @param proxy
     *            The source proxy to push
     */
    public synchronized SourceProxy pushProxy(SourceProxy proxy) {
        /* Reset the proxy state upon push */
        synchronized (proxy.stateLock) {
            // Reset to Default, so a Dirty or AutoRestored proxy becomes visible as the top again.
            proxy.state = SourceProxy.ProxyState.Default;
        }
        /* Drop an older reference to the same proxy */
        removeProxy(proxy);
        return proxies.push(proxy);
    }

    /**
     * Removes every equal entry, not just the first.
     */
    public synchronized boolean removeProxy(final SourceProxy proxy) {
        boolean isRemoved = false;
        for (final Iterator<SourceProxy> it = proxies.iterator(); it.hasNext();) {
            final SourceProxy base = it.next();
            if (base.equals(proxy)) {
                it.remove();
                isRemoved = true;
            }
        }
        return isRemoved;
    }

    /**
     * Removes all corresponding proxies to the given token reference.
     * 
     * @return the amount of proxies removed
     */
    public synchronized int removeProxiesByToken(final IBinder token) {
        int proxies_removed = 0;
        for (final Iterator<SourceProxy> it = proxies.iterator(); it.hasNext();) {
            final SourceProxy base = it.next();
            // token must not be null or this throws NullPointerException.
            if (token.equals(base.token)) {
                it.remove();
                ++proxies_removed;
            }
        }
        return proxies_removed;
    }

}
