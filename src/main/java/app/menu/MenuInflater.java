/*
 * Builds a MenuModel tree from a menu XML resource by walking pull-parser events through a small
 * state machine. inflate wraps parseMenuXml, closes the parser however parsing ends, and turns
 * runtime, parse and I/O failures into an InflateException. parseMenuXml keeps the current
 * ParseState, a stack of open menus and the item or group most recently opened. On each start tag
 * it hands the parser to parseMenu, parseItem or parseItemGroup, which read and check that tag's
 * styled attributes and build a model through a builder. Submenus are attached to the item just
 * opened, and one set of menu ids is shared by every parseMenu call so that repeated ids are
 * rejected.
 */
package app.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import app.screens.StyleableAttrs;
import app.util.DebugFlags;

import java.io.IOException;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class instantiates MenuModel objects from XML, using a pull parser.
 */
public class MenuInflater {

    /**
     * Used to resolve styled attributes in every parse method; MenuInitTask also reads the default
     * menu resource through this context.
     */
    public final Context context;

    public MenuInflater(Context context) {
        super();
        this.context = context;
    }

    /**
     * Reads the whole parser and closes it on every path, so the caller must not use the parser
     * afterwards. The validation errors thrown by the parse methods are RuntimeExceptions, so they
     * also reach the caller as an InflateException that keeps the original message and cause.
     */
    public MenuModel inflate(final XmlResourceParser menuXml) {
        MenuModel menu;
        try {
            // The attribute set reflects whichever tag the parser is on, so the same object can be
            // passed down to every parse method as the parser moves through the document.
            final AttributeSet attrs = Xml.asAttributeSet(menuXml);
            menu = parseMenuXml(menuXml, attrs);
        } catch (RuntimeException e) {
            throw new InflateException(String.format("Error inflating menu XML: %s", e.getMessage()), e);
        } catch (XmlPullParserException e) {
            throw new InflateException(String.format("Error inflating menu XML: %s", e.getMessage()), e);
        } catch (IOException e) {
            throw new InflateException(String.format("Error inflating menu XML: %s", e.getMessage()), e);
        } finally {
            if (menuXml != null) {
                menuXml.close();
            }
        }
        return menu;
    }

    /**
     * START holds before any menu and again after a menu closes. IN_MENU follows an opening menu
     * tag, and IN_ITEM follows a plain item, which is the only state that accepts a nested menu.
     * IN_ITEM_GROUP holds while inside a group, and ITEM_END follows a closing item or group tag.
     */
    public enum ParseState {
        START, IN_MENU, IN_ITEM, ITEM_END, IN_ITEM_GROUP,
    }

    /**
     * Requires the parser to be on an item start tag. Each attribute present is copied by its
     * styleable index into a MenuItem2 builder, and an empty or unreadable string or enum value
     * throws a RuntimeException. An attribute the tag leaves out is left at the builder's default.
     * Any index that none of the branches handles also throws.
     */
    public final MenuItem parseItem(final XmlResourceParser xmlParser, final AttributeSet attrs)
            throws IOException, XmlPullParserException {
        xmlParser.require(XmlPullParser.START_TAG, null, "item");

        MenuItem2.Builder builder = new MenuItem2.Builder();

        // getIndexCount and getIndex walk only the attributes that actually appear on the tag, so
        // a missing attribute is never seen by the loop and is not reported here.
        final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.attrSharedSet);
        final int indexCount = ta.getIndexCount();
        // indices refer to the menu item styleable attributes
        for (int i = 0; i < indexCount; i++) {
            int idx = ta.getIndex(i);
            // The attribute at index 17 supplies the item id, which must be non-empty.
            if (idx == 17) {
                final String menuItemId = ta.getString(idx);
                if (menuItemId != null && menuItemId.length() > 0) {
                    builder.menuItemId = menuItemId;
                } else {
                    throw new RuntimeException("Menu item must have an id");
                }
            } else if (idx == 11) {
                final String label = ta.getText(idx).toString();
                if (label.length() > 0) {
                    builder.label = label;
                } else {
                    throw new RuntimeException("Menu must have a label");
                }
            } else if (idx == 2) {
                final String iconBaseImage = ta.getString(idx);
                if (iconBaseImage != null && iconBaseImage.length() > 0) {
                    builder.iconBaseImage = iconBaseImage;
                    if (DebugFlags.verbose) {
                        String.format("Menu item base icon: %s", builder.iconBaseImage);
                    }
                } else {
                    throw new RuntimeException("Invalid or missing base icon");
                }
            } else if (idx == 3) {
                final String iconColorImage = ta.getString(idx);
                if (iconColorImage != null && iconColorImage.length() > 0) {
                    builder.iconColorImage = iconColorImage;
                    if (DebugFlags.verbose) {
                        String.format("Menu item color icon: %s", (iconColorImage));
                    }
                } else {
                    throw new RuntimeException("Invalid or missing color icon");
                }
            } else if (idx == 4) {
                final String iconMarkerImage = ta.getString(idx);
                if (iconMarkerImage != null && iconMarkerImage.length() > 0) {
                    builder.iconMarkerImage = iconMarkerImage;
                    if (DebugFlags.verbose) {
                        String.format("Menu item marker icon: %s", (builder.iconMarkerImage));
                    }
                } else {
                    throw new RuntimeException("Invalid or missing marker icon");
                }
            } else if (idx == 18) {
                // The integer is used as an ordinal into MenuLevel's constants, so a value of 1
                // selects the second constant. The default of -1 is rejected. A value past the
                // last constant raises ArrayIndexOutOfBoundsException, which inflate reports as an
                // InflateException.
                final int menuTypeValue = ta.getInt(idx, -1);
                if (menuTypeValue != -1) {
                    builder.type = d.a.a.v.menuitem.MenuItem.MenuLevel.values()[menuTypeValue];
                } else {
                    throw new RuntimeException("Invalid or missing menu type");
                }
            } else if (idx == 14) {
                builder.visible = true;
                // visible records that the XML gave the enabled value explicitly (the database's
                // hasDefaultEnabledValue), and checkable keeps it as the default enabled state.
                builder.enabled = ta.getBoolean(idx, true);
                builder.checkable = builder.enabled;
            } else if (idx == 15) {
                // If the value cannot be read as a boolean, expanded falls back to true.
                builder.expanded = ta.getBoolean(idx, true);
            } else if (idx == 12) {
                final String uri = ta.getString(idx);
                if (uri != null && uri.length() > 0) {
                    builder.actionUri = Uri.parse(uri);
                } else {
                    throw new RuntimeException("Missing menu action uri");
                }
            } else if (idx == 0) {
                final String triggerUri = ta.getString(idx);
                if (triggerUri != null && triggerUri.length() > 0) {
                    builder.imageUri = Uri.parse(triggerUri);
                } else {
                    throw new RuntimeException("Missing enabled state trigger uri");
                }
            } else if (idx == 19) {
                final String triggerUri = ta.getString(idx);
                if (triggerUri != null && triggerUri.length() > 0) {
                    builder.iconBaseUri = Uri.parse(triggerUri);
                } else {
                    throw new RuntimeException("Missing visible state trigger uri");
                }
            } else if (idx == 1) {
                final String keys = ta.getString(idx);
                if (!TextUtils.isEmpty(keys)) {
                    // Besides being non-empty, the value must begin with the fixed settings-URI
                    // prefix. Any other prefix is rejected before the URI is parsed.
                    if (!keys.startsWith("setting://com.obsatro.navui.setting.feature.")) {
                        throw new RuntimeException(
                                "The navui_featureVisibilityStateTriggerUri attribute value must start with \"setting://com.obsatro.navui.setting.feature.\"");
                    }
                    builder.iconSelectedUri = Uri.parse(keys);
                } else {
                    throw new RuntimeException("Empty feature visibility state trigger keys");
                }
            } else if (idx == 9) {
                final String triggerUri = ta.getString(idx);
                if (triggerUri != null && triggerUri.length() > 0) {
                    builder.specialUri = Uri.parse(triggerUri);
                } else {
                    throw new RuntimeException("Missing badge number uri");
                }
            } else if (idx == 8) {
                final String value = ta.getString(idx);
                if (value != null && value.length() > 0) {
                    builder.title = value;
                } else {
                    throw new RuntimeException("Missing badge icon source");
                }
            } else if (idx == 5) {
                final String value = ta.getString(idx);
                if (value != null && value.length() > 0) {
                    builder.subtitle = value;
                } else {
                    throw new RuntimeException("Missing badge animation source");
                }
            } else if (idx == 6) {
                final String value = ta.getString(idx);
                if (value != null && value.length() > 0) {
                    builder.iconLabel = value;
                } else {
                    throw new RuntimeException("Missing badge background color source");
                }
            } else if (idx == 7) {
                // Same ordinal scheme as the menu type: the value indexes HorizontalAlign's
                // constants, and -1 means the value is missing or invalid.
                final int position = ta.getInt(idx, -1);
                if (position != -1) {
                    builder.sourceType = d.a.a.v.menuitem.MenuItem.HorizontalAlign.values()[position];
                } else {
                    throw new RuntimeException("Invalid Horizontal badge position");
                }
            } else if (idx == 10) {
                // The value indexes VerticalAlign's constants in the same way.
                final int position = ta.getInt(idx, -1);
                if (position != -1) {
                    builder.sourceKind = d.a.a.v.menuitem.MenuItem.VerticalAlign.values()[position];
                } else {
                    throw new RuntimeException("Invalid Vertical badge position");
                }
            } else if (idx == 13) {
                // Unlike the other string attributes, the description is stored as read, with no
                // check for empty.
                builder.description = ta.getString(idx);
            } else if (idx == 16) {
                // If the value cannot be read as a boolean, it falls back to true.
                builder.allowedInMivaRa = ta.getBoolean(idx, true);
            } else {
                throw new RuntimeException("Unknown attribute in menu item");
            }
        }
        // Return the TypedArray only after every value has been copied into the builder, because
        // reads after recycling are not allowed.
        ta.recycle();
        return new MenuItem2(builder);
    }

    /**
     * Requires the parser to be on an itemGroup start tag. This works like parseItem over a
     * smaller attribute set, with four handled indices and the same rule that a present value must
     * be non-empty and an unhandled index throws. Items are not read here; parseMenuXml adds them
     * to the group as their tags arrive.
     */
    public final MenuItemGroup parseItemGroup(final XmlResourceParser xmlParser, final AttributeSet attrs)
            throws IOException, XmlPullParserException {
        xmlParser.require(XmlPullParser.START_TAG, null, "itemGroup");

        MenuItemGroup.Builder builder = new MenuItemGroup.Builder();

        final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.attrSharedSubset);
        final int indexCount = ta.getIndexCount();
        // indices refer to the item group styleable attributes
        for (int i = 0; i < indexCount; i++) {
            int idx = ta.getIndex(i);
            if (idx == 2) {
                final String menuItemGroupId = ta.getString(idx);
                if (menuItemGroupId != null && menuItemGroupId.length() > 0) {
                    builder.menuItemGroupId = menuItemGroupId;
                } else {
                    throw new RuntimeException("Item group must have an id");
                }
            } else if (idx == 0) {
                final String triggerUri = ta.getString(idx);
                if (triggerUri != null && triggerUri.length() > 0) {
                    builder.specialUri = Uri.parse(triggerUri);
                } else {
                    throw new RuntimeException("Missing enabled state trigger uri");
                }
            } else if (idx == 1) {
                final String keys = ta.getString(idx);
                if (!TextUtils.isEmpty(keys)) {
                    if (!keys.startsWith("setting://com.obsatro.navui.setting.feature.")) {
                        throw new RuntimeException(
                                "The navui_featureVisibilityStateTriggerUri attribute value must start with \"setting://com.obsatro.navui.setting.feature.\"");
                    }
                    // The feature visibility trigger is kept in the builder's imageUri field.
                    builder.imageUri = Uri.parse(keys);
                } else {
                    throw new RuntimeException("Empty feature visibility state trigger keys");
                }
            } else if (idx == 3) {
                final String triggerUri = ta.getString(idx);
                if (triggerUri != null && triggerUri.length() > 0) {
                    builder.uri = Uri.parse(triggerUri);
                } else {
                    throw new RuntimeException("Missing visible state trigger uri");
                }
            } else {
                throw new RuntimeException("Unknown attribute in menu item group");
            }
        }
        ta.recycle();

        return new MenuItemGroup(builder);
    }

    /**
     * Requires the parser to be on a menu start tag. isTopMenu makes a non-zero definition version
     * mandatory. allMenuIds is only checked for repeats here; the caller records the new id once
     * the menu is built.
     */
    public final MenuModel parseMenu(final XmlResourceParser xmlParser, final AttributeSet attrs, final boolean isTopMenu,
            final Set<String> allMenuIds) throws IOException, XmlPullParserException {
        xmlParser.require(XmlPullParser.START_TAG, null, "menu");

        MenuModel.Builder builder = new MenuModel.Builder();

        final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.attrTriple3);
        final int indexCount = ta.getIndexCount();
        // indices refer to the menu styleable attributes
        for (int i = 0; i < indexCount; i++) {
            int idx = ta.getIndex(i);
            if (idx == 1) {
                // The version defaults to 0 when unreadable. The root menu rejects 0, while a
                // submenu accepts any value, including 0.
                final int menuDefinitionVersion = ta.getInt(idx, 0);
                if (isTopMenu && menuDefinitionVersion == 0) {
                    throw new RuntimeException("Invalid or missing navui_menuDefinitionVersion");
                }
                builder.menuDefinitionVersion = menuDefinitionVersion;
            } else if (idx == 2) {
                final String menuId = ta.getString(idx);
                if (menuId != null && menuId.length() > 0) {
                    // The set holds the ids of every menu already parsed in this document, root
                    // and submenus alike, so a submenu may not reuse its parent's id either.
                    if (allMenuIds.contains(menuId)) {
                        throw new RuntimeException("Menu id must be unique");
                    }
                    builder.menuId = menuId;
                } else {
                    throw new RuntimeException("Menu must have an id");
                }
            } else if (idx == 0) {
                final String allowedInMivaRa = ta.getString(idx);
                if (allowedInMivaRa != null && !allowedInMivaRa.isEmpty()) {
                    builder.allowedInMivaRa = allowedInMivaRa;
                } else {
                    throw new RuntimeException("Missing allowedInMivaRa parameter value");
                }
            } else {
                throw new RuntimeException("Unknown attribute in menu");
            }
        }
        // This catches a root menu that leaves the version attribute out entirely. In that case
        // the loop never visits index 1, so the check inside it cannot fire.
        if (isTopMenu && !ta.hasValue(1)) {
            throw new RuntimeException("Invalid or missing navui_menuDefinitionVersion");
        }
        ta.recycle();

        return new MenuModel(builder);
    }

    /**
     * The state machine described above. It returns the root menu with its items, groups and
     * nested submenus attached, or throws a RuntimeException on the first structural or attribute
     * error.
     */
    public final MenuModel parseMenuXml(final XmlResourceParser xmlParser, final AttributeSet attrs)
            throws IOException, XmlPullParserException {
        ParseState state = ParseState.START;
        Stack<MenuModel> menuStack = new Stack<MenuModel>();
        MenuItem currentItem = null;
        final Set<String> allMenuIds = new HashSet<>();
        // Parsing starts from the parser's current event, so the parser must be positioned at or
        // before the root menu tag.
        int eventType = xmlParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    state = ParseState.START;
                    break;
                case XmlPullParser.START_TAG:
                    if (DebugFlags.verbose) {
                        xmlParser.getName();
                    }
                    final String tag = xmlParser.getName();
                    if (tag.equals("menu")) {
                        // A menu may open only at the root (START) or directly inside a plain item
                        // (IN_ITEM). A menu inside a group or directly inside another menu fails
                        // here.
                        if (state != ParseState.START && state != ParseState.IN_ITEM) {
                            throw new RuntimeException("Out of place <menu>.");
                        }
                        // An empty stack means this is the root menu, so the definition version is
                        // required.
                        if (menuStack.size() == 0) {
                            // we need isTopMenu parameter to determine whether to require
                            // navui_menuDefinitionVersion or not
                            MenuModel menu = parseMenu(xmlParser, attrs, true, allMenuIds);
                            allMenuIds.add(menu.menuId);
                            menuStack.push(menu);
                            state = ParseState.IN_MENU;
                        } else if (state == ParseState.IN_ITEM) {
                            MenuModel newSubMenu = parseMenu(xmlParser, attrs, false, allMenuIds);
                            allMenuIds.add(newSubMenu.menuId);
                            menuStack.push(newSubMenu);
                            if (currentItem != null) {
                                currentItem.addSubMenu(newSubMenu);
                                state = ParseState.IN_MENU;
                                currentItem = null;
                            } else {
                                throw new RuntimeException("Out of place <menu>. Only one submenu per menu item allowed");
                            }
                        }
                    } else if (tag.equals("item")) {
                        // An item may follow an opening menu, a closed item or group, or sit
                        // inside an open group. An item directly inside another item (IN_ITEM)
                        // fails.
                        if (state != ParseState.IN_MENU && state != ParseState.ITEM_END && state != ParseState.IN_ITEM_GROUP) {
                            throw new RuntimeException("Out of place <item> tag. Needs to be in a <menu>");
                        }
                        try {
                            // Inside a group, the item is added to the group, and neither state
                            // nor currentItem changes, so later items join the same group.
                            if (state == ParseState.IN_ITEM_GROUP) {
                                if (currentItem instanceof MenuItemGroup) {
                                    ((MenuItemGroup)currentItem).addMenuItem(parseItem(xmlParser, attrs));
                                } else {
                                    throw new RuntimeException("state.currentItem is NOT instanceof MenuItemGroupDaoImpl");
                                }
                            } else {
                                // The top of the stack is the innermost open menu. Consider a root
                                // menu whose first item holds a submenu. After that submenu closes
                                // the stack is popped, and the next item goes to the root again.
                                MenuModel menu = menuStack.peek();
                                currentItem = parseItem(xmlParser, attrs);
                                menu.addItem(currentItem);
                                state = ParseState.IN_ITEM;
                            }
                        } catch (EmptyStackException e) {
                            throw new RuntimeException("Out of place <item> tag. Needs to be in a <menu>");
                        }
                    } else if (tag.equals("itemGroup")) {
                        // A group may appear only at menu level. Groups cannot nest, and a group
                        // cannot sit inside an item.
                        if (state != ParseState.IN_MENU && state != ParseState.ITEM_END) {
                            throw new RuntimeException("Out of place <itemGroup> tag. Needs to be in a <menu>");
                        }
                        try {
                            MenuModel menu = menuStack.peek();
                            // The group becomes currentItem so the item tags inside it attach to
                            // it.
                            currentItem = parseItemGroup(xmlParser, attrs);
                            menu.addItem(currentItem);
                            state = ParseState.IN_ITEM_GROUP;
                        } catch (EmptyStackException e) {
                            throw new RuntimeException("Out of place <itemGroup> tag. Needs to be in a <menu>");
                        }
                    } else {
                        throw new RuntimeException(String.format("Invalid tag: %s", xmlParser.getName()));
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if (DebugFlags.verbose) {
                        xmlParser.getName();
                    }
                    final String endTag = xmlParser.getName();
                    // A closing menu tag is accepted only after an item or group has closed, so a
                    // menu with no items (still IN_MENU) is rejected.
                    if (endTag.equals("menu")) {
                        if (state == ParseState.ITEM_END) {
                            // The root menu is never popped here, so it stays on the stack to be
                            // returned. The state goes back to START, which lets the parent item's
                            // closing tag move the parse to ITEM_END.
                            if (menuStack.size() > 1) {
                                menuStack.pop(); // pop submenu
                            }
                            state = ParseState.START;

                        } else {
                            throw new RuntimeException("Out of place </menu> found!");
                        }
                    } else if (endTag.equals("itemGroup")) {
                        // The group must be the current item and hold at least one item. For
                        // example, an empty itemGroup element reaches this check with a size of 0
                        // and throws.
                        if (currentItem instanceof MenuItemGroup
                                && Collections.unmodifiableList(((MenuItemGroup)currentItem).items).size() != 0) {
                            state = ParseState.ITEM_END;
                        } else {
                            throw new RuntimeException("No items in <itemGroup>!");
                        }
                    } else if (endTag.equals("item")) {
                        // An item closing inside a group leaves the state at IN_ITEM_GROUP so the
                        // next item still joins the group. Any other closing item moves the parse
                        // to ITEM_END.
                        if (state != ParseState.IN_ITEM_GROUP) {
                            state = ParseState.ITEM_END;
                        }
                    }
                    break;
                default:
                    break;
            }
            // Advances to the next event. Text and other event types fall through to the default
            // case and are ignored.
            eventType = xmlParser.next();
        }

        // exactly one top level menu is allowed
        if (menuStack.size() != 1) {
            // This also catches a document with no menu at all, where the stack is empty.
            throw new RuntimeException("There should only be one top level <menu> and menu must end with </menu>");
        }
        // return top (and only) menu
        return menuStack.pop();
    }
}
