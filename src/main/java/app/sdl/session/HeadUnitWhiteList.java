/*
 * Builds a list of head-unit identities from an XML resource while the object is being
 * constructed. The constructor opens the resource parser and passes it to parseHeadUnits. That
 * method turns each HeadUnitInfo start tag into a DeviceIdentity and appends it to the public
 * headUnits list.
 */
package app.sdl.session;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import app.connection.DeviceIdentity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HeadUnitWhiteList {
    public final List<DeviceIdentity> headUnits = new ArrayList<>();

    public HeadUnitWhiteList(Context context, int whiteListResId) {
        Resources resources = context.getResources();
        // Try-with-resources closes the parser even when parsing throws, and XML or I/O errors are
        // rethrown unchecked, so a bad resource makes construction fail.
        try (XmlResourceParser parser = resources.getXml(whiteListResId)) {
            parseHeadUnits(parser);
        } catch (XmlPullParserException | IOException e) {
            throw new RuntimeException("Exception caught when read white list data", e);
        }
    }

    public final void parseHeadUnits(XmlResourceParser parser) throws IOException, XmlPullParserException {
        // The loop starts at the parser's current event, so a parser that has already been
        // advanced skips the earlier tags. A second call appends more entries and keeps
        // duplicates.
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name != null && name.equals("HeadUnitInfo")) {
                    String make = parser.getAttributeValue("http://schemas.android.com/apk/res-auto", "mobile_vehicletype_make");
                    String model = parser.getAttributeValue("http://schemas.android.com/apk/res-auto", "mobile_vehicletype_model");
                    String modelYear = parser.getAttributeValue("http://schemas.android.com/apk/res-auto", "mobile_vehicletype_model_year");
                    String trim = parser.getAttributeValue("http://schemas.android.com/apk/res-auto", "mobile_vehicletype_trim");
                    // All four attributes are required. The constructor does not catch
                    // IllegalArgumentException, so it escapes unwrapped.
                    if (make == null || model == null || modelYear == null || trim == null) {
                        throw new IllegalArgumentException("Data missing while parsing head unit info from xml");
                    }
                    this.headUnits.add(new DeviceIdentity(make, model, modelYear, trim));
                }
            }
        }
    }
}
