package app.vehicleprofile;

/**
 * Interface used for managing vehicle profile settings
 */
public interface VehicleProfileListener {
	/** Whether the plug of this interface is male. */
	public static final boolean __IS_MALE = true;
	/** Whether the plug of this interface is female. */
	public static final boolean __IS_FEMALE = false;
	/** Fully qualified interface name. */
	public static final String __INTERFACE_NAME = "iVehicleProfile";
	/** Interface ID. */
	public static final int __INTERFACE_ID = 202;

	/**
	 * Return the updated profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify request
	 * @param profile
	 *            the profile being updated
	 * @param aResult
	 *            the result of the operation or request
	 * @param entries
	 *            entries specifying updates to profile
	 * 
	 * 
	 */
	void ProfileUpdated(long id, long profile, ProfileResult aResult,
			ProfileEntry[] entries);

	/**
	 * Return the data of the vehicle profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify request
	 * @param aResult
	 *            the result of the operation or request
	 * @param profile
	 *            the requested profile
	 * @param entries
	 *            entries for the profile
	 * 
	 * 
	 */
	void ProfileData(long id, ProfileResult aResult, long profile,
			ProfileEntry[] entries);

	/**
	 * Return a vehicle profile id.
	 * 
	 * @param id
	 *            arbitrary id used to identify request
	 * @param aResult
	 *            the result of the operation or request
	 * @param profile
	 *            the profile
	 * 
	 * 
	 */
	void VehicleProfile(long id, ProfileResult aResult, long profile);

	/**
	 * Returns the activation result.
	 * 
	 * @param id
	 *            arbitrary id used to identify request
	 * @param aResult
	 *            the result of the operation or request
	 * @param profile
	 *            the profile
	 * 
	 * 
	 */
	void ProfileActivated(long id, ProfileResult aResult, long profile);

	/**
	 * Returns Id of the active profile.
	 * 
	 * @param id
	 *            arbitrary id used to identify request
	 * @param aResult
	 *            the result of the operation or request
	 * @param profile
	 *            the active profile
	 * 
	 * 
	 */
	void ActiveProfile(long id, ProfileResult aResult, long profile);

	/**
	 * Returns the result of a profile deletion.
	 * 
	 * @param id
	 *            arbitrary id used to identify request
	 * @param aResult
	 *            the result of the operation or request
	 * @param profile
	 *            the deleted profile
	 * 
	 * 
	 */
	void ProfileDeleted(long id, ProfileResult aResult, long profile);

	/**
	 * Return the list of profile ids.
	 * 
	 * @param id
	 *            arbitrary id used to identify request
	 * @param aResult
	 *            the result of the operation or request
	 * @param ids
	 *            profile ids
	 * 
	 * 
	 */
	void ProfileList(long id, ProfileResult aResult, long[] ids);
}
