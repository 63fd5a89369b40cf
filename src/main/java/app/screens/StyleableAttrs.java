package app.screens;

import com.obsatro.gplay.navapp.nds.R;

import app.navui.binding.StyleAttrIds;

/**
 * The attribute sets that the screens of this package pass to obtainStyledAttributes (or to
 * drawable descriptors) and read by index. Each is a declare-styleable in res/values/attrs.xml.
 */
public final class StyleableAttrs {
    /** Wake-up word phrase input: maximum phrase length. */
    public static final int[] attrSingle1 = R.styleable.navui_wuwPhraseInputAttrs;
    /** Map list: maximum lines of item text. */
    public static final int[] attrSingle2 = R.styleable.navui_mapListAttrs;
    /** Icon style: the icon drawable. */
    public static final int[] attrSingle3 = R.styleable.navui_iconStyleAttrs;
    /** List items: maximum lines of primary text. */
    public static final int[] attrSingle4 = R.styleable.navui_listItemTextAttrs;
    /** Recent destinations list: maximum number of items. */
    public static final int[] attrSingle5 = R.styleable.navui_recentListAttrs;
    /** Text input: maximum text length. */
    public static final int[] attrSingle6 = R.styleable.navui_textInputAttrs;
    /** Primary and secondary text line limits of the more-information list. */
    public static final int[] attrPair = R.styleable.navui_moreInformationListAttrs;
    /** Base color, base icon and color icon of a colored icon style. */
    public static final int[] attrTriple = StyleAttrIds.marginAttrs;
    public static final int[] attrTriple2 = StyleAttrIds.marginAttrs;
    public static final int[] iconStyleAttrs = R.styleable.navui_iconStyleAttrs;
    /** Menu definition (res/xml): allowedInMivaRa key, definition version, menu id. */
    public static final int[] attrTriple3 = R.styleable.navui_Menu;
    /** Menu item of a menu definition, read by index in app.menu.MenuInflater. */
    public static final int[] attrSharedSet = R.styleable.navui_MenuItem;
    /** Item group of a menu definition: trigger uris and group id. */
    public static final int[] attrSharedSubset = R.styleable.navui_MenuItemGroup;

    private StyleableAttrs() {
    }
}
