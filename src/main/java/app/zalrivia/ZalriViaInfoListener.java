package app.zalrivia;

import app.reflection.MalformedParameterException;

/**
 * Receives the results of ZalriViaInfo queries.
 */
public interface ZalriViaInfoListener {
	/** Whether the plug of this interface is male. */
	public static final boolean __IS_MALE = true;
	/** Whether the plug of this interface is female. */
	public static final boolean __IS_FEMALE = false;
	/** Fully qualified interface name. */
	public static final String __INTERFACE_NAME = "iZalriViaInfo";
	/** Interface ID. */
	public static final int __INTERFACE_ID = 139;

	/**
	 * Called with the result of a Query.
	 * 
	 * @param aQueryHandle
	 *            the unique query handle
	 * @param aError
	 *            the error code
	 * @param aData
	 *            the contextual information from the query
	 * 
	 * 
	 */
	void Result(int aQueryHandle, short aError,
			ZalriViaInfoAttribute[][] aData)
			throws MalformedParameterException;

	/**
	 * Called with the result set of a QuerySet.
	 * 
	 * @param aQueryHandle
	 *            the unique query handle
	 * @param aError
	 *            the error code
	 * @param aResultSet
	 *            Array of results for each query in QuerySet.
	 * 
	 * 
	 */
	void ResultSet(int aQueryHandle, short aError,
			ZalriViaInfoAttribute[][][] aResultSet)
			throws MalformedParameterException;
}
