/*
 * Turns a content-URI intent into a map search. It queries the content resolver for the intent's
 * URI and reads the "data1" column of the first row. Line breaks become spaces, and the text
 * becomes the search query of a DataParseResult aimed at the pin-map action. canParse accepts only
 * intents with the "content" scheme.
 */
package app.intent.handlers;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.context.AppContext;
import app.parse.ClosestQueryException;
import app.parse.DataParser;
import app.parse.ParseException;
import app.intent.parse.ParseResult;
import app.intent.parse.geo.DataParseResult;
import app.intent.result.ParsedData;
import app.intent.result.ParsedDataImpl;
import app.launch.AppLaunchEvent.AppLaunchedFromDefault;

public class ContactParser implements DataParser {

    /**
     * Wraps the app context; parse casts it back to ParsedDataImpl to reach the content resolver.
     */
    public final ParsedData contactParser;

    public ContactParser(AppContext appContext) {
        contactParser = new ParsedDataImpl(appContext);
    }


    @Override
    public ParseResult parse(Object input) throws ClosestQueryException, ParseException {
        Intent intent = (Intent) input;
        // Null data raises IllegalArgumentException, not ParseException, so callers that catch
        // only ParseException will not handle it.
        if (intent.getData() == null) {
            throw new IllegalArgumentException("Cannot parse null Intent data!");
        }

        Uri data = intent.getData();
        Cursor cursor = ((ParsedDataImpl) contactParser).appContext.getSystemContext().getContext()
                .getContentResolver().query(data, null, null, null, null);
        String address;
        try {
            // This is checked inside the try so that the finally block still closes a non-null
            // cursor that has no rows.
            if (cursor == null || cursor.getCount() == 0) {
                throw new ParseException("Cannot parse intent data. Query has returned null or empty cursor");
            }
            cursor.moveToFirst();
            // getColumnIndexOrThrow throws IllegalArgumentException when the row has no "data1"
            // column.
            String text = cursor.getString(cursor.getColumnIndexOrThrow("data1"));
            // Null or empty text raises ClosestQueryException with an empty suggestion.
            if (TextUtils.isEmpty(text)) {
                throw new ClosestQueryException("Address loaded from Contact Provider is empty", "");
            }
            // For example, "12 Main St\nTown" becomes "12 Main St Town", and "\r\n" becomes two
            // spaces.
            address = text.replace("\n", " ").replace("\r", " ");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        DataParseResult result = DataParseResult.createFromSearchQuery(address);
        result.setAction("action://PinMap");
        result.launchEvent = AppLaunchedFromDefault.INSTANCE;

        return result;
    }

    @Override
    public boolean canParse(Object input) {
        return "content".equals(((Intent) input).getScheme());
    }
}
