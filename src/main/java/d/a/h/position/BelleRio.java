package d.a.h.position;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

/**
 * The iBelleRio interface is used to simulate a position fix. It emulates the GPS of a
 * real device.
 */
public interface BelleRio {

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
    final static boolean __IS_FEMALE = true;

    /**
     * <code>true</code> if the listener interface expects listener calls to be male, else
     * <code>false</code>.
     */
    final static boolean __IS_MALE = false;

    /**
     * Request a fix with the indicated position.
     *
     * @param simulationId
     *      Id of the simulation. The id is sent within the status events so a listener can pick it out.
     * @param location
     *      The location the fix should indicate.
     * @param heading
     *      The heading for the fix.
     * @param speed
     *      The speed for the fix.
     * @param fixQuality
     *      The fix-quality for the fix.
     * @param expiryTime
     *      The time the fix should expire.
     * @throws MalformedParameterException
     *      In case a parameter is null.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void Fix(short simulationId, Coordinates2 location, int heading, int speed, Short fixQuality, Integer expiryTime) throws MalformedParameterException, ChannelFailureException, MarshalException;

    /**
     * Tell the positioning system to pause the motion from its current position.
     *
     * @param simulationId
     *      Id of the simulation.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void Pause(short simulationId) throws ChannelFailureException, MarshalException;

    /**
     * Resume a previously paused motion.
     *
     * @param simulationId
     *      Id of the simulation.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void Resume(short simulationId) throws ChannelFailureException, MarshalException;

    /**
     * Change the relative playback speed of a running motion.
     *
     * @param simulationId
     *      Id of the simulation.
     * @param speedMultiplier
     *      Speed multiplier. (<code>uint16</code>)
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void SetRelativeSpeed(short simulationId, int speedMultiplier) throws ChannelFailureException, MarshalException;

    /**
     * Start a motion.
     *
     * @param simulationId
     *      Id of the simulation.
     * @param startTime
     *      Simulation start time. (<code>uint32</code>).
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void Start(short simulationId, long startTime) throws ChannelFailureException, MarshalException;

    /**
     * Stop a motion.
     *
     * @param simulationId
     *      Id of the simulation.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void Stop(short simulationId) throws ChannelFailureException, MarshalException;

    /**
     * Unfix a previously set fix location.
     *
     * @param simulationId
     *      Id of the simulation.
     * @throws ChannelFailureException
     *      In case of a channel failure.
     * @throws MarshalException
     *      In case an error occurred on marshalling the parameters.
     */
    void Unfix(short simulationId) throws ChannelFailureException, MarshalException;

} // /BelleRio
