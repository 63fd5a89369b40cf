package d.a.h.property;

/**
 * The iProperty interface allows an external system to get known of the available properties on the device
 * and to read them out.
 */
public interface PropertyListener {

    /**
     * The unique protocol interface id.
     */
    public final static int __INTERFACE_ID = 148;

    /**
     * The interface name of this protocol class as string.
     */
    public final static String __INTERFACE_NAME = "iProperty";

    /**
     * <code>true</code> if the listener interface expects listener calls to be female, else
     * <code>false</code>.
     */
    final static boolean __IS_FEMALE = false;

    /**
     * <code>true</code> if the listener interface expects listener calls to be male, else
     * <code>false</code>.
     */
    final static boolean __IS_MALE = true;

    /**
     * Retrieved a list of components available to retrieve settings from.
     *
     * @param components
     *      List of available components as numbers.
     */
    void Components(short[] components);

    /**
     * Retrieves a list of properties from a component.
     *
     * @param component
     *      The component the properties where listed from.
     * @param properties
     *      List of available properties.
     */
    void Properties(short component, PropertyEntry[] properties);

    /**
     * Retrieves one property from a component.
     *
     * @param component
     *      The component the property where listed from.
     * @param property
     *      The property retrieved.
     */
    void Property(short component, PropertyEntry property);

} // /PropertyListener
