package app.action2;

import android.net.Uri;

public final class NorteFenActions {

    /**
     * The query parameter name for the road to avoid.
     */
    private static final String AVOID_ROAD = "avoid"; //NON-NLS

    public static Uri norteFenUri(final String location) {
        // The location is encoded before it is put into the URI, so characters such as & or # do not
        // change how it parses.
        return Uri.parse(String.format("action://StartNorteFen?%s=%s", AVOID_ROAD, Uri.encode(location))); //NON-NLS
    }

}
