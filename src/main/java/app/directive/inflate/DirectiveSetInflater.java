/*
 * Builds a menu of directives by walking an XML pull parser over a DirectiveSet root tag that
 * holds one level of Directive tags. The constructor fixes the context and the two settings
 * stores. inflate reads events in order: the DirectiveSet tag picks the target menu, and each
 * Directive start tag reads its styled attributes through a TypedArray and adds one item to that
 * menu. Setting keys from a string-array attribute become ToggleSettingKey entries on the item. An
 * unknown tag, unknown attribute, text event, nested Directive or second root aborts inflation
 * with IllegalStateException.
 */
package app.directive.inflate;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import com.obsatro.gplay.navapp.nds.R;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.DebugFlags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Inflates a set of directives from an xml file.
 */
public class DirectiveSetInflater {

    /**
     * The context resolves styled attributes for every Directive tag; the two stores are used only
     * when inflate has to create a new SigDirectiveSet.
     */
    public final Context context;
    public final PreferenceStore systemSettings;
    public final SettingsStore settingsStore;

    /**
     * Rejects a null context or null system settings with IllegalStateException; settingsStore is
     * not checked and is stored as given.
     */
    public DirectiveSetInflater(final Context context, final SettingsStore settingsStore,
                                final PreferenceStore systemSettings) {
        if (context == null) {
            throw new IllegalStateException("directive inflated cannot be created with null Context");
        }
        if (systemSettings == null) {
            throw new IllegalStateException("directive inflated cannot be created with null System Settings");
        }

        this.context = context;
        this.settingsStore = settingsStore;
        this.systemSettings = systemSettings;
    }

    /**
     * Starts at the parser's current event, so the parser must not yet be past the DirectiveSet
     * start tag, or no target menu is ever chosen. Fills into when it is non-null, otherwise a new
     * SigDirectiveSet, and returns that menu; the parser is left at END_DOCUMENT.
     */
    public final Menu inflate(final Menu into, final XmlResourceParser parser) throws IOException, XmlPullParserException {
        // Stays null until the DirectiveSet tag is reached, so Directive tags met before it add
        // nothing.
        Menu directives = null;

        // True between a Directive start tag and its end tag; used to reject a Directive nested
        // inside another.
        boolean onDirective = false;

        // Next just iterate over the xml file.
        int eventType = parser.getEventType();
        // One attribute set is taken here and reused; obtainStyledAttributes is called while the
        // parser sits on a Directive start tag, so it reads that tag's attributes.
        final AttributeSet atts = Xml.asAttributeSet(parser);
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    break;
                }
                case XmlPullParser.START_TAG: {
                    final String tag = parser.getName();
                    if ("Directive".equals(tag)) {
                        //Check id nesting it is not allowed
                        if (onDirective) {
                            throw new IllegalStateException("nesting Directive tags not allowed");
                        }

                        onDirective = true;

                        // Without a root menu the tag is skipped, but onDirective has already been
                        // set, so nesting is still checked.
                        if (directives != null) {
                            // Defaults for attributes the tag omits: enabled, not visible, not
                            // checkable, not checked, not pinned, no icon, no summary and order 0.
                            int directiveId = -1;
                            boolean enableDirective = true;
                            MenuItem.ItemRole directiveType = null;
                            boolean isCheckable = false;
                            boolean isVisible = false;
                            int directiveFlg = 0;
                            boolean directiveChecked = false;
                            boolean directiveOrganized = false;
                            int resIcon = 0;
                            int order = 0;
                            String summary = null;
                            // Throws XmlPullParserException unless the current event is a
                            // Directive start tag, which guards the attribute read below.
                            parser.require(XmlPullParser.START_TAG, null, "Directive");

                            int subtitle = 0;

                            // Attributes are resolved against the navui_Directive styleable
                            // through the context's theme.
                            final TypedArray ta = context.obtainStyledAttributes(atts, R.styleable.navui_Directive);

                            try {
                                // N counts only the attributes that have a value on this tag, so
                                // the loop visits just those.
                                final int N = ta.getIndexCount();

                                // compound drawables
                                int[] drawables = new int[4];
                                // The id is read ahead of the loop because it is required; -1 means
                                // it is absent.
                                directiveId = ta.getResourceId(R.styleable.navui_Directive_navui_directive00Id, -1);
                                if (directiveId == -1) {
                                    throw new IllegalArgumentException("Directive definition has to define directive id - its mandatory attribute");
                                }

                                // The type is an ordinal into ItemRole and is read ahead of the
                                // loop; an absent value maps to the first role. An out-of-range
                                // value throws ArrayIndexOutOfBoundsException.
                                directiveType = MenuItem.ItemRole.values()[ta.getInt(R.styleable.navui_Directive_navui_directive16Type, 0)];
                                if (DebugFlags.enabled) {
                                    final String message = "creating directive - id:" + directiveId + " type:" + directiveType;
                                }
                                // Stays null unless a keys attribute is present; for a key array
                                // {"a", "b"} it ends up holding ToggleSettingKey("a", true) and
                                // then ToggleSettingKey("b", true).
                                List<Menu.MenuEntry> keys = null;
                                // attributes are identified by their index in the styleable set
                                for (int i = 0; i < N; ++i) {
                                    int attr = ta.getIndex(i);
                                    // The keys attribute names a string-array resource of setting keys.
                                    if (attr == R.styleable.navui_Directive_navui_directive15Keys) {
                                        // The attribute must reference a string-array resource,
                                        // looked up through the same Resources that the TypedArray
                                        // uses.
                                        final String[] result = ta.getResources().getStringArray(ta.getResourceId(attr, 0));
                                        if (result != null) {
                                            for (int j = 0; j < result.length; j++) {
                                                final String key = result[j];
                                                final Menu.MenuEntry entry = new ToggleSettingKey(key, true);
                                                // Each key in the array adds its own entry to the
                                                // list, in array order.
                                                if (keys == null) {
                                                    keys = new ArrayList<Menu.MenuEntry>();
                                                }
                                                keys.add(entry);
                                            }
                                        }

                                        if (DebugFlags.enabled) {
                                            Arrays.toString(result);
                                        }
                                    } else if (attr == R.styleable.navui_Directive_navui_directive02Visible) {
                                        isVisible = ta.getBoolean(attr, false);
                                    } else if (attr == R.styleable.navui_Directive_navui_directive06Checkable) {
                                        isCheckable = ta.getBoolean(attr, false);
                                    } else if (attr == R.styleable.navui_Directive_navui_directive04Flags) {
                                        // The flags value is later passed to setIndex.
                                        directiveFlg = ta.getInt(attr, 0);
                                    } else if (attr == R.styleable.navui_Directive_navui_directive13Subtitle) {
                                        subtitle = ta.getInt(attr, 0);
                                    } else if (attr == R.styleable.navui_Directive_navui_directive03Checked) {
                                        directiveChecked = ta.getBoolean(attr, false);
                                    } else if (attr == R.styleable.navui_Directive_navui_directive07Pinned) {
                                        // The pinned value is later passed to setSelectable.
                                        directiveOrganized = ta.getBoolean(attr, false);
                                    } else if (attr == R.styleable.navui_Directive_navui_directive05Enabled) {
                                        // Defaults to enabled when the attribute holds no boolean.
                                        enableDirective = ta.getBoolean(attr, true);
                                    } else if (attr == R.styleable.navui_Directive_navui_directive08Summary) {
                                        summary = ta.getString(attr);
                                    } else if (attr == R.styleable.navui_Directive_navui_directive10Icon) {
                                        resIcon = ta.getResourceId(attr, 0);
                                    } else if (attr == R.styleable.navui_Directive_navui_directive11Order) {
                                        order = ta.getInt(attr, 0);
                                    } else if (attr == R.styleable.navui_Directive_navui_directive09DrawableLeft) {
                                        // The left drawable goes to slot 0; top, right and bottom
                                        // fill slots 1 to 3. Missing slots stay 0 when passed to
                                        // setPadding.
                                        drawables[0] = ta.getResourceId(attr, 0);
                                        if (DebugFlags.enabled) {
                                            final int drawable = drawables[0];
                                        }
                                    } else if (attr == R.styleable.navui_Directive_navui_directive14DrawableTop) {
                                        drawables[1] = ta.getResourceId(attr, 0);
                                        if (DebugFlags.enabled) {
                                            final int drawable = drawables[1];
                                        }
                                    } else if (attr == R.styleable.navui_Directive_navui_directive12DrawableRight) {
                                        drawables[2] = ta.getResourceId(attr, 0);
                                        if (DebugFlags.enabled) {
                                            final int drawable = drawables[2];
                                        }
                                    } else if (attr == R.styleable.navui_Directive_navui_directive01DrawableBottom) {
                                        drawables[3] = ta.getResourceId(attr, 0);
                                        if (DebugFlags.enabled) {
                                            final int drawable = drawables[3];
                                        }
                                    } else if (attr == R.styleable.navui_Directive_navui_directive00Id) {
                                        //ignore the id, already read above
                                    } else if (attr == R.styleable.navui_Directive_navui_directive16Type) {
                                        //ignore the type, already read above
                                    } else {
                                        // Any styleable attribute not matched above aborts
                                        // inflation, so a new attribute in navui_Directive needs
                                        // its own branch here.
                                        throw new IllegalStateException("not recognized attribute:" + attr + " in directive typed array:" + ta.toString());
                                    }
                                }

                                // keys may be null when the directive has no keys attribute.
                                directives.addItemWithEntries(directiveType, directiveId, keys)
                                    .setOrder(order)
                                    .setVisible(isVisible)
                                    .setCheckable(isCheckable)
                                    .setIndex(directiveFlg)
                                    .setSubtitleRes(subtitle)
                                    .setChecked(directiveChecked)
                                    .setSelectable(directiveOrganized)
                                    .setEnabled(enableDirective)
                                    .setSummary(summary)
                                    .setIconRes(resIcon)
                                    .setPadding(drawables[0], drawables[1], drawables[2], drawables[3])
                                    ;
                            } finally {
                                // Recycling in finally releases the array even when the id is
                                // missing or an attribute is rejected.
                                ta.recycle();
                            }
                        }

                    } else if ("DirectiveSet".equals(tag)) {
                        // A second DirectiveSet tag is rejected because the first one has already
                        // set directives.
                        if (directives != null) {
                            throw new IllegalStateException("more than one root tag: DirectiveSet");
                        }

                        // A menu supplied by the caller receives the items directly; otherwise a
                        // SigDirectiveSet built from the two stores is filled.
                        if (into != null) {
                            directives = into;
                        } else {
                            directives = new SigDirectiveSet(settingsStore, systemSettings);
                        }

                    } else {
                        // Any tag other than DirectiveSet and Directive aborts inflation.
                        throw new IllegalStateException("Not recognized xml tag" + tag);
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    final String tag = parser.getName();
                    // The end tag is compared case-insensitively, unlike the start tag; clearing
                    // the flag lets the next sibling Directive through the nesting check.
                    if ("Directive".equalsIgnoreCase(tag)) {
                        onDirective = false;
                    }
                    break;
                }
                // Any text event aborts inflation.
                case XmlPullParser.TEXT: {
                    //Not supported at the moment
                    throw new IllegalStateException("text is not supported in directive set xml");
                }
            }
            // The end tag of DirectiveSet needs no handling; the loop stops once next returns
            // END_DOCUMENT.
            eventType = parser.next();
        }

        // Null when the document held no DirectiveSet tag.
        return directives;
    }
}
