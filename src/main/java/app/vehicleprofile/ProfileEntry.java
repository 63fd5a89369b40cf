package app.vehicleprofile;

/**
 * Key and value pair of a profile; neither is checked here, and a null reaches marshalling as a
 * MalformedParameterException.
 */
public final class ProfileEntry {

	/**
	 * Create a new, immutable ProfileEntry.
	 * 
	 * @param key
	 *            the entry key.
	 * @param value
	 *            the entry value.
	 */
	public ProfileEntry(String key, VehicleProfileAttribute value) {
		this.key = key;
		this.value = value;
	}

	public final String key;

	public final VehicleProfileAttribute value;
}
