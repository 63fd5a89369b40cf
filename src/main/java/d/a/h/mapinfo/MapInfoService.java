package d.a.h.mapinfo;

import app.reflection.ChannelFailureException;
import app.reflection.MarshalException;

/**
 * Outgoing side of interface 182; answers arrive as MapInfoListener.Result carrying the same
 * requestId.
 */
public interface MapInfoService {

    /** The following constant gives a unique numeric identifier for MapInfo */
    public static final int __INTERFACE_ID = 182;

    /** The following constant gives the fixed interface name of the MapInfo interface */
    public static final String __INTERFACE_NAME = "iMapInfo";

    /** The following constant is true iff the MapInfo interface is male. */
    public static final boolean __IS_MALE = false;

    /** The following constant is true iff the MapInfo interface is female. */
    public static final boolean __IS_FEMALE = true;

    /* Method signatures. */
    void Query(long requestId, short scope, String scopeValue, String values, String filter, int startIndex, int limit)
            throws ChannelFailureException, MarshalException;

}
