package app.vehicleprofile;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

/**
 * Interface used for managing vehicle profile settings
 */
public interface VehicleProfileService {
	/** Whether the plug of this interface is male. */
	public static final boolean __IS_MALE = false;
	/** Whether the plug of this interface is female. */
	public static final boolean __IS_FEMALE = true;
	/** Fully qualified interface name. */
	public static final String __INTERFACE_NAME = "iVehicleProfile";
	/** Interface ID. */
	public static final int __INTERFACE_ID = 202;

	/**
	 * Request the specified vehicle profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * @param profile
	 *            the profile
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	void GetProfileData(long id, long profile) throws ChannelFailureException,
			MarshalException;

	/**
	 * Request a list of id's for valid profiles on the module.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	void GetProfileList(long id) throws ChannelFailureException,
			MarshalException;

	/**
	 * Create a new vehicle profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * @param entries
	 *            entries for the created profile
	 * 
	 * 
	 * @throws MalformedParameterException
	 *             the malformed parameter exception
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	void CreateProfile(long id, ProfileEntry[] entries)
			throws MalformedParameterException, ChannelFailureException,
			MarshalException;

	/**
	 * Delete an existing vehicle profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * @param profile
	 *            the profile to delete
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	void DeleteProfile(long id, long profile) throws ChannelFailureException,
			MarshalException;

	/**
	 * Update an existing profile
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * @param profile
	 *            the profile being updated
	 * @param entries
	 *            entries specifying updates to profile
	 * 
	 * 
	 * @throws MalformedParameterException
	 *             the malformed parameter exception
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	void UpdateProfile(long id, long profile, ProfileEntry[] entries)
			throws MalformedParameterException, ChannelFailureException,
			MarshalException;

	/**
	 * Activate the specified profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * @param profile
	 *            the profile to activate
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	void ActivateProfile(long id, long profile)
			throws ChannelFailureException, MarshalException;

	/**
	 * Request the active profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify response
	 * 
	 * 
	 * @throws ChannelFailureException
	 *             the channel failure exception
	 * @throws MarshalException
	 *             the marshal exception
	 */
	void GetActiveProfile(long id) throws ChannelFailureException,
			MarshalException;
}
