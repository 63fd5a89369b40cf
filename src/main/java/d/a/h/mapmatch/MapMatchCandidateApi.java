/*
 * Outgoing requests of the iMapMatchCandidate interface. MapMatchCandidateProxy implements each
 * method by encoding the call as a message that starts with interface id 193 and a per-method
 * function id, and then posting it.
 */
package d.a.h.mapmatch;

import app.reflection.ChannelFailureException;
import app.reflection.MarshalException;

public interface MapMatchCandidateApi {

    public static final boolean __IS_MALE = false;
    public static final boolean __IS_FEMALE = true;
    public static final String __INTERFACE_NAME = "iMapMatchCandidate";
    /**
     * Same id the proxy writes as the first field of every outgoing message.
     */
    public static final int __INTERFACE_ID = 193;
	
    public void Subscribe(long serial) throws ChannelFailureException, MarshalException;
    public void Unsubscribe(long serial) throws ChannelFailureException, MarshalException;
    public void GetCandidates(long serial) throws ChannelFailureException, MarshalException;
    public void SetCandidate(long serial, long candidateId) throws ChannelFailureException, MarshalException;
    public void SetFilter(long serial, short lowerLimit, short upperLimit, long flags) throws ChannelFailureException, MarshalException;

}
