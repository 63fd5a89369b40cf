package app.contacts.search.sync;

import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import app.map.cache.PageTag;
import app.screens2.AppUtils;
import app.screens2.AppUtilsKt;
import app.search.mobile.AddressLoader;
import app.search.mobile.MobileSearchItem;
import app.search.store.SearchStore;
import app.search.db.SearchItemStore;
import app.search.contacts2.ContactSearchLoader;
import app.image.generator.task.ClearCacheTask;
import app.image.generator.task.ContactPhotoTask;
import app.image.generator.task.ImageGeneratorManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Syncs the contact search index with the contacts DB on the device.
 */
public class ContactSearchSync extends SyncTask {
	
	/**
	 * Constructor
	 *
	 * @param controller Holds the components used by the sync
	 */
	public ContactSearchSync( ContactsSearchController controller ) {
		super(controller);
	}
	
	/**
	 * Compares the system contacts DB with the cached contact search items and removes
	 * any deleted contacts from the cache, then saves any new/updated search items. This is an expensive
	 * operation and should be run in a background thread
	 */
	@Override
	public void execute( PageTag mApp ) {
		// The data store and search index must be a ContactSearchLoader and a SearchItemStore; any
		// other type fails here with a ClassCastException.
		ContactSearchLoader contactSearchLoader = ((ContactSearchLoader) owner.dataStore);
		List<MobileSearchItem> contacts = contactSearchLoader.searchContacts();
		final int size = contacts.size();
		final List<MobileSearchItem> currentSearchItems = ((SearchItemStore) owner.searchIndex).getAll();
		// Sized from the number of system contacts, not cached items, so the map only avoids
		// rehashing while the cache is about as large as the contact list.
		final HashMap<String, MobileSearchItem> currentSearchItemsMap = new HashMap<>(
				Math.round(size * 1.4f) + 1);
		
		// Load the existing contact search items into memory
		if( currentSearchItems != null ) {
			for( MobileSearchItem item : currentSearchItems ) {
				// Keys are the ID as a string, so every lookup and remove below must build the key
				// the same way.
				currentSearchItemsMap.put(item.getId() + "", item);
			}
		}
		
		List<MobileSearchItem> itemsToUpdate = new LinkedList<>();
		List<MobileSearchItem> itemsToReplace = new LinkedList<>();
		
		List<MobileSearchItem> itemsToAdd = new LinkedList<>();
		List<MobileSearchItem> itemsToInsert = new LinkedList<>();
		
		// Sort the system contacts into new and changed ones and update their thumbnails
		MobileSearchItem cached;
		for (MobileSearchItem found : contacts) {
			
			// Cancellation is checked per contact because each pass also queues a photo task.
			AppUtilsKt.ensureNotInterrupted();
			((ImageGeneratorManager)owner.executor).runOrSubmit(new ContactPhotoTask((ImageGeneratorManager) owner.executor, found, owner.itemCache));
			
			// Each matched contact is removed from the map, so what is left afterwards is exactly
			// the cached items with no system contact.
			cached = currentSearchItemsMap.get(found.getId() + "");
			if( cached == null ) {
				// Not in the cache yet: a new contact, split by whether it has addresses
				if( !found.getAddresses().isEmpty() ) itemsToAdd.add(found);
				else itemsToInsert.add(found);
			}
			else {
				// If we have the item inserted, update it if it is out of date
				if( AppUtilsKt.hasAddressChanges(found, cached, null) ) {
					// Changed contacts with addresses go through address resolution below instead
					// of a plain batch save.
					if( !found.getAddresses().isEmpty() ) itemsToReplace.add(found);
					else itemsToUpdate.add(found);
				}
				// Remove it from the temporary copy
				currentSearchItemsMap.remove(found.getId() + "");
			}
		}
		
		// Whatever is left in the map is no longer in the system. Also clean up their images
		final List<MobileSearchItem> itemsToDelete = new LinkedList<>(currentSearchItemsMap.values());
		for( MobileSearchItem item : itemsToDelete ) {
			((ImageGeneratorManager) owner.executor).runOrSubmit(new ClearCacheTask(((ImageGeneratorManager) owner.executor), item));
		}
		
		// Delete the search items removed from the system
		SearchStore searchIndex = owner.searchIndex;
		// Checked before the delete transaction starts, so cancelling here leaves the index
		// untouched.
		AppUtilsKt.ensureNotInterrupted();
		SearchItemStore searchItemStore = (SearchItemStore) searchIndex;
		if( !itemsToDelete.isEmpty() ) {
			searchItemStore.database.beginTransaction();
			SQLiteStatement statement = null;
			try {
				// Deletes only the SearchItem rows; the statement does not touch SearchAddress
				// rows.
				statement = searchItemStore.database.compileStatement("DELETE FROM SearchItem WHERE _id = ? ");
				statement.clearBindings();
				for( MobileSearchItem item : itemsToDelete ) {
					statement.bindLong(1, item.getId());
					statement.execute();
					// A cancel thrown here skips setTransactionSuccessful, so endTransaction rolls
					// back every delete in the batch.
					AppUtilsKt.ensureNotInterrupted();
				}
				searchItemStore.database.setTransactionSuccessful();
			} catch( SQLException ignored ) {
				// A failed delete leaves the transaction unsuccessful, so nothing is removed
			} finally {
				if( statement != null ) statement.close();
				searchItemStore.database.endTransaction();
			}
		}
		
		// Save the changed contacts without addresses
		AppUtilsKt.ensureNotInterrupted();
		// Contacts without addresses are saved first, before the slower per-item saves that
		// resolve addresses.
		searchItemStore.saveAll(itemsToUpdate);
		
		// Save the new contacts without addresses
		AppUtilsKt.ensureNotInterrupted();
		searchItemStore.saveAll(itemsToInsert);
		// Each contact with addresses is resolved and saved one at a time, so a cancel or failure
		// part way leaves the earlier ones saved.
		for (MobileSearchItem item : itemsToReplace) {
			AppUtils.resolveAddresses(mApp, item); //Populate the addresses of the contact
			item.getAddresses().size();
			((SearchItemStore) owner.searchIndex).save(item); //Save the contact to the database
			((AddressLoader) mApp).disposables.clear();
		}
		for (MobileSearchItem item : itemsToAdd) {
			AppUtils.resolveAddresses(mApp, item); //Populate the addresses of the contact
			item.getAddresses().size();
			((SearchItemStore) owner.searchIndex).save(item); //Save the contact to the database
			((AddressLoader) mApp).disposables.clear();
		}
	}
}
