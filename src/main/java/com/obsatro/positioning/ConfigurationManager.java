package com.obsatro.positioning;

import app.support.Log2;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parses the positioning XML config. A null or malformed string leaves every default, or keeps
 * whatever was parsed before the error.
 */
public class ConfigurationManager {

    private static final String TAG = Log2.newBuilder("Position::").append(ConfigurationManager.class.getSimpleName()).toString();

    private static final String TRUE = "true";

    private static final String GMS_CHANNEL_ATTRIBUTE = "gms:channel";

    private static final String GMS_ALLOWED_ATTRIBUTE = "gms:allowed";
    /**
     * The GMS Channel is 1
     */
    private static final int GMS_CHANNEL_VALUE = 1;

    /**
     * True if the accelerometer is present.
     */
    private boolean mAccelerometer = false;

    /**
     * True if the gyroscope is present.
     */
    private boolean mGyroscope = false;

    private String mLocationProvider = null;

    /**
     * True if the satellite status is present.
     */
    private boolean mSatelliteStatus = false;

    /**
     * True if the PPS sensor is present.
     */
    private boolean mPps = false;

    /**
     * True if the tachometer is present.
     */
    private boolean mTacho = false;

    /**
     * Address from the configuration.
     */
    private String mAddress = null;

    /**
     * Full classname of Android properties implementation class.
     */
    private String mPropertiesClass = null;

    /**
     * Is GMS allowed
     */
    private boolean mGmsAllowed = false;

    /**
     * Which channel to use GMS in
     */
    private int mGmsChannel = 1;

    /**
     * Create a new ConfigurationManager object.
     *
     * @param cfg The configuration XML string.
     */
    public ConfigurationManager(String cfg) {
        // A null cfg means no sensors, no address, no properties class and GMS channel 1.
        if (null == cfg) {
            return;
        }
        XmlPullParser parser = null;
        StringReader reader = null;
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            reader = new StringReader(cfg);
            // Namespaces are off, so prefixed names such as "gms:channel" are matched as literal
            // attribute names.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(reader);
            parseXML(parser);
        }
        catch (XmlPullParserException e) {}
        catch (IOException e) {
        }
        finally {
            if (null != reader) {
                reader.close();
            }
        }
    }

    /**
     * @return The address from the configuration or null if it is absent
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * @return The GMS channel to use or the default value of 1
     */
    public int getGmsChannel() { return mGmsChannel; }

    /**
     * @return The location provider from the XML or a default value when it is absent
     */
    public String getLocationProvider(String defaultValue) {
        return (mLocationProvider != null) ? mLocationProvider : defaultValue;
    }

    /**
     * @return Android properties implementation full class name or null when not present
     */
    public String getPropertiesClass() {
        return mPropertiesClass;
    }

    /**
     * @return True if this device contains an accelerometer, false otherwise.
     * @see Sensor.TYPE_ACCELEROMETER
     */
    public boolean hasAccelerometer() {
        return mAccelerometer;
    }

    /**
     * @return True if this device contains a gyroscope, false otherwise.
     * @see Sensor.TYPE_GYROSCOPE
     */
    public boolean hasGyroscope() {
        return mGyroscope;
    }

    /**
     * @return True if this device contains a PPS sensor, false otherwise.
     */
    public boolean hasPps() {
        return mPps;
    }

    /**
     * @return True if this device contains a satellite status service, false otherwise.
     * @see GpsStatus.Listener.onGpsStatusChanged
     */
    public boolean hasSatelliteStatus() {
        return mSatelliteStatus;
    }

    /**
     * @return True if this device contains a tachometer, false otherwise.
     */
    public boolean hasTacho() {
        return mTacho;
    }

    private static boolean getGmsAllowed(XmlPullParser parser) {

        final String gmsAllowed = parser.getAttributeValue(null, GMS_ALLOWED_ATTRIBUTE);

        // Only the exact lowercase string "true" enables GMS.
        if(null != gmsAllowed && gmsAllowed.equals(TRUE)){
            return true;
        }

        return false;
    }

    public boolean isGmsAllowed(){
        return mGmsAllowed;
    }

    private static int getGmsChannel(XmlPullParser parser, int defaultValue) {

        int gmsChannel = defaultValue;

        final String gmsChannelAttribute = parser.getAttributeValue(null, GMS_CHANNEL_ATTRIBUTE);

        if(null != gmsChannelAttribute){
            try {
                // A non-numeric value keeps defaultValue.
                gmsChannel = Integer.parseInt(gmsChannelAttribute);
            }
            catch (NumberFormatException nfe){
            }
        }

        return gmsChannel;
    }

    private void parseXML(XmlPullParser parser) throws IOException, XmlPullParserException {
        String name = null;
        int type = XmlPullParser.START_TAG;
        // Only start tags are read; element nesting is ignored, so a matching tag anywhere counts.
        while (XmlPullParser.END_DOCUMENT != (type = parser.next())) {
            if (type == XmlPullParser.START_TAG) {
                name = parser.getName();
                if (name.equals("Accelerometer")) {
                    mAccelerometer = true;
                }
                else if (name.equals("Gyroscope")) {
                    mGyroscope = true;
                }
                else if (name.equals("Pps")) {
                    mPps = true;
                }
                else if (name.equals("SatelliteStatus")) {
                    mSatelliteStatus = true;
                }
                else if (name.equals("Tacho")) {
                    mTacho = true;
                }
                else if (name.equals("Location")) {
                    // This is overwritten by each later Location tag, and it becomes null if that
                    // tag lacks the provider attribute.
                    mLocationProvider = parser.getAttributeValue(null, "provider");
                }
                else if (name.equals("Positioning")) {
                    // Positioning always overrides the address, even one that ttp.position set
                    // earlier.
                    mAddress = parser.getAttributeValue(null, "address");
                }
                else if (null == mAddress && name.equals("ttp.position")) {
                    // ttp.position supplies a port as the address only while no address has been
                    // set yet.
                    mAddress = parser.getAttributeValue(null, "port");
                }
                else if (name.equals("android")) {
                    mGmsAllowed = getGmsAllowed(parser);
                    mGmsChannel = getGmsChannel(parser, GMS_CHANNEL_VALUE);
                    mPropertiesClass = parser.getAttributeValue(null, "properties:class");
                }
            }
        }
    }
}
