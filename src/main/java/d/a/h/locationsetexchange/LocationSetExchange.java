package d.a.h.locationsetexchange;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

/**
 * Outgoing side of interface 189; results come back through LocationSetExchangeListener with the
 * same requestId.
 */
public interface LocationSetExchange {

    /** The following constant gives a unique numeric identifier for LocationSetExchange */
    public static final int __INTERFACE_ID = 189;

    /** The following constant gives the fixed interface name of the LocationSetExchange interface */
    public static final String __INTERFACE_NAME = "iLocationSetExchange";

    /** The following constant is true iff the LocationSetExchange interface is male. */
    public static final boolean __IS_MALE = false;

    /** The following constant is true iff the LocationSetExchange interface is female. */
    public static final boolean __IS_FEMALE = true;

    /* Method signatures. */
    void ExportToFile(long requestId, LocationSetFileFormat format, String fileName)
    throws MalformedParameterException, ChannelFailureException, MarshalException;

    /**
     * Format travels as a single uint8 here, unlike ExportToFile, which takes a tagged union.
     */
    void ImportFromFile(long requestId, short format, String fileName)
    throws ChannelFailureException, MarshalException;

}
