/*
 * Builds a SettingOverrides collection from an XML resource whose root element must be
 * SettingOverrides. Each child must be a ToggleSettingOverride or a ListSettingOverride, and its
 * constructor reads that element's attributes. Each nested VersionChange is then applied in
 * document order, each producing a replacement override. The final override is added to the
 * collection, which rejects a second override for the same key. The AttributeSet comes from
 * Xml.asAttributeSet on the same parser, so constructors read the attributes of whichever element
 * the parser is on when they are called. IO and parse errors surface as IllegalStateException
 * naming the resource id.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;
import java.util.Comparator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A class that instantiates setting override from static XML resources.
 */
public class SettingOverridesInflater {

    private static final String TOGGLE_SETTING_OVERRIDE_TAG_NAME = "ToggleSettingOverride";
    private static final String LIST_SETTING_OVERRIDE_TAG_NAME   = "ListSettingOverride";
    private static final String SETTING_OVERRIDES_TAG_NAME       = "SettingOverrides";
    private static final String VERSION_CHANGE_TAG_NAME          = "VersionChange";

    private final Context mContext;
    private final Comparator<String> mVersionComparator;

    /**
     * Default constructor.
     * @param context           The {@link Context} that these setting overrides should act upon.
     * @param versionComparator The comparator used to compare setting and version change versions
     */
    public SettingOverridesInflater(final Context context,
                                    final Comparator<String> versionComparator) {
        mContext = context;
        mVersionComparator = versionComparator;
    }

    private <V> SettingOverride<V> inflateSettingOverrideContents(final XmlPullParser parser,
                                                                  final SettingOverride<V> settingOverride,
                                                                  final AttributeSet attrs)
            throws IOException, XmlPullParserException {
        // This is the depth of the override's own start tag. The loop stops at the first END_TAG
        // it sees, which is this element's closing tag, because each VersionChange's closing tag
        // is consumed inside the loop.
        final int outerDepth = parser.getDepth();
        SettingOverride<V> result = settingOverride;
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && parser.getDepth() >= outerDepth) {
            if (type == XmlPullParser.END_TAG) {
                break;
            } else if (type != XmlPullParser.START_TAG) {
                continue;
            }

            final String name = parser.getName();

            if (VERSION_CHANGE_TAG_NAME.equals(name)) {
                // attrs now reflects the VersionChange tag, so the override reads that change's
                // attributes. The returned override replaces result for the next change.
                result = result.applyVersionChange(mContext, attrs, mVersionComparator);
                // A VersionChange must be empty. Any event other than its own END_TAG straight
                // after the start tag, such as a nested element, throws.
                if (parser.next() != XmlPullParser.END_TAG) {
                    throw new XmlPullParserException("Expected an END_TAG");
                }
            } else {
                throw new IllegalStateException(name + " is not allowed inside a SettingOverride");
            }
        }
        return result;
    }

    private void inflateSettingOverridesContents(final XmlPullParser parser,
                                                 final SettingOverrides settingOverrides,
                                                 final AttributeSet attrs)
            throws IOException, XmlPullParserException {
        // This is the depth of the SettingOverrides root. The loop ends at the root's closing tag,
        // because each child's closing tag is consumed by inflateSettingOverrideContents.
        final int outerDepth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && parser.getDepth() >= outerDepth) {
            if (type == XmlPullParser.END_TAG) {
                break;
            } else if (type != XmlPullParser.START_TAG) {
                continue;
            }

            final String name = parser.getName();

            final SettingOverride<?> settingOverride;
            if (TOGGLE_SETTING_OVERRIDE_TAG_NAME.equals(name)) {
                settingOverride = new ToggleSettingOverride(mContext, attrs);
            } else if (LIST_SETTING_OVERRIDE_TAG_NAME.equals(name)) {
                settingOverride = new ListSettingOverride(mContext, attrs);
            } else if (name.equals("SettingOverride")) {
                throw new IllegalStateException("You must use a typed SettingOverride such as "
                        + TOGGLE_SETTING_OVERRIDE_TAG_NAME);
            } else {
                throw new IllegalStateException(
                        name + " is not allowed inside " + SETTING_OVERRIDES_TAG_NAME);
            }

            // The constructor above reads attributes while the parser sits on the child's start
            // tag, so this call must come after it. add throws IllegalArgumentException if an
            // override with the same key is already present.
            settingOverrides.add(inflateSettingOverrideContents(parser, settingOverride, attrs));
        }
    }
    /**
     * Instantiate a new {@link SettingOverrides} from a {@link SettingOverrides} defined in XML.
     *
     * @param resId The resource id to be inflated.
     * @return The inflated {@link SettingOverrides} with all {@link SettingOverride}s defined
     * within it, or <code>null</code> if no {@link SettingOverrides} were defined.
     * @throws IllegalStateException if no {@link SettingOverrides} could be inflated.
     */
    public SettingOverrides inflate(final int resId) {
        // try-with-resources closes the resource parser whether inflation returns or throws.
        try (XmlResourceParser parser = mContext.getResources().getXml(resId)) {
            return inflate(parser, Xml.asAttributeSet(parser));
        } catch (IOException | XmlPullParserException e) {
            // The resource id appears in hex, so id 255 would be shown as ff.
            throw new IllegalStateException("Error inflating setting id[" + Integer.toHexString(resId) + "]", e);
        }
    }

    private SettingOverrides inflate(final XmlPullParser parser, final AttributeSet attrs)
            throws IOException, XmlPullParserException {
        int type;
        final int depth = parser.getDepth();
        // Skips leading events until the first start tag. If the document ends first, or an end
        // tag at or above the starting depth comes first, there is no element and null is
        // returned.
        while ((type = parser.next()) != XmlPullParser.START_TAG) {
            if (type == XmlPullParser.END_TAG && parser.getDepth() <= depth
                    || type == XmlPullParser.END_DOCUMENT) {
                return null;
            }
        }
        // The first element found must be SettingOverrides. Any other root stops inflation.
        if (!SETTING_OVERRIDES_TAG_NAME.equals(parser.getName())) {
            throw new IllegalStateException("SettingOverrides must be root element");
        }

        final SettingOverrides settingOverrides = new SettingOverrides();
        inflateSettingOverridesContents(parser, settingOverrides, attrs);

        return settingOverrides;
    }
}
