/*
 * Declares the two calls UserProfileProxy sends on iUserProfile, ID 217; UserProfileListener
 * shares that ID and name with __IS_MALE and __IS_FEMALE swapped.
 */
package d.a.h.userprofile;

import app.reflection.ChannelFailureException;
import app.reflection.MarshalException;

public interface UserProfileService {

    void SetActiveProfile(short aProfileID, String aProfileName) throws ChannelFailureException, MarshalException;
    void RemoveProfile(short aProfileID, String aProfileName) throws ChannelFailureException, MarshalException;
    
	int __INTERFACE_ID = 217;
	String __INTERFACE_NAME = "iUserProfile";
	boolean __IS_MALE = false;
	boolean __IS_FEMALE = true;
}
