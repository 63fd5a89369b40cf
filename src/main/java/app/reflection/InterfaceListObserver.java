package app.reflection;

/**
 * Observer that is notified when a ReflectionFramework's interface list has changed.
 * @see ReflectionFramework
 */
public interface InterfaceListObserver {
	
	/**
	 * Called when the interface list associated with the {@link ReflectionFramework} has changed.
	 * @param reflectionFramework Reflection framework whose interface list has changed.
	 */
	public void interfaceListChanged(ReflectionFramework reflectionFramework);
}
