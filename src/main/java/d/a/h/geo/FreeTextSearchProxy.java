/*
 * Encodes calls on a free-text search service into binary messages and decodes the service's
 * replies for a bound callback. Every outgoing method rewinds the one shared writer and writes the
 * uint16 value 0xC9 and a one-byte function id. It then appends its arguments through the static
 * write helpers and posts the bytes with the inherited __postMessage. Incoming messages reach
 * __handleMessage, which picks a case by a one-byte function id and builds result objects through
 * the static read helpers. Those helpers descend from counted lists to records, tagged unions,
 * coordinates and phonemes. __bindPeer must run before any reply can be handled, since replies are
 * refused while no callback is set.
 */
package d.a.h.geo;

import app.reflection.ChannelFailureException;
import app.reflection.InactiveInterfaceException;
import app.reflection.InterfaceHandler;
import app.reflection.InterfaceProxy;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.reflection.ShortDataException;
import app.reflection.UnknownFunctionException;
import app.reflection.XdrReader;
import app.reflection.XdrWriter;

public final class FreeTextSearchProxy extends InterfaceProxy implements FreeTextSearchService {
    /**
     * Receiver for decoded replies. It stays null until __bindPeer sets it, and while it is null
     * __handleMessage refuses every message.
     */
    private FreeTextSearchCallback callback = null;
    /**
     * One writer reused by every outgoing call. Each call rewinds it with resetPosition, so a
     * message must be posted before another send starts. Bytes left behind by a send that threw
     * are overwritten by the next send.
     */
    private XdrWriter messageWriter = new XdrWriter();

    public FreeTextSearchProxy(ReflectionFramework framework) {
        super(framework);
    }

    /**
     * Reads a uint16 element count, then that many tagged matches in order. A count above 500, say
     * 501, fails with MarshalException before the array is allocated. A count of 0 yields an empty
     * array. The other uint16-counted list readers below use the same count-then-elements pattern
     * and the same cap.
     */
    private static MatchType[] readMatchTypes(XdrReader reader) throws MarshalException, ShortDataException {
        int count = reader.readUint16();
        if(count > 500) {
            throw new MarshalException();
        }

        MatchType[] matches = new MatchType[count];
        int index = 0;
        while(index < matches.length) {
            matches[index] = FreeTextSearchProxy.readMatchType(reader);
            ++index;
        }

        return matches;
    }

    /**
     * Counterpart of readMatchTypes for the fuller match records: it calls readEftsMatch for each
     * element under the same 500 cap.
     */
    private static EftsMatch[] readEftsMatches(XdrReader reader) throws MarshalException, ShortDataException {
        int count = reader.readUint16();
        if(count > 500) {
            throw new MarshalException();
        }

        EftsMatch[] matches = new EftsMatch[count];
        int index = 0;
        while(index < matches.length) {
            matches[index] = FreeTextSearchProxy.readEftsMatch(reader);
            ++index;
        }

        return matches;
    }

    /**
     * Writes an int16 key, an int8 type tag, then a payload chosen by the tag: an int32 for tag 1,
     * a string for tag 2. Any other tag leaves only the key and tag in the message. A null value
     * throws after the key is already written, and the exception leaves the calling method before
     * anything is posted.
     */
    private static void writeSearchParameter(XdrWriter writer, SearchParameterEntry entry) throws MalformedParameterException, MarshalException {
        if(entry == null) {
            throw new MalformedParameterException();
        }

        writer.writeInt16(entry.key);
        if(entry.value == null) {
            throw new MalformedParameterException();
        }

        writer.writeInt8(entry.value.type);
        switch(entry.value.type) {
            case 1: {
                writer.writeInt32(entry.value.getTFTSSearchParameterTypeInt32());
                break;
            }
            case 2: {
                writer.writeUtf8String(entry.value.getTFTSSearchParameterTypeString(), 0xFFF);
                break;
            }
        }
    }

    /**
     * Lays out a circle as centre latitude, centre longitude and radius, each an int32.
     */
    private static void writeCircle(XdrWriter writer, Circle circle) throws MalformedParameterException, MarshalException {
        if(circle == null) {
            throw new MalformedParameterException();
        }

        FreeTextSearchProxy.writeCoordinate(writer, circle.center);
        writer.writeInt32(circle.radius);
    }

    /**
     * Writes a uint8 shape tag, then the variant it selects: 1 goes to writeCircle, 2 to
     * writeBoundingBox, 3 to writeRouteCorridor. Each branch fetches the variant through the
     * getter that matches its tag. A tag outside 1 to 3 writes the tag alone.
     */
    private static void writeShape(XdrWriter writer, Shape shape) throws MalformedParameterException, MarshalException {
        if(shape == null) {
            throw new MalformedParameterException();
        }

        writer.writeUint8(shape.shapeType);
        switch(shape.shapeType) {
            case 1: {
                FreeTextSearchProxy.writeCircle(writer, shape.getEFTSShapeTypeCircle());
                break;
            }
            case 2: {
                FreeTextSearchProxy.writeBoundingBox(writer, shape.getEFTSShapeTypeRectangle());
                break;
            }
            case 3: {
                FreeTextSearchProxy.writeRouteCorridor(writer, shape.getEFTSShapeTypeRouteCorridor());
                break;
            }
        }
    }

    /**
     * Latitude precedes longitude, and readCoordinate decodes the same two int32 values in the
     * same order. Swapping either side would transpose every position without any error.
     */
    private static void writeCoordinate(XdrWriter writer, Coordinate2 coordinate) throws MalformedParameterException, MarshalException {
        if(coordinate == null) {
            throw new MalformedParameterException();
        }

        writer.writeInt32(coordinate.latitude);
        writer.writeInt32(coordinate.longitude);
    }

    /**
     * Bottom-left corner first, then top-right, the same order readBoundingBox uses.
     */
    private static void writeBoundingBox(XdrWriter writer, BoundingBox box) throws MalformedParameterException, MarshalException {
        if(box == null) {
            throw new MalformedParameterException();
        }

        FreeTextSearchProxy.writeCoordinate(writer, box.bottomLeft);
        FreeTextSearchProxy.writeCoordinate(writer, box.topRight);
    }

    /**
     * The handle goes out as a uint32 taken from a long. The remaining three fields are int32
     * values.
     */
    private static void writeRouteCorridor(XdrWriter writer, RouteCorridor corridor) throws MalformedParameterException, MarshalException {
        if(corridor == null) {
            throw new MalformedParameterException();
        }

        writer.writeUint32(corridor.routeHandle);
        writer.writeInt32(corridor.startOffset);
        writer.writeInt32(corridor.corridorWidth);
        writer.writeInt32(corridor.corridorLength);
    }

    /**
     * The list length is sent as a uint8, so more than 255 entries are refused; 256 entries throw
     * MalformedParameterException rather than being sent with a truncated count. A null element
     * throws only inside writeSearchParameter, after the earlier elements have already been
     * written.
     */
    private static void writeSearchParameters(XdrWriter writer, SearchParameterEntry[] entries) throws MalformedParameterException, MarshalException {
        if(entries == null) {
            throw new MalformedParameterException();
        }

        if(entries.length > 0xFF) {
            throw new MalformedParameterException();
        }

        writer.writeUint8(entries.length);
        int index;
        for(index = 0; index < entries.length; ++index) {
            FreeTextSearchProxy.writeSearchParameter(writer, entries[index]);
        }
    }

    /**
     * Uses the same uint8 count prefix as writeSearchParameters, but the cap is 31 shapes (0x1F).
     * So 32 shapes are rejected even though the byte could hold that count.
     */
    private static void writeShapes(XdrWriter writer, Shape[] shapes) throws MalformedParameterException, MarshalException {
        if(shapes == null) {
            throw new MalformedParameterException();
        }

        if(shapes.length > 0x1F) {
            throw new MalformedParameterException();
        }

        writer.writeUint8(shapes.length);
        int index;
        for(index = 0; index < shapes.length; ++index) {
            FreeTextSearchProxy.writeShape(writer, shapes[index]);
        }
    }

    /**
     * Reads a uint8 count and rejects anything above 100, so counts 101 to 255 fail. Each string
     * is read with the 0xFFF argument used for ordinary strings throughout this class.
     */
    private static String[] readStrings(XdrReader reader) throws MarshalException, ShortDataException {
        short count = reader.readUint8();
        if(count > 100) {
            throw new MarshalException();
        }

        String[] strings = new String[count];
        int index;
        for(index = 0; index < strings.length; ++index) {
            strings[index] = reader.readUtf8String(0xFFF);
        }

        return strings;
    }

    /**
     * Java evaluates constructor arguments left to right, so the first int32 read becomes the
     * first argument. The same rule fixes the wire order in every composite reader below.
     */
    private static Coordinate2 readCoordinate(XdrReader reader) throws ShortDataException {
        return new Coordinate2(reader.readInt32(), reader.readInt32());
    }

    private static BoundingBox readBoundingBox(XdrReader reader) throws ShortDataException {
        return new BoundingBox(FreeTextSearchProxy.readCoordinate(reader), FreeTextSearchProxy.readCoordinate(reader));
    }

    /**
     * Wire order is string, phoneme, string, string.
     */
    private static StreetAddress readStreetAddress(XdrReader reader) throws MarshalException, ShortDataException {
        return new StreetAddress(reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), reader.readUtf8String(0xFFF));
    }

    /**
     * Two strings followed by an int8. The result is read inline inside most of the records below.
     */
    private static Phoneme readPhoneme(XdrReader reader) throws MarshalException, ShortDataException {
        return new Phoneme(reader.readUtf8String(0xFFF), reader.readUtf8String(0xFFF), reader.readInt8());
    }

    /**
     * Same cap of 100 as readStrings; each element is decoded with readPhoneme.
     */
    private static Phoneme[] readPhonemes(XdrReader reader) throws MarshalException, ShortDataException {
        short count = reader.readUint8();
        if(count > 100) {
            throw new MarshalException();
        }

        Phoneme[] phonemes = new Phoneme[count];
        int index;
        for(index = 0; index < phonemes.length; ++index) {
            phonemes[index] = FreeTextSearchProxy.readPhoneme(reader);
        }

        return phonemes;
    }

    /**
     * Reads sixteen fields in constructor order, including nested string and phoneme lists and a
     * tagged area substitution. The last field is the only string here read with 0x4001 instead of
     * 0xFFF. A MarshalException from any nested reader aborts the whole record.
     */
    private static Address2 readAddress2(XdrReader reader) throws MarshalException, ShortDataException {
        return new Address2(reader.readUint32(), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), FreeTextSearchProxy.readStrings(reader), FreeTextSearchProxy.readPhonemes(reader), FreeTextSearchProxy.readStrings(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readAreaSubstitution(reader), FreeTextSearchProxy.readCoordinate(reader), reader.readInt32(), reader.readInt16(), reader.readBool(), reader.readUint8(), reader.readUtf8String(0x4001));
    }

    /**
     * Reads a uint8, a string and a phoneme, then a bounding box.
     */
    private static Place2 readPlaceAddress(XdrReader reader) throws MarshalException, ShortDataException {
        return new Place2(reader.readUint8(), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), FreeTextSearchProxy.readBoundingBox(reader));
    }

    private static ClosestStreet readMapCodeAddress(XdrReader reader) throws MarshalException, ShortDataException {
        return new ClosestStreet(reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader));
    }

    /**
     * Carries only a bounding box, so it reads no strings and can fail only on short data.
     */
    private static BoundingBoxResult readPoliticalDivisionAddress(XdrReader reader) throws ShortDataException {
        return new BoundingBoxResult(FreeTextSearchProxy.readBoundingBox(reader));
    }

    private static ClosestAddress readCoordinatesAddress(XdrReader reader) throws MarshalException, ShortDataException {
        return new ClosestAddress(reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF));
    }

    private static StreetNames readIntersectionAddress(XdrReader reader) throws MarshalException, ShortDataException {
        return new StreetNames(FreeTextSearchProxy.readStrings(reader), FreeTextSearchProxy.readPhonemes(reader));
    }

    /**
     * Decodes a tagged union: a uint8 tag from 1 to 6 selects which of the six readers above
     * decodes the payload. Any other tag, including 0, leaves the variable null and ends in
     * MarshalException, with the payload bytes left unread.
     */
    private static AddressType readAreaSubstitution(XdrReader reader) throws MarshalException, ShortDataException {
        AddressType address = null;
        switch(reader.readUint8()) {
            case 1: {
                address = AddressType.EFTSAddressTypeStreet(FreeTextSearchProxy.readStreetAddress(reader));
                break;
            }
            case 2: {
                address = AddressType.EFTSAddressTypePlace(FreeTextSearchProxy.readPlaceAddress(reader));
                break;
            }
            case 3: {
                address = AddressType.EFTSAddressTypeMapCode(FreeTextSearchProxy.readMapCodeAddress(reader));
                break;
            }
            case 4: {
                address = AddressType.EFTSAddressTypePoliticalDivision(FreeTextSearchProxy.readPoliticalDivisionAddress(reader));
                break;
            }
            case 5: {
                address = AddressType.EFTSAddressTypeCoordinates(FreeTextSearchProxy.readCoordinatesAddress(reader));
                break;
            }
            case 6: {
                address = AddressType.EFTSAddressTypeIntersection(FreeTextSearchProxy.readIntersectionAddress(reader));
                break;
            }
        }

        if(address == null) {
            throw new MarshalException();
        }

        return address;
    }

    /**
     * Same fields and order as readAddress2, except that the trailing 0x4001 string is absent. The
     * two layouts differ only in their last field.
     */
    private static SimpleAddress readSimpleAddress(XdrReader reader) throws MarshalException, ShortDataException {
        return new SimpleAddress(reader.readUint32(), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), FreeTextSearchProxy.readStrings(reader), FreeTextSearchProxy.readPhonemes(reader), FreeTextSearchProxy.readStrings(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readAreaSubstitution(reader), FreeTextSearchProxy.readCoordinate(reader), reader.readInt32(), reader.readInt16(), reader.readBool(), reader.readUint8());
    }

    /**
     * Reads twenty-nine fields in constructor order, mixing strings, phonemes, counted lists, a
     * coordinate, integers and booleans. It ends with a uint8 and a 0x4001 string.
     */
    private static Poi readPoi(XdrReader reader) throws MarshalException, ShortDataException {
        return new Poi(reader.readUint32(), reader.readUint32(), FreeTextSearchProxy.readPhoneme(reader), FreeTextSearchProxy.readStrings(reader), FreeTextSearchProxy.readPhonemes(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readStrings(reader), FreeTextSearchProxy.readPhonemes(reader), FreeTextSearchProxy.readStrings(reader), reader.readUtf8String(0xFFF), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readCoordinate(reader), reader.readInt32(), reader.readInt16(), reader.readBool(), reader.readBool(), reader.readBool(), reader.readInt32(), reader.readInt32(), reader.readInt32(), reader.readBool(), reader.readUint8(), reader.readUtf8String(0x4001));
    }

    /**
     * Count-prefixed list of simple addresses, capped at 500 like the other uint16-counted lists.
     */
    private static SimpleAddress[] readSimpleAddresses(XdrReader reader) throws MarshalException, ShortDataException {
        int count = reader.readUint16();
        if(count > 500) {
            throw new MarshalException();
        }

        SimpleAddress[] addresses = new SimpleAddress[count];
        int index;
        for(index = 0; index < addresses.length; ++index) {
            addresses[index] = FreeTextSearchProxy.readSimpleAddress(reader);
        }

        return addresses;
    }

    /**
     * Count-prefixed list of full addresses under the same 500 cap.
     */
    private static Address2[] readAddresses2(XdrReader reader) throws MarshalException, ShortDataException {
        int count = reader.readUint16();
        if(count > 500) {
            throw new MarshalException();
        }

        Address2[] addresses = new Address2[count];
        int index;
        for(index = 0; index < addresses.length; ++index) {
            addresses[index] = FreeTextSearchProxy.readAddress2(reader);
        }

        return addresses;
    }

    /**
     * A result block is laid out as the list, then a bool, then an int8. The POI and match replies
     * in __handleMessage use the same list-bool-int8 order.
     */
    private static SimpleAddressResults readSimpleAddressResults(XdrReader reader) throws MarshalException, ShortDataException {
        return new SimpleAddressResults(FreeTextSearchProxy.readSimpleAddresses(reader), reader.readBool(), reader.readInt8());
    }

    private static AddressResults readAddressResults(XdrReader reader) throws MarshalException, ShortDataException {
        return new AddressResults(FreeTextSearchProxy.readAddresses2(reader), reader.readBool(), reader.readInt8());
    }

    /**
     * Matches readPoi field for field, minus its final 0x4001 string, which leaves twenty-eight
     * fields.
     */
    private static SimplePoi readSimplePoi(XdrReader reader) throws MarshalException, ShortDataException {
        return new SimplePoi(reader.readUint32(), reader.readUint32(), FreeTextSearchProxy.readPhoneme(reader), FreeTextSearchProxy.readStrings(reader), FreeTextSearchProxy.readPhonemes(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readStrings(reader), FreeTextSearchProxy.readPhonemes(reader), FreeTextSearchProxy.readStrings(reader), reader.readUtf8String(0xFFF), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readCoordinate(reader), reader.readInt32(), reader.readInt16(), reader.readBool(), reader.readBool(), reader.readBool(), reader.readInt32(), reader.readInt32(), reader.readInt32(), reader.readBool(), reader.readUint8());
    }

    /**
     * Each suggestion embeds a full AddressResults block, with its own counted list of up to 500
     * addresses, between its strings and its trailing fields. So one reply can nest up to 500
     * address lists inside the suggestion list.
     */
    private static CategorySuggestion[] readCategorySuggestions(XdrReader reader) throws MarshalException, ShortDataException {
        int count = reader.readUint16();
        if(count > 500) {
            throw new MarshalException();
        }

        CategorySuggestion[] suggestions = new CategorySuggestion[count];
        int index;
        for(index = 0; index < suggestions.length; ++index) {
            suggestions[index] = new CategorySuggestion(reader.readUint32(), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readAddressResults(reader), reader.readInt16(), reader.readBool(), reader.readBool(), reader.readBool(), reader.readUtf8String(0x4001));
        }

        return suggestions;
    }

    /**
     * Mirror of readCategorySuggestions that embeds the simple address block and drops the final
     * 0x4001 string.
     */
    private static SimpleCategorySuggestion[] readSimpleCategorySuggestions(XdrReader reader) throws MarshalException, ShortDataException {
        int count = reader.readUint16();
        if(count > 500) {
            throw new MarshalException();
        }

        SimpleCategorySuggestion[] suggestions = new SimpleCategorySuggestion[count];
        int index = 0;
        while(index < suggestions.length) {
            suggestions[index] = new SimpleCategorySuggestion(reader.readUint32(), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readPhoneme(reader), reader.readUtf8String(0xFFF), FreeTextSearchProxy.readSimpleAddressResults(reader), reader.readInt16(), reader.readBool(), reader.readBool(), reader.readBool());
            ++index;
        }

        return suggestions;
    }

    /**
     * Count-prefixed list of simple POIs; a count of 501 or more fails with MarshalException
     * before anything is allocated.
     */
    private static SimplePoi[] readSimplePois(XdrReader reader) throws MarshalException, ShortDataException {
        int count = reader.readUint16();
        if(count > 500) {
            throw new MarshalException();
        }

        SimplePoi[] pois = new SimplePoi[count];
        int index = 0;
        while(index < pois.length) {
            pois[index] = FreeTextSearchProxy.readSimplePoi(reader);
            ++index;
        }

        return pois;
    }

    private static Poi[] readPois(XdrReader reader) throws MarshalException, ShortDataException {
        int count = reader.readUint16();
        if(count > 500) {
            throw new MarshalException();
        }

        Poi[] pois = new Poi[count];
        int index;
        for(index = 0; index < pois.length; ++index) {
            pois[index] = FreeTextSearchProxy.readPoi(reader);
        }

        return pois;
    }

    /**
     * Tag 1 decodes a simple address and tag 2 a simple POI. Any other tag throws
     * MarshalException.
     */
    private static MatchType readMatchType(XdrReader reader) throws MarshalException, ShortDataException {
        MatchType match = null;
        switch(reader.readUint8()) {
            case 1: {
                match = MatchType.EFTSMatchTypeAddress(FreeTextSearchProxy.readSimpleAddress(reader));
                break;
            }
            case 2: {
                match = MatchType.EFTSMatchTypePoi(FreeTextSearchProxy.readSimplePoi(reader));
                break;
            }
        }

        if(match == null) {
            throw new MarshalException();
        }

        return match;
    }

    /**
     * Uses the same tag values as readMatchType but decodes the full Address2 and Poi layouts.
     */
    private static EftsMatch readEftsMatch(XdrReader reader) throws MarshalException, ShortDataException {
        EftsMatch match = null;
        switch(reader.readUint8()) {
            case 1: {
                match = EftsMatch.EFTSMatchTypeAddress(FreeTextSearchProxy.readAddress2(reader));
                break;
            }
            case 2: {
                match = EftsMatch.EFTSMatchTypePoi(FreeTextSearchProxy.readPoi(reader));
                break;
            }
        }

        if(match == null) {
            throw new MarshalException();
        }

        return match;
    }

    @Override
    public final void FtsCancel() throws ChannelFailureException, MarshalException {
        // Carries only the header, 0xC9 then function id 3, with no arguments.
        this.messageWriter.resetPosition();
        this.messageWriter.writeUint16(0xC9);
        this.messageWriter.writeUint8(3);
        this.__postMessage(this.messageWriter, this.messageWriter.getSize());
    }

    @Override
    public final void FtsNextPage(int requestId, long handle) throws ChannelFailureException, MarshalException {
        // Function id 2 followed by the uint16 request id and the uint32 handle.
        this.messageWriter.resetPosition();
        this.messageWriter.writeUint16(0xC9);
        this.messageWriter.writeUint8(2);
        this.messageWriter.writeUint16(requestId);
        this.messageWriter.writeUint32(handle);
        this.__postMessage(this.messageWriter, this.messageWriter.getSize());
    }

    @Override
    public final void FtsRequest(int requestId, String text, Coordinate2 position, Shape[] shapes, int count, long handle, String language, short option) throws MalformedParameterException, ChannelFailureException, MarshalException {
        // Function id 6. Fields go out as text, position, shapes, count, handle, language, option.
        // A null position, a null shapes array or more than 31 shapes throws
        // MalformedParameterException after part of the message is written, and nothing is posted.
        this.messageWriter.resetPosition();
        this.messageWriter.writeUint16(0xC9);
        this.messageWriter.writeUint8(6);
        this.messageWriter.writeUint16(requestId);
        this.messageWriter.writeUtf8String(text, 0xFFF);
        FreeTextSearchProxy.writeCoordinate(this.messageWriter, position);
        FreeTextSearchProxy.writeShapes(this.messageWriter, shapes);
        this.messageWriter.writeUint16(count);
        this.messageWriter.writeUint32(handle);
        this.messageWriter.writeUtf8String(language, 0xFFF);
        this.messageWriter.writeUint8(option);
        this.__postMessage(this.messageWriter, this.messageWriter.getSize());
    }

    @Override
    public final void FtsRequest(int requestId, String text, SearchParameterEntry[] parameters, Coordinate2 position, Shape[] shapes, int count, long handle, String language, short option) throws MalformedParameterException, ChannelFailureException, MarshalException {
        // Function id 7 has the layout of id 6 with the search-parameter list inserted between the
        // text and the position.
        this.messageWriter.resetPosition();
        this.messageWriter.writeUint16(0xC9);
        this.messageWriter.writeUint8(7);
        this.messageWriter.writeUint16(requestId);
        this.messageWriter.writeUtf8String(text, 0xFFF);
        FreeTextSearchProxy.writeSearchParameters(this.messageWriter, parameters);
        FreeTextSearchProxy.writeCoordinate(this.messageWriter, position);
        FreeTextSearchProxy.writeShapes(this.messageWriter, shapes);
        this.messageWriter.writeUint16(count);
        this.messageWriter.writeUint32(handle);
        this.messageWriter.writeUtf8String(language, 0xFFF);
        this.messageWriter.writeUint8(option);
        this.__postMessage(this.messageWriter, this.messageWriter.getSize());
    }

    @Override
    public final void FtsRequest2(int requestId, String text, SearchParameterEntry[] parameters, Coordinate2 position, Shape[] shapes, int count, long handle, String language, short option) throws MalformedParameterException, ChannelFailureException, MarshalException {
        // Byte for byte the same layout as the id 7 overload; only the function id 0x39 differs.
        this.messageWriter.resetPosition();
        this.messageWriter.writeUint16(0xC9);
        this.messageWriter.writeUint8(0x39);
        this.messageWriter.writeUint16(requestId);
        this.messageWriter.writeUtf8String(text, 0xFFF);
        FreeTextSearchProxy.writeSearchParameters(this.messageWriter, parameters);
        FreeTextSearchProxy.writeCoordinate(this.messageWriter, position);
        FreeTextSearchProxy.writeShapes(this.messageWriter, shapes);
        this.messageWriter.writeUint16(count);
        this.messageWriter.writeUint32(handle);
        this.messageWriter.writeUtf8String(language, 0xFFF);
        this.messageWriter.writeUint8(option);
        this.__postMessage(this.messageWriter, this.messageWriter.getSize());
    }

    @Override
    public final void FtsSendFeedback(String text, String comment, short kind) throws ChannelFailureException, MarshalException {
        // Function id 0x9D carries two strings and a uint8; unlike the search calls it sends no
        // request id.
        this.messageWriter.resetPosition();
        this.messageWriter.writeUint16(0xC9);
        this.messageWriter.writeUint8(0x9D);
        this.messageWriter.writeUtf8String(text, 0xFFF);
        this.messageWriter.writeUtf8String(comment, 0xFFF);
        this.messageWriter.writeUint8(kind);
        this.__postMessage(this.messageWriter, this.messageWriter.getSize());
    }

    @Override
    public final void FtsSetMaxResultCount(int requestId, int maxResultCount) throws ChannelFailureException, MarshalException {
        // Function id 4 with the uint16 request id and the maximum as a second uint16.
        this.messageWriter.resetPosition();
        this.messageWriter.writeUint16(0xC9);
        this.messageWriter.writeUint8(4);
        this.messageWriter.writeUint16(requestId);
        this.messageWriter.writeUint16(maxResultCount);
        this.__postMessage(this.messageWriter, this.messageWriter.getSize());
    }

    @Override
    public final void ParkingProbabilityRequest(int requestId, Shape area, String text) throws MalformedParameterException, ChannelFailureException, MarshalException {
        // Function id 0x9E. The area is written once through writeShape with no count prefix,
        // unlike the shape lists in the search requests.
        this.messageWriter.resetPosition();
        this.messageWriter.writeUint16(0xC9);
        this.messageWriter.writeUint8(0x9E);
        this.messageWriter.writeUint16(requestId);
        FreeTextSearchProxy.writeShape(this.messageWriter, area);
        this.messageWriter.writeUtf8String(text, 0xFFF);
        this.__postMessage(this.messageWriter, this.messageWriter.getSize());
    }

    @Override
    public final void Release(long[] handles) throws MalformedParameterException, ChannelFailureException, MarshalException {
        this.messageWriter.resetPosition();
        this.messageWriter.writeUint16(0xC9);
        this.messageWriter.writeUint8(5);
        // These checks run after the header is already in the writer. A failed check throws before
        // posting, and the next send's resetPosition discards the header.
        if(handles == null) {
            throw new MalformedParameterException();
        }

        // At most 4096 handles (0x1000) are accepted. They are sent as a uint16 count followed by
        // one uint32 per handle.
        if(handles.length > 0x1000) {
            throw new MalformedParameterException();
        }

        this.messageWriter.writeUint16(handles.length);
        int index = 0;
        while(index < handles.length) {
            this.messageWriter.writeUint32(handles[index]);
            ++index;
        }

        this.__postMessage(this.messageWriter, this.messageWriter.getSize());
    }

    @Override
    public final void __bindPeer(InterfaceHandler peer) {
        // A peer of any other type fails this cast with ClassCastException. A successful bind is
        // what lets __handleMessage accept messages.
        this.callback = ((FreeTextSearchCallback)peer);
    }

    // Reads the function id of an incoming message and hands its decoded payload to the bound callback.
    @Override
    public final int __handleMessage(XdrReader reader, long messageSize) throws MalformedParameterException, InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException {
        // Checked before any byte is read, so an unbound proxy takes nothing from the reader.
        if(this.callback == null) {
            throw new InactiveInterfaceException("iFreeTextSearch is inactive");
        }

        switch(reader.readUint8()) {
            // Every reply case reads a uint16 first and then its payload.
            case 101: {
                this.callback.FtsDone(reader.readUint16(), reader.readInt8());
                break;
            }
            case 102: {
                this.callback.FtsResultAddresses(reader.readUint16(), FreeTextSearchProxy.readSimpleAddressResults(reader));
                break;
            }
            case 103: {
                // The POI list is read before the bool and the int8 because constructor arguments
                // are evaluated left to right.
                this.callback.FtsResultPois(reader.readUint16(), new SimplePoiResults(FreeTextSearchProxy.readSimplePois(reader), reader.readBool(), reader.readInt8()));
                break;
            }
            case 105: {
                // Suggestion wrappers carry only the list and an int8, with no bool.
                this.callback.FtsResultPoiSuggestions(reader.readUint16(), new SimpleCategorySuggestions(FreeTextSearchProxy.readSimpleCategorySuggestions(reader), reader.readInt8()));
                break;
            }
            case 106: {
                this.callback.FtsResultMatches(reader.readUint16(), new GeoSearchResult(FreeTextSearchProxy.readMatchTypes(reader), reader.readBool(), reader.readInt8()));
                break;
            }
            case 152: {
                // Ids 152, 153, 155 and 156 are the counterparts of 102, 103, 105 and 106, each 50
                // higher, decoded with the full record layouts.
                this.callback.FtsResultAddresses2(reader.readUint16(), FreeTextSearchProxy.readAddressResults(reader));
                break;
            }
            case 153: {
                this.callback.FtsResultPois2(reader.readUint16(), new PoiResults(FreeTextSearchProxy.readPois(reader), reader.readBool(), reader.readInt8()));
                break;
            }
            case 155: {
                this.callback.FtsResultPoiSuggestions2(reader.readUint16(), new CategorySuggestions(FreeTextSearchProxy.readCategorySuggestions(reader), reader.readInt8()));
                break;
            }
            case 156: {
                this.callback.FtsResultMatches2(reader.readUint16(), new SearchResult2(FreeTextSearchProxy.readEftsMatches(reader), reader.readBool(), reader.readInt8()));
                break;
            }
            case 159: {
                // Two int8 values follow the uint16.
                this.callback.ParkingProbabilityResponse(reader.readUint16(), reader.readInt8(), reader.readInt8());
                break;
            }
            default: {
                // Any id without a case, such as 104 or 154, is rejected here.
                throw new UnknownFunctionException();
            }
        }

        // Reports the reader's consumed byte count to the caller once the callback has returned.
        return reader.bytesConsumed();
    }
}
