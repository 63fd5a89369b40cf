package d.a.h.property;

import app.reflection.ChannelFailureException;
import app.reflection.MarshalException;

/**
 * The iProperty interface allows an external system to get known of the available properties on the device
 * and to read them out.
 */
public interface Property2 {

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
    final static boolean __IS_FEMALE = true;

    /**
     * <code>true</code> if the listener interface expects listener calls to be male, else
     * <code>false</code>.
     */
    final static boolean __IS_MALE = false;

    /**
     * Retrieves all components available on the device.
     * <p>
     * Calls: {@link PropertyListener#Components} followed.
     *
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void GetComponents() throws ChannelFailureException, MarshalException;

    /**
     * Retrieves available properties of a component available on the device.
     * <p>
     * Calls: {@link PropertyListener#Properties} followed.
     *
     * @param component
     *      The component the properties should be listed from.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void GetProperties(short component) throws ChannelFailureException, MarshalException;

    /**
     * Retrieves the property info for a property.
     * <p>
     * Calls: {@link PropertyListener#Property} as answer.
     *
     * @param component
     *      The component the property should be read from.
     * @param key
     *      Key of the property the details should be retrieved from. (uint16)
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void GetProperty(short component, int key) throws ChannelFailureException, MarshalException;

} // /Property2
