/*
 * Builds a list of SubscriptionOffer pages from an XML resource. loadPages opens the parser,
 * closes it afterwards and turns parse and I/O errors into RuntimeException. parsePages walks the
 * events, recursing into include elements and turning each SwipingPanelPage element into a title,
 * a text and an image widget created through the ViewHost. Pages keep document order, with
 * included pages spliced in where their include tag sits.
 */
package app.geotag;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSwipingPanelImageContentView;

import app.navview.ViewHost;
import d.a.a.v3.subscription.SubscriptionOffer;
import app.util.StateDrawables;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class SwipingPanelParser {
    public final Context context;
    public final ViewHost contentProvider;

    public SwipingPanelParser(Context context, ViewHost contentProvider) {
        this.context = context;
        this.contentProvider = contentProvider;
    }

    public final List<SubscriptionOffer> parsePages(XmlResourceParser parser) throws IOException, XmlPullParserException {
        List<SubscriptionOffer> result = new ArrayList<>();
        // XmlPullParser event 1 is END_DOCUMENT and 2 is START_TAG. Only start tags are inspected,
        // so unknown elements and all other events are passed over.
        for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
            if (eventType == 2) {
                if ("include".equals(parser.getName())) {
                    // An include without a layout attribute yields 0, and getXml(0) then fails
                    // with Resources.NotFoundException.
                    int include = parser.getAttributeResourceValue(null, "layout", 0);
                    XmlResourceParser includeParser = this.context.getResources().getXml(include);
                    try {
                        result.addAll(parsePages(includeParser));
                    } finally {
                        includeParser.close();
                    }
                } else if ("SwipingPanelPage".equals(parser.getName())) {
                    // Attributes come from the app's res-auto namespace; a missing attribute reads
                    // as 0.
                    int mobileTitleId = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "mobile_title", 0);
                    int mobileTextId = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "mobile_text", 0);
                    int mobileTextPlaceholderId = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "mobile_textPlaceholderValue", 0);
                    int mobileImageBase = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "mobile_imageBase", 0);
                    int mobileImageColor = parser.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "mobile_imageColor", 0);

                    // Title and text are required; the placeholder and both image parts are
                    // optional.
                    if (mobileTitleId == 0 || mobileTextId == 0) {
                        throw new IllegalArgumentException("Data missing while parsing panel data from xml");
                    }

                    String title = this.context.getString(mobileTitleId);
                    // With a placeholder, the text resource is a format string whose single
                    // argument is the placeholder string.
                    String text = mobileTextPlaceholderId == 0 ? this.context.getString(mobileTextId) : this.context.getString(mobileTextId, this.context.getString(mobileTextPlaceholderId));

                    // The widget is created with a null third argument, and its model receives the
                    // image below.
                    NavSwipingPanelImageContentView swipingPanelImageView = this.contentProvider.createWidget(NavSwipingPanelImageContentView.class, this.context, null);
                    Model swipingPanelModel = swipingPanelImageView.getModel();

                    Drawable base = mobileImageBase == 0 ? null : this.context.getResources().getDrawable(mobileImageBase);
                    Drawable color = mobileImageColor == 0 ? null : this.context.getResources().getDrawable(mobileImageColor);

                    Drawable imageDrawable = base;
                    // The color is tinted with -1 and stacked over the base in a LayerDrawable
                    // only when both exist. Because imageDrawable starts as base, a page with only
                    // a color gets a null image.
                    if (base != null && color != null) {
                        StateDrawables.tintDrawable(this.context, color, -1);
                        imageDrawable = new LayerDrawable(new Drawable[]{base, color});
                    }

                    swipingPanelModel.putObject(NavSwipingPanelImageContentView.SwipingPanelImageProperty.IMAGE, imageDrawable);
                    result.add(new SubscriptionOffer(title, text, swipingPanelImageView));
                }
            }
        }
        return result;
    }

    public List<SubscriptionOffer> loadPages(int resource) {
        try {
            XmlResourceParser parser = this.context.getResources().getXml(resource);
            try {
                return parsePages(parser);
            } finally {
                parser.close();
            }
        } catch (XmlPullParserException | IOException e) {
            // Checked parser exceptions become unchecked; Resources.NotFoundException from getXml
            // is already unchecked and passes through unwrapped.
            throw new RuntimeException("Exception caught when XML data", e);
        }
    }
}
