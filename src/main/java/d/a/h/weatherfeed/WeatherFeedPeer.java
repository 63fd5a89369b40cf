/*
 * Proxy for a weather-feed interface that encodes outgoing requests into a single shared XdrWriter
 * and decodes incoming replies from an XdrReader into domain objects for a bound listener. Every
 * send method writes the same fixed 16-bit value, then a one-byte opcode, then a 16-bit handle,
 * plus any arguments, and posts the buffer. Incoming messages enter through __handleMessage, which
 * reads an opcode and walks a tree of static readers (feed entries, report entries, forecast
 * items, observations and more) that enforce count limits and raise MarshalException on
 * out-of-range counts or unknown tags. A listener must be bound with __bindPeer before any message
 * can be handled.
 */
package d.a.h.weatherfeed;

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
import java.math.BigInteger;

/**
 * Outgoing opcodes are 1, 3, 4, 5 and 6, and incoming ones are 2, 7, 8 and 9, so the two
 * directions never share a code.
 */
public final class WeatherFeedPeer extends InterfaceProxy
  implements WeatherFeedService
{
  /**
   * The one writer reused by every send method; each send rewinds it first, so two sends running
   * at once on one instance would mix their bytes.
   */
  private XdrWriter outbuf;
  /**
   * Listener that receives decoded callbacks; it stays null from construction until __bindPeer
   * runs, and while it is null every incoming message is refused.
   */
  private WeatherFeedListener sink;

  /**
   * Sends opcode 1 carrying only the handle; any answer comes back asynchronously through
   * __handleMessage.
   */
  @Override
  public final void GetFeedInfo(int paramInt)
    throws ChannelFailureException, MarshalException
  {
    // Rewinding is required because the writer keeps its position from the previous send; without
    // it the new message would be appended to the old one.
    outbuf.resetPosition();
    outbuf.writeUint16(170);
    outbuf.writeUint8(1);
    outbuf.writeUint16(paramInt);
    // Posts the bytes written so far, with getSize giving the length of the encoded message.
    __postMessage(outbuf, outbuf.getSize());
  }

  /**
   * Sends opcode 4 with the handle and no further arguments.
   */
  @Override
  public final void GetFeedStatus(int paramInt)
    throws ChannelFailureException, MarshalException
  {
    outbuf.resetPosition();
    outbuf.writeUint16(170);
    outbuf.writeUint8(4);
    outbuf.writeUint16(paramInt);
    __postMessage(outbuf, outbuf.getSize());
  }

  /**
   * Encodes opcode 3, the handle, a one-byte area count (0 to 25), then for each area its type
   * byte and its coordinates: one point for type 0, bottom-left then top-right for type 1.
   */
  @Override
  public final void SetInterestAreas(int paramInt, InterestArea[] paramArrayOfInterestArea)
    throws MalformedParameterException, ChannelFailureException, MarshalException
  {
    outbuf.resetPosition();
    outbuf.writeUint16(170);
    outbuf.writeUint8(3);
    outbuf.writeUint16(paramInt);
    // The header is already in the buffer when these checks throw, which causes no harm because
    // the next send rewinds the writer.
    if (paramArrayOfInterestArea == null) throw new MalformedParameterException();
    // The count is written as a single byte and capped at 25, the same cap readInterestAreas
    // enforces on decode; 26 areas throw before anything is posted.
    if (paramArrayOfInterestArea.length > 25) throw new MalformedParameterException();
    outbuf.writeUint8(paramArrayOfInterestArea.length);
    for (int i = 0; i < paramArrayOfInterestArea.length; ++i) {
      if (paramArrayOfInterestArea[i] == null) {
        throw new MalformedParameterException();
      }
      outbuf.writeUint8(paramArrayOfInterestArea[i].type);
      // unknown area types are written without a payload
      switch (paramArrayOfInterestArea[i].type)
      {
      case 0:
        // writeGeoPoint throws MalformedParameterException if the point is null, so a type-0 area
        // without a point is rejected.
        writeGeoPoint(outbuf, paramArrayOfInterestArea[i].getEiWeatherFeedInterestAreaSinglePoint());
        break;
      case 1:
        GeoRectangle localGeoRectangle = paramArrayOfInterestArea[i].getEiWeatherFeedInterestAreaRectangle();
        if (localGeoRectangle == null) {
          throw new MalformedParameterException();
        }
        // Order matters: the decoder reads the first point as bottom-left and the second as
        // top-right.
        writeGeoPoint(outbuf, localGeoRectangle.bottomLeft);
        writeGeoPoint(outbuf, localGeoRectangle.topRight);
      }
    }

    __postMessage(outbuf, outbuf.getSize());
  }

  /**
   * Sends opcode 5 with the handle.
   */
  @Override
  public final void Subscribe(int paramInt)
    throws ChannelFailureException, MarshalException
  {
    outbuf.resetPosition();
    outbuf.writeUint16(170);
    outbuf.writeUint8(5);
    outbuf.writeUint16(paramInt);
    __postMessage(outbuf, outbuf.getSize());
  }

  /**
   * Sends opcode 6 with the handle.
   */
  @Override
  public final void Unsubscribe(int paramInt)
    throws ChannelFailureException, MarshalException
  {
    outbuf.resetPosition();
    outbuf.writeUint16(170);
    outbuf.writeUint8(6);
    outbuf.writeUint16(paramInt);
    __postMessage(outbuf, outbuf.getSize());
  }

  /**
   * The cast throws ClassCastException if the handler is not a WeatherFeedListener, leaving the
   * previous sink in place.
   */
  @Override
  public final void __bindPeer(InterfaceHandler paramInterfaceHandler)
  {
    sink = ((WeatherFeedListener)paramInterfaceHandler);
  }

  /**
   * Dispatches one incoming message by its leading opcode byte, decodes the arguments and calls
   * the matching listener method, then returns how many bytes the reader consumed.
   */
  @Override
  public final int __handleMessage(XdrReader paramXdrReader, long paramLong)
    throws InactiveInterfaceException, MarshalException, ShortDataException, UnknownFunctionException
  {
    // Checked before reading anything, so on an inactive peer the reader's position is left
    // untouched.
    if (sink == null) {
      throw new InactiveInterfaceException("iWeatherFeed is inactive");
    }
    switch (paramXdrReader.readUint8())
    {
    // Feed status: handle, one byte, a 32-bit value, a flag, a required area list, then an
    // optional second area list guarded by a presence flag.
    case 7:
      int i = paramXdrReader.readUint16();
      short j = paramXdrReader.readUint8();
      long l = paramXdrReader.readUint32();
      boolean bool1 = paramXdrReader.readBool();
      InterestArea[] arrayOfInterestArea1 = readInterestAreas(paramXdrReader);
      InterestArea[] arrayOfInterestArea2 = null;
      // Absent second list stays null rather than becoming an empty array, so the listener can
      // tell "not sent" from "sent empty".
      boolean bool2 = paramXdrReader.readBool();
      if (bool2) arrayOfInterestArea2 = readInterestAreas(paramXdrReader);
      FeedStatusReport localFeedStatusReport = new FeedStatusReport(j, l, bool1, arrayOfInterestArea1, arrayOfInterestArea2);
      sink.FeedStatus(i, localFeedStatusReport);
      break;
    // Weather messages: handle, one byte, then a list of at most 25 messages decoded by
    // readFeedEntries.
    case 8:
      int k = paramXdrReader.readUint16();
      short s1 = paramXdrReader.readUint8();
      WeatherMessage[] arrayOfWeatherMessage = readFeedEntries(paramXdrReader);
      sink.WeatherMessages(k, s1, arrayOfWeatherMessage);
      break;
    // Clear carries only the handle.
    case 9:
      int m = paramXdrReader.readUint16();
      sink.Clear(m);
      break;
    // Feed info: handle followed by the structure decoded by readFeedInfo.
    case 2:
      int n = paramXdrReader.readUint16();
      FeedInfo localFeedInfo = readFeedInfo(paramXdrReader);
      sink.FeedInfo(n, localFeedInfo);
      break;
    // Any other opcode, including the outgoing codes 1 and 3 to 6, is rejected.
    default:
      throw new UnknownFunctionException();
    }
    // Reached only after a listener call returns normally; decode errors propagate before the
    // listener is called.
    return paramXdrReader.bytesConsumed();
  }

  /**
   * The writer is created once per peer and reused; the sink starts null so messages are refused
   * until a listener is bound.
   */
  public WeatherFeedPeer(ReflectionFramework paramReflectionFramework) {
    super(paramReflectionFramework);
    outbuf = new XdrWriter();
    sink = null;
  }

  /**
   * Reads latitude then longitude as signed 32-bit values; this order mirrors writeGeoPoint.
   */
  private static GeoPoint readGeoPoint(XdrReader paramXdrReader) throws ShortDataException
  {
    int i = paramXdrReader.readInt32();
    int j = paramXdrReader.readInt32();
    return new GeoPoint(i, j);
  }

  /**
   * A null point throws before any byte is written, so no partial point ever enters the buffer.
   */
  private static void writeGeoPoint(XdrWriter paramXdrWriter, GeoPoint paramGeoPoint)
    throws MalformedParameterException, MarshalException
  {
    if (paramGeoPoint == null) throw new MalformedParameterException();
    paramXdrWriter.writeInt32(paramGeoPoint.latitudeMicroDegrees);
    paramXdrWriter.writeInt32(paramGeoPoint.longitudeMicroDegrees);
  }

  /**
   * Decodes up to 255 pairs of strings, each string bounded by 255; since readUint8 cannot exceed
   * 255, the count check here never fires.
   */
  private static LocalizedDescription[] readLocalizedDescriptions(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int i = ((byte)0x1);
    int k;
    short j = paramXdrReader.readUint8();
    if (j > i * 255) {
      throw new MarshalException();
    }
    LocalizedDescription[] arrayOfLocalizedDescription = new LocalizedDescription[j];
    for (k = 0; k < j; ++k) {
      String str1 = paramXdrReader.readUtf8String(255 * i);
      String str2 = paramXdrReader.readUtf8String(255 * i);
      arrayOfLocalizedDescription[k] = new LocalizedDescription(str1, str2);
    }
    return arrayOfLocalizedDescription;
  }

  /**
   * Same layout as readLocalizedDescriptions except the second string of each pair may be up to
   * 1024 long.
   */
  private static LocalizedText[] readLocalizedTexts(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int i = ((byte)0x1);
    int k;
    short j = paramXdrReader.readUint8();
    if (j > i * 255) {
      throw new MarshalException();
    }
    LocalizedText[] arrayOfLocalizedText = new LocalizedText[j];
    for (k = 0; k < j; ++k) {
      String str1 = paramXdrReader.readUtf8String(255 * i);
      String str2 = paramXdrReader.readUtf8String(1024 * i);
      arrayOfLocalizedText[k] = new LocalizedText(str1, str2);
    }
    return arrayOfLocalizedText;
  }

  /**
   * Reads a signed 32-bit tag and, for tags 1 to 10, 20 or 21, a 32-bit value passed to the
   * matching factory.
   */
  private static WeatherElementType readElementType(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    WeatherElementType localWeatherElementType = null;
    // Tags 11 to 19, zero, negatives and anything above 21 fall through with the result still
    // null.
    switch (paramXdrReader.readInt32())
    {
    case 1:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeRainElement(paramXdrReader.readInt32());
      break;
    case 2:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeSnowElement(paramXdrReader.readInt32());
      break;
    case 3:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeSleetHailElement(paramXdrReader.readInt32());
      break;
    case 4:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeWindElement(paramXdrReader.readInt32());
      break;
    case 5:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeStormElement(paramXdrReader.readInt32());
      break;
    case 6:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeFogElement(paramXdrReader.readInt32());
      break;
    case 7:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeFrostElement(paramXdrReader.readInt32());
      break;
    case 8:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeSunshineCloud(paramXdrReader.readInt32());
      break;
    case 9:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeTemperatureElement(paramXdrReader.readInt32());
      break;
    case 10:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeHazards(paramXdrReader.readInt32());
      break;
    case 20:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeElementQualifier(paramXdrReader.readInt32());
      break;
    case 21:
      localWeatherElementType = WeatherElementType.EiWeatherFeedElementTypeElementQualifierProbability(paramXdrReader.readInt32());
    }

    // Turns an unknown tag into MarshalException; for example, tag 15 consumes only the tag and
    // then throws here.
    if (localWeatherElementType == null) {
      throw new MarshalException();
    }
    return localWeatherElementType;
  }

  /**
   * Reads a 32-bit value, up to 20 element types, a flag, then a localized-text list; a count of
   * 21 throws before any element type is read.
   */
  private static WarningInfo readWarningInfo(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int i = ((byte)0x14);
    int k;
    int j = paramXdrReader.readInt32();
    short m = paramXdrReader.readUint8();
    if (m > i * 1) {
      throw new MarshalException();
    }
    WeatherElementType[] arrayOfWeatherElementType = new WeatherElementType[m];
    for (k = 0; k < m; ++k) {
      arrayOfWeatherElementType[k] = readElementType(paramXdrReader);
    }
    boolean bool = paramXdrReader.readBool();
    LocalizedText[] arrayOfLocalizedText = readLocalizedTexts(paramXdrReader);
    return new WarningInfo(j, arrayOfWeatherElementType, bool, arrayOfLocalizedText);
  }

  /**
   * Three optional 64-bit unsigned values, each preceded by its own presence flag, then up to 20
   * element types and an optional observation.
   */
  private static AltitudeForecast readAltitudeForecast(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int i = ((byte)0x14);
    int k;
    BigInteger localBigInteger2 = null;
    BigInteger localBigInteger1 = null;
    BigInteger localBigInteger3 = null;
    // The flag variable is reused for all three optional values; each flag is read immediately
    // before the value it guards.
    boolean bool = paramXdrReader.readBool();
    if (bool) localBigInteger1 = paramXdrReader.readUint64();
    bool = paramXdrReader.readBool();
    if (bool) localBigInteger2 = paramXdrReader.readUint64();
    bool = paramXdrReader.readBool();
    if (bool) localBigInteger3 = paramXdrReader.readUint64();
    // Limit is 20, since i holds 0x14.
    short j = paramXdrReader.readUint8();
    if (j > i * 1) {
      throw new MarshalException();
    }
    WeatherElementType[] arrayOfWeatherElementType = new WeatherElementType[j];
    for (k = 0; k < j; ++k) {
      arrayOfWeatherElementType[k] = readElementType(paramXdrReader);
    }
    Observation localObservation = null;
    boolean bool1 = paramXdrReader.readBool();
    if (bool1) localObservation = readObservation(paramXdrReader);
    return new AltitudeForecast(localBigInteger1, localBigInteger2, localBigInteger3, arrayOfWeatherElementType, localObservation);
  }

  /**
   * Decodes 25 optional fields in fixed order, each preceded by a presence flag; an absent field
   * becomes null and consumes only its flag.
   */
  private static Observation readObservation(XdrReader paramXdrReader)
    throws ShortDataException
  {
    Integer localInteger1 = null;
    boolean bool = paramXdrReader.readBool();
    if (bool) localInteger1 = Integer.valueOf(paramXdrReader.readInt32());
    Short localShort1 = null;
    bool = paramXdrReader.readBool();
    if (bool) localShort1 = Short.valueOf(paramXdrReader.readUint8());
    Integer localInteger2 = null;
    bool = paramXdrReader.readBool();
    if (bool) localInteger2 = Integer.valueOf(paramXdrReader.readUint16());
    Integer localInteger3 = null;
    bool = paramXdrReader.readBool();
    if (bool) localInteger3 = Integer.valueOf(paramXdrReader.readInt32());
    Long localLong1 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong1 = Long.valueOf(paramXdrReader.readUint32());
    Long localLong2 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong2 = Long.valueOf(paramXdrReader.readUint32());
    Integer localInteger4 = null;
    bool = paramXdrReader.readBool();
    if (bool) localInteger4 = Integer.valueOf(paramXdrReader.readInt32());
    Long localLong3 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong3 = Long.valueOf(paramXdrReader.readUint32());
    Long localLong4 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong4 = Long.valueOf(paramXdrReader.readUint32());
    Integer localInteger5 = null;
    bool = paramXdrReader.readBool();
    if (bool) localInteger5 = Integer.valueOf(paramXdrReader.readInt32());
    Integer localInteger6 = null;
    bool = paramXdrReader.readBool();
    if (bool) localInteger6 = Integer.valueOf(paramXdrReader.readInt32());
    Integer localInteger7 = null;
    bool = paramXdrReader.readBool();
    if (bool) localInteger7 = Integer.valueOf(paramXdrReader.readInt32());
    Integer localInteger8 = null;
    bool = paramXdrReader.readBool();
    if (bool) localInteger8 = Integer.valueOf(paramXdrReader.readInt32());
    Long localLong5 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong5 = Long.valueOf(paramXdrReader.readUint32());
    Long localLong6 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong6 = Long.valueOf(paramXdrReader.readUint32());
    Integer localInteger9 = null;
    bool = paramXdrReader.readBool();
    if (bool) localInteger9 = Integer.valueOf(paramXdrReader.readInt32());
    Integer localInteger10 = null;
    bool = paramXdrReader.readBool();
    if (bool) localInteger10 = Integer.valueOf(paramXdrReader.readInt32());
    Short localShort2 = null;
    bool = paramXdrReader.readBool();
    if (bool) localShort2 = Short.valueOf(paramXdrReader.readUint8());
    Integer localInteger11 = null;
    bool = paramXdrReader.readBool();
    if (bool) localInteger11 = Integer.valueOf(paramXdrReader.readInt32());
    BigInteger localBigInteger = null;
    bool = paramXdrReader.readBool();
    if (bool) localBigInteger = paramXdrReader.readUint64();
    Short localShort3 = null;
    bool = paramXdrReader.readBool();
    if (bool) localShort3 = Short.valueOf(paramXdrReader.readUint8());
    Long localLong7 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong7 = Long.valueOf(paramXdrReader.readUint32());
    Integer localInteger12 = null;
    bool = paramXdrReader.readBool();
    if (bool) localInteger12 = Integer.valueOf(paramXdrReader.readInt32());
    Long localLong8 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong8 = Long.valueOf(paramXdrReader.readUint32());
    Long localLong9 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong9 = Long.valueOf(paramXdrReader.readUint32());
    // Argument order must match the read order exactly, since the types alone do not separate the
    // many Integer and Long fields.
    return new Observation(localInteger1, localShort1, localInteger2, localInteger3, localLong1, localLong2, localInteger4, localLong3, localLong4, localInteger5, localInteger6, localInteger7, localInteger8,
        localLong5, localLong6, localInteger9, localInteger10, localShort2, localInteger11, localBigInteger, localShort3, localLong7, localInteger12, localLong8, localLong9);
  }

  /**
   * Up to 20 signed 32-bit values followed by an optional one-byte value.
   */
  private static TrendInfo readTrendInfo(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int i = ((byte)0x14);
    short s1 = paramXdrReader.readUint8();
    if (s1 > i * 1) {
      throw new MarshalException();
    }
    int[] arrayOfInt = new int[s1];
    for (int j = 0; j < s1; ++j) {
      arrayOfInt[j] = paramXdrReader.readInt32();
    }
    Short localShort = null;
    boolean bool = paramXdrReader.readBool();
    if (bool) localShort = Short.valueOf(paramXdrReader.readUint8());
    return new TrendInfo(arrayOfInt, localShort);
  }

  /**
   * Decodes, in this order, up to 20 bytes, up to 20 element types, descriptions, texts, optional
   * trend, optional observation, up to 20 warnings, up to 20 altitude forecasts, and three
   * optional 32-bit values.
   */
  private static WeatherForecastItem readForecastItem(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int i = ((byte)0x14);
    int k;
    WeatherElementType[] arrayOfWeatherElementType;
    short[] arrayOfShort;
    // j is reused as the count for four successive lists, each checked against the same limit of
    // 20.
    int j = paramXdrReader.readUint8();
    if (j > i * 1) {
      throw new MarshalException();
    }
    arrayOfShort = new short[j];
    for (k = 0; k < j; ++k) {
      arrayOfShort[k] = paramXdrReader.readUint8();
    }
    // Count of element types; 21 or more throws before any element is read.
    j = paramXdrReader.readUint8();
    if (j > i * 1) {
      throw new MarshalException();
    }
    arrayOfWeatherElementType = new WeatherElementType[j];
    for (k = 0; k < j; ++k) {
      arrayOfWeatherElementType[k] = readElementType(paramXdrReader);
    }
    LocalizedDescription[] arrayOfLocalizedDescription = readLocalizedDescriptions(paramXdrReader);
    LocalizedText[] arrayOfLocalizedText = readLocalizedTexts(paramXdrReader);
    TrendInfo localTrendInfo = null;
    boolean bool = paramXdrReader.readBool();
    if (bool) localTrendInfo = readTrendInfo(paramXdrReader);
    Observation localObservation = null;
    bool = paramXdrReader.readBool();
    if (bool) localObservation = readObservation(paramXdrReader);
    // Warning count is read only after the optional trend and observation blocks.
    j = paramXdrReader.readUint8();
    if (j > i * 1) {
      throw new MarshalException();
    }
    WarningInfo[] arrayOfWarningInfo = new WarningInfo[j];
    for (k = 0; k < j; ++k) {
      arrayOfWarningInfo[k] = readWarningInfo(paramXdrReader);
    }
    j = paramXdrReader.readUint8();
    if (j > i * 1) {
      throw new MarshalException();
    }
    AltitudeForecast[] arrayOfAltitudeForecast = new AltitudeForecast[j];
    for (k = 0; k < j; ++k) {
      arrayOfAltitudeForecast[k] = readAltitudeForecast(paramXdrReader);
    }
    // Three independent optional values, each present only when its flag is true.
    Long localLong1 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong1 = Long.valueOf(paramXdrReader.readUint32());
    Long localLong2 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong2 = Long.valueOf(paramXdrReader.readUint32());
    Long localLong3 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong3 = Long.valueOf(paramXdrReader.readUint32());
    return new WeatherForecastItem(arrayOfShort, arrayOfWeatherElementType, arrayOfLocalizedDescription, arrayOfLocalizedText, localTrendInfo, localObservation, arrayOfWarningInfo, arrayOfAltitudeForecast, localLong1, localLong2, localLong3);
  }

  /**
   * Two 16-bit values, up to 10 further 16-bit values, a signed 32-bit value and a forecast item.
   */
  private static WeatherReportEntry readReportEntry(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int i = ((byte)0xA);
    int k;
    int l = paramXdrReader.readUint16();
    int j = paramXdrReader.readUint16();
    short m = paramXdrReader.readUint8();
    if (m > i * 1) {
      throw new MarshalException();
    }
    int[] arrayOfInt = new int[m];
    for (k = 0; k < m; ++k) {
      arrayOfInt[k] = paramXdrReader.readUint16();
    }
    // k is reused here: after the loop it holds the signed 32-bit value rather than a loop index.
    k = paramXdrReader.readInt32();
    WeatherForecastItem localWeatherForecastItem = readForecastItem(paramXdrReader);
    return new WeatherReportEntry(l, j, arrayOfInt, k, localWeatherForecastItem);
  }

  /**
   * A linked message is only an ASCII string bounded by 64.
   */
  private static LinkedMessage readLinkedMessage(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int j = ((byte)0x1);
    String str = paramXdrReader.readAsciiString(64 * j);
    return new LinkedMessage(str);
  }

  /**
   * An optional single link followed by two lists of at most 10 links each.
   */
  private static MessageRelations readMessageRelations(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int j = ((byte)0xA);
    LinkedMessage localLinkedMessage1 = null;
    boolean bool = paramXdrReader.readBool();
    if (bool) localLinkedMessage1 = readLinkedMessage(paramXdrReader);
    int k = paramXdrReader.readUint8();
    if (k > j * 1) {
      throw new MarshalException();
    }
    LinkedMessage[] arrayOfLinkedMessage1 = new LinkedMessage[k];
    for (int l = 0; l < k; ++l) arrayOfLinkedMessage1[l] = readLinkedMessage(paramXdrReader);
    k = paramXdrReader.readUint8();
    if (k > j * 1) {
      throw new MarshalException();
    }
    LinkedMessage[] arrayOfLinkedMessage2 = new LinkedMessage[k];
    for (int l = 0; l < k; ++l) arrayOfLinkedMessage2[l] = readLinkedMessage(paramXdrReader);
    return new MessageRelations(localLinkedMessage1, arrayOfLinkedMessage1, arrayOfLinkedMessage2);
  }

  /**
   * A UTF-8 string bounded by 255, an optional signed 32-bit value, then localized descriptions.
   */
  private static WebContent readWebContent(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    String str = paramXdrReader.readUtf8String(255);
    Integer localInteger = null;
    boolean bool = paramXdrReader.readBool();
    if (bool) localInteger = Integer.valueOf(paramXdrReader.readInt32());
    LocalizedDescription[] arrayOfLocalizedDescription = readLocalizedDescriptions(paramXdrReader);
    return new WebContent(str, localInteger, arrayOfLocalizedDescription);
  }

  /**
   * A point and then up to 1024 single bytes counted by a 16-bit length; a length of 1025 throws
   * before any byte is read.
   */
  private static LocationData readLocationData(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    GeoPoint localGeoPoint = readGeoPoint(paramXdrReader);
    int j = paramXdrReader.readUint16();
    if (j > 1024) {
      throw new MarshalException();
    }
    short[] arrayOfShort = new short[j];
    for (int k = 0; k < j; ++k) {
      arrayOfShort[k] = paramXdrReader.readUint8();
    }
    return new LocationData(localGeoPoint, arrayOfShort);
  }

  /**
   * A message identifier string, an optional report group and optional location data, each block
   * guarded by a presence flag.
   */
  private static WeatherMessage readWeatherMessage(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int i = ((byte)0xA);
    int k;
    String str = paramXdrReader.readAsciiString(64 * 1);
    WeatherReportGroup localWeatherReportGroup = null;
    boolean bool = paramXdrReader.readBool();
    // A group holds one byte, up to 1024 report entries counted by a 16-bit value, then up to 10
    // relations and up to 10 web-content items.
    if (bool) {
      short s1 = paramXdrReader.readUint8();
      int l = paramXdrReader.readUint16();
      if (l > 1024) {
        throw new MarshalException();
      }
      WeatherReportEntry[] arrayOfWeatherReportEntry = new WeatherReportEntry[l];
      for (int m = 0; m < l; ++m) {
        arrayOfWeatherReportEntry[m] = readReportEntry(paramXdrReader);
      }
      k = paramXdrReader.readUint8();
      if (k > i * 1) {
        throw new MarshalException();
      }
      MessageRelations[] arrayOfMessageRelations = new MessageRelations[k];
      for (int m = 0; m < k; ++m) {
        arrayOfMessageRelations[m] = readMessageRelations(paramXdrReader);
      }
      k = paramXdrReader.readUint8();
      if (k > i * 1) {
        throw new MarshalException();
      }
      WebContent[] arrayOfWebContent = new WebContent[k];
      for (int m = 0; m < k; ++m) {
        arrayOfWebContent[m] = readWebContent(paramXdrReader);
      }
      localWeatherReportGroup = new WeatherReportGroup(s1, arrayOfWeatherReportEntry, arrayOfMessageRelations, arrayOfWebContent);
    }
    LocationData localLocationData = null;
    bool = paramXdrReader.readBool();
    if (bool) localLocationData = readLocationData(paramXdrReader);
    return new WeatherMessage(str, localWeatherReportGroup, localLocationData);
  }

  /**
   * One-byte count capped at 25, so a count of 26 throws before any message is decoded.
   */
  private static WeatherMessage[] readFeedEntries(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int k;
    int i = ((byte)0x19);
    int j = paramXdrReader.readUint8();
    if (j > i * 1) {
      throw new MarshalException();
    }
    WeatherMessage[] arrayOfWeatherMessage = new WeatherMessage[j];
    for (k = 0; k < j; ++k) {
      arrayOfWeatherMessage[k] = readWeatherMessage(paramXdrReader);
    }
    return arrayOfWeatherMessage;
  }

  /**
   * Mirrors SetInterestAreas: up to 25 entries, each a type byte followed by one point for type 0
   * or two for type 1.
   */
  private static InterestArea[] readInterestAreas(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int i = ((byte)0x19);
    int k;
    int j = paramXdrReader.readUint8();
    if (j > i * 1) {
      throw new MarshalException();
    }
    InterestArea[] arrayOfInterestArea = new InterestArea[j];
    for (k = 0; k < j; ++k) {
      InterestArea localInterestArea = null;
      int l = paramXdrReader.readUint8();
      GeoPoint localGeoPoint1;
      GeoPoint localGeoPoint2;
      // Unlike the encoder, which writes unknown types without a payload, the decoder rejects any
      // type other than 0 or 1.
      switch (l) {
      case 0:
        GeoPoint localGeoPoint3 = readGeoPoint(paramXdrReader);
        localInterestArea = InterestArea.EiWeatherFeedInterestAreaSinglePoint(localGeoPoint3);
        break;
      case 1:
        localGeoPoint1 = readGeoPoint(paramXdrReader);
        localGeoPoint2 = readGeoPoint(paramXdrReader);
        GeoRectangle localGeoRectangle = new GeoRectangle(localGeoPoint1, localGeoPoint2);
        localInterestArea = InterestArea.EiWeatherFeedInterestAreaRectangle(localGeoRectangle);
      }

      // Unknown area types leave the entry null and abort the whole list.
      if (localInterestArea == null) {
        throw new MarshalException();
      }
      arrayOfInterestArea[k] = localInterestArea;
    }
    return arrayOfInterestArea;
  }

  /**
   * A byte, a string bounded by 255, two optional 32-bit values, and up to 300 strings counted by
   * a 16-bit length.
   */
  private static FeedInfo readFeedInfo(XdrReader paramXdrReader)
    throws MarshalException, ShortDataException
  {
    int i = ((byte)0x1);
    int k;
    short j = paramXdrReader.readUint8();
    String str = paramXdrReader.readUtf8String(255 * i);
    Long localLong = null;
    boolean bool = paramXdrReader.readBool();
    if (bool) localLong = Long.valueOf(paramXdrReader.readUint32());
    Long localLong2 = null;
    bool = paramXdrReader.readBool();
    if (bool) localLong2 = Long.valueOf(paramXdrReader.readUint32());
    k = paramXdrReader.readUint16();
    if (k > 300 * i) {
      throw new MarshalException();
    }
    String[] arrayOfString = new String[k];
    for (int l = 0; l < k; ++l) {
      // Each list entry is a UTF-8 string bounded by 2.
      arrayOfString[l] = paramXdrReader.readUtf8String(2 * i);
    }
    return new FeedInfo(j, str, localLong, localLong2, arrayOfString);
  }
}
