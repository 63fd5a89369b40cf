/*
 * Callbacks for incoming iMapMatchCandidate messages; MapMatchCandidateProxy decodes each message
 * and calls one matching method here on the listener bound through __bindPeer.
 */
package d.a.h.mapmatch;

public interface MapMatchCandidateListener {

    public static final boolean __IS_MALE = true;
    public static final boolean __IS_FEMALE = false;
    public static final String __INTERFACE_NAME = "iMapMatchCandidate";
    public static final int __INTERFACE_ID = 193;

    public void SubscribeStatus(long serial, short status);

    public void NotifyCandidates(short filterId);

    public void Candidates(long serial, short filterId, Candidate[] candidates);

    public void StatusOfSetCandidate(long candidateId, short status);

    public void StatusOfSetFilter(long serial, short status);
}
