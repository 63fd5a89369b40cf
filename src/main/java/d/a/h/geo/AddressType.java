/*
 * Models a tagged union of address detail kinds. A private constructor lets only the nested
 * subclasses extend it, each subclass stores one payload and fixes the addressType tag, and each
 * static factory builds one subclass. The base getters all throw MalformedParameterException, and
 * each subclass overrides only its own getter, so any other getter on it still throws. Callers can
 * read addressType first to pick the right getter instead of catching the exception.
 */
package d.a.h.geo;

import app.reflection.MalformedParameterException;

public class AddressType {

    /**
     * Private, so only the nested classes can subclass; each passes a fixed tag that never changes
     * afterwards.
     */
    private AddressType(final short new_addressType) {
        super();

        addressType = new_addressType;
    }

    public static final AddressType EFTSAddressTypeCoordinates(final ClosestAddress new_coordinates) {
        return new CoordinatesAddressType(new_coordinates);
    }

    /**
     * Overridden only by CoordinatesAddressType; on every other subclass this throws.
     */
    public ClosestAddress getEFTSAddressTypeCoordinates()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    public static final AddressType EFTSAddressTypeIntersection(final StreetNames new_intersection) {
        return new IntersectionAddressType(new_intersection);
    }

    /**
     * Overridden only by IntersectionAddressType; elsewhere it throws.
     */
    public StreetNames getEFTSAddressTypeIntersection()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    public static final AddressType EFTSAddressTypeMapCode(final ClosestStreet new_mapCode) {
        return new MapCodeAddressType(new_mapCode);
    }

    /**
     * Overridden only by MapCodeAddressType; elsewhere it throws.
     */
    public ClosestStreet getEFTSAddressTypeMapCode()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    public static final AddressType EFTSAddressTypePlace(final Place2 new_place) {
        return new PlaceAddressType(new_place);
    }

    /**
     * Overridden only by PlaceAddressType; elsewhere it throws.
     */
    public Place2 getEFTSAddressTypePlace()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    public static final AddressType EFTSAddressTypePoliticalDivision(final BoundingBoxResult new_politicalDivision) {
        return new PoliticalDivisionAddressType(new_politicalDivision);
    }

    /**
     * Overridden only by PoliticalDivisionAddressType; elsewhere it throws.
     */
    public BoundingBoxResult getEFTSAddressTypePoliticalDivision()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    public static final AddressType EFTSAddressTypeStreet(final StreetAddress new_street) {
        return new StreetAddressType(new_street);
    }

    /**
     * Overridden only by StreetAddressType; elsewhere it throws.
     */
    public StreetAddress getEFTSAddressTypeStreet()
            throws MalformedParameterException {

        throw new MalformedParameterException(
                "This object does not contain this type");
    }

    /**
     * Tag values set by the subclasses are 1 street, 2 place, 3 map code, 4 political division, 5
     * coordinates and 6 intersection. For example, EFTSAddressTypeStreet(s) yields a
     * StreetAddressType whose addressType is 1; getEFTSAddressTypeStreet() returns s, while
     * getEFTSAddressTypePlace() throws.
     */
    public final short addressType;

    public static final class CoordinatesAddressType extends AddressType {

        public CoordinatesAddressType(final ClosestAddress new_coordinates) {
            super((short) 5);

            coordinates = new_coordinates;
        }

        @Override
        public final ClosestAddress getEFTSAddressTypeCoordinates() {
            return coordinates;
        }

        private final ClosestAddress coordinates;
    }

    public static final class IntersectionAddressType extends AddressType {

        public IntersectionAddressType(final StreetNames new_intersection) {
            super((short) 6);

            intersection = new_intersection;
        }

        @Override
        public final StreetNames getEFTSAddressTypeIntersection() {
            return intersection;
        }

        private final StreetNames intersection;
    }

    public static final class MapCodeAddressType extends AddressType {

        public MapCodeAddressType(final ClosestStreet new_mapCode) {
            super((short) 3);

            mapCode = new_mapCode;
        }

        @Override
        public final ClosestStreet getEFTSAddressTypeMapCode() {
            return mapCode;
        }

        private final ClosestStreet mapCode;
    }

    public static final class PlaceAddressType extends AddressType {

        public PlaceAddressType(final Place2 new_place) {
            super((short) 2);

            place = new_place;
        }

        @Override
        public final Place2 getEFTSAddressTypePlace() {
            return place;
        }

        private final Place2 place;
    }

    public static final class PoliticalDivisionAddressType extends AddressType {

        public PoliticalDivisionAddressType(final BoundingBoxResult new_politicalDivision) {
            super((short) 4);

            politicalDivision = new_politicalDivision;
        }

        @Override
        public final BoundingBoxResult getEFTSAddressTypePoliticalDivision() {
            return politicalDivision;
        }

        private final BoundingBoxResult politicalDivision;
    }

    public static final class StreetAddressType extends AddressType {

        public StreetAddressType(final StreetAddress new_street) {
            super((short) 1);

            street = new_street;
        }

        @Override
        public final StreetAddress getEFTSAddressTypeStreet() {
            return street;
        }

        private final StreetAddress street;
    }
}
