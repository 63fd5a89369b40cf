package d.a.h.itinerary;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

/**
 * The female side of the <code>iItinerary</code> interface, used to access
 * itineraries stored by the server.
 */
public interface ItineraryService
{
  /**
   * This name and ID must match those in ItineraryCallbacks, because both sides describe the same
   * interface.
   */
  public static final String __INTERFACE_NAME = "iItinerary";

  /**
   * This ID is also the first value written in every request built by ItineraryClient.
   */
  public static final int __INTERFACE_ID = 153;

  public static final boolean __IS_MALE = false;

  /**
   * Derived from __IS_MALE so that the two flags can never disagree.
   */
  public static final boolean __IS_FEMALE = __IS_MALE == false;

  /**
   * Request the list of all itineraries.
   * @param memberId The member ID.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  public void GetItineraries(short memberId)
   throws ChannelFailureException, MarshalException;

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
  public void Store(
   short memberId,
   ItineraryDraft itinerary,
   LocationEntry [] stops
  )
   throws MalformedParameterException, ChannelFailureException, MarshalException;

  /**
   * Request the locations of the given itinerary.
   * @param memberId The member ID.
   * @param itineraryName The name of the itinerary whose locations to fetch.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  public void GetLocations(
   short memberId,
   String itineraryName
  )
   throws ChannelFailureException, MarshalException;

  /**
   * Release the given location handles.
   * @param locationHandles The handles of the locations to release.
   * @throws MalformedParameterException A required parameter was missing or
   * too large.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  public void ReleaseLocationHandles(
   long [] locationHandles
  )
   throws MalformedParameterException, ChannelFailureException, MarshalException;

  /**
   * Delete the itinerary with the given name.
   * @param memberId The member ID.
   * @param name The name of the itinerary to remove.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  public void Remove(short memberId, String name)
   throws ChannelFailureException, MarshalException;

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
  public void Update(
   short memberId,
   String oldName,
   ItineraryDraft newItinerary,
   LocationEntry [] newStops
  )
   throws MalformedParameterException, ChannelFailureException, MarshalException;

  /**
   * Request all labels.
   * @param memberId The member ID.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  public void GetLabels(short memberId)
   throws ChannelFailureException, MarshalException;

  /**
   * Add a new label.
   * @param memberId The member ID.
   * @param label The label to add.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  public void AddLabel(short memberId, String label)
   throws ChannelFailureException, MarshalException;

  /**
   * Remove the given label.
   * @param memberId The member ID.
   * @param label The label to remove.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  public void RemoveLabel(short memberId, String label)
   throws ChannelFailureException, MarshalException;

  /**
   * Rename the given label.
   * @param memberId The member ID.
   * @param oldLabel The label to rename.
   * @param newLabel The new label name.
   * @throws ChannelFailureException An error occurred while sending request.
   * @throws MarshalException An error occurred whilst attempting to marshal data.
   */
  public void RenameLabel(
   short memberId,
   String oldLabel,
   String newLabel
  )
   throws ChannelFailureException, MarshalException;

}
