/*
 * Receives the calls ContentProvisioningProxy decodes from incoming messages:
 * ReconcileAndSubscribe with an item list and a string list, Unsubscribe, and three notices each
 * carrying an action ID. Only the first two declare checked exceptions.
 */
package d.a.h.contentprovisioning;

import app.reflection.ChannelFailureException;
import app.reflection.MarshalException;

public interface ContentProvisioningListener {

    void ReconcileAndSubscribe(ContentItem[] aApplicationContentList, String[] aProvisionedContentList) throws ChannelFailureException, MarshalException;
    void Unsubscribe() throws ChannelFailureException, MarshalException;
    void NotifyContentOwnershipTransferCompleted(int aActionID, short aReason);
    void NotifyLeasedContentGrantCompleted(int aActionID, short aReason);
    void NotifyLeasedContentRevocationCompleted(int aActionID);
    
	int __INTERFACE_ID = 147;
	String __INTERFACE_NAME = "iContentProvisioning";
	boolean __IS_MALE = false;
	boolean __IS_FEMALE = true;
}
