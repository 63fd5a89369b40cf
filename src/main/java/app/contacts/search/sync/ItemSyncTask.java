/*
 * Loads every contact from the contacts loader into the search index. Each contact first gets a
 * ContactPhotoTask on the image generator, then is sorted by whether it has any address. Contacts
 * without one are saved together in a single saveAll, while each contact with addresses goes
 * through AppUtils.saveItem with the loader and is saved individually. An InterruptedException or
 * GeoCoderException from saving stops the task where it is.
 */
package app.contacts.search.sync;

import app.core.GeoCoderException;
import app.map.cache.PageTag;
import app.image.generator.task.ContactPhotoTask;
import app.image.generator.task.ImageGeneratorManager;
import app.screens2.AppUtils;
import app.search.contacts2.ContactSearchLoader;
import app.search.contacts2.ContactSearchSource;
import app.search.db.SearchItemStore;
import app.search.mobile.AddressLoader;
import app.search.mobile.MobileSearchItem;
import app.search.store.SearchStore;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ItemSyncTask extends SyncTask {

    public ItemSyncTask(ContactsSearchController owner) {
        super(owner);
    }

    @Override
    public void execute(PageTag store) throws InterruptedException, GeoCoderException {
        ContactSearchSource source = owner.dataStore;
        SearchStore searchIndex = owner.searchIndex;

        List<MobileSearchItem> items = ((ContactSearchLoader) source).searchContacts();
        LinkedList<MobileSearchItem> withoutAddresses = new LinkedList<>();
        LinkedList<MobileSearchItem> withAddresses = new LinkedList<>();

        Iterator<MobileSearchItem> iterator = items.iterator();

        while (iterator.hasNext()) {
            MobileSearchItem item = iterator.next();

            ImageGeneratorManager generator = (ImageGeneratorManager) owner.themeSource;
            generator.runOrSubmit(new ContactPhotoTask(generator, item, owner.itemCache));

            // A null and an empty address list are treated alike.
            if (item.getAddresses() != null && !item.getAddresses().isEmpty()) {
                withAddresses.add(item);
            } else {
                withoutAddresses.add(item);
            }

            AppUtils.traceStep();
        }

        SearchItemStore searchStore = (SearchItemStore) searchIndex;
        searchStore.saveAll(withoutAddresses);
        Iterator<MobileSearchItem> withAddrItr = withAddresses.iterator();

        while (withAddrItr.hasNext()) {
            MobileSearchItem item = withAddrItr.next();
            // Each saveItem is followed by clearing the loader's disposables, so they are released
            // per contact.
            AppUtils.saveItem(store, item);
            searchStore.save(item);
            item.getAddresses().size();
            ((AddressLoader)store).disposables.clear();
        }
    }
}
