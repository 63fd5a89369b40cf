/*
 * Encodes location-information requests into binary messages and posts them over a
 * reflection-framework channel. It also decodes the replies and notifications that come back and
 * forwards them to a bound listener. Each request method resets one shared XdrWriter, writes the
 * interface id and a one-byte function id, appends its arguments through the private write
 * helpers, and hands the bytes to __postMessage. Incoming messages enter through __handleMessage,
 * which reads a function id byte, decodes the fields with the read helpers and calls the listener
 * set earlier by __bindPeer. The attribute, string-list, key-value and PrilaRia writers each have
 * a reader with the same field order, so a layout change on one side must be made on the other
 * too.
 */
package app.location.info;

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
import d.a.h.road.RoadAffix;
import d.a.h.road.RoadInfo;
import d.a.h.road.PrilaRiaInfo;

/**
 * Outgoing iLocationInfo calls become posted messages, and incoming ones become listener
 * callbacks. The single _txBuffer is shared by every request method, so one request must be fully
 * posted before another starts building; otherwise the two would overwrite each other's bytes.
 */
public final class LocationInfoClient extends InterfaceProxy implements LocationInfoService
{
    /**
     * Receiver for decoded incoming messages. It stays null until __bindPeer runs, and while it is
     * null every incoming message is rejected with InactiveInterfaceException before any byte is
     * read.
     */
    private LocationInfoListener _listener = null;
    /**
     * Scratch buffer reused by every outgoing call. Each call rewinds it with resetPosition and
     * sends getSize() bytes, so its contents only mean something between those two steps of a
     * single call.
     */
    private XdrWriter _txBuffer = new XdrWriter();
    
    public LocationInfoClient(ReflectionFramework framework)
    {
        super(framework);
    }
    
    
    //
    // Implementation of interface iLocationInfo
    //
    
   @Override
    public final void AddLocation(final long namespaceId,
                                  final int searchId,
                                  final NamedAttribute[] attributes)
        throws MalformedParameterException,
               ChannelFailureException,
               MarshalException
    {
        // Starts the message at the beginning of the shared buffer, so that getSize() afterwards
        // counts only this request's bytes and not leftovers from the previous call.
        _txBuffer.resetPosition();
        
        // Every request starts with the uint16 interface id taken from LocationInfoListener,
        // followed by a uint8 function id that identifies the call, here 8.
        _txBuffer.writeUint16(LocationInfoListener.__INTERFACE_ID);
        _txBuffer.writeUint8(8);
        // A Java long and int can hold the full unsigned uint32 and uint16 ranges, which is why
        // namespaceId and searchId use wider types than their wire widths.
        _txBuffer.writeUint32(namespaceId);
        _txBuffer.writeUint16(searchId);
        // Throws MalformedParameterException for a null array, more than 255 entries, or any null
        // entry or null value. In that case __postMessage is never reached, and the partial bytes
        // are overwritten by the next call's resetPosition.
        writeNamedAttributes(_txBuffer, attributes);
        
        // Sends exactly the bytes written since the reset, using the writer's current size as the
        // length.
        __postMessage(_txBuffer, _txBuffer.getSize());
    }
    
   @Override
    public final void CloseQuery(final long queryId,
                                 final long transaction)
        throws ChannelFailureException,
               MarshalException
    {
        _txBuffer.resetPosition();
        
        _txBuffer.writeUint16(LocationInfoListener.__INTERFACE_ID);
        // Function id 5; the body is just the query id and the transaction, both as uint32.
        _txBuffer.writeUint8(5);
        _txBuffer.writeUint32(queryId);
        _txBuffer.writeUint32(transaction);
        
        __postMessage(_txBuffer, _txBuffer.getSize());
    }
    
   @Override
    public final void GetClone(final long namespaceId,
                               final long receiver)
        throws ChannelFailureException,
               MarshalException
    {
        _txBuffer.resetPosition();
        
        _txBuffer.writeUint16(LocationInfoListener.__INTERFACE_ID);
        // Function id 12, followed by namespaceId and receiver, both written as uint32 in that
        // order.
        _txBuffer.writeUint8(12);
        _txBuffer.writeUint32(namespaceId);
        _txBuffer.writeUint32(receiver);
        
        __postMessage(_txBuffer, _txBuffer.getSize());
    }
    
   @Override
    public final void NextPage(final long queryId,
                               final long transaction,
                               final short count)
        throws ChannelFailureException,
               MarshalException
    {
        _txBuffer.resetPosition();
        
        _txBuffer.writeUint16(LocationInfoListener.__INTERFACE_ID);
        // Function id 4. NextPage and Requery (id 7) have identical bodies, so only this byte
        // tells them apart.
        _txBuffer.writeUint8(4);
        _txBuffer.writeUint32(queryId);
        _txBuffer.writeUint32(transaction);
        // count is a Java short but goes out as a single unsigned byte, so callers should keep it
        // within 0 to 255.
        _txBuffer.writeUint8(count);
        
        __postMessage(_txBuffer, _txBuffer.getSize());
    }
    
   @Override
    public final void Query(final long namespaceId,
                            final int searchId,
                            final String searchItem1,
                            final String searchItem2,
                            final String searchItem3,
                            final LocationInfoSearchArea searchArea,
                            final LocationInfoReferencePoint referencePoint,
                            final long transaction,
                            final short count,
                            final boolean confidenceCheckSupported)
        throws MalformedParameterException,
               ChannelFailureException,
               MarshalException
    {
        _txBuffer.resetPosition();
        
        _txBuffer.writeUint16(LocationInfoListener.__INTERFACE_ID);
        // Function id 28. The body is namespaceId, searchId, three strings, an optional search
        // area, an optional reference point, the transaction, count and the confidence flag, in
        // exactly this order.
        _txBuffer.writeUint8(28);
        _txBuffer.writeUint32(namespaceId);
        _txBuffer.writeUint16(searchId);
        // Each search item is written with 16383 as the writer's limit argument, the same limit
        // used for attribute strings, string lists and key-value pairs.
        _txBuffer.writeUtf8String(searchItem1, 16383);
        _txBuffer.writeUtf8String(searchItem2, 16383);
        _txBuffer.writeUtf8String(searchItem3, 16383);
        
        // Optional values are framed by a bool presence flag: false alone means absent, and true
        // is followed by the value. A null searchArea therefore costs only the one flag.
        if (searchArea == null)
        {
           _txBuffer.writeBool(false);
        }
        else
        {
            _txBuffer.writeBool(true);
           // The area type byte precedes its payload so the reader knows which layout follows. For
           // example, type 2 is followed by the distance and then a latitude/longitude pair.
           _txBuffer.writeUint8(searchArea.type);
        
            switch (searchArea.type)
            {
                case 1:
                {
                    // The type byte has already been written, so if the getter for that type
                    // yields null, the request is rejected instead of being sent without its
                    // payload.
                    final AroundLocationArea area = searchArea.getEiLocationInfoSearchAreaTypeAroundLocation();
                    
                   if(area == null)
                   {
                    	throw new MalformedParameterException();
                    }
                    
                    // Distance first, then the location handle, both as uint32.
                    _txBuffer.writeUint32(area.maximumDistanceMeters);
                    _txBuffer.writeUint32(area.location);
                    break;
                }
                
                case 2:
                {
                    final AroundCoordinatePairArea area = searchArea.getEiLocationInfoSearchAreaTypeAroundCoordinatePair();
                    
                    if (area == null)
                    {
                        throw new MalformedParameterException();
                    }
                    
                    _txBuffer.writeUint32(area.maximumDistanceMeters);
                    // writeCoordinatePair also rejects a null pair, so area.coordinatePair needs
                    // no separate check here.
                    writeCoordinatePair(_txBuffer, area.coordinatePair);
                    break;
                }
                
                case 3:
                {
                    final AroundRouteArea area = searchArea.getEiLocationInfoSearchAreaTypeAroundRoute();
                    
                    if (area == null)
                    {
                        throw new MalformedParameterException();
                    }
                    
                    _txBuffer.writeUint32(area.maximumDistanceMeters);
                    
                    // The route handle, start offset and end offset are each optional boxed values
                    // with their own flag. Example: handle 7, no start offset and end 500 encode
                    // as true, 7, false, true, 500.
                    if(area.routeHandle == null)
                    {
                        _txBuffer.writeBool(false);
                    }
                    else
                    {
                        _txBuffer.writeBool(true);
                        _txBuffer.writeUint32(area.routeHandle);
                    }
                    
                    if(area.startOffsetMeters == null)
                    {
                        _txBuffer.writeBool(false);
                    }
                    else
                    {
                        _txBuffer.writeBool(true);
                        _txBuffer.writeUint32(area.startOffsetMeters);
                    }
                    
                    if(area.endOffsetMeters == null)
                    {
                        _txBuffer.writeBool(false);
                    }
                    else
                    {
                        _txBuffer.writeBool(true);
                        _txBuffer.writeUint32(area.endOffsetMeters);
                    }
                    
                    break;
                }
                
                case 4:
                {
                    // A polygon is a count byte followed by its vertices. There is no null check
                    // in this case because writeCoordinatePairs throws MalformedParameterException
                    // for a null array or for more than 255 points.
                    writeCoordinatePairs(_txBuffer, searchArea.getEiLocationInfoSearchAreaTypePolygon());
                    break;
                }
                
                // Any other type leaves only the presence flag and the type byte in the message,
                // with no payload.
                default:
                    // Unknown element
                    break;
            }
        }
        
        // The reference point uses the same presence-flag framing as the search area.
        if(referencePoint == null)
        {
            _txBuffer.writeBool(false);
        }
        else
        {
            _txBuffer.writeBool(true);
            // Type 1 carries a coordinate pair and type 2 a uint32 location handle; any other type
            // writes the type byte with nothing after it.
            _txBuffer.writeUint8(referencePoint.type);
            switch(referencePoint.type)
            {
                case 1:
                    writeCoordinatePair(_txBuffer, referencePoint.getEiLocationInfoReferencePointTypeCoordinatePair());
                    break;
                    
                case 2:
                    _txBuffer.writeUint32(referencePoint.getEiLocationInfoReferencePointTypeLocationHandle());
                    break;
                default:
                    // Unknown element
            }
        }
        

        
        // These trailing fields are written unconditionally after the variable-length area and
        // reference point data, so their offset in the message depends on those optional parts.
        _txBuffer.writeUint32(transaction);
        
        _txBuffer.writeUint8(count);
        
        // Written as a plain bool with no presence flag, as the last field of the body.
        _txBuffer.writeBool(confidenceCheckSupported);
        
        __postMessage(_txBuffer, _txBuffer.getSize());
    }
    
   @Override
    public final void ReleaseLocationHandles(final long[] locations)
        throws MalformedParameterException,
               ChannelFailureException,
               MarshalException
    {
        _txBuffer.resetPosition();
        
        _txBuffer.writeUint16(LocationInfoListener.__INTERFACE_ID);
        // Function id 11. The handle list is a count byte plus one uint32 per handle; an empty
        // array is allowed and sends a count of 0.
        _txBuffer.writeUint8(11);
        writeUint32Array(_txBuffer, locations);
        
        __postMessage(_txBuffer, _txBuffer.getSize());
    }
    
   @Override
    public final void RemoveAndReleaseLocations(final long[] locations)
        throws MalformedParameterException,
               ChannelFailureException,
               MarshalException
    {
        _txBuffer.resetPosition();
        
        _txBuffer.writeUint16(LocationInfoListener.__INTERFACE_ID);
        // Function id 10, with the same body as ReleaseLocationHandles; only this id differs.
        _txBuffer.writeUint8(10);
        writeUint32Array(_txBuffer, locations);
        
        __postMessage(_txBuffer, _txBuffer.getSize());
    }
    
   @Override
    public final void Requery(final long queryId,
                              final long transaction,
                              final short count)
        throws ChannelFailureException,
               MarshalException
    {
        _txBuffer.resetPosition();
        
        _txBuffer.writeUint16(LocationInfoListener.__INTERFACE_ID);
        // Function id 7, with the same field order and widths as NextPage.
        _txBuffer.writeUint8(7);
        _txBuffer.writeUint32(queryId);
        _txBuffer.writeUint32(transaction);
        _txBuffer.writeUint8(count);
        
        __postMessage(_txBuffer, _txBuffer.getSize());
    }
    
   @Override
    public final void Subscribe(final long namespaceId,
                                final int searchId)
        throws ChannelFailureException,
               MarshalException
    {
        _txBuffer.resetPosition();
        
        _txBuffer.writeUint16(LocationInfoListener.__INTERFACE_ID);
        // Function id 22, carrying namespaceId and searchId; Unsubscribe sends only the searchId.
        _txBuffer.writeUint8(22);
        _txBuffer.writeUint32(namespaceId);
        _txBuffer.writeUint16(searchId);
        
        __postMessage(_txBuffer, _txBuffer.getSize());
    }
    
   @Override
    public final void Unsubscribe(final int searchId)
        throws ChannelFailureException,
               MarshalException
    {
        _txBuffer.resetPosition();
        
        _txBuffer.writeUint16(LocationInfoListener.__INTERFACE_ID);
        _txBuffer.writeUint8(23);
        // Function id 23; only the uint16 searchId is sent, with no namespace id.
        _txBuffer.writeUint16(searchId);
        
        __postMessage(_txBuffer, _txBuffer.getSize());
    }
    
   @Override
    public final void UpdateLocation(final long namespaceId,
                                     final String locationName,
                                     final NamedAttribute[] attributes)
        throws MalformedParameterException,
               ChannelFailureException,
               MarshalException
    {
        _txBuffer.resetPosition();
        
        _txBuffer.writeUint16(LocationInfoListener.__INTERFACE_ID);
        // Function id 20. Unlike AddLocation, this body carries a location name where AddLocation
        // has a searchId.
        _txBuffer.writeUint8(20);
        _txBuffer.writeUint32(namespaceId);
        // The name uses a limit of 36, the same limit used when reading location names from
        // incoming functions 25 to 27.
        _txBuffer.writeUtf8String(locationName, 36);
        writeNamedAttributes(_txBuffer, attributes);
        
        __postMessage(_txBuffer, _txBuffer.getSize());
    }
    
    //
    // Convenience functions
    //
    
    private static void writeCoordinatePair(final XdrWriter buffer,
                                            final CoordinatePair coordinatePair)
        throws MalformedParameterException,
               MarshalException
    {
        // Writes latitude and then longitude as signed 32-bit integers, the order
        // readLocationInfoAttribute reads them back for type 11. A null pair throws
        // MalformedParameterException, and none of the callers check for null themselves.
        if(coordinatePair == null)
        {
            throw new MalformedParameterException();
        }
        buffer.writeInt32(coordinatePair.latitudeMicroDegrees);
        buffer.writeInt32(coordinatePair.longitudeMicroDegrees);
    }
    
    /**
     * Encodes a length-prefixed list of unsigned 32-bit values: one count byte, then each element.
     * The count is a single uint8, so at most 255 elements can be described, and larger arrays are
     * rejected before any byte is written.
     */
    private static void writeUint32Array(final XdrWriter buffer,
                                         final long[] array)
        throws MalformedParameterException,
               MarshalException
    {
        if(array == null)
        {
            throw new MalformedParameterException();
        }

        if(array.length > 255)
        {
            throw new MalformedParameterException();
        }

        buffer.writeUint8(array.length);
        
        for(int i = 0; i < array.length; ++i)
        {
            buffer.writeUint32(array[i]);
        }
    }
    
    /**
     * Length-prefixed list of name/value attributes, with the same 255 limit and null rule as
     * writeUint32Array. Each entry is encoded by writeNamedAttribute.
     */
    private static void writeNamedAttributes(final XdrWriter buffer,
                                             final NamedAttribute[] array)
        throws MalformedParameterException,
               MarshalException
    {
        if(array == null)
        {
            throw new MalformedParameterException();
        }

        if(array.length > 255)
        {
            throw new MalformedParameterException();
        }
        
        buffer.writeUint8(array.length);
        for(int i = 0; i < array.length; ++i)
        {
            writeNamedAttribute(buffer, array[i]);
        }
    }
    
    /**
     * Each entry is the name string (limit 255) followed by the typed value. A null entry or null
     * value throws partway through, after earlier entries have already been written into the
     * buffer.
     */
    private static void writeNamedAttribute(final XdrWriter buffer,
                                            final NamedAttribute element)
        throws MalformedParameterException,
               MarshalException
    {
        if(element == null)
        {
            throw new MalformedParameterException();
        }
        
        buffer.writeUtf8String(element.name, 255);
        writeLocationInfoAttribute(buffer, element.value);
    }
    
   /**
    * Writes a tagged union: the type byte, then the payload that type selects. Example: type 4
    * with value -3 becomes the byte 4 followed by the signed int32 -3, while type 1 and unknown
    * types write the byte alone. readLocationInfoAttribute switches on the same tags, so a new
    * type must be added to both.
    */
   private static void writeLocationInfoAttribute(final XdrWriter buffer,
                                                  final LocationInfoAttribute attribute)
       throws MalformedParameterException,
              MarshalException
   {
       if(attribute == null)
       {
          throw new MalformedParameterException();
       }
       
       buffer.writeUint8(attribute.type);
       switch (attribute.type)
       {
           case 2:
           {
               buffer.writeUtf8String(attribute.getEiLocationInfoAttributeTypeString(), 16383);
               break;
           }

           case 3:
           {
               buffer.writeUint32(attribute.getEiLocationInfoAttributeTypeLocationHandle());
               break;
           }

           case 4:
           {
               buffer.writeInt32(attribute.getEiLocationInfoAttributeTypeInt32());
               break;
           }

           case 5:
           {
               buffer.writeUint32(attribute.getEiLocationInfoAttributeTypeUnsignedInt32());
               break;
           }

           case 6:
           {
               buffer.writeInt64(attribute.getEiLocationInfoAttributeTypeHyper());
               break;
           }

           case 7:
           {
               // Each array type uses the same scheme: one count byte, a limit of 255, then the
               // elements in order. The getter is called again for every element, so it must keep
               // returning the same array.
               if(attribute.getEiLocationInfoAttributeTypeArrayInt32().length > 255) 
               {
                   throw new MalformedParameterException();
               }
               
               buffer.writeUint8(attribute.getEiLocationInfoAttributeTypeArrayInt32().length);

               for(int i = 0; i < attribute.getEiLocationInfoAttributeTypeArrayInt32().length; ++i)
               {
                   buffer.writeInt32(attribute.getEiLocationInfoAttributeTypeArrayInt32()[i]);
               }
               break;
           }

           case 8:
           {
               if(attribute.getEiLocationInfoAttributeTypeArrayUnsignedInt32().length > 255) 
               {
                   throw new MalformedParameterException();
               }
               
               buffer.writeUint8(attribute.getEiLocationInfoAttributeTypeArrayUnsignedInt32().length);

               for(int i = 0; i < attribute.getEiLocationInfoAttributeTypeArrayUnsignedInt32().length; ++i)
               {
                   buffer.writeUint32(attribute.getEiLocationInfoAttributeTypeArrayUnsignedInt32()[i]);
               }
               break;
           }

           case 9:
           {
               if(attribute.getEiLocationInfoAttributeTypeArrayHyper().length > 255) 
               {
                   throw new MalformedParameterException();
               }
               
               buffer.writeUint8(attribute.getEiLocationInfoAttributeTypeArrayHyper().length);

               for(int i = 0; i < attribute.getEiLocationInfoAttributeTypeArrayHyper().length; ++i)
               {
                   buffer.writeInt64(attribute.getEiLocationInfoAttributeTypeArrayHyper()[i]);
               }
               
               break;
           }

           case 10:
           {
               buffer.writeBool(attribute.getEiLocationInfoAttributeTypeBoolean());
               break;
           }

           case 11:
           {
               writeCoordinatePair(buffer, attribute.getEiLocationInfoAttributeTypeCoordinatePair());
               break;
           }

           case 12:
           {
               writeKeyValuePairs(buffer, attribute.getEiLocationInfoAttributeTypeKeyValuePairs());
               break;
           }

           case 13:
           {
               buffer.writeUint8(attribute.getEiLocationInfoAttributeTypeUnsignedInt8());
               break;
           }

           case 14:
           {
               buffer.writeUint16(attribute.getEiLocationInfoAttributeTypeUnsignedInt16());
               break;
           }

           case 15:
           {
               writeStrings(buffer, attribute.getEiLocationInfoAttributeTypeArrayString());
               break;
           }

           case 16:
           {
               writePrilaRiaInformation(buffer, attribute.getEiLocationInfoAttributeTypePrilaRiaInformation());
               break;
           }

           // Type 1 has no payload, and the reader maps it back to the Nil variant. Unrecognized
           // types also land here and produce a lone type byte.
           case 1:
           default:
           {
               break;
           }
       }
   }

    
    /**
     * Writes a count byte, then the key and value strings of each pair; a null pair throws.
     * readKeyValuePairs reads back one count byte and the strings in the same order.
     */
    private static void writeKeyValuePairs(final XdrWriter buffer,
                                           final KeyValuePair[] array)
        throws MalformedParameterException,
               MarshalException
    {
        if(array == null)
        {
            throw new MalformedParameterException();
        }

        if(array.length > 255)
        {
            throw new MalformedParameterException();
        }

        buffer.writeUint8(array.length);
        for(int i = 0; i < array.length; ++i)
        {
            if (array[i] == null)
            {
                throw new MalformedParameterException();
            }
            buffer.writeUtf8String(array[i].key, 16383);
            buffer.writeUtf8String(array[i].value, 16383);
        }
    }

    
    /**
     * Used for polygon search areas. It writes a count byte and then each vertex via
     * writeCoordinatePair, so a null vertex also throws.
     */
    private static void writeCoordinatePairs(final XdrWriter buffer,
                                             final CoordinatePair[] array)
        throws MalformedParameterException,
               MarshalException
    {
        if(array == null)
        {
            throw new MalformedParameterException();
        }

        if(array.length > 255)
        {
            throw new MalformedParameterException();
        }

        buffer.writeUint8(array.length);
        for(int i = 0; i < array.length; ++i)
        {
            writeCoordinatePair(buffer, array[i]);
        }
    }
    
   /**
    * Writes a count byte, then each string with limit 16383; readStrings reverses this.
    */
   private static void writeStrings(final XdrWriter buffer,
                                    final String[] array)
       throws MalformedParameterException,
              MarshalException
   {
       if(array == null)
       {
           throw new MalformedParameterException();
       }

       if(array.length > 255)
       {
           throw new MalformedParameterException();
       }

       buffer.writeUint8(array.length);
       for(int i = 0; i < array.length; ++i)
       {
           buffer.writeUtf8String(array[i], 16383);
       }
   }
   
   /**
    * Encodes the country and state codes with limit 3 each, then a count byte and up to 16 (0x10)
    * road shield entries. readPrilaRiaInformation enforces the same 16 limit when decoding,
    * throwing MarshalException instead.
    */
   private static void writePrilaRiaInformation(final XdrWriter buffer,
                                                  final PrilaRiaInfo info)
       throws MalformedParameterException,
              MarshalException
   {
       if (info == null)
       {
           throw new MalformedParameterException();
       }
       buffer.writeUtf8String(info.country, 3);
       buffer.writeUtf8String(info.stateCode, 3);

       final RoadInfo[] roads = info.roadShields;
       if (roads.length > 0x10) {
           throw new MalformedParameterException();
       }
       buffer.writeUint8(roads.length);
       for (int i = 0; i < roads.length; i++) {
           writePrilaRia(buffer, roads[i]);
       }
   }

    /**
     * One road shield is the road number (limit 0x10), a signed 16-bit road type, a count byte
     * with up to four affixes, and finally the icon set id (limit 0x200).
     */
    private static void writePrilaRia(final XdrWriter buffer, final RoadInfo info)
            throws MalformedParameterException, MarshalException
    {
        if (info == null)
        {
            throw new MalformedParameterException();
        }

        buffer.writeUtf8String(info.roadNumber, 0x10);
        buffer.writeInt16(info.roadType);

        // Write the optional road affix elements
        final RoadAffix[] affixes = info.affixes;
        // At most 4 affixes are allowed per road, matching the check in readPrilaRia.
        if (affixes.length > 0x04) {
            throw new MalformedParameterException();
        }
        buffer.writeUint8(affixes.length);
        for (int i = 0; i < affixes.length; i++) {
            final RoadAffix affix = affixes[i];
            // The count byte has already been written, so a null affix abandons the whole message
            // rather than posting it short.
            if (affix == null)
            {
                throw new MalformedParameterException();
            }
            buffer.writeInt16(affix.affixType);
            buffer.writeUtf8String(affix.affixContent, 0x10);
        }

        buffer.writeUtf8String(info.iconSetId, 0x200);
    }

    //
    // Stubby handling
    //
    
   private static RoadInfo readPrilaRia(final XdrReader buffer)
           throws app.reflection.MarshalException, app.reflection.ShortDataException
   {
       // Reads the fields in exactly the order writePrilaRia writes them.
       String roadNumber = buffer.readUtf8String(0x10);
       short roadType = buffer.readInt16();

       // Read optional road shield affixes
       short affixCount = buffer.readUint8();
       // A count above four cannot have come from writePrilaRia, so it is treated as corrupt data
       // and raises MarshalException before the array is allocated.
       if (affixCount > 0x04) {
           throw new MarshalException();
       }
       final RoadAffix[] affixes = new RoadAffix[affixCount];
       for (int i = 0; i < affixCount; i++) {
           short affixType = buffer.readInt16();
           String affixContent = buffer.readUtf8String(0x10);
           affixes[i] = new RoadAffix(affixType, affixContent);
       }

       // The icon set id comes last, after all affixes, so its position depends on the affix count
       // read above.
       String iconSetId = buffer.readUtf8String(0x200);

       return new RoadInfo(roadNumber, roadType, affixes, iconSetId);
   }

  /**
   * Decodes what writePrilaRiaInformation writes: two short strings, a count byte capped at 16,
   * then that many road shields via readPrilaRia. A count of 0 yields an empty array, not null.
   */
  private static PrilaRiaInfo readPrilaRiaInformation(final XdrReader buffer)
             throws app.reflection.MarshalException, app.reflection.ShortDataException
  {
      final String country = buffer.readUtf8String(3);
      final String stateCode = buffer.readUtf8String(3);

      short roadInfoCount = buffer.readUint8();
      if (roadInfoCount > 0x10) {
          throw new MarshalException();
      }
      final RoadInfo[] roadShields = new RoadInfo[roadInfoCount];
      for (int i = 0; i < roadInfoCount; i++) {
          roadShields[i] = readPrilaRia(buffer);
      }

      return new PrilaRiaInfo(country, stateCode, roadShields);
  }

   /**
    * Reverses writeStrings by reading a count byte and then that many strings with limit 16383.
    */
   private static String[] readStrings(final XdrReader buffer)
      throws app.reflection.MarshalException, app.reflection.ShortDataException
   {
      short arraySize = buffer.readUint8();
      if(arraySize > 255)
      {
         throw new MarshalException();
      }
   
      String[] array = new String[arraySize];
      for(int i = 0; i < arraySize; ++i)
      {
         array[i] = buffer.readUtf8String(16383);
      }
      
      return array;
   }
   
   /**
    * Reverses writeKeyValuePairs, rebuilding each pair from its key and then its value; a count of
    * zero yields an empty array.
    */
   private static KeyValuePair[] readKeyValuePairs(final XdrReader buffer)
      throws app.reflection.MarshalException, app.reflection.ShortDataException
   {
      short arraySize = buffer.readUint8();
      if(arraySize > 255)
      {
         throw new MarshalException();
      }
   
      KeyValuePair[] array = new KeyValuePair[arraySize];
      for(int i = 0; i < arraySize; ++i)
      {
         String key = buffer.readUtf8String(16383);
         String value = buffer.readUtf8String(16383);
         array[i] = new KeyValuePair(key, value);
         
      }
      
      return array;
   }
   
   /**
    * Reads the tag byte and builds the matching variant through the static factories. attr stays
    * null for tags outside 1 to 16, and that null is turned into a MarshalException, so an unknown
    * tag never reaches the listener.
    */
   private static LocationInfoAttribute readLocationInfoAttribute(XdrReader buffer)
       throws app.reflection.MarshalException, app.reflection.ShortDataException
   {
       LocationInfoAttribute attr = null;
       short discriminator = buffer.readUint8();

       switch (discriminator)
       {
           case 1:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeNil();
               break;
           }

           case 2:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeString(buffer.readUtf8String(16383));
               break;
           }

           case 3:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeLocationHandle(buffer.readUint32());
               break;
           }

           case 4:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeInt32(buffer.readInt32());
               break;
           }

           case 5:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeUnsignedInt32(buffer.readUint32());
               break;
           }

           case 6:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeHyper(buffer.readInt64());
               break;
           }

           case 7:
           {
               short arraySize = buffer.readUint8();
               if(arraySize > 255)
               {
                  throw new MarshalException();
               }

               int[] array = new int[arraySize];
               for(int i = 0; i < arraySize; ++i)
               {
                  array[i] = buffer.readInt32();
               }

               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeArrayInt32(array);
               break;
           }

           case 8:
           {
               short arraySize = buffer.readUint8();
               if(arraySize > 255)
               {
                  throw new MarshalException();
               }

               // Unsigned 32-bit values are kept in a long[] so that values above
               // Integer.MAX_VALUE stay positive.
               long[] array = new long[arraySize];
               for(int i = 0; i < arraySize; ++i)
               {
                  array[i] = buffer.readUint32();
               }

               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeArrayUnsignedInt32(array);
               break;
           }

           case 9:
           {
               short arraySize = buffer.readUint8();
               if(arraySize > 255)
               {
                  throw new MarshalException();
               }

               long[] array = new long[arraySize];
               for(int i = 0; i < arraySize; ++i)
               {
                  array[i] = buffer.readInt64();
               }

               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeArrayHyper(array);
               break;
           }


           case 10:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeBoolean(buffer.readBool());
               break;
           }

           case 11:
           {
               // Latitude is read before longitude, matching writeCoordinatePair.
               int latitude = buffer.readInt32();
               int longitude = buffer.readInt32();
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeCoordinatePair(
                       new CoordinatePair(latitude, longitude));
               break;
           }

           case 12:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeKeyValuePairs(readKeyValuePairs(buffer));
               break;
           }

           case 13:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeUnsignedInt8(buffer.readUint8());
               break;
           }

           case 14:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeUnsignedInt16(buffer.readUint16());
               break;
           }

           case 15:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypeArrayString(readStrings(buffer));
               break;
           }

           case 16:
           {
               attr = LocationInfoAttribute.EiLocationInfoAttributeTypePrilaRiaInformation(readPrilaRiaInformation(buffer));
               break;
           }
       }

       if (attr == null)
       {
           throw new MarshalException();
       }
       return attr;

   }

   /**
    * Reads a count byte, then that many tagged attributes. One bad tag anywhere in the list aborts
    * the whole list with MarshalException.
    */
   private static LocationInfoAttribute[] readLocationInfoAttributes(final XdrReader buffer)
      throws app.reflection.MarshalException, app.reflection.ShortDataException
   {
      short arraySize = buffer.readUint8();
      if(arraySize > 255)
      {
         throw new MarshalException();
      }
   
      LocationInfoAttribute[] array = new LocationInfoAttribute[arraySize];
      for(int i = 0; i < arraySize; ++i)
      {
          array[i] = readLocationInfoAttribute(buffer);
      }
      
      return array;
   }
    
   /**
    * The cast requires the peer to implement LocationInfoListener; any other handler type fails
    * with ClassCastException. Binding again replaces the earlier listener.
    */
   @Override
    public final void __bindPeer(final InterfaceHandler peer)
    {
        _listener = (LocationInfoListener)peer;
    }
    
   /**
    * Decodes one incoming message and returns the reader's bytesConsumed count once the callback
    * has returned. Each case reads all its fields before calling the listener, so an exception
    * from any field prevents the callback.
    */
   @Override
    public final int __handleMessage(final XdrReader rxBuffer, final long functionId)
        throws InactiveInterfaceException,
               MarshalException,
               ShortDataException,
               UnknownFunctionException
    {
        if (_listener == null)
        {
            throw new InactiveInterfaceException("iLocationInfo is inactive");
        }
        
        // The function id is read from the message itself
        switch(rxBuffer.readUint8())
        {
            // Function 2 delivers two uint32 values, passed to QueryHandle in the order read.
            case 2:
            {
                final long queryId = rxBuffer.readUint32();
                final long transaction = rxBuffer.readUint32();
               
                _listener.QueryHandle(queryId, transaction);
                return rxBuffer.bytesConsumed();
            }
            
            // Function 3 carries the query id, the transaction, a count byte and an attribute list
            // read by readLocationInfoAttributes.
            case 3:
            {
                final long queryId = rxBuffer.readUint32();
                final long transaction = rxBuffer.readUint32();
                final short count = rxBuffer.readUint8();
                
                final LocationInfoAttribute[] results = readLocationInfoAttributes(rxBuffer);
               
                _listener.Result(queryId, transaction, count, results);
                return rxBuffer.bytesConsumed();
            }
            
            case 6:
            {
                final long queryId = rxBuffer.readUint32();
               
                _listener.Changed(queryId);
                return rxBuffer.bytesConsumed();
            }
            
            // Function 9 carries the namespace id, a reason byte and then an optional handle
            // behind a presence flag.
            case 9:
            {
                final long namespaceId = rxBuffer.readUint32();
                final short reason = rxBuffer.readUint8();
                final Long handle;
                
                // The handle is present only when the flag equals __IS_MALE, which is true;
                // otherwise the listener receives null. Example: flag true followed by 42 gives
                // handle 42.
                if(rxBuffer.readBool() == LocationInfoListener.__IS_MALE)
                {
                    handle = rxBuffer.readUint32();
                }
                else
                {
                    handle = null;
                }
                
                _listener.AddLocationResult(namespaceId, reason, handle);
                return rxBuffer.bytesConsumed();
            }
            
            case 13:
            {
                final long cloneNamespaceId = rxBuffer.readUint32();
                // Uses the same optional encoding as function 9, written as a conditional: the
                // uint32 is read only when the flag equals __IS_MALE.
                final Long cloneQueryResult = rxBuffer.readBool() == LocationInfoListener.__IS_MALE ? rxBuffer.readUint32() : null;
                
                _listener.Clone(cloneNamespaceId, cloneQueryResult);
                return rxBuffer.bytesConsumed();
            }
            
            // Functions 21 and 24 share a body of namespace id and reason byte and differ only in
            // which callback they call.
            case 21:
            {
                final long namespaceId = rxBuffer.readUint32();
                final short reason = rxBuffer.readUint8();
                
                _listener.UpdateLocationResult(namespaceId, reason);
                return rxBuffer.bytesConsumed();
            }
            
            case 24:
            {
                final long namespaceId = rxBuffer.readUint32();
                final short reason = rxBuffer.readUint8();
                
                _listener.SubscribeResult(namespaceId, reason);
                return rxBuffer.bytesConsumed();
            }
            
            // Functions 25, 26 and 27 each carry a location name (limit 36) and a uint16 searchId,
            // and map to the added, updated and removed callbacks.
            case 25:
            {
                final String locationId = rxBuffer.readUtf8String(36);
                final int searchId = rxBuffer.readUint16();
                
                _listener.LocationAdded(locationId, searchId);
                return rxBuffer.bytesConsumed();
            }
            
            case 26:
            {
                final String locationId = rxBuffer.readUtf8String(36);
                final int searchId = rxBuffer.readUint16();
                
                _listener.LocationUpdated(locationId, searchId);
                return rxBuffer.bytesConsumed();
            }
            
            case 27:
            {
                final String locationId = rxBuffer.readUtf8String(36);
                final int searchId = rxBuffer.readUint16();
                
                _listener.LocationRemoved(locationId, searchId);
                return rxBuffer.bytesConsumed();
            }
            
            default:
            {
                
                // Any other id is rejected as unknown, including ids that appear here only on
                // outgoing requests, such as 28.
                throw new UnknownFunctionException();
                
            }
            
        }
        
    }
}
