/*
 * Reads the version number declared on the root menu tag of an XML menu resource. getMenuVersion
 * resolves a resource name to an XmlResourceParser and hands it to parseVersion. parseVersion
 * walks to the first menu start tag, reads its styled attributes and returns the first positive
 * version found. Any other outcome is an IllegalStateException: a parse error, an I/O error, a
 * missing or non-positive version, or no menu tag at all. The parser is closed on every path out
 * of parseVersion.
 */
package app.menu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import app.screen.NavUtils;
import app.screens.StyleableAttrs;
import app.util.DebugFlags;
import app.util.ResourceUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a XML menu definition file and returns the menu version defined by the navui_menuDefinitionVersion
 * attribute.
 */
public class MenuVersionReader {

    /**
     * Used both to resolve the menu resource and to obtain the styled attributes of the menu tag.
     */
    public final Context context;

    /**
     * Creates a new MenuVersion parser, to interpret an XML menu file to retrieve the menu version
     *
     * @param context context
     */
    public MenuVersionReader(Context context) {
        this.context = context;
    }

    /**
     * Scans events until the first menu start tag and checks its attributes only, and returns from
     * inside the loop. The caller's parser is closed before returning or throwing.
     */
    public final int parseVersion(XmlResourceParser xmlResourceResourceParser) {
        XmlResourceParser parser = null;

        try {
            parser = xmlResourceResourceParser;

            int eventType = parser.getEventType();

            while (eventType != XmlResourceParser.END_DOCUMENT) {
                String tagName = parser.getName();
                // Checking the event type first short-circuits, so getName, which yields null for
                // non-tag events, is never compared.
                if (eventType != XmlResourceParser.START_TAG || !tagName.equals("menu")) {
                    eventType = parser.next();
                    continue;
                }

                AttributeSet attrs = Xml.asAttributeSet(parser);
                TypedArray itemAttrs = this.context.obtainStyledAttributes(attrs, StyleableAttrs.attrTriple3);
                for (int i = 0; i < itemAttrs.getIndexCount(); ++i) {
                    int index = itemAttrs.getIndex(i);

                    // Only the attribute at styleable index 1 counts. getInt defaults to -1, so a
                    // missing value, or a value of 0 or less, is not returned.
                    if (index == 1) {
                        int menuVersion = itemAttrs.getInt(index, -1);
                        if (menuVersion > 0) {
                            itemAttrs.recycle();
                            return menuVersion;
                        }
                    }
                }
                itemAttrs.recycle();

                // Stops after the first menu tag even without a version, which leads to the "not
                // specified" exception below.
                break;

            }
        } catch (XmlPullParserException e) {
            // Parse errors are rethrown with their cause attached.
            if (DebugFlags.enabled) {
                e.getMessage();
            }
            throw new IllegalStateException("Failed to parse menu definition file.", e);
        } catch (IOException e) {
            if (DebugFlags.enabled) {
                e.getMessage();
            }
            throw new IllegalStateException("Failed to read menu definition file.", e);
        } finally {
            // Runs on every exit, including the successful return, so the parser cannot be reused
            // afterwards.
            parser.close();
        }
        // only arrive here when something goes wrong...
        throw new IllegalStateException("Menu version is not specified. "
                + "Please specify tomtom:navui_menuDefinitionVersion in menu definition file. " + "Version must be bigger than 0.");

    }

    /**
     * Gets the version of a menu file
     *
     * @param menu name of the menu resource
     * @return int menu version
     */

    public int getMenuVersion(String menu) throws PackageManager.NameNotFoundException {
        // Timestamps, when enabled, bracket the lookup, and the end stamp is written even when
        // resolution or parsing fails.
        try {
            if (NavUtils.timingEnabled) {
                NavUtils.timeStamp("MenuVersionReader", "Start getMenuVersion.");
            }
            Context context;

            try {
                context = this.context;
                // Resolves the Resources that own the named menu and opens it as an XML parser.
                XmlResourceParser resourceParser = ResourceUtils.getResourcesFor(context, menu).getLayout(ResourceUtils.getResourceId(context, menu));
                return this.parseVersion(resourceParser);
            } catch (PackageManager.NameNotFoundException e) {
                throw e;
            } finally {
                if (NavUtils.timingEnabled) {
                    NavUtils.timeStamp("MenuVersionReader", "End getMenuVersion.");
                }
            }
        } catch (Throwable throwable) {
            // Rethrows the NameNotFoundException that the signature declares.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Relies on the cast to T being erased at run time: any Throwable is rethrown unwrapped.
     * Returning RuntimeException lets callers write "throw sneakyThrow(...)", although the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
