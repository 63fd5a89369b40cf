package d.a.h.position;

/**
 * The iBelleRio interface is used to simulate a position fix. It emulates the GPS of a
 * real device.
 */
public interface BelleRioListener {

    /**
     * The unique protocol interface id.
     */
    public final static int __INTERFACE_ID = 131;

    /**
     * The interface name of this protocol class as string.
     */
    public final static String __INTERFACE_NAME = "iBelleRio";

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
     * Reports the relative speed of a simulation.
     *
     * @param id
     *      Id of the simulation.
     * @param speedMultiplier
     *      Changed speed multiplier. (<code>uint16</code>)
     */
    void RelativeSpeed(short id, int speedMultiplier);

    /**
     * Reports the status of a simulation.
     *
     * @param id
     *      Id of the simulation.
     * @param sinceEpoch
     *      Status time. (<code>uint32</code>).
     * @param status
     *      Status of the simulation.
     */
    void Status(short id, long sinceEpoch, short status);

} // /BelleRioListener
