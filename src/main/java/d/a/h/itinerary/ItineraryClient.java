package d.a.h.itinerary;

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
 * Proxy for the female side of the <code>iItinerary</code> interface.
 */
public final class ItineraryClient extends InterfaceProxy implements ItineraryService
{
  /**
   * Create a new <code>iItinerary</code> interface proxy using the
   * given reflection framework.
   * @param framework An instance of the reflection framework.
   */
  public ItineraryClient(ReflectionFramework framework)
  {
    // One writer is reused for every request, so each request method first resets its position
    // before writing.
    super(framework);
    request = new XdrWriter();
  }

  /**
   * Writes four optional fields in a fixed order: name, labels, starred, rank. The reader expects
   * this order, so it must not change.
   */
  private static void writeParams
   (
    XdrWriter xdrWriter,
    final ItineraryDraft params
   )
    throws MalformedParameterException, MarshalException
  {
    // A null draft is rejected here; Update instead writes a false flag for null before it calls
    // this method.
    if (params == null)
    {
      throw new MalformedParameterException();
    }

    // Each optional field is preceded by a presence flag.
    if (params.name == null)
    {
      xdrWriter.writeBool(false);
    }
    else
    {
      xdrWriter.writeBool(true);
      // Strings are capped at 16383 by the writer.
      xdrWriter.writeUtf8String(params.name, 16383);
    }

    if (params.labels == null)
    {
      xdrWriter.writeBool(false);
    }
    else
    {
      xdrWriter.writeBool(true);
      writeLabels(xdrWriter, params.labels);
    }

    if (params.starred == null)
    {
      xdrWriter.writeBool(false);
    }
    else
    {
      xdrWriter.writeBool(true);
      xdrWriter.writeBool(params.starred);
    }

    if (params.rank == null)
    {
      xdrWriter.writeBool(false);
    }
    else
    {
      xdrWriter.writeBool(true);
      // The Integer is unboxed here, so rank is sent as an unsigned 16-bit value.
      xdrWriter.writeUint16(params.rank);
    }
  }

  private static void writeLocation
   (
    XdrWriter xdrWriter,
    final LocationEntry param
   )
    throws MalformedParameterException, MarshalException
  {
    // A null element inside the stops array makes the whole request fail.
    if (param == null)
    {
      throw new MalformedParameterException();
    }

    xdrWriter.writeUint32(param.locationHandle);

    xdrWriter.writeUint8(param.type);

    if (param.name == null)
    {
      xdrWriter.writeBool(false);
    }
    else
    {
      xdrWriter.writeBool(true);
      xdrWriter.writeUtf8String(param.name, 16383);
    }
  }

  private static void writeLocations
   (
    XdrWriter xdrWriter,
    final LocationEntry [] param
   )
    throws MalformedParameterException, MarshalException
  {
    if (param == null)
    {
      throw new MalformedParameterException();
    }

    // The count goes out as one unsigned byte, so more than 255 entries cannot be encoded and are
    // rejected before anything is written.
    if (param.length > 255)
    {
      throw new MalformedParameterException();
    }

    xdrWriter.writeUint8(param.length);

    for (int i = 0; i < param.length; i++)
    {
      writeLocation(xdrWriter, param[i]);
    }
  }

  private static void writeLabels
   (
    XdrWriter xdrWriter,
    final String [] param
   )
    throws MalformedParameterException, MarshalException
  {
    if (param == null)
    {
      throw new MalformedParameterException();
    }

    // The count limit is 255 for the same reason as with locations: it is written as a single
    // unsigned byte.
    if (param.length > 255)
    {
      throw new MalformedParameterException();
    }

    xdrWriter.writeUint8(param.length);

    for (int i = 0; i < param.length; i++)
    {
      xdrWriter.writeUtf8String(param[i], 16383);
    }
  }

  private static String [] readLabels(XdrReader xdrReader)
    throws MarshalException, ShortDataException
  {
    short param_size;
    String [] param;

    // The reader returns an unsigned byte, which is at most 255, so the check below can never
    // fire.
    param_size = xdrReader.readUint8();

    if (param_size > 255)
    {
      throw new MarshalException();
    }

    param = new String[param_size];

    for (int i = 0; i < param.length; i++)
    {
      param[i] = xdrReader.readUtf8String(16383);
    }

    return param;
  }

  private static Itinerary readItinerary(XdrReader xdrReader)
    throws MarshalException, ShortDataException
  {
    String val_name;
    String [] val_labels;
    boolean val_starred;
    int val_rank;
    long val_created;
    long val_lastModified;

    // Fields are read in wire order: name, labels, starred, rank, created, lastModified.
    val_name = xdrReader.readUtf8String(16383);
    val_labels = readLabels(xdrReader);
    val_starred = xdrReader.readBool();
    val_rank = xdrReader.readUint16();
    val_created = xdrReader.readUint32();
    val_lastModified = xdrReader.readUint32();

    return new Itinerary(
     val_name
     , val_labels
     , val_starred
     , val_rank
     , val_created
     , val_lastModified
     );
  }

  private static Itinerary [] readItineraries(XdrReader xdrReader)
    throws MarshalException, ShortDataException
  {
    int itineraries_size;
    Itinerary [] itineraries;

    // A 16-bit count is at most 65535, so the check below can never fire.
    itineraries_size = xdrReader.readUint16();

    if (itineraries_size > 65535)
    {
      throw new MarshalException();
    }

    itineraries = new Itinerary[itineraries_size];

    for (int i = 0; i < itineraries.length; i++)
    {
      itineraries[i] = readItinerary(xdrReader);
    }

    return itineraries;
  }

  /**
   * Location replies carry only the handle and type, with no name, which is why LocationHandle is
   * used here rather than LocationEntry.
   */
  private static LocationHandle readLocation(XdrReader xdrReader)
    throws ShortDataException
  {
    long val_locationHandle;
    short val_type;

    val_locationHandle = xdrReader.readUint32();
    val_type = xdrReader.readUint8();

    return new LocationHandle(
     val_locationHandle
     , val_type
     );
  }

  private static LocationHandle [] readLocations(XdrReader xdrReader)
    throws MarshalException, ShortDataException
  {
    short locationHandles_size;
    LocationHandle [] locationHandles;

    locationHandles_size = xdrReader.readUint8();

    if (locationHandles_size > 255)
    {
      throw new MarshalException();
    }

    locationHandles = new LocationHandle[locationHandles_size];

    for (int i = 0; i < locationHandles.length; i++)
    {
      locationHandles[i] = readLocation(xdrReader);
    }

    return locationHandles;
  }

  /**
   * Request the list of all itineraries.
   * @param memberId The member ID.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  @Override
  public final void GetItineraries(short memberId)
  throws ChannelFailureException, MarshalException
  {
    // Each request is laid out as interface ID 153, then a one-byte function ID, then the
    // arguments.
    request.resetPosition();
    request.writeUint16(            153);
    request.writeUint8(
     1
     );

    request.writeInt16(
     memberId
     );

    __postMessage(request, request.getSize());
  }

  /**
   * Store the given itinerary.
   * @param memberId The member ID.
   * @param itinerary The itinerary to store.
   * @param stops The stops in this itinerary.
   * @throws MalformedParameterException A required parameter was missing or
   * too large.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  @Override
  public final void Store
   (
    short memberId
   , final ItineraryDraft itinerary
   , final LocationEntry [] stops
   )
  throws MalformedParameterException, ChannelFailureException, MarshalException
  {
    request.resetPosition();
    request.writeUint16(            153);
    request.writeUint8(
     3
     );

    request.writeInt16(
     memberId
     );

    // The draft is written with no presence flag before it, so it is required here; Update, by
    // contrast, allows null.
    writeParams(request, itinerary);

    writeLocations(request, stops);

    __postMessage(request, request.getSize());
  }

  /**
   * Request the locations of the given itinerary.
   * @param memberId The member ID.
   * @param itineraryName The name of the itinerary whose locations to fetch.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  @Override
  public final void GetLocations
   (
    short memberId
   , final String itineraryName
   )
  throws ChannelFailureException, MarshalException
  {
    request.resetPosition();
    request.writeUint16(            153);
    request.writeUint8(
     4
     );

    request.writeInt16(
     memberId
     );

    request.writeUtf8String(itineraryName, 16383);

    __postMessage(request, request.getSize());
  }

  /**
   * Release the given location handles.
   * @param locationHandles The handles of the locations to release.
   * @throws MalformedParameterException A required parameter was missing or
   * too large.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  @Override
  public final void ReleaseLocationHandles
   (
    final long [] locationHandles
   )
  throws MalformedParameterException, ChannelFailureException, MarshalException
  {
    // The header is written before the checks, but a thrown exception stops the method before
    // __postMessage, so nothing is sent.
    request.resetPosition();
    request.writeUint16(            153);
    request.writeUint8(
     11
     );

    if (locationHandles == null)
    {
      throw new MalformedParameterException();
    }


    if (locationHandles.length > 255)
    {
      throw new MalformedParameterException();
    }


    request.writeUint8(locationHandles.length);

    for (int i = 0; i < locationHandles.length; i++)
    {
      // Each handle is written as an unsigned 32-bit value.
      request.writeUint32(locationHandles[i]);
    }

    __postMessage(request, request.getSize());
  }

  /**
   * Delete the itinerary with the given name.
   * @param memberId The member ID.
   * @param name The name of the itinerary to remove.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  @Override
  public final void Remove
   (
    short memberId
   , final String name
   )
  throws ChannelFailureException, MarshalException
  {
    request.resetPosition();
    request.writeUint16(            153);
    request.writeUint8(
     6
     );

    request.writeInt16(
     memberId
     );

    request.writeUtf8String(name, 16383);

    __postMessage(request, request.getSize());
  }

  /**
   * Update the data of the given itinerary.
   * @param memberId The member ID.
   * @param oldName The name of the itinerary that will be updated.
   * @param newItinerary The new itinerary data, or <code>null</code> for no
   * update.
   * @param newStops The new stops of the itinerary, or <code>null</code> for
   * no update.
   * @throws MalformedParameterException A required parameter was missing or
   * too large.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  @Override
  public final void Update
   (
    short memberId
   , final String oldName
   , final ItineraryDraft newItinerary
   , final LocationEntry [] newStops
   )
  throws MalformedParameterException, ChannelFailureException, MarshalException
  {
    request.resetPosition();
    request.writeUint16(            153);
    request.writeUint8(
     5
     );

    request.writeInt16(
     memberId
     );

    // Update is keyed by oldName; the draft's own name, if set, is the new name.
    request.writeUtf8String(oldName, 16383);

    // A null draft or null stops is sent as a false flag, meaning that part is not updated.
    if (newItinerary == null)
    {
      request.writeBool(false);
    }
    else
    {
      request.writeBool(true);
      writeParams(request, newItinerary);
    }

    if (newStops == null)
    {
      request.writeBool(false);
    }
    else
    {
      request.writeBool(true);
      writeLocations(request, newStops);
    }

    __postMessage(request, request.getSize());
  }

  /**
   * Request all labels.
   * @param memberId The member ID.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  @Override
  public final void GetLabels(short memberId)
  throws ChannelFailureException, MarshalException
  {
    request.resetPosition();
    request.writeUint16(            153);
    request.writeUint8(
     12
     );

    request.writeInt16(
     memberId
     );

    __postMessage(request, request.getSize());
  }

  /**
   * Add a new label.
   * @param memberId The member ID.
   * @param label The label to add.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  @Override
  public final void AddLabel
   (
    short memberId
   , final String label
   )
  throws ChannelFailureException, MarshalException
  {
    request.resetPosition();
    request.writeUint16(            153);
    request.writeUint8(
     13
     );

    request.writeInt16(
     memberId
     );

    request.writeUtf8String(label, 16383);

    __postMessage(request, request.getSize());
  }

  /**
   * Remove the given label.
   * @param memberId The member ID.
   * @param label The label to remove.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  @Override
  public final void RemoveLabel
   (
    short memberId
   , final String label
   )
  throws ChannelFailureException, MarshalException
  {
    request.resetPosition();
    request.writeUint16(            153);
    request.writeUint8(
     15
     );

    request.writeInt16(
     memberId
     );

    request.writeUtf8String(label, 16383);

    __postMessage(request, request.getSize());
  }

  /**
   * Rename the given label.
   * @param memberId The member ID.
   * @param oldLabel The label to rename.
   * @param newLabel The new label name.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  @Override
  public final void RenameLabel
   (
    short memberId
   , final String oldLabel
   , final String newLabel
   )
  throws ChannelFailureException, MarshalException
  {
    request.resetPosition();
    request.writeUint16(            153);
    request.writeUint8(
     14
     );

    request.writeInt16(
     memberId
     );

    request.writeUtf8String(oldLabel, 16383);
    request.writeUtf8String(newLabel, 16383);

    __postMessage(request, request.getSize());
  }

  /**
   * Bind the male interface peer for this interface.
   * @param peer The male interface peer for this interface.
   */
  @Override
  public final void __bindPeer(InterfaceHandler peer)
  {
    // The cast throws ClassCastException if the peer is not an ItineraryCallbacks.
    this.peer = (ItineraryCallbacks) peer;
  }

  /**
   * Handle an incoming message using this interface proxy.
   * @param xdrReader An <code>XdrReader</code> instance for processing the
   * incoming message and data.
   * @param fragmentNo The fragment value passed by the framework.
   */
  @Override
  public final int __handleMessage(XdrReader xdrReader, long fragmentNo)
    throws InactiveInterfaceException,
           MarshalException,
           ShortDataException,
           UnknownFunctionException
  {
    short funcid;
    short result;
    short detail;

    // Messages that arrive before a peer is bound are rejected, not dropped.
    if (peer == null)
    {
      throw new InactiveInterfaceException("iItinerary is inactive");
    }

    // Dispatch on function ID: 2 itineraries, 7 locations, 8 result, 16 labels, 17 label result.
    // Any other value throws.
    if ((funcid = xdrReader.readUint8()) != (short) 2)
    {
      String [] labels = null;
      LocationHandle [] handles = null;

      if (funcid != (short) 7)
      {
        if (funcid != (short) 8)
        {
          if (funcid != (short) 16)
          {
            if (funcid != (short) 17)
            {
              throw new UnknownFunctionException();
            }
            // Every reply except 2 carries a signed 16-bit result followed by a one-byte detail.
            result = xdrReader.readInt16();
            detail = xdrReader.readUint8();

            peer.LabelResult(result, detail);
          }
          else
          {
            result = xdrReader.readInt16();
            detail = xdrReader.readUint8();

            // A false flag leaves labels null, and the peer receives null, not an empty array.
            if (xdrReader.readBool())
            {
              labels = readLabels(xdrReader);
            }

            peer.Labels(result, detail, labels);
          }
        }
        else
        {
          result = xdrReader.readInt16();
          detail = xdrReader.readUint8();

          peer.Result(result, detail);
        }
      }
      else
      {
        result = xdrReader.readInt16();
        detail = xdrReader.readUint8();

        if (xdrReader.readBool())
        {
          handles = readLocations(xdrReader);
        }

        peer.Locations(result, detail, handles);
      }
    }
    else
    {
      Itinerary [] itineraries;

      // Itinerary replies have no detail byte.
      result = xdrReader.readInt16();
      itineraries = readItineraries(xdrReader);

      peer.Itineraries(result, itineraries);
    }

    // The caller is told how many bytes this message consumed.
    return xdrReader.bytesConsumed();
  }

  private ItineraryCallbacks peer = null;
  private XdrWriter request = null;
}
