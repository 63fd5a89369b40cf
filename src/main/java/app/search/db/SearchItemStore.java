/*
 * Persists and reads search items with their addresses in a per-user SQLite database that the
 * constructor opens once and every method shares. saveAll and save each write inside one
 * transaction and report a failure as false. getAll and getById build a SearchQuery2 and block on
 * the observable from query, whose rows come from ContactSearchOnSubscribe on subscription.
 */
package app.search.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.screens2.AppUtils;
import app.search.mobile.MobileSearchAddress;
import app.search.mobile.MobileSearchItem;
import app.search.store.SearchStore;

import java.util.List;
import java.util.Objects;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class SearchItemStore implements SearchStore {
    public final SearchDbHelper helper;
    public final SQLiteDatabase database;

    public SearchItemStore(Context appContext, String userName) {
        // The file name includes the user name, so each user gets a separate database; user name x
        // gives SearchProviderDBStorex.db. Version 1 is what SearchDbHelper is compared against
        // for upgrade or downgrade.
        helper = new SearchDbHelper(appContext, "SearchProviderDBStore" + userName + ".db", 1);
        // Opening here runs SearchDbHelper.onCreate on first use, so the schema exists before any
        // method runs.
        database = helper.getWritableDatabase();
    }

    public List<MobileSearchItem> getAll() {
        // A builder with no conditions yields the bare item query, so every item row is read;
        // addresses are not fetched, and the call blocks until the whole list is collected.
        SearchQuery2.QueryBuilder builder = new SearchQuery2.QueryBuilder();
        SearchQuery2 searchContactsQuery = builder.build();

        return query(searchContactsQuery, false).toList().blockingGet();
    }

    public final boolean saveAll(List<MobileSearchItem> customSearchItems) {
        // A null or empty list returns false before any transaction is opened.
        boolean noContacts = customSearchItems == null || customSearchItems.isEmpty();

        if (noContacts) {
            return false;
        }

        // write
        database.beginTransaction();
        SQLiteStatement searchItemStatement = null;
        SQLiteStatement searchAddressCleaningStatement = null;
        SQLiteStatement searchAddressStatement = null;

        try {
            // loop all items and update
            searchItemStatement = database.compileStatement(SearchItemTable.INSERT_STATEMENT_SQL);
            searchAddressCleaningStatement = database.compileStatement("DELETE FROM SearchAddress WHERE fkSearchItemID = ?");
            searchAddressStatement = database.compileStatement(SearchAddressTable.INSERT_STATEMENT_SQL);

            for (MobileSearchItem item : customSearchItems) {
                // update the item row
                SearchItemTable.bindValues(item, searchItemStatement);
                searchItemStatement.execute();

                // delete all addresses associated with the item
                searchAddressCleaningStatement.clearBindings();
                searchAddressCleaningStatement.bindLong(1, item.getId());
                searchAddressCleaningStatement.execute();

                // insert all new addresses
                List<MobileSearchAddress> addresses = item.getAddresses();
                for (MobileSearchAddress address : addresses) {
                    SearchAddressTable.bindValues(address, item.getId(), searchAddressStatement);
                    searchAddressStatement.executeInsert();
                }

                AppUtils.flush();
            }

            // This is reached only when every item was written; an SQLException before it leaves
            // the transaction unmarked, so endTransaction rolls back all items, not just the
            // failing one.
            database.setTransactionSuccessful();
        }
        catch (SQLException e) {
            return false;
        }
        finally {
            // This runs on success, on the false return and on any other exception, so compiled
            // statements are closed and the transaction is ended in every case.
            if (searchItemStatement != null) searchItemStatement.close();
            if (searchAddressCleaningStatement != null) searchAddressCleaningStatement.close();
            if (searchAddressStatement != null) searchAddressStatement.close();
            database.endTransaction();
        }

        return true;
    }

    public MobileSearchItem getById(long itemID) {
        SearchQuery2.QueryBuilder builder = new SearchQuery2.QueryBuilder();
        // Only an item condition is added, so build emits no join and filters on SearchItem._id =
        // ?. That matches at most one row because _id is the primary key.
        builder.itemConditions.add(SearchQuery2.ITEM_ID_SELECTION);
        builder.itemArgs.add(String.valueOf(itemID));

        SearchQuery2 query = builder.build();
        // With the address flag false, the item carries no addresses; when no row matches, the
        // blockingGet below returns null.
        ObservableSource<MobileSearchItem> source = query(query, false);

        // wait for the single matching item, if there is one
        return io.reactivex.Observable.wrap(source).singleElement().blockingGet();
    }

    public final boolean save(MobileSearchItem item) {
        database.beginTransaction();
        SQLiteStatement contactAddressStatement = null;

        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", item.getId());
            cv.put("name", item.getName());
            if (item.getSourceImageUri() != null) {
                cv.put("icon", item.getSourceImageUri().toString());
            }
            else {
                cv.putNull("icon");
            }
            cv.put("phonenumber", item.getPhoneNumber());

            // Replace the item row with the new values
            database.replace("SearchItem", null, cv);

            // Every address currently attached to this item is removed, so after commit the item
            // owns exactly the addresses in its list.
            database.delete(
                    "SearchAddress",
                    "fkSearchItemID = ?",
                    new String[]{String.valueOf(item.getId())}
            );

            // loop all addresses and insert them
            contactAddressStatement = database.compileStatement(SearchAddressTable.INSERT_STATEMENT_SQL);

            for (MobileSearchAddress address : item.getAddresses()) {
                // Any row with this address's _id is also removed, even one under another item, so
                // the insert that follows finds no row with that id.
                database.delete(
                        "SearchAddress",
                        "_id = ?",
                        new String[]{String.valueOf(address.getId())}
                );
                SearchAddressTable.bindValues(address, item.getId(), contactAddressStatement);
                contactAddressStatement.executeInsert();
            }

            database.setTransactionSuccessful();
        }
        catch (SQLException e) {
            return false;
        }
        finally {
            if (contactAddressStatement != null) contactAddressStatement.close();
            database.endTransaction();
        }

        return true;
    }

    /**
     * Nothing runs until subscription: ObservableCreate calls the ContactSearchOnSubscribe built
     * here once per subscriber, passing it this store, the query and whether addresses are
     * fetched.
     */
    public Observable<MobileSearchItem> query(SearchQuery2 query, boolean fetchAddresses) {
        return new ObservableCreate<>(new ContactSearchOnSubscribe(this, query, fetchAddresses));
    }
}
