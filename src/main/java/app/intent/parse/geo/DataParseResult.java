package app.intent.parse.geo;

import android.net.Uri;

import app.intent.parse.ParseOutcome;
import app.intent.parse.ParseResult;
import app.launch.AppLaunchEvent;
import app.parse.ParseException;

/**
 * The result that the intent parsers fill in: the action URI to open, the parsed location or
 * search text, and the launch event that the router hands to its listeners.
 */
public class DataParseResult implements ParseResult {

    public ParseOutcome outcome;

    public AppLaunchEvent launchEvent;

    public boolean valid;

    public boolean navigable;

    public String action;

    /**
     * A result whose outcome is the search text.
     */
    public static DataParseResult createFromSearchQuery(String query) {
        DataParseResult result = new DataParseResult();
        result.outcome = new QueryText(query);
        result.valid = true;
        return result;
    }

    /**
     * A result whose outcome is the location given as "latitude,longitude" in degrees, kept in
     * micro degrees.
     */
    public static DataParseResult createFromCoordinates(String coordinates) throws ParseException {
        String[] parts = coordinates.split(",");
        if (parts.length != 2) {
            throw new ParseException("Cannot parse coordinates: " + coordinates);
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            throw new ParseException("Cannot parse coordinates: " + coordinates, e);
        }
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            throw new ParseException("Coordinates out of range: " + coordinates);
        }
        DataParseResult result = new DataParseResult();
        result.outcome = new GeoLocation((int) Math.round(latitude * 1e6), (int) Math.round(longitude * 1e6));
        result.valid = true;
        return result;
    }

    public DataParseResult setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public ParseOutcome getOutcome() {
        return outcome;
    }

    @Override
    public AppLaunchEvent getTarget() {
        return launchEvent;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public Uri getUri() {
        return action == null ? null : Uri.parse(action);
    }
}
