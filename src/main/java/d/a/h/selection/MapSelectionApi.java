/*
 * Requests of the iMapSelection interface. MapSelectionProxy implements them and prefixes each one
 * with interface id 140 and a function id before posting it.
 */
package d.a.h.selection;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface MapSelectionApi {

    static final boolean __IS_MALE = false;
    static final boolean __IS_FEMALE = true;
    static final String __INTERFACE_NAME = "iMapSelection";
    static final int __INTERFACE_ID = 140;

    void GetMaps(short[] attributeKeys) throws MalformedParameterException, ChannelFailureException, MarshalException;
    /**
     * optionalValue may be null, in which case it is sent as absent.
     */
    void RequestMapActivation(int mapHandle, Integer optionalValue) throws ChannelFailureException, MarshalException;
}
