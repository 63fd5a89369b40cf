package app.search.db;

import android.database.Cursor;
import android.database.SQLException;

import app.search.mobile.MobileSearchAddress;
import app.search.mobile.MobileSearchItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Queries the DB for contacts and addresses and then pieces them together and passes them to the subscriber
 */
public final class ContactSearchOnSubscribe
      implements ObservableOnSubscribe {
	/**
	 * Helps load the data from the database
	 */
	public final SearchItemStore store;
	/**
	 * Queries that are used to get contacts and their addresses
	 */
	public final SearchQuery2 query;
	/**
	 * If this is true then contacts with no addresses will be discarded before they are emitted to the next observable
	 */
	public final boolean skipEmptyContacts;
   
   /**
	* Constructor
	* @param store Store the data is coming from
	* @param query The queries to get contacts and addresses from the store
	* @param skipEmptyContacts true to leave out contacts that have no addresses
	*/
   public ContactSearchOnSubscribe( SearchItemStore store, SearchQuery2 query, boolean skipEmptyContacts ) {
	  this.store = store;
	  this.query = query;
	  this.skipEmptyContacts = skipEmptyContacts;
   }
   
   @Override
   public final void subscribe( ObservableEmitter subscriber ) {
	  io.reactivex.ObservableEmitter emitter = subscriber;
	  // Returns early when the emitter reports true here, before either query runs.
	  if( emitter.isDisposed() ) return;
	  
	  // Load the addresses grouped by the ID of their contact
	  HashMap<String, LinkedList<MobileSearchAddress>> addresses = new HashMap<>();
	  Cursor addressCursor = store.database.rawQuery(query.addressQueryString, query.addressQueryArguments);
	  try {
		 // Stops reading early once the emitter reports true, leaving the address map partial.
		 while( addressCursor.moveToNext() && !emitter.isDisposed() ) {
			// Column 1 holds the contact foreign key
			String contactId = String.valueOf(addressCursor.getLong(1));
			LinkedList<MobileSearchAddress> contactAddresses = addresses.get(contactId);
			if( contactAddresses == null ) {
			   contactAddresses = new LinkedList<>();
			   addresses.put(contactId, contactAddresses);
			}
			contactAddresses.add(SearchQuery2.addressFromCursor(addressCursor));
		 }
	  } catch( SQLException error ) {
		 // If the error is not passed through the emitter it goes to the global handler instead.
		 if( !emitter.tryOnError(error) ) io.reactivex.plugins.RxJavaPlugins.onError(error);
		 // A null map makes the attach loop below throw if contacts still load, so this path
		 // relies on the h0 check returning first.
		 addresses = null;
	  } finally {
		 addressCursor.close();
	  }
	  
	  if( emitter.isDisposed() ) return;
	  
	  List<MobileSearchItem> contacts = null;
	  LinkedList<MobileSearchItem> loadedContacts = new LinkedList<>();
	  Cursor contactCursor = store.database.rawQuery(query.itemQueryString, query.itemQueryArguments);
	  try {
		 while( contactCursor.moveToNext() && !emitter.isDisposed() ) {
			loadedContacts.add(SearchQuery2.itemFromCursor(contactCursor, "search_provider_contacts"));
		 }
		 // Set only after every row is read; on an SQLException contacts stays null.
		 contacts = loadedContacts;
	  } catch( SQLException error ) {
		 if( !emitter.tryOnError(error) ) io.reactivex.plugins.RxJavaPlugins.onError(error);
	  } finally {
		 contactCursor.close();
	  }
	  
	  if( emitter.isDisposed() ) return;
	  
	  // Attach the found addresses to their contacts
	  List<MobileSearchAddress> theirFoundAddresses;
	  List<MobileSearchItem> newContacts = new LinkedList<>();
	  // Contacts keep the order of the contacts query; their addresses keep the order of the
	  // address query.
	  for( MobileSearchItem contact : contacts ) {
		 theirFoundAddresses = addresses.get(String.valueOf(contact.getId()));
		 
		 if( null != theirFoundAddresses && !theirFoundAddresses.isEmpty() ) {
			contact.setAddresses(theirFoundAddresses);
			newContacts.add(contact);
			continue;
		 }
		 // Contacts without addresses are still emitted, each with its own empty list, unless
		 // skipEmptyContacts is set.
		 if( !skipEmptyContacts ) {
			contact.setAddresses(new LinkedList<>());
			newContacts.add(contact);
		 }
	  }
	  
	  for( MobileSearchItem finalContact : newContacts ) emitter.onNext(finalContact);
	  
	  // Completion is signalled only after every contact has been emitted.
	  emitter.onComplete();
   }
}
