package app.search.db;

import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;
import android.text.TextUtils;

import app.search.mobile.MobileSearchAddress;

import java.util.Arrays;
import java.util.List;

/**
 * An address in the search DB
 */
public final class SearchAddressTable implements BaseColumns {
	/**
	 * All of the columns in the address table
	 */
	public static final String[] COLUMNS = new String[]{ BaseColumns._ID, "fkSearchItemID",
			"address", "labelid",
			"latitude",
			"longitude",
			"isresolved",
			"ishidden" };
	
	/**
	 * All of the columns in the address table as a SQL column list
	 */
	public static final String COLUMNS_SQL = TextUtils.join(", ", COLUMNS);
	
	static {
		// Table-qualified column list; the result is not kept
		TextUtils.join(", SearchAddress.", COLUMNS);
	}
	
	/**
	 * Table and values part of the statement to insert a {@link MobileSearchAddress} in the store
	 */
	public static final String INSERT_VALUES_SQL = "SearchAddress(" + COLUMNS_SQL + ") VALUES (?,?,?,?,?,?,?,?);";
	
	/**
	 * The SQL statement to insert an address
	 */
	public static final String INSERT_STATEMENT_SQL = "INSERT INTO " + SearchAddressTable.INSERT_VALUES_SQL;
	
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
	public static final int FK_SEARCH_ITEM_ID_INDEX = COLUMN_LIST
			.indexOf("fkSearchItemID");
	/**
	 * Column number in {@link #COLUMNS}
	 */
	public static final int ADDRESS_INDEX = COLUMN_LIST
			.indexOf("address");
	/**
	 * Column number in {@link #COLUMNS}
	 */
	public static final int LABEL_ID_INDEX = COLUMN_LIST
			.indexOf("labelid");
	/**
	 * Column number in {@link #COLUMNS}
	 */
	public static final int LATITUDE_INDEX = COLUMN_LIST
			.indexOf("latitude");
	/**
	 * Column number in {@link #COLUMNS}
	 */
	public static final int LONGITUDE_INDEX = COLUMN_LIST
			.indexOf("longitude");
	/**
	 * Column number in {@link #COLUMNS}
	 */
	public static final int IS_RESOLVED_INDEX = COLUMN_LIST
			.indexOf("isresolved");
	/**
	 * Column number in {@link #COLUMNS}
	 */
	public static final int IS_HIDDEN_INDEX = COLUMN_LIST
			.indexOf("ishidden");
	
	/**
	 * Loads up the SQLite statement with the values
	 *
	 * @param searchAddress Address to get the value from
	 * @param databaseId Database ID of the search item the address belongs to
	 * @param insertStatement Statement to write to
	 */
	public static final void bindValues( MobileSearchAddress searchAddress, long databaseId, SQLiteStatement insertStatement ) {
		// Clear it since we may not set all the values
		insertStatement.clearBindings();
		
		// First parameter is the (primary key)
		insertStatement.bindLong(SearchAddressTable.ID_INDEX + 1, searchAddress.getId());
		
		// Second parameter is the foreign key reference to the search item
		insertStatement.bindLong(SearchAddressTable.FK_SEARCH_ITEM_ID_INDEX + 1, databaseId);
		
		// Bind the address text
		insertStatement
				.bindString(SearchAddressTable.ADDRESS_INDEX + 1, searchAddress.getOneLineAddress());
		
		// Bind the label
		insertStatement.bindLong(SearchAddressTable.LABEL_ID_INDEX + 1, searchAddress.getLabelId());
		
		// Bind the is hidden
		if( searchAddress.isHidden() )
			insertStatement.bindLong(SearchAddressTable.IS_HIDDEN_INDEX + 1, 1);
		else insertStatement.bindLong(SearchAddressTable.IS_HIDDEN_INDEX + 1, 0);
		
		// If the entry is resolved then save the geo location to the database
		if( searchAddress.getEntry() != null ) {
			// Bind the latitude and longitude
			insertStatement.bindLong(SearchAddressTable.IS_RESOLVED_INDEX + 1, 1);
			// Coordinates are stored as integers in millionths of a degree, e.g. 51.5 is stored as
			// 51500000.
			insertStatement.bindLong(
					SearchAddressTable.LATITUDE_INDEX + 1,
					searchAddress.getEntry().getLatitudeE6());
			insertStatement.bindLong(
					SearchAddressTable.LONGITUDE_INDEX + 1,
					searchAddress.getEntry().getLongitudeE6());
		} else {
			insertStatement.bindLong(SearchAddressTable.IS_RESOLVED_INDEX + 1, 0);
			// Set the latitude and longitude higher than the allowable range so we know it is dud
			insertStatement.bindLong(SearchAddressTable.LATITUDE_INDEX + 1, 90000001);
			// One more than the largest valid value, 90000000 for latitude and 180000000 for
			// longitude, marks an address with no position.
			insertStatement.bindLong(SearchAddressTable.LONGITUDE_INDEX + 1, 180000001);
		}
		
	}
	
}
