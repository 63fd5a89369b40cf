package app.search.contacts2;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.TextUtils;

import app.core.AddressFields;
import app.core.FuelStationWaypoint;
import app.screens2.AppUtilsKt;
import app.search.mobile.MobileSearchAddress;
import app.search.mobile.MobileSearchItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.collection.LongSparseArray;

/**
 * Loads contacts and their postal addresses from the system contacts provider
 */
public class ContactSearchLoader implements ContactSearchSource {
	
	/**
	 * Projection of the raw contact query
	 */
	public static final String[] CONTACT_ID_COLUMNS = new String[]{ ContactsContract.RawContacts.CONTACT_ID };
	/**
	 * See {@link #CONTACT_ID_COLUMNS}
	 */
	public static final List<String> CONTACT_ID_COLUMN_LIST = Arrays.asList(CONTACT_ID_COLUMNS);
	/**
	 * Index number in {@link #CONTACT_ID_COLUMNS} and {@link #CONTACT_ID_COLUMN_LIST}
	 */
	public static final int CONTACT_ID_COLUMN_INDEX = CONTACT_ID_COLUMN_LIST
			.indexOf(ContactsContract.RawContacts.CONTACT_ID);
	
	/**
	 * Raw contact ID and account type columns
	 */
	public static final String[] RAW_CONTACT_COLUMNS = new String[]{ BaseColumns._ID,
			ContactsContract.RawContacts.ACCOUNT_TYPE };
	/**
	 * See {@link #RAW_CONTACT_COLUMNS}
	 */
	public static final List<String> RAW_CONTACT_COLUMN_LIST = Arrays.asList(RAW_CONTACT_COLUMNS);
	/**
	 * Index number in {@link #RAW_CONTACT_COLUMNS} and {@link #RAW_CONTACT_COLUMN_LIST}
	 */
	public static final int RAW_CONTACT_ID_INDEX = RAW_CONTACT_COLUMN_LIST
			.indexOf(BaseColumns._ID);
	/**
	 * Index number in {@link #RAW_CONTACT_COLUMNS} and {@link #RAW_CONTACT_COLUMN_LIST}
	 */
	public static final int ACCOUNT_TYPE_INDEX = RAW_CONTACT_COLUMN_LIST
			.indexOf(ContactsContract.RawContacts.ACCOUNT_TYPE);
	
	/**
	 * Projection of the contact query
	 */
	public static final String[] CONTACT_COLUMNS = new String[]{ BaseColumns._ID, ContactsContract.Contacts.DISPLAY_NAME,
			ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP };
	/**
	 * See {@link #CONTACT_COLUMNS}
	 */
	public static final List<String> CONTACT_COLUMN_LIST = Arrays.asList(CONTACT_COLUMNS);
	/**
	 * Index number in {@link #CONTACT_COLUMNS} and {@link #CONTACT_COLUMN_LIST}
	 */
	public static final int CONTACT_ROW_ID_INDEX = CONTACT_COLUMN_LIST.indexOf(BaseColumns._ID);
	/**
	 * Index number in {@link #CONTACT_COLUMNS} and {@link #CONTACT_COLUMN_LIST}
	 */
	public static final int DISPLAY_NAME_INDEX = CONTACT_COLUMN_LIST
			.indexOf(ContactsContract.Contacts.DISPLAY_NAME);
	/**
	 * Index number in {@link #CONTACT_COLUMNS} and {@link #CONTACT_COLUMN_LIST}
	 */
	public static final int LAST_UPDATED_INDEX = CONTACT_COLUMN_LIST
			.indexOf(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP);
	
	/**
	 * Projection of the postal address query
	 */
	public static final String[] ADDRESS_COLUMNS = new String[]{ BaseColumns._ID, StructuredPostal.CONTACT_ID,
			StructuredPostal.FORMATTED_ADDRESS, StructuredPostal.TYPE };
	/**
	 * See {@link #ADDRESS_COLUMNS}
	 */
	public static final List<String> ADDRESS_COLUMN_LIST = Arrays.asList(ADDRESS_COLUMNS);
	/**
	 * Index number in {@link #ADDRESS_COLUMNS} and {@link #ADDRESS_COLUMN_LIST}
	 */
	public static final int ADDRESS_ID_INDEX = ADDRESS_COLUMN_LIST.indexOf(BaseColumns._ID);
	/**
	 * Index number in {@link #ADDRESS_COLUMNS} and {@link #ADDRESS_COLUMN_LIST}
	 */
	public static final int ADDRESS_CONTACT_ID_INDEX = ADDRESS_COLUMN_LIST
			.indexOf(StructuredPostal.CONTACT_ID);
	/**
	 * Index number in {@link #ADDRESS_COLUMNS} and {@link #ADDRESS_COLUMN_LIST}
	 */
	public static final int ADDRESS_DATA1_INDEX = ADDRESS_COLUMN_LIST.indexOf(StructuredPostal.FORMATTED_ADDRESS);
	/**
	 * Index number in {@link #ADDRESS_COLUMNS} and {@link #ADDRESS_COLUMN_LIST}
	 */
	public static final int ADDRESS_DATA2_INDEX = ADDRESS_COLUMN_LIST.indexOf(StructuredPostal.TYPE);
	
	/**
	 * Row count of the last contact query of {@link #searchContacts()}
	 */
	public int resultCount;
	
	/**
	 * Context used to reach the content resolver
	 */
	public final Context context;
	
	/**
	 * Creates a new instance of the search contacts class
	 */
	public ContactSearchLoader( Context context, String providerName ) {
		this.context = context;
	}
	
	/**
	 * Loads the visible contacts of the device together with their postal addresses
	 */
	public List<MobileSearchItem> searchContacts() {
		// This is all the IDs of the raw_contacts in the system contacts DB that are non-deleted, non-read-only and not the user profile
		Cursor systemContactIdCursor = context.getContentResolver()
				.query(ContactsContract.RawContacts.CONTENT_URI, CONTACT_ID_COLUMNS,
						ContactsContract.RawContacts.DELETED + " != 1 AND " +
								ContactsContract.RawContacts.RAW_CONTACT_IS_READ_ONLY + " != 1 AND "
								+ ContactsContract.RawContacts.RAW_CONTACT_IS_USER_PROFILE + " != 1"
						, null, null);
		
		HashSet<String> rawContactIdsSet;
		if( null == systemContactIdCursor ) {
			rawContactIdsSet = null;
		} else {
			try {
				if( systemContactIdCursor.moveToFirst() ) {
					// Initialize the set of size = number of contacts on phone
					rawContactIdsSet = new HashSet<>(Math.round(systemContactIdCursor.getCount() * 1.4f));
					do {
						String currentID = systemContactIdCursor
								.getString(CONTACT_ID_COLUMN_INDEX);
						// Rows with an empty contact ID are skipped so the IN list below never
						// gets an empty entry.
						if (!TextUtils.isEmpty(currentID)) {
							rawContactIdsSet.add(currentID);
						}
					} while (systemContactIdCursor.moveToNext());
				} else {
					rawContactIdsSet = null;
				}
			} finally {
				systemContactIdCursor.close();
			}
		}
		
		AppUtilsKt.ensureNotInterrupted();
		// An empty result returns an immutable list, so callers must not add to the returned list.
		if( rawContactIdsSet == null || rawContactIdsSet.isEmpty() ) {
			return Collections.emptyList();
		}
		
		Iterator<String> iterator = rawContactIdsSet.iterator();
		
		// Create the sql IN (...) parameter
		StringBuilder idQueryParameters = new StringBuilder(iterator.next());
		while( iterator.hasNext() ) idQueryParameters.append(", ").append(iterator.next());
		
		// The IDs are written straight into the SQL; this only works because they come from the
		// provider's own CONTACT_ID column.
		String ALL_CONTACTS_WITH_ID_SELECTION = ContactsContract.Contacts._ID + " IN (" + idQueryParameters + " ) AND " +
				ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1";
		AppUtilsKt.ensureNotInterrupted();
		
		List<MobileSearchItem> contacts = new LinkedList<>();
		
		// Get a cursor containing all of the contacts with their ID, name and last update time
		Cursor contactsCursor = context.getContentResolver()
				.query(ContactsContract.Contacts.CONTENT_URI, CONTACT_COLUMNS,
						ALL_CONTACTS_WITH_ID_SELECTION, null, null);
		// A null cursor gives an empty list and leaves resultCount at its previous value.
		if( null == contactsCursor ) return contacts;
		
		try {
		// Counts only visible contacts, so it can be lower than the number of raw contact IDs
		// found.
		resultCount = contactsCursor.getCount();
		
		MobileSearchItem contact;
		long contactRowID;
		String name;
		Long lastUpdated;
		
		AppUtilsKt.ensureNotInterrupted();
		if( contactsCursor.moveToFirst() ) {
			do {
				contactRowID = contactsCursor.getLong(CONTACT_ROW_ID_INDEX);
				contact = new MobileSearchItem(contactRowID, "search_provider_contacts");
				
				name = contactsCursor.getString(DISPLAY_NAME_INDEX);
				contact.setName(name);
				
				contact.setSourceImageUri(null);
				
				lastUpdated = contactsCursor.getLong(LAST_UPDATED_INDEX);
				// The timestamp is kept under this property key so a later sync can compare it
				// with the cached item.
				contact.values.put("Last updated timestamp key", lastUpdated);
				
				// Each contact gets its own mutable list because loadAddresses appends to it.
				contact.setAddresses(new LinkedList<MobileSearchAddress>());
				
				contacts.add(contact);
			} while (contactsCursor.moveToNext());
		}
		
		} finally {
			// Closed on both the normal and the error path.
			contactsCursor.close();
		}
		
		AppUtilsKt.ensureNotInterrupted();
		loadAddresses(contacts);
		
		return contacts;
	}

	/**
	 * Loads one contact by ID with its addresses, or returns null when the provider has no such
	 * contact.
	 */
	public MobileSearchItem loadContact(long id) throws InterruptedException {
		Cursor cursor = context.getContentResolver()
				.query(ContactsContract.Contacts.CONTENT_URI, CONTACT_COLUMNS,
						ContactsContract.Contacts._ID + " = ?"
						, new String[]{"" + id}, null);
		
		if( cursor == null ) return null;
		
		try {
			AppUtilsKt.ensureNotInterrupted();
			if( !cursor.moveToFirst() ) return null;
			
			long contactId = cursor.getLong(CONTACT_ROW_ID_INDEX);
			MobileSearchItem contact = new MobileSearchItem(contactId, "search_provider_contacts");
			
			String name = cursor.getString(DISPLAY_NAME_INDEX);
			contact.setName(name);
			
			contact.setSourceImageUri(null);
			
			contact.setAddresses(new LinkedList<MobileSearchAddress>());
			
			List<MobileSearchItem> items = new LinkedList<>();
			items.add(contact);
			
			loadAddresses(items);
			return contact;
			
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * Loads the postal addresses of the given contacts from the system and adds them to the contacts
	 *
	 * @param searchItems Contacts to load the addresses for
	 */
	public final void loadAddresses( List<MobileSearchItem> searchItems ) {
		// Without this return the first next() call below would throw on an empty list.
		if( searchItems.isEmpty() ) return;
		
		// Initialize the map of size = number of contacts
		LongSparseArray<MobileSearchItem> searchResultsMap = new LongSparseArray<>(searchItems.size());
		
		// Save to a map for quicker access and Create the IN (...) parameter
		Iterator<MobileSearchItem> searchItemIterator = searchItems.iterator();
		MobileSearchItem firstSearchResult = searchItemIterator.next();
		searchResultsMap.put(firstSearchResult.getId(), firstSearchResult);
		
		StringBuilder contactIdParameters = new StringBuilder(String.valueOf(firstSearchResult.getId()));
		MobileSearchItem nextSearchResult;
		while( searchItemIterator.hasNext() ) {
			contactIdParameters.append(", ");
			nextSearchResult = searchItemIterator.next();
			contactIdParameters.append(nextSearchResult.getId());
			searchResultsMap.put(nextSearchResult.getId(), nextSearchResult);
		}
		
		String contactWithIdSelection = StructuredPostal.CONTACT_ID + " IN (" + contactIdParameters + ")";
		
		AppUtilsKt.ensureNotInterrupted();
		// Query the postal addresses of these contacts
		Cursor addressCursor = context.getContentResolver()
				.query(StructuredPostal.CONTENT_URI, ADDRESS_COLUMNS,
						contactWithIdSelection, null, null);
		
		long addressId;
		int labelId;
		long contactId;
		String address;
		MobileSearchAddress searchAddress;
		MobileSearchItem contactWithLabel;
		
		// Replaces line breaks so the address fits on one line
		Matcher lineBreakMatcher = Pattern.compile("\\r\\n|\\r|\\n").matcher("");
		
		// Load all the addresses into memory
		if( addressCursor != null ) try {
			if( addressCursor.moveToFirst() ) 
				do {
				// Find our current contact for the addresses
				contactId = addressCursor.getLong(ADDRESS_CONTACT_ID_INDEX);
				// Addresses of contacts not in the given list are ignored.
				contactWithLabel = searchResultsMap.get(contactId);
				if( contactWithLabel != null ) {
					addressId = addressCursor.getLong(ADDRESS_ID_INDEX);
					searchAddress = new MobileSearchAddress(addressId);
					
					// Set the formatted address
					address = addressCursor.getString(ADDRESS_DATA1_INDEX);
					// One shared matcher is reset for every address, e.g. "1 Main St\r\nTown"
					// becomes "1 Main St Town".
					if( !TextUtils.isEmpty(address) ) searchAddress.setFileName(lineBreakMatcher.reset(address).replaceAll(" "));
					else searchAddress.values.put("One line text address", "");
					
					// Set the address label/type from StructuredPostal.TYPE
					labelId = addressCursor.getInt(ADDRESS_DATA2_INDEX);
					searchAddress.setLabelId(labelId);
					
					searchAddress.setHidden(false);
					((List) contactWithLabel.getObject("Addresses")).add(searchAddress);
				}
			} while (addressCursor.moveToNext());
		} catch( Throwable error ) {
			// The cursor is closed on both the error and normal paths, and the original error is
			// rethrown.
			addressCursor.close();
			throw error;
		}
		
		if( addressCursor != null ) addressCursor.close();
	}

	/**
	 * Writes the postal address values of the given address to a contacts provider operation
	 */
	public final void writeAddressValues( ContentProviderOperation.Builder builder, MobileSearchAddress searchAddress ) {
		// Falls back to the single formatted address when there is no location, no address fields,
		// or the location is a FuelStationWaypoint.
		if( null == searchAddress.getLocation() || searchAddress.getLocation() instanceof FuelStationWaypoint || 
				null == searchAddress.getLocation().getAddressFields()) {
			builder.withValue(StructuredPostal.FORMATTED_ADDRESS
					, searchAddress.getOneLineAddress());
		} else {
			AddressFields fields = searchAddress.getLocation().getAddressFields();
			
			if( !TextUtils.isEmpty(fields.getLabel()) ) {
				// When a language code is present it is put in front of the label, separated by a
				// space.
				if( !TextUtils.isEmpty(fields.getLanguageCode()) )
					builder.withValue(StructuredPostal.STREET
							, (fields.getLanguageCode() + " " + fields.getLabel()));
				else builder.withValue(StructuredPostal.STREET, fields.getLabel());
			} else builder.withValue(StructuredPostal.STREET, null);
			
			if( !TextUtils.isEmpty(fields.getRoadNumber()) )
				builder.withValue(StructuredPostal.CITY, fields.getRoadNumber());
			else builder.withValue(StructuredPostal.CITY, null);
			
			if( !TextUtils.isEmpty(fields.getStreetPrefix()) )
				builder.withValue(StructuredPostal.POSTCODE
						, fields.getStreetPrefix());
			else builder.withValue(StructuredPostal.POSTCODE, null);
				
				if( null != fields.getLocation() ) {
					if( !TextUtils.isEmpty(fields.getLocation().getTripId()) )
						builder.withValue(StructuredPostal.COUNTRY,
								fields.getLocation().getTripId());
					else builder.withValue(StructuredPostal.COUNTRY, fields.getLocation().getSourceKind().alpha3);
				} else builder.withValue(StructuredPostal.COUNTRY, null);
				
				// These columns are always written as null so stale values in an updated row are
				// cleared.
				builder.withValue(StructuredPostal.POBOX, null);
				builder.withValue(StructuredPostal.NEIGHBORHOOD, null);
				builder.withValue(StructuredPostal.REGION, null);
				
		}
	}
}
