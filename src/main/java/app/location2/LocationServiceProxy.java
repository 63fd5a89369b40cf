/*
 * Client-side proxy for the location service. Each request method writes a frame into one shared
 * XdrWriter and hands it to __postMessage. A frame is the interface id 114, a one-byte message id,
 * and usually a 16-bit transaction id followed by the call's arguments. Incoming frames go through
 * __handleMessage, which reads a one-byte message id and decodes that message's fields in a fixed
 * order using the private read helpers. It then calls the matching method on the bound
 * LocationListener2. Until __bindPeer supplies that listener, every incoming frame is rejected.
 */
package app.location2;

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

/**
 *
 * Client mode proxy for LocationService. Reflects incoming and outgoing calls
 * on the iSpeechLocation interface.
 *
 * This component is inactive until bound to a LocationListener2 implementation.
 */
public final class LocationServiceProxy extends InterfaceProxy implements LocationService
{
   /**
    * The bound peer of this interface.
    */
   private LocationListener2 peer = null;

   /**
    * One buffer shared by every request method. Each method calls resetPosition before writing, so
    * bytes from the previous request are overwritten rather than sent again. The class does no
    * locking around it.
    */
   private XdrWriter writer = new XdrWriter();

   /**
    * The framework goes to InterfaceProxy. Outgoing calls can be made right away, but incoming
    * messages fail until __bindPeer is called.
    */
   public LocationServiceProxy(ReflectionFramework rf)
   {
      super(rf);
   }

   /**
    * Encodes an AddressIds as one unsigned 16-bit addressParts followed by five signed 32-bit ids,
    * in the order the 113 branch of __handleMessage decodes them. A null address throws
    * MalformedParameterException before anything is written for it, though the caller's header
    * bytes are already in the buffer.
    */
   private static void writeAddress(XdrWriter stream, AddressIds v) throws MalformedParameterException, MarshalException
   {
      if (v == null)
         throw new MalformedParameterException();
      // The field order is the wire format. Swapping any two writes would make the receiver see
      // cityId as countryId and so on, with no error raised.
      stream.writeUint16(v.addressParts);
      stream.writeInt32(v.countryId);
      stream.writeInt32(v.cityId);
      stream.writeInt32(v.streetId);
      stream.writeInt32(v.crossingId);
      stream.writeInt32(v.houseNumber); 
   }

   /**
    * Reads a list of unsigned 32-bit values that is prefixed by a one-byte count. For example, a
    * count byte of 3 followed by three uint32 values yields a long[3]. A count of 0 yields an
    * empty array, not null.
    */
   private static long[] readIdArray(XdrReader stream) throws MarshalException, ShortDataException
   {
      // The count is one unsigned byte, so a list never holds more than 255 entries. Each value is
      // widened to long to keep the unsigned 32-bit range.
      short count = stream.readUint8();
      if (count > 255) throw new MarshalException();
      long[] result = new long[count];
      for (int i = 0; i < count; i++)
         result[i] = stream.readUint32();
      return result;
   }

   /**
    * Decodes one country record: a signed 32-bit base id, a UTF-8 string read with a bound of 3,
    * and a UTF-8 name read with a bound of 255.
    */
   private static CountryInfo readCountry(XdrReader stream) throws MarshalException, ShortDataException
   {
      int base = stream.readInt32();
      String iso3 = stream.readUtf8String(3);
      String countryName = stream.readUtf8String(255); 
      return new CountryInfo(base, iso3, countryName);
   }

   /**
    * Reads a one-byte count, then that many country records back to back through readCountry. Each
    * record's length depends on its strings, so the records must be read strictly in sequence.
    */
   private static CountryInfo[] readCountries(XdrReader stream) throws MarshalException, ShortDataException
   {
      short count = stream.readUint8();
      if (count > 255) throw new MarshalException();
      CountryInfo[] result = new CountryInfo[count];
      for (int i = 0; i < count; i++)
         result[i] = readCountry(stream);
      return result;
   }

   /**
    * Decodes one id/name pair: a signed 32-bit id and a UTF-8 string bounded at 255. The result is
    * returned as a StreetName.
    */
   private static StreetName readCity(XdrReader stream) throws MarshalException, ShortDataException
   {
      int id = stream.readInt32();
      String name = stream.readUtf8String(255); 
      return new StreetName(id, name);
   }

   /**
    * Reads a count-prefixed array of readCity records. The 111 branch of __handleMessage uses it
    * for the crossings list.
    */
   private static StreetName[] readCities(XdrReader stream) throws MarshalException, ShortDataException
   {
      short count = stream.readUint8();
      if (count > 255) throw new MarshalException();
      StreetName[] result = new StreetName[count];
      for (int i = 0; i < count; i++)
         result[i] = readCity(stream);
      return result;
   }

   /**
    * Reads a count-prefixed array of CountryDetails. Each entry is decoded inline as an id, a
    * name, an unsigned 32-bit value, five bounded UTF-8 strings and a trailing unsigned byte, in
    * exactly that order.
    */
   private static CountryDetails[] readCrossings(XdrReader stream) throws MarshalException, ShortDataException
   {
      short count = stream.readUint8();
      if (count > 255) throw new MarshalException();
      CountryDetails[] result = new CountryDetails[count];
      for (int i = 0; i < count; i++)
      {
         int id = stream.readInt32();
         String name = stream.readUtf8String(255);
         long phones = stream.readUint32();
         String country = stream.readUtf8String(3);
         String iso2 = stream.readUtf8String(3);
         String iso3 = stream.readUtf8String(4);
         String postalCode = stream.readUtf8String(3);
         String notes = stream.readUtf8String(1024);
         // This last byte ends the entry. The next loop pass starts reading the following entry's
         // id immediately after it, so adding or dropping a field here shifts every later entry.
         short taxPercentBase10 = stream.readUint8(); 
         result[i] = new CountryDetails(id, name, phones, country, iso2, iso3, postalCode, notes, taxPercentBase10);
      }
      return result;
   }

   /**
    * Decodes a description string bounded at 1024, then the count-prefixed CountryDetails array.
    * Both the 117 and 123 branches of __handleMessage use it, so their payloads share this layout.
    */
   private static CountryList readCountryMetadata(XdrReader stream) throws MarshalException, ShortDataException
   {
      String mapDescription = stream.readUtf8String(1024);
      CountryDetails[] languages = readCrossings(stream); 
      return new CountryList(mapDescription, languages);
   }

   /**
    * Reads a count-prefixed array of fixed-size pairs, each a signed 32-bit cityId followed by a
    * signed 32-bit streetId.
    */
   private static CityStreetPair[] readNamedObjectIds(XdrReader stream) throws MarshalException, ShortDataException
   {
      short count = stream.readUint8();
      if (count > 255) throw new MarshalException();
      CityStreetPair[] result = new CityStreetPair[count];
      for (int i = 0; i < count; i++)
      {
         int cityId = stream.readInt32();
         int streetId = stream.readInt32();
         result[i] = new CityStreetPair(cityId, streetId);
      }
      return result;
   }

   /**
    * Reads the count-prefixed list of Refinement entries. Each entry is a UTF-8 string bounded at
    * 255 followed by an unsigned-byte priority.
    */
   private static Refinement[] readPhoneticParts(XdrReader stream) throws MarshalException, ShortDataException
   {
      short count = stream.readUint8();
      // This list has a tighter limit than the other arrays. A count of 11 or more throws
      // MarshalException before any entry is read, so an oversize list never produces a partial
      // array.
      if (count > 10) throw new MarshalException();
      Refinement[] result = new Refinement[count];
      for (int i = 0; i < count; i++)
      {
         String parts = stream.readUtf8String(255);
         short priority = stream.readUint8();
         result[i] = new Refinement(parts, priority);
      }
      return result;
   }

   /**
    * Decodes one NameWithTts as a readable string (bound 255), a phonetic string (bound 1024),
    * then its nested Refinement list. Because the list's length varies, the size of the whole
    * entry is known only after decoding it.
    */
   private static NameWithTts readPhoneticEntry(XdrReader stream) throws MarshalException, ShortDataException
   {
      String readableText = stream.readUtf8String(255);
      String sampaText = stream.readUtf8String(1024);
      Refinement[] phoneticParts = readPhoneticParts(stream); 
      return new NameWithTts(readableText, sampaText, phoneticParts);
   }

   /**
    * Reads a count-prefixed array of AddressPosition. Each entry holds four nested NameWithTts
    * records, a postal code, two signed ids and two signed 32-bit coordinates.
    */
   private static AddressPosition[] readPositions(XdrReader stream) throws MarshalException, ShortDataException
   {
      short count = stream.readUint8();
      if (count > 255) throw new MarshalException();
      AddressPosition[] result = new AddressPosition[count];
      for (int i = 0; i < count; i++)
      {
         NameWithTts addressGroup1 = readPhoneticEntry(stream);
         NameWithTts addressGroup2 = readPhoneticEntry(stream);
         NameWithTts dependentLocality = readPhoneticEntry(stream);
         NameWithTts doubleDependentLocality = readPhoneticEntry(stream);
         // The postal code can be located only after all four variable-length phonetic entries
         // have been consumed, which is why these reads cannot be reordered or skipped.
         String postalCode = stream.readUtf8String(32);
         int countryId = stream.readInt32();
         int cityId = stream.readInt32();
         int latitude = stream.readInt32();
         int longitude = stream.readInt32();
         // The two raw 32-bit integers are passed unchanged into LatLon, in
         // latitude-then-longitude order.
         LatLon location = new LatLon(latitude, longitude);
         result[i] = new AddressPosition(addressGroup1, addressGroup2, dependentLocality, doubleDependentLocality, postalCode, countryId, cityId, location);
      }
      return result;
   }

   @Override
   public final void AcknowledgementMapUpdate(int transactionID) throws ChannelFailureException, MarshalException
   {
      // every request starts with the interface id (114) and the message id
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(15);
      // The transaction id is written as an unsigned 16-bit field, so only values from 0 to 65535
      // fit the wire format.
      writer.writeUint16(transactionID); 
      // The frame length is taken from the writer after all fields are written, so it covers
      // header and payload together.
      __postMessage(writer, writer.getSize());
   }

   /**
    * Sends message 1 with a list of unsigned 32-bit ids, preceded by a one-byte count. Unlike the
    * other requests, it carries no transaction id.
    */
   @Override
   public final void Release(long[] bases) throws MalformedParameterException, ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(1);
      // These checks run after the header is already in the buffer. When they throw, nothing is
      // posted, and the next request's resetPosition discards the partial frame.
      if (bases == null)
         throw new MalformedParameterException();
      if (bases.length > 255)
         throw new MalformedParameterException();
      // The length fits in one byte because of the check above. For example, an array of 3 ids is
      // sent as the byte 3 followed by three 32-bit values.
      writer.writeUint8(bases.length);
      for (int i = 0; i < bases.length; i++)
         writer.writeUint32(bases[i]) 
         ;
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 3 carries a transaction id plus an encoded AddressIds. A null addr throws
    * MalformedParameterException from writeAddress before __postMessage runs.
    */
   @Override
   public final void RequestAddressFromIds(int transactionID, AddressIds addr) throws MalformedParameterException, ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(3);
      writer.writeUint16(transactionID); 
      writeAddress(writer, addr);
      __postMessage(writer, writer.getSize());
   }

   /**
    * Same payload layout as RequestAddressFromIds, distinguished only by message id 17.
    */
   @Override
   public final void RequestAddressPartTTSString(int transactionID, AddressIds addr) throws MalformedParameterException, ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(17);
      writer.writeUint16(transactionID); 
      writeAddress(writer, addr);
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 22 carries the transaction id followed by a cityId and streetId pair, the same pair
    * layout that readNamedObjectIds decodes.
    */
   @Override
   public final void RequestAsrIdByNamedObjectId(int transactionID, int cityId, int streetId) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(22);
      writer.writeUint16(transactionID); 
      writer.writeInt32(cityId);
      writer.writeInt32(streetId); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 14 sends four signed 32-bit values after the transaction id: country, city, street,
    * then house number.
    */
   @Override
   public final void RequestClosestHouseNumbersOnStreet(int transactionID, int countryId, int cityId, int streetId, int houseNumber) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(14);
      writer.writeUint16(transactionID); 
      writer.writeInt32(countryId);
      writer.writeInt32(cityId);
      writer.writeInt32(streetId);
      writer.writeInt32(houseNumber); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 4 sends the two coordinates as signed 32-bit integers, latitude first. The 104 branch
    * of __handleMessage decodes a reply whose city id is optional.
    */
   @Override
   public final void RequestCountryCityIdFromCoordinates(int transactionID, int latitude, int longitude) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(4);
      writer.writeUint16(transactionID); 
      writer.writeInt32(latitude);
      writer.writeInt32(longitude); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 16 carries a single signed 32-bit base id.
    */
   @Override
   public final void RequestCountryMetadata(int transactionID, int baseId) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(16);
      writer.writeUint16(transactionID); 
      writer.writeInt32(baseId); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * The frame layout is identical to RequestCountryMetadata except for message id 23. Its reply
    * uses the same metadata decoder but reaches a different listener method.
    */
   @Override
   public final void RequestCountryMetadataAllLevels(int transactionID, int baseId) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(23);
      writer.writeUint16(transactionID); 
      writer.writeInt32(baseId); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 6 carries the country, city and street ids in that order.
    */
   @Override
   public final void RequestCrossingsHavePhonetics(int transactionID, int countryId, int cityId, int streetId) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(6);
      writer.writeUint16(transactionID); 
      writer.writeInt32(countryId);
      writer.writeInt32(cityId);
      writer.writeInt32(streetId); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 10 has no payload beyond the transaction id. The countries come back in the
    * count-prefixed array read by readCountries.
    */
   @Override
   public final void RequestGetCountries(int transactionID) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(10);
      writer.writeUint16(transactionID); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 11 ends with two unsigned 32-bit fields. Their long parameters must stay within 0 to
    * 4294967295 to fit.
    */
   @Override
   public final void RequestGetCrossingsInStreet(int transactionID, int countryId, int cityId, int streetId, long timestamp, long count) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(11);
      writer.writeUint16(transactionID); 
      writer.writeInt32(countryId);
      writer.writeInt32(cityId);
      writer.writeInt32(streetId);
      writer.writeUint32(timestamp); 
      writer.writeUint32(count);
      __postMessage(writer, writer.getSize());
   }

   /**
    * Same AddressIds payload as the other address requests, with message id 12.
    */
   @Override
   public final void RequestGetTTSString(int transactionID, AddressIds addr) throws MalformedParameterException, ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(12);
      writer.writeUint16(transactionID); 
      writeAddress(writer, addr);
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 13 sends a single unsigned 32-bit location value. The reply in branch 113 of
    * __handleMessage is decoded as a full AddressIds.
    */
   @Override
   public final void RequestIdsByLocation(int transactionID, long location) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(13);
      writer.writeUint16(transactionID); 
      writer.writeUint32(location); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 9 sends the four ids in the same order as RequestClosestHouseNumbersOnStreet, but
    * under a different message id.
    */
   @Override
   public final void RequestIsHouseNumberInStreet(int transactionID, int countryId, int cityId, int streetId, int houseNumber) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(9);
      writer.writeUint16(transactionID); 
      writer.writeInt32(countryId);
      writer.writeInt32(cityId);
      writer.writeInt32(streetId);
      writer.writeInt32(houseNumber); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 8 carries the country, city and street ids.
    */
   @Override
   public final void RequestIsStreetInCity(int transactionID, int countryId, int cityId, int streetId) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(8);
      writer.writeUint16(transactionID); 
      writer.writeInt32(countryId);
      writer.writeInt32(cityId);
      writer.writeInt32(streetId); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 2 uses the shared AddressIds encoding. Its reply in branch 102 carries a single
    * unsigned 32-bit id.
    */
   @Override
   public final void RequestLocationByIds(int transactionID, AddressIds addr) throws MalformedParameterException, ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(2);
      writer.writeUint16(transactionID); 
      writeAddress(writer, addr);
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 20 sends three signed 32-bit values. The reply in branch 121 includes a cursor and a
    * next-page flag.
    */
   @Override
   public final void RequestNamedObjectsByAsrId(int transactionID, int idprefix, int offset, int type) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(20);
      writer.writeUint16(transactionID); 
      writer.writeInt32(idprefix);
      writer.writeInt32(offset);
      writer.writeInt32(type); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 21 carries only the transaction id, so any paging position is not sent by the client.
    */
   @Override
   public final void RequestNamedObjectsByAsrIdNextPage(int transactionID) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(21);
      writer.writeUint16(transactionID); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 26 carries a cityId and streetId pair without a country id.
    */
   @Override
   public final void RequestObjectHasHouseNumbers(int transactionID, int cityId, int streetId) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(26);
      writer.writeUint16(transactionID); 
      writer.writeInt32(cityId);
      writer.writeInt32(streetId); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 19 sends five signed 32-bit ids, ending with brandId.
    */
   @Override
   public final void RequestPoiBrandTTSString(int transactionID, int countryId, int cityId, int streetId, int houseNumber, int brandId) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(19);
      writer.writeUint16(transactionID); 
      writer.writeInt32(countryId);
      writer.writeInt32(cityId);
      writer.writeInt32(streetId);
      writer.writeInt32(houseNumber);
      writer.writeInt32(brandId); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 18 sends the category as one unsigned 32-bit field.
    */
   @Override
   public final void RequestPoiCategoryTTSString(int transactionID, long category) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(18);
      writer.writeUint16(transactionID); 
      writer.writeUint32(category); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 24 is the only request that sends a string. It ends with streetName, written as UTF-8
    * with a bound of 32 after the three integer fields.
    */
   @Override
   public final void RequestPositionsByAsrId(int transactionID, int idprefix, int offset, int type, String streetName) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(24);
      writer.writeUint16(transactionID); 
      writer.writeInt32(idprefix);
      writer.writeInt32(offset);
      writer.writeInt32(type);
      writer.writeUtf8String(streetName, 32); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 25 carries only the transaction id.
    */
   @Override
   public final void RequestPositionsByAsrIdNextPage(int transactionID) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(25);
      writer.writeUint16(transactionID); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 7 carries the country, city and street ids.
    */
   @Override
   public final void RequestStreetHasHouseNumbers(int transactionID, int countryId, int cityId, int streetId) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(7);
      writer.writeUint16(transactionID); 
      writer.writeInt32(countryId);
      writer.writeInt32(cityId);
      writer.writeInt32(streetId); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Message 5 carries only the country and city ids.
    */
   @Override
   public final void RequestStreetsHavePhonetics(int transactionID, int countryId, int cityId) throws ChannelFailureException, MarshalException
   {
      writer.resetPosition();
      writer.writeUint16(114);
      writer.writeUint8(5);
      writer.writeUint16(transactionID); 
      writer.writeInt32(countryId);
      writer.writeInt32(cityId); 
      __postMessage(writer, writer.getSize());
   }

   /**
    * Stores the listener that __handleMessage dispatches to. A handler that does not implement
    * LocationListener2 raises ClassCastException here. Passing null leaves the proxy inactive
    * again.
    */
   @Override
   public final void __bindPeer(InterfaceHandler peer)
   {
      this.peer = (LocationListener2)peer;
   }

   /**
    * Dispatches one incoming frame whose interface id has already been consumed. It reads the
    * message id byte, decodes that message's fields in wire order, and calls the matching listener
    * method.
    */
   @Override
   public final int __handleMessage(XdrReader stream, long tag) throws MalformedParameterException, ChannelFailureException, InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException
   {
      // The check comes before any byte is read, so an unbound proxy rejects every frame and
      // leaves the stream untouched.
      if (peer == null)
         throw new InactiveInterfaceException("iSpeechLocation is inactive");
      // Each case must read exactly the fields the sender wrote, in order. A mismatch in one field
      // misaligns everything after it in the frame.
      switch (stream.readUint8())
      {
         case 109:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            Boolean isHouseNumberPresent = null;
            // Optional value encoding: a boolean presence flag, then the value only if the flag is
            // true. A false flag reads nothing further and passes null to the listener.
            if (stream.readBool())
            {
               boolean isHouseNumberPresent_present = stream.readBool();
               isHouseNumberPresent = isHouseNumberPresent_present;
            }
            peer.ResultIsHouseNumberInStreet(transactionID, result, isHouseNumberPresent);
         }
         break;
         case 108:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            boolean isInCity = stream.readBool();
            peer.ResultIsStreetInCity(transactionID, result, isInCity);
         }
         break;
         case 117:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            // The reply carries the same CountryList layout that the 123 branch decodes.
            CountryList metadata = readCountryMetadata(stream);
            peer.ResultCountryMetadata(transactionID, result, metadata);
         }
         break;
         case 120:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            String POIBrandTTSString = stream.readUtf8String(1024);
            peer.ResultPoiBrandTTSString(transactionID, result, POIBrandTTSString);
         }
         break;
         case 112:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            String ttsString = stream.readUtf8String(1024);
            peer.ResultGetTTSString(transactionID, result, ttsString);
         }
         break;
         case 124:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            // The position array is read first because the cursor and continuation flag that
            // follow come after all of its variable-length entries.
            AddressPosition[] positions = readPositions(stream);
            int prefixFollowsAt = stream.readInt32();
            boolean resultContinued = stream.readBool();
            PositionResult positionResult = new PositionResult(positions, prefixFollowsAt, resultContinued);
            peer.ResultPositionsByAsrId(transactionID, result, positionResult);
         }
         break;
         case 106:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            boolean hasPhonetics = stream.readBool();
            peer.ResultCrossingsHavePhonetics(transactionID, result, hasPhonetics);
         }
         break;
         case 118:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            String addressPartTTSString = stream.readUtf8String(1024);
            peer.ResultAddressPartTTSString(transactionID, result, addressPartTTSString);
         }
         break;
         case 113:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            int addressParts = stream.readUint16();
            int countryId = stream.readInt32();
            int cityId = stream.readInt32();
            int streetId = stream.readInt32();
            int crossingId = stream.readInt32();
            int houseNumber = stream.readInt32();
            // The AddressIds is rebuilt in the same field order writeAddress uses when sending.
            AddressIds addr = new AddressIds(addressParts, countryId, cityId, streetId, crossingId, houseNumber);
            peer.ResultIdsByLocation(transactionID, result, addr);
         }
         break;
         case 110:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            CountryInfo[] countries = readCountries(stream);
            peer.ResultGetCountries(transactionID, result, countries);
         }
         break;
         case 125:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            boolean objectHasHouseNumbers = stream.readBool();
            peer.ResultObjectHasHouseNumbers(transactionID, result, objectHasHouseNumbers);
         }
         break;
         case 103:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            String countryName = stream.readUtf8String(255);
            String cityName = stream.readUtf8String(255);
            String streetName = stream.readUtf8String(255);
            String crossingName = stream.readUtf8String(255);
            String houseNumber = stream.readUtf8String(32);
            String postalCode = stream.readUtf8String(255);
            boolean formatAddress = stream.readBool();
            peer.ResultAddressFromIds(transactionID, result, countryName, cityName, streetName, crossingName, houseNumber, postalCode, formatAddress);
         }
         break;
         case 107:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            boolean hasHouseNumbers = stream.readBool();
            peer.ResultStreetHasHouseNumbers(transactionID, result, hasHouseNumbers);
         }
         break;
         case 111:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            long timestamp = stream.readUint32();
            // The crossings list is decoded with readCities, so each crossing is an id and a name
            // bounded at 255.
            StreetName[] crossings = readCities(stream);
            peer.ResultGetCrossingsInStreet(transactionID, result, timestamp, crossings);
         }
         break;
         case 104:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            int baseId = stream.readInt32();
            Integer cityId = null;
            // Same optional encoding as the 109 branch. With the flag set, the city id is read and
            // boxed; otherwise cityId stays null.
            if (stream.readBool())
            {
               int cityId_present = stream.readInt32();
               cityId = cityId_present;
            }
            peer.ResultCountryCityIdFromCoordinates(transactionID, result, baseId, cityId);
         }
         break;
         case 102:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            long id = stream.readUint32();
            peer.ResultLocationByIds(transactionID, result, id);
         }
         break;
         case 119:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            String POICategoryTTSString = stream.readUtf8String(1024);
            peer.ResultPoiCategoryTTSString(transactionID, result, POICategoryTTSString);
         }
         break;
         case 105:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            boolean hasPhonetics = stream.readBool();
            peer.ResultStreetsHavePhonetics(transactionID, result, hasPhonetics);
         }
         break;
         case 123:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            CountryList metadata = readCountryMetadata(stream);
            peer.ResultCountryMetadataAllLevels(transactionID, result, metadata);
         }
         break;
         case 121:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            CityStreetPair[] ids = readNamedObjectIds(stream);
            int cursor = stream.readInt32();
            boolean hasNextPage = stream.readBool();
            NamedObjectResult namedObjectResult = new NamedObjectResult(ids, cursor, hasNextPage);
            peer.ResultNamedObjectsByAsrId(transactionID, result, namedObjectResult);
         }
         break;
         case 116:
         {
            // This broadcast carries no transaction id or result byte, only a signed 32-bit map
            // version.
            int mapVersion = stream.readInt32();
            peer.BroadcastMapUpdateEnded(mapVersion);
         }
         break;
         case 114:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            long[] houseNumbers = readIdArray(stream);
            peer.ResultClosestHouseNumbersOnStreet(transactionID, result, houseNumbers);
         }
         break;
         case 115:
         {
            // Unlike message 116, this broadcast carries a transaction id but no result byte.
            int transactionID = stream.readUint16();
            int mapVersion = stream.readInt32();
            peer.BroadcastMapUpdateStarted(transactionID, mapVersion);
         }
         break;
         case 122:
         {
            int transactionID = stream.readUint16();
            short result = stream.readUint8();
            int asrId = stream.readInt32();
            peer.ResultAsrIdByNamedObjectId(transactionID, result, asrId);
         }
         break;
         // Any message id without a case throws UnknownFunctionException, and the listener is not
         // called.
         default: throw new UnknownFunctionException();
      }
      // Reports how many bytes of the stream this frame's decoding consumed, counted after the
      // switch has read every field.
      return stream.bytesConsumed();
   }
}
