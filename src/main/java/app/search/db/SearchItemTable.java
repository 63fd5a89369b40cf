package app.search.db;

import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;
import android.text.TextUtils;

import app.search.mobile.MobileSearchItem;

import java.util.Arrays;
import java.util.List;

/**
 * Search items stored in the search DB
 */
public final class SearchItemTable implements BaseColumns {
	/**
	 * All of the columns in the search item table
	 */
	public static final String[] COLUMNS = new String[]{ BaseColumns._ID, "name",
			"icon", "phonenumber" };
	/**
	 * All of the columns in the search item table as a SQL column list
	 */
	public static final String COLUMNS_SQL = TextUtils.join(", ", COLUMNS);
	
	static {
		// Table-qualified column list; the result is not kept
		TextUtils.join(", SearchItem.", COLUMNS);
	}
	
	/**
	 * Table and values part of the statement to insert a {@link MobileSearchItem} in the store
	 */
	public static final String INSERT_VALUES_SQL = "SearchItem(" + COLUMNS_SQL + ") VALUES (?,?,?,?);";
	
	/**
	 * The SQL statement to insert or replace a search item
	 */
	public static final String INSERT_STATEMENT_SQL = "INSERT OR REPLACE INTO " + INSERT_VALUES_SQL;
	
	/**
	 * See {@link #COLUMNS}
	 */
	public static final List<String> COLUMN_LIST = Arrays.asList(COLUMNS);
	
	/**
	 * Column number in {@link #COLUMNS}
	 */
	public static final int ID_INDEX = COLUMN_LIST.indexOf(BaseColumns._ID);
	/**
	 * Column number in {@link #COLUMNS}
	 */
	public static final int NAME_INDEX = COLUMN_LIST.indexOf("name");
	/**
	 * Column number in {@link #COLUMNS}
	 */
	public static final int ICON_INDEX = COLUMN_LIST.indexOf("icon");
	/**
	 * Column number in {@link #COLUMNS}
	 */
	public static final int PHONE_NUMBER_INDEX = COLUMN_LIST
			.indexOf("phonenumber");
	
	/**
	 * Loads up the SQLite statement with the values
	 *
	 * @param searchItem Search item to get the data from
	 * @param insertStatement Database statement to write the values to
	 */
	public static void bindValues( MobileSearchItem searchItem, SQLiteStatement insertStatement ) {
		// Clear it since we may not set all the values
		insertStatement.clearBindings();
		
		// First parameter is the (primary key)
		insertStatement.bindLong(SearchItemTable.ID_INDEX + 1, searchItem.getId());
		
		// Bind the name
		insertStatement
				.bindString(SearchItemTable.NAME_INDEX + 1, searchItem.getName());
		
		// A null icon stays unbound, and clearBindings leaves the column NULL.
		if( searchItem.getSourceImageUri() != null ) insertStatement.bindString(SearchItemTable.ICON_INDEX + 1, searchItem.getSourceImageUri().toString());
		
		// bindString throws on a null value, so the name and phone number must not be null.
		insertStatement
				.bindString(SearchItemTable.PHONE_NUMBER_INDEX + 1, searchItem.getPhoneNumber());
	}
	
}
