/*
 * Exchanges sign-on tokens with a remote peer for the service providers the peer has asked about.
 * GetAccessToken from the peer records the provider as supported and hands a
 * ServiceAuthorisationRequest to the TokenCallback manager, or queues it in pendingTokens until
 * addTokenCallback installs one. requestTokens answers the peer only for supported providers, and
 * addSignOnListener forwards a token revocation. lock guards supportedServices, manager and
 * pendingTokens, and it is released before peerLock is taken, so these methods never hold both
 * locks at once.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask.SignOnError;
import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask.SignOnToken;

import app.core.TaskException;
import app.auth.token.ServiceAuthorisationRequest;
import app.task.listener.SignOnListener;
import d.a.a.l.reflection.ReflectionInterface;
import app.util.DebugFlags;
import app.reflection.ErrorCodeException;
import app.reflection.ReflectionFramework;
import d.a.h.signontokens.SignOnTokensApi;
import d.a.h.signontokens.SignOnTokensHandler2;
import d.a.h.signontokens.SignOnTokensProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reflection wrapper for the SignOnTokens service.
 */
public class SignOnTokensHandler extends ReflectionInterface<SignOnTokensApi>
        implements SignOnTokensHandler2, SignOnListener {

    public final Object lock = new Object();
    public TokenCallback manager;
    /**
     * Filled only by GetAccessToken, so requestTokens refuses a provider the peer has never asked
     * about.
     */
    public final Set<String> supportedServices = new HashSet<String>();
    /**
     * Holds requests that arrive before a TokenCallback is set; addTokenCallback drains them in
     * arrival order.
     */
    public final List<ServiceAuthorisationRequest> pendingTokens = new ArrayList<ServiceAuthorisationRequest>();

    public SignOnTokensHandler(ReflectionFramework ref) {
        super(ref, Sex.EMale, 184, SignOnTokensApi.class, SignOnTokensProxy.class);
    }

    @Override
    public void requestTokens(short sequenceNumber, String serviceProviderName,
            SignOnToken token, SignOnError error) {
        synchronized (lock) {
            if (!supportedServices.contains(serviceProviderName)) {
                if (DebugFlags.VERBOSE) {
                    String.format("service not handled by this handler, supported services=%s",
                            supportedServices);
                }
                return;
            }
        }

        try {
            if (DebugFlags.TRACE) {
                token.getAccessToken();
                token.getRefreshToken();
            }
            synchronized (peerLock) {
                if (hasPeer()) {
                    // With NONE, both status values are 0 and a built token is sent. With any
                    // other error, both are 1 and the token is null, because buildToken returns
                    // null then.
                    peer.AccessToken(sequenceNumber, error == SignOnError.NONE ? (short) 0 : (short) 1,
                            buildToken(token, error), error != SignOnError.NONE ? (short) 1 : (short) 0);
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    /**
     * Copies value, refresh token and access token into the peer's token type, and returns null
     * for any error other than NONE.
     */
    public final d.a.h.signontokens.SignOnToken buildToken(SignOnToken token, SignOnError error) {
        d.a.h.signontokens.SignOnToken t = null;
        if (error == SignOnError.NONE) {
            t = new d.a.h.signontokens.SignOnToken(token.getValue(), token.getRefreshToken(), token.getAccessToken());
        }
        return t;
    }

    @Override
    public void addSignOnListener(SignOnToken token) {
        synchronized (lock) {
            // The supported-service check here is made with the token's access-token string.
            if (!supportedServices.contains(token.getAccessToken())) {
                if (DebugFlags.VERBOSE) {
                    String.format("service not handled by this handler, supported services=%s",
                            supportedServices);
                }
                return;
            }
        }
        try {
            if (DebugFlags.TRACE) {
                token.getAccessToken();
                token.getRefreshToken();
            }
            synchronized (peerLock) {
                if (hasPeer()) {
                    // Always built with NONE, so buildToken returns a token rather than null here.
                    peer.AccessTokenRevoked(buildToken(token, SignOnError.NONE));
                }
            }
        } catch (ErrorCodeException e) {
            throw new TaskException(e);
        }
    }

    @Override
    public void addTokenCallback(TokenCallback listener) {
        synchronized (lock) {
            this.manager = listener;
            // Queued requests are delivered under the same lock that GetAccessToken takes, so none
            // is lost or interleaved with new arrivals.
            for (ServiceAuthorisationRequest request : pendingTokens) {
                this.manager.storeToken(request);
            }
            pendingTokens.clear();
        }
    }

    @Override
    public void GetAccessToken(short sequenceNumber, String serviceProviderName,
            d.a.h.signontokens.SignOnToken currentToken) {
        // A null currentToken yields a request whose token value and provider id are both null.
        ServiceAuthorisationRequest request = new ServiceAuthorisationRequest(sequenceNumber,
                serviceProviderName, currentToken == null ? null : currentToken.tokenValue,
                currentToken == null ? null : currentToken.providerId);

        synchronized (lock) {
            // Registering the provider here is what later lets requestTokens answer for it.
            supportedServices.add(serviceProviderName);
            if (manager != null) {
                manager.storeToken(request);
            } else {
                pendingTokens.add(request);
            }
        }
    }
}
