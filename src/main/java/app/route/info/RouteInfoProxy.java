package app.route.info;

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
 * Client side of iRouteInfo: turns RouteInfoRequest calls into messages and decodes incoming
 * messages into RouteInfoListener callbacks. One shared write buffer is reset per call, so calls
 * must not overlap on one instance.
 */
public final class RouteInfoProxy extends InterfaceProxy implements RouteInfoRequest {
   
   /**
    * Reads an instance of the RoadInfo structure.
    * @param reader
    *           the XdrReader instance to read the next elements from
    * @return an instance of the RoadInfo structure
    */
   private static RoadInfo readPrilaRiaEntry(XdrReader reader)
       throws MarshalException, ShortDataException {
      String isoCountryCode = reader.readUtf8String(16);
      short roadGrades = reader.readInt16();
      short affix_size = reader.readUint8();
      // At most 4 affixes per road entry; a larger count rejects the whole message before any
      // array is allocated.
      if ( affix_size > 4) {
         throw new MarshalException();
      }
      
      RoadAffix[] affix = new RoadAffix[affix_size];
      for (int __list_it = 0; __list_it  < affix_size; __list_it ++) {
         short affixId = reader.readInt16();
         String affixString = reader.readUtf8String(16);
         affix[__list_it] = new RoadAffix(affixId, affixString);
      }
      String name = reader.readUtf8String(512);
      return new RoadInfo(isoCountryCode, roadGrades, affix, name);
   }
   
   /**
    * Reads an instance of the PrilaRiaInfo structure.
    * @param reader
    *           the XdrReader instance to read the next elements from
    * @return an instance of the PrilaRiaInfo structure
    */
   private static PrilaRiaInfo readPrilaRiaInfo(XdrReader reader)
       throws MarshalException, ShortDataException {
      String alphaCountryCode = reader.readUtf8String(3);
      String alphaSubCountryCode = reader.readUtf8String(3);
      
      short prilaRia_size = reader.readUint8();
      // At most 16 road entries per shield; each entry then reads its own bounded affix list.
      if ( prilaRia_size > 16) {
         throw new MarshalException();
      }
      
      RoadInfo[] prilaRia = new RoadInfo[prilaRia_size];
      for (int __list_it = 0; __list_it  < prilaRia_size; __list_it ++) {
         prilaRia[__list_it] = readPrilaRiaEntry(reader);
      }
      return new PrilaRiaInfo(alphaCountryCode, alphaSubCountryCode, prilaRia);
   }
   
   /**
    * Reads an instance of the Coordinate structure.
    * @param reader
    *           the XdrReader instance to read the next elements from
    * @return an instance of the Coordinate structure
    */
   private static CoordinatePair readCoordinate(XdrReader reader)
      throws ShortDataException {
      int latitude = reader.readInt32();
      
      int longitude = reader.readInt32();
      return new CoordinatePair(latitude, longitude);
   }
   
   /**
    * Reads an instance of the Blob structure.
    * @param reader
    *           the XdrReader instance to read the next elements from
    * @return an instance of the Blob structure
    */
   private static byte[] readAudioBlob(XdrReader reader)
       throws MarshalException, ShortDataException {
      // The uint32 length is kept as a long for the check and cast to int only after it.
      long data_size = reader.readUint32();
      // Caps an audio blob at 128000 bytes, which bounds the allocation that follows.
      if ( data_size > 128000) {
         throw new MarshalException();
      }
      byte[] data = new byte[(int)data_size];
      for (int __list_it = 0; __list_it  < data_size; __list_it ++) {
         data[__list_it] = reader.readInt8();
      }
      return data;
   }
   
   /**
    * Reads an instance of the RouteInfoEntry structure.
    * @param reader
    *           the XdrReader instance to read the next elements from
    * @return an instance of the RouteInfoEntry structure
    */
   private static RouteInfoEntry readKeyValuePair(XdrReader reader)
       throws MarshalException, ShortDataException {
      int key = reader.readUint16();
      
      RouteInfoValue value;
      short switch_variable = reader.readUint8();
      switch(switch_variable) {
      case 1:
         // Strings and array entries are capped at 65535 bytes; a longer value fails the read
         // rather than being truncated.
         value = RouteInfoValue.EiRouteInfoValueTypeString (reader.readUtf8String(65535));
         break;
      case 2:
         value = RouteInfoValue.EiRouteInfoValueTypeInt32 (reader.readInt32());
         break;
      case 3:
         value = RouteInfoValue.EiRouteInfoValueTypeUnsignedInt32 (reader.readUint32());
         break;
      case 5:
         short array_unsignedInt32_size = reader.readUint8();
         // A uint8 count is never above 255, so this check cannot fire; it only mirrors the
         // declared bound.
         if ( array_unsignedInt32_size > 255) {
            throw new MarshalException();
         }
         long[] array_unsignedInt32 = new long[array_unsignedInt32_size];
         for (int __list_it = 0; __list_it  < array_unsignedInt32_size; __list_it ++) {
            array_unsignedInt32[__list_it] = reader.readUint32();
         }
         value = RouteInfoValue.EiRouteInfoValueTypeArrayUnsignedInt32 (array_unsignedInt32);
         break;
      case 4:
         short array_int32_size = reader.readUint8();
         if ( array_int32_size > 255) {
            throw new MarshalException();
         }
         int[] array_int32 = new int[array_int32_size];
         for (int __list_it = 0; __list_it  < array_int32_size; __list_it ++) {
            array_int32[__list_it] = reader.readInt32();
         }
         value = RouteInfoValue.EiRouteInfoValueTypeArrayInt32 (array_int32);
         break;
      case 6:
         value = RouteInfoValue.EiRouteInfoValueTypeBoolean (reader.readBool());
         break;
      case 7:
         short array_string_size = reader.readUint8();
         if ( array_string_size > 255) {
            throw new MarshalException();
         }
         String[] array_string = new String[array_string_size];
         for (int __list_it = 0; __list_it  < array_string_size; __list_it ++) {
            array_string[__list_it] = reader.readUtf8String(65535);
         }
         value = RouteInfoValue.EiRouteInfoValueTypeArrayString (array_string);
         break;
      // An unknown type tag leaves value null, which is rejected below as a MarshalException, so a
      // new tag needs a case here before it can be decoded.
      default:
         value = null;
      }
      if (value == null) {
         throw new MarshalException();
      }
      return new RouteInfoEntry(key, value);
   }
   
   /**
    * Reads an instance of the RouteInfoEntry structure.
    * @param reader
    *           the XdrReader instance to read the next elements from
    * @return an instance of the RouteInfoEntry structure
    */
   private static RouteInfoEntry[] readKeyValuePairs(XdrReader reader)
       throws MarshalException, ShortDataException {
      short keyValuePair_size = reader.readUint8();
      if ( keyValuePair_size > 255) {
         throw new MarshalException();
      }
      RouteInfoEntry[] keyValuePair = new RouteInfoEntry[keyValuePair_size];
      for (int __list_it = 0; __list_it  < keyValuePair_size; __list_it ++) {
         keyValuePair[__list_it] = readKeyValuePair(reader);
      }
      return keyValuePair;
   }
   
   /**
    * Reads an instance of the RouteInfoAttribute structure.
    * @param reader
    *           the XdrReader instance to read the next elements from
    * @return an instance of the RouteInfoAttribute structure
    */
   private static RouteInfoAttribute readAttribute(XdrReader reader)
       throws MarshalException, ShortDataException {
      RouteInfoAttribute value;
      short switch_variable = reader.readUint8();
      // Tag numbers do not follow case order: 3 is a location handle and 12 to 17 are composite
      // types. Only the wire value matters, so a new case must use an unused tag.
      switch(switch_variable) {
      case 1:
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeNil ();
         break;
      case 2:
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeString (reader.readUtf8String(65535));
         break;
      case 4:
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeInt32 (reader.readInt32());
         break;
      case 5:
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeUnsignedInt32 (reader.readUint32());
         break;
      case 8:
         short array_unsignedInt32_size = reader.readUint8();
         if ( array_unsignedInt32_size > 255) {
            throw new MarshalException();
         }
         long[] array_unsignedInt32 = new long[array_unsignedInt32_size];
         for (int __list_it = 0; __list_it  < array_unsignedInt32_size; __list_it ++) {
            array_unsignedInt32[__list_it] = reader.readUint32();
         }
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeArrayUnsignedInt32 (array_unsignedInt32);
         break;
      case 6:
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeHyper (reader.readInt64());
         break;
      case 9:
         short array_hyper_size = reader.readUint8();
         if ( array_hyper_size > 255) {
            throw new MarshalException();
         }
         long[] array_hyper = new long[array_hyper_size];
         for (int __list_it = 0; __list_it  < array_hyper_size; __list_it ++) {
            array_hyper[__list_it] = reader.readInt64();
         }
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeArrayHyper (array_hyper);
         break;
      case 7:
         short array_int32_size = reader.readUint8();
         if ( array_int32_size > 255) {
            throw new MarshalException();
         }
         int[] array_int32 = new int[array_int32_size];
         for (int __list_it = 0; __list_it  < array_int32_size; __list_it ++) {
            array_int32[__list_it] = reader.readInt32();
         }
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeArrayInt32 (array_int32);
         break;
      case 10:
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeBoolean (reader.readBool());
         break;
      case 11:
         short array_string_size = reader.readUint8();
         if ( array_string_size > 255) {
            throw new MarshalException();
         }
         String[] array_string = new String[array_string_size];
         for (int __list_it = 0; __list_it  < array_string_size; __list_it ++) {
            array_string[__list_it] = reader.readUtf8String(65535);
         }
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeArrayString (array_string);
         break;
      case 15:
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeUsedRouteComputationMode (reader.readUint8());
         break;
      case 16:
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeAudioBlob (readAudioBlob(reader));
         break;
      case 17:
         AudioBlobMetadata audioBlobMetadata;
         // Metadata fields are read inline in wire order: version byte, then language string of at
         // most 7 bytes.
         short version = reader.readUint8();
         String metadataLanguage = reader.readUtf8String(7);
         audioBlobMetadata = new AudioBlobMetadata(version, metadataLanguage);
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeAudioBlobMetadata (audioBlobMetadata);
         break;
      case 3:
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeLocationHandle (reader.readUint32());
         break;
      case 12:
         value = RouteInfoAttribute.EiRouteInfoAttributeTypePrilaRiaInfo (readPrilaRiaInfo(reader));
         break;
      case 13:
         BoundingBox boundingBox;
         // Top-left is read before bottom-right; each corner is two signed 32-bit values, latitude
         // first.
         CoordinatePair topLeft = readCoordinate(reader);
         CoordinatePair bottomRight = readCoordinate(reader);
         boundingBox = new BoundingBox(topLeft, bottomRight);
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeBoundingBox (boundingBox);
         break;
      case 14:
         // Nested key-value pairs use their own tag table; it is separate from this one even where
         // the numbers match.
         value = RouteInfoAttribute.EiRouteInfoAttributeTypeKeyValuePairs (readKeyValuePairs(reader));
         break;
      default:
         value = null;
      }
      if (value == null) {
         throw new MarshalException();
      }
      return value;
   }
   
   /**
    * Reads an instance of the RouteInfoAttribute structure.
    * @param reader
    *           the XdrReader instance to read the next elements from
    * @return an instance of the RouteInfoAttribute structure
    */
   private static RouteInfoAttribute[] readAttributes(XdrReader reader)
       throws MarshalException, ShortDataException {
      short attribute_size = reader.readUint8();
      if ( attribute_size > 255) {
         throw new MarshalException();
      }
      RouteInfoAttribute[] attribute = new RouteInfoAttribute[attribute_size];
      for (int __list_it = 0; __list_it  < attribute_size; __list_it ++) {
         attribute[__list_it] = readAttribute(reader);
      }
      return attribute;
   }
   
   /**
    * @param handle
    * @param id
    */
   public final void CloseQuery(long handle, long id)
          throws ChannelFailureException, MarshalException {
      
      
      // write the interface id
      m_buffer.resetPosition();
      // Every outgoing message starts with the interface id so the receiver can send it to
      // iRouteInfo before reading the function id.
      m_buffer.writeUint16(RouteInfoRequest.__INTERFACE_ID);
      
      // write the function id
      m_buffer.writeUint8(4);
      
      // write all data to the buffer
      m_buffer.writeUint32(handle);
      m_buffer.writeUint32(id);
      __postMessage(m_buffer, m_buffer.getSize());
   }
   
   /**
    * @param handle
    * @param id
    * @param mode
    * @param origin
    * @param destination
    * @param waypoint
    * @param flags
    * @param extendedFlags
    * @param allowTollRoads
    */
   public final void Query(long handle, long id, short mode, String origin, String destination, String waypoint, long flags, long extendedFlags, boolean allowTollRoads)
          throws ChannelFailureException, MarshalException {
      
      
      // write the interface id
      m_buffer.resetPosition();
      m_buffer.writeUint16(RouteInfoRequest.__INTERFACE_ID);
      
      // write the function id
      m_buffer.writeUint8(11);
      
      // write all data to the buffer
      m_buffer.writeUint32(handle);
      m_buffer.writeUint32(id);
      m_buffer.writeUint8(mode);
      // Each string is written with a 65535-byte limit, the same limit the readers use.
      m_buffer.writeUtf8String(origin, 65535);
      m_buffer.writeUtf8String(destination, 65535);
      m_buffer.writeUtf8String(waypoint, 65535);
      m_buffer.writeUint32(flags);
      m_buffer.writeUint32(extendedFlags);
      m_buffer.writeBool(allowTollRoads);
      __postMessage(m_buffer, m_buffer.getSize());
   }
   
   /**
    * @param handle
    * @param id
    * @param authUserId
    * @param licenseId
    */
   public final void Requery(long handle, long id, long authUserId, long licenseId)
          throws ChannelFailureException, MarshalException {
      
      
      // write the interface id
      m_buffer.resetPosition();
      m_buffer.writeUint16(RouteInfoRequest.__INTERFACE_ID);
      
      // write the function id
      m_buffer.writeUint8(6);
      
      // write all data to the buffer
      m_buffer.writeUint32(handle);
      m_buffer.writeUint32(id);
      m_buffer.writeUint32(authUserId);
      m_buffer.writeUint32(licenseId);
      __postMessage(m_buffer, m_buffer.getSize());
   }
   
   /**
    * @param speedPercentage
    * @param lookAheadDistance
    * @param hillPercentage
    */
   public final void StartRealTimeTriggers(int speedPercentage, short lookAheadDistance, String hillPercentage)
          throws ChannelFailureException, MarshalException {
      
      
      // write the interface id
      m_buffer.resetPosition();
      m_buffer.writeUint16(RouteInfoRequest.__INTERFACE_ID);
      
      // write the function id
      m_buffer.writeUint8(7);
      
      // write all data to the buffer
      m_buffer.writeUint16(speedPercentage);
      m_buffer.writeUint8(lookAheadDistance);
      m_buffer.writeUtf8String(hillPercentage, 65535);
      __postMessage(m_buffer, m_buffer.getSize());
   }
   
   /**
    * @param speedPercentage
    */
   public final void StopRealTimeTriggers(int speedPercentage)
          throws ChannelFailureException, MarshalException {
      
      
      // write the interface id
      m_buffer.resetPosition();
      m_buffer.writeUint16(RouteInfoRequest.__INTERFACE_ID);
      
      // write the function id
      m_buffer.writeUint8(9);
      
      // write all data to the buffer
      m_buffer.writeUint16(speedPercentage);
      __postMessage(m_buffer, m_buffer.getSize());
   }
   
   // reference to listener implementation
   private RouteInfoListener m_peer = null;
   
   /**
    * Constructor
    * @param framework
    *           the surrounding ReflectionFramework
    */
   public RouteInfoProxy(ReflectionFramework framework){
      super(framework);
   }
   
   /**
    * Binds a listener implementation.
    * @param peer_
    *           the implementation to bind
    */
   @Override
   public final void __bindPeer(InterfaceHandler peer_) {
      // The cast fails with ClassCastException if the handler does not implement
      // RouteInfoListener.
      m_peer = (RouteInfoListener)peer_;
   }
   
   // XdrWriter buffer to be used for proxies
   private XdrWriter m_buffer = new XdrWriter();
   
   /**
    * Reads the next messages and calls the appropriate listener functions.
    * @param m_reader
    *           the reader to read the messages from
    */
   @Override
   public final int __handleMessage(XdrReader m_reader, long fd)
       throws MalformedParameterException, ChannelFailureException,
              InactiveInterfaceException, MarshalException, 
              ShortDataException, UnknownFunctionException {
         // Incoming messages are refused until a listener is bound, so the reader is not advanced.
         if (m_peer == null) {
            throw new InactiveInterfaceException("iRouteInfo is inactive");
         }
         
         // read the function id
         short __funcId = m_reader.readUint8();
         
         // read the message parameters and call the listener
         switch (__funcId) {
         case 2: {
            long handle = m_reader.readUint32();
            long id = m_reader.readUint32();
            m_peer.QueryHandle(handle, id);
            break;
         }
         case 3: {
            long handle = m_reader.readUint32();
            long id = m_reader.readUint32();
            short queryStatus = m_reader.readUint8();
            // Attributes are fully decoded before Result is called, so a malformed attribute
            // throws and the listener never sees a partial result.
            RouteInfoAttribute[] attributes = readAttributes(m_reader);
            m_peer.Result(handle, id, queryStatus, attributes);
            break;
         }
         case 5: {
            long authUserId = m_reader.readUint32();
            m_peer.Changed(authUserId);
            break;
         }
         case 8: {
            int speedPercentage = m_reader.readUint16();
            short status = m_reader.readUint8();
            m_peer.RealTimeTriggerStatus(speedPercentage, status);
            break;
         }
         case 12: {
            int speedPercentage = m_reader.readUint16();
            long distPassed = m_reader.readUint32();
            long distToGo = m_reader.readUint32();
            long eta = m_reader.readUint32();
            m_peer.RealTimeTrigger(speedPercentage, distPassed, distToGo, eta);
            break;
         }
         default: 
            throw new UnknownFunctionException();
         }
         // Returns bytes read from this reader, which lets the caller find where the next message
         // starts.
         return m_reader.bytesConsumed();
      }
}
