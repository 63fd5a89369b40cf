package app.reflection;

/**
 * Observer that monitors the failure of an interface of a {@link ReflectionFramework}.
 * @see ReflectionFramework
 */
public interface FailureObserver {
	/**
	 * Called whenever a communication failure occurs with the specific interface.
	 * @param reflectionFramework the {@link ReflectionFramework} associated with the interface that failed.
	 * @param interfaceCode the interface code associated with the interface that failed.
	 * @param failureCode the specific reason for the failure being reported.
	 */
	public void handleInterfaceFailure(ReflectionFramework reflectionFramework, int interfaceCode, int failureCode);
}
