/*
 * Drives the map-migration screen. restoreState turns the argument bundle's product lists into
 * selection state, onViewCreated writes that state into the view model, and execute removes what
 * onViewCreated registered. Main suggested regions start selected and previous maps start
 * unselected, while extra suggested regions stay plain products shown only as text. With one main
 * region the view shows a label and icon, and with more it shows a checkbox list backed by
 * regionListAdapter. restoreState must run before onViewCreated, because onViewCreated and
 * updateDownloadButtonState read the lists it fills and would hit null otherwise.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MapMigrationScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavMapMigrationView;
import com.obsatro.navui.viewkit.NavMapMigrationView.MapMigrationViewKey;

import app.screens.ScreenBase;
import app.screens.AppContext;
import app.screens.ListItemAdapter;
import app.screens.NavListItemType;
import app.context.MapRegionSelection;
import app.map.update.Product;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.text.ClickListener;
import app.text.ScrollListener;
import app.navview.ViewHost;
import d.a.a.route.viewstate.ViewState;
import route.overview.ButtonModes;
import unnamed.ScreenLaunchClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * MapMigration screen logic.
 */
public final class MapMigrationController extends ScreenBase implements MapMigrationScreen {

    /**
     * Handler callback of the messenger.
     */
    public final Handler.Callback regionListHandlerCallback;

    /**
     * Region list selection callback
     */
    public final ScrollListener regionListCallback;

    /**
     * Message handler
     */
    public final Messenger messenger;

    /**
     * Array adapter for the region list
     */
    public ListItemAdapter<NavListItemType> regionListAdapter;

    /**
     * The main suggested regions
     */
    public List<MapRegionSelection> mainSuggestedRegions;

    /**
     * The regions of the previous maps
     */
    public List<MapRegionSelection> previousMapsRegions;

    /**
     * The extra suggested regions
     */
    public List<? extends Product> extraSuggestedRegions;

    /**
     * The UI click listener of the previous maps button.
     */
    public final ClickListener previousMapsListener;

    /**
     * The UI click listener of the download button.
     */
    public final ClickListener downloadButtonListener;

    /**
     * The navbar button mode.
     */
    private static final ViewState.State NAVBAR_BUTTON_MODE = ViewState.State.GONE;

    /**
     * Creates {@link MapMigrationController} screen.
     * @param appContext The application context.
     */
    public MapMigrationController(AppContext appContext) {
        // A fresh model keyed by MapMigrationViewKey is made here and shared by the base screen
        // and the handler callback, so both write to the same model.
        this(appContext, new BaseModel<MapMigrationViewKey>(MapMigrationViewKey.class));
    }

    private MapMigrationController(AppContext appContext, BaseModel<MapMigrationViewKey> model) {
        super(appContext, NavMapMigrationView.class, model);
        // The handler callback gets this screen and the same model instance that the base class
        // holds as model3.
        regionListHandlerCallback = new MapMigrationHandler(this, model);
        regionListCallback = new MapRegionToggleListener(this);
        // Binding the Handler to the main looper means messages delivered through this messenger
        // are handled on the main thread by regionListHandlerCallback.
        messenger = new Messenger(new Handler(Looper.getMainLooper(), regionListHandlerCallback));
        // The two launch listeners differ only in the integer they are given; each is registered
        // under its own model key in onViewCreated.
        previousMapsListener = new ScreenLaunchClickListener(1, this);
        downloadButtonListener = new ScreenLaunchClickListener(0, this);
    }

    @Override
    public void addOption(ViewState options) {
        // The cast requires the options to be ButtonModes, or it throws ClassCastException. Both
        // the back and the map navbar buttons are set to GONE.
        ButtonModes modes = (ButtonModes) options;
        modes.backButtonMode = NAVBAR_BUTTON_MODE;
        modes.mapButtonMode = NAVBAR_BUTTON_MODE;
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        Bundle args = getArguments();
        // A missing arguments bundle gives null here, so it is reported by the same
        // IllegalArgumentException as a missing key.
        Serializable mainSuggestedArgument = args != null
                ? args.getSerializable("mobile-mapmigration-main-suggested") : null;
        List<Product> mainSuggested = (mainSuggestedArgument instanceof List)
                ? (List<Product>) mainSuggestedArgument : null;
        if (mainSuggested == null) {
            throw new IllegalArgumentException("Argument missing mobile-mapmigration-main-suggested");
        }
        // Each main suggested product is wrapped as selected, so the download button starts
        // enabled whenever this list is non-empty.
        List<MapRegionSelection> mapRegionList = new ArrayList<MapRegionSelection>(mainSuggested.size());
        for (Product region : mainSuggested) {
            mapRegionList.add(new MapRegionSelection(region, true));
        }
        mainSuggestedRegions = mapRegionList;
        // An empty list is rejected because onViewCreated needs at least one region. With exactly
        // one it shows a label; otherwise it builds a list.
        if (mainSuggestedRegions.isEmpty()) {
            throw new IllegalArgumentException("Main suggested region list should have at least one region!");
        }
        // args cannot be null here, since a null bundle already threw above.
        Serializable extraSuggested = args.getSerializable("mobile-mapmigration-extra-suggested");
        // A missing or non-list value becomes an empty list, so later isEmpty checks need no null
        // guard. Extra regions are never wrapped in selections, so they cannot be ticked.
        extraSuggestedRegions = (extraSuggested instanceof List) ? (List<Product>) extraSuggested : null;
        if (extraSuggestedRegions == null) {
            extraSuggestedRegions = Collections.emptyList();
        }
        Object previousMaps = args.getSerializable("mobile-mapmigration-previous-maps");
        List<Product> previousMapsRegionsProducts = (previousMaps instanceof List) ? (List<Product>) previousMaps : null;
        if (previousMapsRegionsProducts == null) {
            previousMapsRegionsProducts = Collections.emptyList();
        }
        List<MapRegionSelection> regionSelections = new ArrayList<MapRegionSelection>(previousMapsRegionsProducts.size());
        for (Product region : previousMapsRegionsProducts) {
            // Previous maps start unselected; the user picks them on the previous-maps screen.
            regionSelections.add(new MapRegionSelection(region, false));
        }
        previousMapsRegions = regionSelections;
    }

    @Override
    public void onViewCreated(Context displayContext, ViewWrapper navView) {
        // Title and icon are written every time the view is created, whichever layout follows.
        this.model3.putStringResource(MapMigrationViewKey.TITLE, R.string.mobile_dialog_download_map_title);
        this.model3.putDrawableDescriptor(MapMigrationViewKey.ICON_DESCRIPTOR,
                new ThemeDrawableDescriptor(R.attr.mobile_icDownloadMap));

        // Single-region mode. For one region named A, the label reads "A (" + size of A + ")", the
        // icon is shown and the list is hidden.
        if (mainSuggestedRegions.size() == 1) {
            // Region name followed by its size in brackets
            Product mainRegion = mainSuggestedRegions.get(0).mapRegion;
            this.model3.putStringDescriptor(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LABEL_TEXT,
                    new ConcatenatingStringDescriptor(
                            AppUtilsKt.getNameStringDescriptor(mainRegion),
                            new StaticStringDescriptor(" ("),
                            AppUtilsKt.getSizeStringDescriptor(mainRegion),
                            new StaticStringDescriptor(")")));
            this.model3.putEnum(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LABEL_VISIBILITY, Visibility2.VISIBLE);

            this.model3.putEnum(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LIST_VISIBILITY, Visibility2.GONE);

            this.model3.putEnum(MapMigrationViewKey.ICON_VISIBILITY, Visibility2.VISIBLE);

            // With extra regions B and C, the extra label reads the ferry resource text, then " (B
            // sizeB, C sizeC)".
            if (!extraSuggestedRegions.isEmpty()) {
                this.model3.putStringDescriptor(MapMigrationViewKey.EXTRA_SUGGESTED_REGION_LABEL_TEXT,
                        new ConcatenatingStringDescriptor(
                                new ResourceStringDescriptor(R.string.mobile_ferry_connections_label),
                                new StaticStringDescriptor(" ("),
                                getNamesWithSizeStringDescriptor(extraSuggestedRegions),
                                new StaticStringDescriptor(")")));
                this.model3.putEnum(MapMigrationViewKey.EXTRA_SUGGESTED_REGION_LABEL_VISIBILITY, Visibility2.VISIBLE);
            } else {
                this.model3.putEnum(MapMigrationViewKey.EXTRA_SUGGESTED_REGION_LABEL_VISIBILITY, Visibility2.GONE);
            }

        } else {
            // List mode. A new adapter is created on each view creation, with change notification
            // on, so every add below updates the list view at once.
            this.regionListAdapter = new ListItemAdapter<NavListItemType>(this.getViewContext());
            this.regionListAdapter.setNotifyOnChange(true);
            this.model3.putObject(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LIST_ADAPTER, this.regionListAdapter);
            // The region list callback is registered only in this branch. execute removes it only
            // when the adapter is non-null for the same reason.
            this.model3.addModelCallback(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LIST_CALLBACK, this.regionListCallback);
            this.model3.putEnum(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LABEL_VISIBILITY, Visibility2.GONE);
            this.model3.putEnum(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LIST_VISIBILITY, Visibility2.VISIBLE);
            this.model3.putEnum(MapMigrationViewKey.ICON_VISIBILITY, Visibility2.GONE);
            this.model3.putEnum(MapMigrationViewKey.EXTRA_SUGGESTED_REGION_LABEL_VISIBILITY, Visibility2.GONE);
            for (MapRegionSelection mapRegion : mainSuggestedRegions) {
                ViewHost viewKit = host.getViewKit();
                // The Kotlin null check throws with the message "context.viewKit" if the host
                // returns no view kit.
                Intrinsics.checkNotNullExpressionValue(viewKit, "context.viewKit");
                NavListItemType regionListItem = new NavListItemType(viewKit.getControlContext());
                Model<NavListItem.Attribute> model = regionListItem.getModel();
                model.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, AppUtilsKt.getNameStringDescriptor(mapRegion.mapRegion));
                model.putStringDescriptor(NavListItem.Attribute.SECONDARY_TEXT, AppUtilsKt.getSizeStringDescriptor(mapRegion.mapRegion));
                // No line cap is set, so long region names wrap instead of being cut off.
                model.putInt(NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES, Integer.MAX_VALUE);
                model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.TICK_CHECKBOX);
                // The checkbox starts from the selection flag, which restoreState set to true for
                // every main region.
                model.putBoolean(NavListItem.Attribute.CHECKED, mapRegion.selected);
                // The row carries the very MapRegionSelection object held in mainSuggestedRegions,
                // so a change made through the tag is what updateDownloadButtonState later reads.
                regionListItem.tag = mapRegion;
                if (this.regionListAdapter != null) {
                    this.regionListAdapter.add(regionListItem);
                }
            }

            // Extra regions are folded into one trailing row rather than one row each.
            if (!extraSuggestedRegions.isEmpty()) {
                ViewHost viewKit = host.getViewKit();
                Intrinsics.checkNotNullExpressionValue(viewKit, "context.viewKit");
                NavListItemType extraRegionListItem = new NavListItemType(viewKit.getControlContext());
                Model<NavListItem.Attribute> model = extraRegionListItem.getModel();
                model.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, new ResourceStringDescriptor(R.string.mobile_ferry_connections_label));
                model.putStringDescriptor(NavListItem.Attribute.SECONDARY_TEXT,
                        getNamesWithSizeStringDescriptor(extraSuggestedRegions));
                model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.TEXT_ONLY);
                // The row is text-only and not clickable, so extra regions add no toggle and never
                // affect the download button.
                model.putEnum(NavListItem.Attribute.STATE, NavListItem.State.ENABLED_NOT_CLICKABLE);
                model.putBoolean(NavListItem.Attribute.ALIGN_TEXT_WITH_ABSENT_ICON, true);
                if (this.regionListAdapter != null) {
                    this.regionListAdapter.add(extraRegionListItem);
                }
            }
        }

        // The previous-maps entry shows only when there are previous maps. Its listener is still
        // registered below either way.
        if (!previousMapsRegions.isEmpty()) {
            this.model3.putStringResource(MapMigrationViewKey.PREVIOUS_MAPS_LABEL_TEXT, R.string.mobile_map_migration_previous_maps_button);
            this.model3.putEnum(MapMigrationViewKey.PREVIOUS_MAPS_VISIBILITY, Visibility2.VISIBLE);
        } else {
            this.model3.putEnum(MapMigrationViewKey.PREVIOUS_MAPS_VISIBILITY, Visibility2.GONE);
        }
        this.model3.addModelCallback(MapMigrationViewKey.PREVIOUS_MAPS_LISTENER, previousMapsListener);

        this.model3.putStringResource(MapMigrationViewKey.DOWNLOAD_BUTTON_TEXT, R.string.mobile_suggested_map_regions_download_button);
        this.model3.addModelCallback(MapMigrationViewKey.DOWNLOAD_BUTTON_LISTENER, downloadButtonListener);
        // Runs once here so the button's first enabled state matches the initial selections.
        updateDownloadButtonState(this);
    }

    @Override
    public void execute() {
        // Removes the same listener instances that onViewCreated added. This works because the
        // listeners are final fields rather than fresh objects.
        this.model3.removeModelCallback(MapMigrationViewKey.PREVIOUS_MAPS_LISTENER, previousMapsListener);
        this.model3.removeModelCallback(MapMigrationViewKey.DOWNLOAD_BUTTON_LISTENER, downloadButtonListener);

        // regionListAdapter stays null until the list branch of onViewCreated runs, so
        // single-region screens skip the list teardown.
        if (this.regionListAdapter != null) {
            this.model3.removeModelCallback(MapMigrationViewKey.MAIN_SUGGESTED_REGION_LIST_CALLBACK, this.regionListCallback);
            this.regionListAdapter.clear();
        }

        // Own callbacks are removed before the base class runs its teardown.
        super.execute();
    }

    /**
     * Updates the state of download button. The button is enabled if:
     * <ul>
     *     <li>at least one of the main suggested regions is selected or</li>
     *     <li>at least one previous maps is selected.</li>
     * </ul>
     */
    public static void updateDownloadButtonState(MapMigrationController mapMigrationScreen) {
        final Model<MapMigrationViewKey> model = mapMigrationScreen.model3;
        final MapMigrationViewKey key = MapMigrationViewKey.DOWNLOAD_BUTTON_ENABLED;
        final List<MapRegionSelection> mainSuggestedRegions = mapMigrationScreen.mainSuggestedRegions;
        // Example: main flags [false, false] and previous flags [false, true] give no main hit, so
        // the previous list is scanned, the second entry matches, and the result is enabled =
        // true.
        boolean enabled = false;
        boolean anyMainSelected = false;
        for (MapRegionSelection mapRegionSelection : mainSuggestedRegions) {
            if (mapRegionSelection.selected) {
                anyMainSelected = true;
                break;
            }
        }
        // The previous-maps list is scanned only when no main region is selected, because any main
        // selection already enables the button.
        if (!anyMainSelected) {
            final List<MapRegionSelection> previousMapsRegions = mapMigrationScreen.previousMapsRegions;
            for (MapRegionSelection mapRegionSelection : previousMapsRegions) {
                if (mapRegionSelection.selected) {
                    enabled = true;
                    break;
                }
            }
        } else {
            enabled = true;
        }
        model.putBoolean(key, Boolean.valueOf(enabled));
    }

    /**
     * Lists the given regions as "name size", separated by commas.
     */
    public static StringDescriptor getNamesWithSizeStringDescriptor(final List<? extends Product> regions) {
        // Capacity of four parts per region covers the worst case. The first region adds three
        // parts and each later one adds four including the separator, so n regions use 4n - 1.
        final List<StringDescriptor> parts = new ArrayList<StringDescriptor>(regions.size() * 4);
        for (Product region : regions) {
            // A separator goes in before every region except the first. For A and B this yields "A
            // sizeA, B sizeB". An empty list yields an empty concatenation.
            if (!parts.isEmpty()) {
                parts.add(new StaticStringDescriptor(", "));
            }
            parts.add(AppUtilsKt.getNameStringDescriptor(region));
            parts.add(new StaticStringDescriptor(" "));
            parts.add(AppUtilsKt.getSizeStringDescriptor(region));
        }
        return new ConcatenatingStringDescriptor(parts);
    }
}
