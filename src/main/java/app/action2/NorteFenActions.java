package app.action2;

import android.net.Uri;

public final class NorteFenActions {

    /**
     * The query parameter name for the road to avoid.
     */
    private static final String AVOID_ROAD = "avoid"; //NON-NLS

    public static Uri norteFenUri(final String location) {
        // The location is put into the URI without encoding, so characters such as & or # would
        // change how it parses.
        return Uri.parse(String.format("action://StartNorteFen?%s=%s", AVOID_ROAD, location)); //NON-NLS
    }

}
