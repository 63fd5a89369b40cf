package app.vehicleprofile;

/**
 * Result code and reason carried by every profile reply; the code arrives as one unsigned byte.
 */
public final class ProfileResult {

	/**
	 * Create a new, immutable ProfileResult.
	 * 
	 * @param result
	 *            the result code.
	 * @param reason
	 *            the reason text.
	 */
	public ProfileResult(short result, String reason) {
		this.result = result;
		this.reason = reason;
	}

	public final short result;

	public final String reason;
}
