/*
 * Receives content-provisioning calls from the peer and passes them on to registered
 * RouteCallbacks listeners. ReconcileAndSubscribe sets the subscribed flag and rebuilds contents
 * from the given items. It then tells every listener onRouteError followed by onRoutesLoaded, and
 * reports completion code 0 to the peer. Unsubscribe clears the flag, calls onComplete on every
 * listener and reports completion. setCallbacks replays the current contents to a listener added
 * while subscribed. Lease-grant status codes pass through toResultCode before reaching
 * onRouteResult, and revocations reach listeners as onCancelled.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.sigtaskkit.managers.ContentProvisioningManagerImpl;

import app.support.Log2;
import app.result.LabelledItem;
import app.result.ResultCode;
import app.screen.NavUtils;
import app.tasks.ProvisionedContentDetails;
import app.task.listener.RouteListener;
import d.a.a.l.reflection.ReflectionInterface;
import app.util.DebugFlags;
import app.reflection.ChannelFailureException;
import app.reflection.ErrorCodeException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import d.a.h.contentprovisioning.ContentItem;
import d.a.h.contentprovisioning.ContentProvisioning;
import d.a.h.contentprovisioning.ContentProvisioningListener;
import d.a.h.contentprovisioning.ContentProvisioningProxy;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class ContentProvisioningHandler extends ReflectionInterface<ContentProvisioning> implements ContentProvisioningListener, RouteListener {

    /**
     * A listener registered twice is held once, and the dispatch loops iterate a snapshot, so
     * adding or removing listeners during a notification does not disturb it.
     */
    public final Set<RouteCallbacks> listeners2 = new CopyOnWriteArraySet<RouteCallbacks>();
    /**
     * Rebuilt by each successful subscribe; Unsubscribe leaves it in place until the next
     * subscribe clears it.
     */
    public final List<LabelledItem> contents = new CopyOnWriteArrayList<LabelledItem>();
    /**
     * Volatile so a change made on one thread is seen by setCallbacks on another.
     */
    public volatile boolean subscribed = false;

    public ContentProvisioningHandler(final ReflectionFramework framework) {

        super(framework, Sex.EFemale, 147, ContentProvisioning.class,
              ContentProvisioningProxy.class);
    }

    @Override
    public void setCallbacks(RouteCallbacks callback) {

        listeners2.add(callback);

        // A listener added after subscription gets the current contents right away.
        if (subscribed) {

            // Each listener gets its own copy rather than the shared list. The cast means a
            // listener added while subscribed must be a ContentProvisioningManagerImpl.
            CopyOnWriteArrayList<LabelledItem> copy = new CopyOnWriteArrayList<LabelledItem>(contents);
            ((ContentProvisioningManagerImpl) callback).onRoutesLoaded(copy);
        }
    }

    @Override
    public void NotifyContentOwnershipTransferCompleted(int i, short res) {

        // Only traced when DEBUG_VERBOSE is on; this completion is not passed on to listeners.
        if (DebugFlags.DEBUG_VERBOSE) Log2.newBuilder(
                "NotifyContentOwnershipTransferCompleted(", i, ",").append(toResultCode(res)).append(")").toString();
    }

    @Override
    public void NotifyLeasedContentGrantCompleted(int i, short res) {

        // Mapped once so every listener receives the same ResultCode; for example, status 5
        // reaches each listener as ERROR_URI_MAL_FORMATTED.
        ResultCode result = toResultCode(res);
        if (DebugFlags.DEBUG_VERBOSE) Log2.newBuilder(
                "NotifyLeasedContentGrantCompleted(", i, ",").append(result).append(")").toString();

        for (RouteCallbacks listener : listeners2) {
            listener.onRouteResult(result);
        }
    }

    @Override
    public void NotifyLeasedContentRevocationCompleted(int i) {

        for (RouteCallbacks listener : listeners2) {
            listener.onCancelled();
        }
    }

    /**
     * Translates a peer status code: 0 and 2 to 10 each have their own value, for example 3 gives
     * ERROR_CONTENT_VALIDATION_FAILED.
     */
    public final ResultCode toResultCode(short cpiError) {

        final ResultCode result;
        switch (cpiError) {
            case 0:
                result = ResultCode.OPERATION_OK;

                break;

            case 2:
                result = ResultCode.ERROR_COPY_CONTENT_FAILED;

                break;

            case 3:
                result = ResultCode.ERROR_CONTENT_VALIDATION_FAILED;

                break;

            case 4:
                result = ResultCode.ERROR_UNSUPPORTED_URI;

                break;

            case 5:
                result = ResultCode.ERROR_URI_MAL_FORMATTED;

                break;

            case 6:
                result = ResultCode.ERROR_URI_DIRECTORY_DOES_NOT_EXIST;

                break;

            case 7:
                result = ResultCode.ERROR_UNSUPPORTED_CONTENT_TYPE;

                break;

            case 8:
                result = ResultCode.ERROR_COULD_NOT_PERSIST_LOG;

                break;

            case 9:
                result = ResultCode.ERROR_ALREADY_SUBSCRIBED;

                break;

            case 10:
                result = ResultCode.ERROR_NOT_SUBSCRIBED;

                break;

            // Code 1 and any unlisted value, such as 11 or -1, give ERROR_GENERAL.
            case 1:
            default:

                result = ResultCode.ERROR_GENERAL;

                break;
        }
        return result;
    }


    @Override
    public void ReconcileAndSubscribe(ContentItem[] items,
                                      String[] contentTypesAllowUnaccompaniedNotification)
            throws ChannelFailureException, MarshalException {

        // A second subscribe while subscribed is ignored, and the peer gets an already-subscribed
        // completion notice for it.
        if (subscribed) {
            // hasPeer is checked under peerLock so the peer cannot be dropped between the check
            // and the call. Code 9 is the value toResultCode reads as ERROR_ALREADY_SUBSCRIBED.
            synchronized (peerLock) {
                if (hasPeer())
                    peer.NotifyReconcileAndSubscribeCompleted((short) 9);
            }
            return;
        }
        subscribed = true;
        // With an empty items array the handler is still subscribed, but holds no contents.
        contents.clear();

        for (final ContentItem item: items) {

            contents.add(new ProvisionedContentDetails(item.contentType, item.contentURI));
        }

        if (DebugFlags.DEBUG_VERBOSE) {

            int i = 0;
            for (final LabelledItem item: NavUtils.orEmpty(contents)) {

                i += 1;
                item.getDescription();
                item.getLabel();
            }

            i = 0;
            for (final String s: contentTypesAllowUnaccompaniedNotification) i += 1;
        }

        // Every listener gets onRouteError before any listener gets onRoutesLoaded.
        for (RouteCallbacks callback: listeners2) {
            callback.onRouteError();
        }

        final List<LabelledItem> copy = contents;
        for (final RouteCallbacks listener: listeners2) listener
                .onRoutesLoaded(new CopyOnWriteArrayList<LabelledItem>(copy));

        synchronized (peerLock) {
            // Code 0, which toResultCode reads as OPERATION_OK, is sent only after all listeners
            // have been notified.
            if (hasPeer())
                peer.NotifyReconcileAndSubscribeCompleted((short) 0);
        }
    }

    @Override
    public void Unsubscribe() throws ChannelFailureException, MarshalException {

        // Runs even when not subscribed, so listeners and peer are notified either way; contents
        // are not cleared.
        subscribed = false;
        for (final RouteCallbacks listener : listeners2) listener.onComplete();

        synchronized (peerLock) {

            if (hasPeer())
                peer.NotifyUnsubscribeCompleted();
        }
    }

}
