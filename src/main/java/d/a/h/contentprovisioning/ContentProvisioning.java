/*
 * Declares the calls ContentProvisioningProxy sends on interface iContentProvisioning, ID 147:
 * three that carry an action ID and a ContentItem list, plus NotifyReconcileAndSubscribeCompleted
 * with a short response and NotifyUnsubscribeCompleted with no arguments.
 * ContentProvisioningListener has the same ID and name but the opposite __IS_MALE and __IS_FEMALE
 * values.
 */
package d.a.h.contentprovisioning;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface ContentProvisioning {

    void InitiateContentOwnershipTransfer(int aActionID, ContentItem[] aContentList) throws MalformedParameterException, ChannelFailureException, MarshalException;
    void InitiateLeasedContentGrant(int aActionID, ContentItem[] aContentList) throws MalformedParameterException, ChannelFailureException, MarshalException;
    void InitiateLeasedContentRevocation(int aActionID, ContentItem[] aContentList) throws MalformedParameterException, ChannelFailureException, MarshalException;
    void NotifyReconcileAndSubscribeCompleted(short aResponse) throws ChannelFailureException, MarshalException;
    void NotifyUnsubscribeCompleted() throws ChannelFailureException, MarshalException;

	int __INTERFACE_ID = 147;
	String __INTERFACE_NAME = "iContentProvisioning";
	boolean __IS_MALE = true;
	boolean __IS_FEMALE = false;
}
