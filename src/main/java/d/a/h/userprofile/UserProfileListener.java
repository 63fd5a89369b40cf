/*
 * Receives the three calls UserProfileProxy decodes from incoming iUserProfile messages; none
 * declares checked exceptions.
 */
package d.a.h.userprofile;

public interface UserProfileListener {

    void RequestFailed(short aRequestID, short aErrorCode);
    void ActiveProfile(short aProfileID, String aProfileName);
    void ProfileRemoved(short aProfileID);
    
	int __INTERFACE_ID = 217;
	String __INTERFACE_NAME = "iUserProfile";
	boolean __IS_MALE = true;
	boolean __IS_FEMALE = false;
}
