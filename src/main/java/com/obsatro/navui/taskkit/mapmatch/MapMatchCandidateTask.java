/*
 * Searches for candidates, with start, stop and cancel controls, a running flag and an int search
 * radius. Results go out through three listener kinds, each with its own add and remove pair:
 * InterfaceInfo candidate lists, CandidateError values and SubscriptionStatus changes.
 */
package com.obsatro.navui.taskkit.mapmatch;

import app.core.InterfaceInfo;
import app.core.MscContext;

import java.util.List;

public interface MapMatchCandidateTask extends MscContext {
    void addCandidateListListener(CandidateListListener candidateListListener);

    void addErrorListener(CandidateErrorListener candidateErrorListener);

    void addSubscriptionListener(SubscriptionListener subscriptionListener);

    void cancel();

    boolean isRunning();

    void removeCandidateListListener(CandidateListListener candidateListListener);

    void removeErrorListener(CandidateErrorListener candidateErrorListener);

    void removeSubscriptionListener(SubscriptionListener subscriptionListener);

    void setSearchRadius(int i);

    void start();

    void stop();

    public interface CandidateErrorListener {
        void onError(CandidateError error);
    }

    /**
     * An error callback gets one of two outcomes: more than one candidate, or none.
     */
    public enum CandidateError {
        MULTIPLE_CANDIDATES,
        NO_CANDIDATE
    }

    public interface CandidateListListener {
        void onCandidates(List<InterfaceInfo> list);
    }

    public interface CompletionListener {
        void onComplete();

        void onFailure();
    }

    /**
     * BAD_SUBSCRIPTION is a third state beside subscribed and unsubscribed, and reaches callers
     * through SubscriptionListener.
     */
    public enum SubscriptionStatus {
        SUBSCRIBED,
        UNSUBSCRIBED,
        BAD_SUBSCRIPTION
    }

    public interface SubscriptionListener {
        void onSubscriptionChanged(SubscriptionStatus subscriptionStatus);
    }
}
