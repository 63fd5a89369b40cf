/*
 * Holds one validated menu entry and turns it into a view model. A Builder is filled field by
 * field and passed to the constructor, which copies every field and throws
 * IllegalArgumentException on the first rule broken. Each interface accessor returns one stored
 * field, often under a different name: getLabel returns title and getId returns iconMarkerImage.
 * addSubMenu attaches a child menu and replaces actionUri with a generated sub-menu URI.
 * createView then loads resource-backed strings, drawables and animations and passes them, with
 * the raw fields, into a d.a.a.v.menuitem.MenuItem. actionUri and subMenu are mutable and are
 * guarded by this object's monitor in addSubMenu.
 */
package app.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.context.AppContext;
import app.action2.ActionHost;
import d.a.a.v.menuitem.MenuItem.HorizontalAlign;
import d.a.a.v.menuitem.MenuItem.MenuLevel;
import d.a.a.v.menuitem.MenuItem.VerticalAlign;
import app.data.Result2;
import app.screen.NavUtils;
import app.screens.NavTextUtils;
import app.text.animation.AnimationDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.TintedDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.ResourceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class MenuItem2 implements MenuItem {

    /**
     * Mutable holder whose public fields are set before it is handed to the constructor. The
     * defaults are label "", databaseId 0, visible and enabled false, and checkable, expanded and
     * allowedInMivaRa true. menuItemId, iconBaseImage, actionUri and type start as null, so a
     * builder that never sets them makes the constructor throw.
     */
    public static class Builder {

        public long databaseId = 0;
        public long parentId;
        public long subMenuId;
        public long groupId;
        public String menuItemId;
        public String label = "";
        public String iconBaseImage;
        public String iconColorImage = null;
        public String iconMarkerImage = null;
        public Uri imageUri = null;
        public Uri iconBaseUri = null;
        public Uri iconSelectedUri;
        public Uri actionUri;
        public MenuLevel type;
        public boolean visible = false;
        public boolean enabled = false;
        public boolean checkable = true;
        public boolean expanded = true;
        public String description = null;
        public MenuModel subMenu;
        public Uri specialUri;
        public String title;
        public String subtitle;
        public String iconLabel;
        public HorizontalAlign sourceType;
        public VerticalAlign sourceKind;
        public boolean allowedInMivaRa = true;

        public Builder() {
        }

    }

    public final long databaseId;
    public final long parentId;
    public final long subMenuId;
    public final long groupId;
    public final String menuItemId;
    public final String label;
    public final String iconBaseImage;
    public final String iconColorImage;
    public final String iconMarkerImage;
    public final Uri iconBaseUri;
    public final Uri iconSelectedUri;
    public final Uri imageUri;
    /**
     * Not final because addSubMenu overwrites it with the generated sub-menu URI.
     */
    public Uri actionUri;
    public final MenuLevel type;
    public final boolean visible;
    public final boolean enabled;
    public final boolean checkable;
    public final boolean expanded;
    /**
     * Assigned by MenuItemGroup.addMenuItem when this item joins a group. It stays null otherwise
     * and is passed unchanged into the view created by createView.
     */
    public String menuItemGroupId;
    public final String description;
    public final boolean allowedInMivaRa;
    /**
     * Read and written under this object's monitor by getSubMenu and addSubMenu.
     */
    public MenuModel subMenu;
    public final Uri specialUri;
    public final String title;
    public final String subtitle;
    public final String iconLabel;
    public final HorizontalAlign sourceType;
    public final VerticalAlign sourceKind;

    /**
     * Copies every builder field first and then validates, so the builder is not checked until
     * construction. The four ids must be zero or more, and menuItemId, label, actionUri and type
     * must be non-null. iconBaseImage must be non-empty, while the color and marker image names
     * may be null but not empty.
     */
    public MenuItem2(Builder builder) {

        this.databaseId = builder.databaseId;
        this.parentId = builder.parentId;
        this.subMenuId = builder.subMenuId;
        this.groupId = builder.groupId;
        this.menuItemId = builder.menuItemId;
        this.label = builder.label;
        this.iconBaseImage = builder.iconBaseImage;
        this.iconColorImage = builder.iconColorImage;
        this.iconMarkerImage = builder.iconMarkerImage;
        this.imageUri = builder.imageUri;
        this.iconBaseUri = builder.iconBaseUri;
        this.iconSelectedUri = builder.iconSelectedUri;
        this.actionUri = builder.actionUri;
        this.type = builder.type;
        this.visible = builder.visible;
        this.enabled = builder.enabled;
        this.checkable = builder.checkable;
        this.expanded = builder.expanded;
        this.description = builder.description;
        this.allowedInMivaRa = builder.allowedInMivaRa;
        this.subMenu = builder.subMenu;
        this.specialUri = builder.specialUri;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.iconLabel = builder.iconLabel;
        this.sourceType = builder.sourceType;
        this.sourceKind = builder.sourceKind;
        // Only negative ids throw. Zero passes all four id checks, so the builder default
        // databaseId 0 is accepted, and parentId -1 is rejected.
        if (this.databaseId < 0) {
            throw new IllegalArgumentException("DatabaseId cannot be less than 0.");
        }
        if (this.parentId < 0) {
            throw new IllegalArgumentException("ParentId must be greater than 0.");
        }
        if (this.groupId < 0) {
            throw new IllegalArgumentException("GroupId must be greater than 0.");
        }
        if (this.subMenuId < 0) {
            throw new IllegalArgumentException("SubMenuId cannot be less than 0.");
        }
        if (this.menuItemId == null) {
            throw new IllegalArgumentException("MenuItemId cannot be null.");
        }
        if (this.label == null) {
            throw new IllegalArgumentException("Label must not be null");
        }
        if (this.iconBaseImage == null || this.iconBaseImage.length() == 0) {
            throw new IllegalArgumentException("IconBaseImage must not be null or empty.");
        }
        // Optional names are checked for emptiness only when present: null passes, "x" passes, and
        // "" throws.
        if (this.iconColorImage != null && this.iconColorImage.length() == 0) {
            throw new IllegalArgumentException("IconColorImage must not be empty.");
        }
        if (this.iconMarkerImage != null && this.iconMarkerImage.length() == 0) {
            throw new IllegalArgumentException("IconMarkerImage must not be empty.");
        }
        if (this.actionUri == null) {
            throw new IllegalArgumentException("ActionUri cannot be null.");
        }
        if (this.type == null) {
            throw new IllegalArgumentException("Type cannot be null.");
        }
    }

    /**
     * Reports the expanded flag. MenuItemGroup.addMenuItem picks the first item for which this is
     * true as the group's delegate.
     */
    @Override
    public boolean isSafetyLocked() {
        return this.expanded;
    }

    @Override
    public MenuLevel getMenuType() {
        return this.type;
    }

    @Override
    public Uri getIconSourceUri() {
        return this.imageUri;
    }

    @Override
    public String getId() {
        return this.iconMarkerImage;
    }

    @Override
    public String getLabel() {
        return this.title;
    }

    @Override
    public boolean isBadgeEnabled() {
        return this.allowedInMivaRa;
    }

    @Override
    public HorizontalAlign getHorizontalBadgePosition() {
        return this.sourceType;
    }

    @Override
    public MenuModel getSubMenu() {
        // Reads under the same monitor that addSubMenu holds while assigning, so a submenu set on
        // another thread is seen here.
        synchronized (this) {
            return this.subMenu;
        }
    }

    @Override
    public Uri getActionUri() {
        return this.specialUri;
    }

    @Override
    public String getBaseIcon() {
        return this.subtitle;
    }

    /**
     * Stores the new submenu and rebuilds actionUri from it: the submenu's menuId, this item's
     * label and the submenu's allowedInMivaRa key, each URL-encoded as UTF-8. The action_source
     * query value is carried over from the previous actionUri. Holding the monitor keeps the
     * subMenu and actionUri updates together for getSubMenu readers.
     */
    @Override
    public void addSubMenu(MenuModel newSubMenu) {
        synchronized (this) {
            this.subMenu = newSubMenu;
            String menuId = "";
            String menuTitle = "";
            String allowedInMivaRa = "";
            // Read from the old URI before it is replaced. If the old URI has no action_source
            // parameter, the value stays null and String.format writes the text "null" into the
            // new URI.
            String actionSource = this.actionUri.getQueryParameter("action_source");
            try {
                menuId = URLEncoder.encode(newSubMenu.menuId, "UTF-8");
                menuTitle = URLEncoder.encode(this.label, "UTF-8");
                String lockedKey = this.subMenu.allowedInMivaRa;
                // A null key on the submenu becomes an empty query value rather than an exception.
                allowedInMivaRa = URLEncoder.encode((lockedKey != null) ? lockedKey : "", "UTF-8");
                if (actionSource != null) {
                    actionSource = URLEncoder.encode(actionSource, "UTF-8");
                }

            } catch (UnsupportedEncodingException e) {
                // On an encoding failure only menuId and menuTitle are blanked. allowedInMivaRa
                // and actionSource keep whatever was assigned before the exception.
                menuId = "";
                menuTitle = "";
            }
            String tempString = String.format("%s://LaunchScreen/SubMenuScreen?%s=%s&%s=%s&%s=%s&%s=%s",
                    "action", "menuId", menuId, "menuTitle", menuTitle,
                    "action_source", actionSource,
                    "allowedInMivaRa", allowedInMivaRa);
            this.actionUri = Uri.parse(tempString);
        }
    }

    /**
     * Returns the live actionUri, which is the generated sub-menu URI once addSubMenu has run.
     */
    @Override
    public Uri getVisibleTriggerUri() {
        return this.actionUri;
    }

    @Override
    public String getColorIcon() {
        return this.menuItemId;
    }

    @Override
    public VerticalAlign getVerticalBadgePosition() {
        return this.sourceKind;
    }

    /**
     * Builds the view model for this leaf item. Resource names stored as strings are resolved
     * through ResourceUtils against the given Context, and optional resources that are absent
     * become null. The caller's parent view item and menu name are passed through, and the child
     * list is empty.
     */
    @Override
    public d.a.a.v.menuitem.MenuItem createView(AppContext appContext, Context context, d.a.a.v.menuitem.MenuItem menuItem,
                                   String menuName) throws PackageManager.NameNotFoundException {
        // Resolved from the current actionUri, so an item that had addSubMenu called resolves the
        // generated sub-menu URI.
        ActionHost actionHost = appContext.resolveItem(actionUri);
        String title = this.label;
        StringDescriptor condition;
        // The label is treated as a string-resource name. An empty or textless label, including
        // the builder default "", falls through to an empty static string.
        if (title != null && NavUtils.hasText(title)) {
            condition = new ResourceStringDescriptor(ResourceUtils.getResourceId(context, title));
        } else {
            condition = null;
        }
        if (condition == null) {
            condition = new StaticStringDescriptor("");
        }
        StringDescriptor description = condition;
        // Read with get() rather than orNull(), relying on the constructor's rule that
        // iconBaseImage is a non-empty name.
        DrawableDescriptor drawableDescriptor = Result2.ofNullable(this.iconBaseImage)
                .flatMap(name -> ResourceUtils.loadResourceCache(context, name))
                .get();
        // The color icon is wrapped so that it is drawn tinted, unlike the base and marker icons.
        // The color, marker and title icons and the animation are optional: absent ones stay null.
        DrawableDescriptor drawableDescriptor2 = (DrawableDescriptor) Result2.ofNullable(this.iconColorImage)
                .flatMap(name -> ResourceUtils.loadResourceCache(context, name))
                .map(TintedDrawableDescriptor::new)
                .orNull();
        DrawableDescriptor drawableDescriptor3 = Result2.ofNullable(this.iconMarkerImage)
                .flatMap(name -> ResourceUtils.loadResourceCache(context, name))
                .orNull();

        // title serves twice: as a drawable resource name and as the source of a pub-sub URI.
        String title2 = this.title;
        DrawableDescriptor drawableDescriptor4 = Result2.ofNullable(title2)
                .flatMap(name -> ResourceUtils.loadResourceCache(context, name))
                .orNull();

        Uri parsePubsubUri = NavTextUtils.parsePubsubUri(title2);
        // subtitle is likewise used both as an animation resource, loaded through
        // ContextResourceLoader, and as a pub-sub URI. iconLabel supplies a URI and an integer
        // resource.
        AnimationDescriptor animationDescriptor = (AnimationDescriptor) Result2.ofNullable(this.subtitle)
                .map(new ContextResourceLoader(context))
                .orNull();

        Uri parsePubsubUri2 = NavTextUtils.parsePubsubUri(this.subtitle);
        Uri parsePubsubUri3 = NavTextUtils.parsePubsubUri(this.iconLabel);
        // The same constant 1 is passed by MenuItemGroup.createView.
        int type = 1;
        // The argument order must match the d.a.a.v.menuitem.MenuItem constructor. Here the empty
        // ArrayList marks a leaf with no child views, and the last two arguments are the raw
        // description string and the allowedInMivaRa flag.
        d.a.a.v.menuitem.MenuItem menuItem2 = new d.a.a.v.menuitem.MenuItem(
                this.menuItemId,
                this.menuItemGroupId,
                description,
                drawableDescriptor,
                drawableDescriptor2,
                drawableDescriptor3,
                type,
                d.a.a.v.menuitem.MenuItem.class,
                actionHost,
                this.type,
                visible,
                enabled,
                checkable,
                expanded,
                menuItem,
                menuName,
                this.iconBaseUri,
                this.imageUri,
                this.iconSelectedUri,
                this.specialUri,
                parsePubsubUri,
                drawableDescriptor4,
                parsePubsubUri2,
                animationDescriptor,
                parsePubsubUri3,
                ResourceUtils.loadIntegerResource(context, this.iconLabel),
                sourceType,
                sourceKind,
                new ArrayList<>(0),
                this.description,
                allowedInMivaRa);
        return menuItem2;

    }

    @Override
    public String getMarkerIcon() {
        return this.label;
    }

    @Override
    public String getBadgeAnimation() {
        return this.iconLabel;
    }

    @Override
    public Uri getEnabledTriggerUri() {
        return this.iconSelectedUri;
    }

    @Override
    public String getBadgeBackgroundColor() {
        return this.iconColorImage;
    }

    @Override
    public String getBadgeIcon() {
        return this.iconBaseImage;
    }

    @Override
    public boolean isRequired() {
        return this.checkable;
    }

    @Override
    public Uri getBadgeNumberUri() {
        return this.iconBaseUri;
    }

    @Override
    public boolean isDefaultVisible() {
        return this.visible;
    }

    @Override
    public boolean isAutoHide() {
        return this.enabled;
    }

    @Override
    public String getBadgeFeatureKey() {
        return this.description;
    }
}
