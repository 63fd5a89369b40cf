package d.a.h.property;

import app.reflection.MalformedParameterException;

/**
 * Union of the property data types: nil, number or string.
 */
public class PropertyValue {

    /**
     * Private so only the nested classes and the static builders can create values, keeping
     * discriminator and subclass in step.
     */
    private PropertyValue(short discriminator) {
        this.discriminator = discriminator;
    }

    /**
     * Discriminator of this union type: 0 = nil, 1 = number, 2 = string.
     */
    public final short discriminator;

    /*_________ Union member classes ______________________________________________________________*/

    public static final class StringValue extends PropertyValue {

        /*_________ Protected data store for type access. __________________________________*/

        private final String text;

        /*_________ Constructors. _________________________________________________________*/

        public StringValue(String text) {
            // Discriminator 2 marks a string value; readValue in PropertyProxy uses the same
            // codes.
            super((short) 2);
            this.text = text;
        }

        /*_________ Base overrides. ________________________________________________________*/

        /**
         * Get the union type EiPropertyDataTypeString.
         *
         * @return
         *      The corresponding union content.
         */
        @Override
        public final String getEiPropertyDataTypeString() {
            return text;
        }

    } // /StringValue

    /**
     * Holds an int32 read from the wire; discriminator 1.
     */
    public static final class NumberValue extends PropertyValue {

        /*_________ Protected data store for type access. _______________________________*/

        private final int number;

        /*_________ Constructors. _________________________________________________________*/

        public NumberValue(int number) {
            super((short) 1);
            this.number = number;
        }

        /*_________ Base overrides. ________________________________________________________*/

        /**
         * Get the union type EiPropertyDataTypeNumber.
         *
         * @return
         *      The corresponding union content.
         */
        @Override
        public final int getEiPropertyDataTypeNumber() {
            return number;
        }

    } // /NumberValue

    /*_________ Static builder functions ____________________________________________________*/

    /**
     * Constructor of this variant result set.
     */
    public static final PropertyValue EiPropertyDataTypeString(String data) {
        // The string is stored as given, including null.
        return new StringValue(data);
    }

    /**
     * Constructor of this variant result set.
     */
    public static final PropertyValue EiPropertyDataTypeNil() {
        // Nil has no subclass, so both typed getters throw on it.
        return new PropertyValue((short) 0);
    }

    /**
     * Constructor of this variant result set.
     */
    public static final PropertyValue EiPropertyDataTypeNumber(int data) {
        return new NumberValue(data);
    }

    /*_________ Default functions for subclasses _____________________________________________*/

    /**
     * Get the union type EiPropertyDataTypeString.
     *
     * @return
     *      The corresponding union content.
     * @throws MalformedParameterException
     *      In case a member getter was called for a non fitting member.
     */
    public String getEiPropertyDataTypeString() throws MalformedParameterException {
        // Subclasses override only their own getter, so asking for the wrong type ends here and
        // throws.
        throw new MalformedParameterException("This object does not contain this type");
    }

    /**
     * Get the union type EiPropertyDataTypeNumber.
     *
     * @return
     *      The corresponding union content.
     * @throws MalformedParameterException
     *      In case a member getter was called for a non fitting member.
     */
    public int getEiPropertyDataTypeNumber() throws MalformedParameterException {
        // A nil or string value reaching this getter throws instead of returning a default.
        throw new MalformedParameterException("This object does not contain this type");
    }

} // /PropertyValue
