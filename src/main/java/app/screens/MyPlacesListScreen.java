/*
 * Shows one folder of saved places as a navigation list and sends taps on it to location previews,
 * other folder screens, drive-to actions or category searches. createView reads the folder path
 * and other arguments, sets the list title and asks the location storage for that folder;
 * reloadCallback stores the loaded locations and refreshItems turns them into rows. refreshItems
 * lists the locations held directly in the current folder, adds one row for each subfolder below
 * it, then POI category rows, and last the disabled rows under a header. onItemClicked picks what
 * to do from the type of the tapped row's tag: a Location2, a folder path String or an
 * IndexableItem. currentPath is state shared by the title lookup, row building, directive updates
 * and the preview's action source, and the Home and Work callbacks switch it only while they build
 * a preview.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.DeletePlacesScreen;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.MyPlacesScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.action.StartAddPlaceAction;
import com.obsatro.navui.appkit.action.StartDriveToAction;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.personalizationkit.DestinationSuggestionsTask;
import com.obsatro.navui.taskkit.location.FtsIndexingTask;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.viewkit.NavListView;

import app.action2.ActionHost;
import app.action2.ActionKeys;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.StyleColorDrawableDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.core.Location2;
import app.core.Place2;
import app.core.TaskContext;
import app.search3.IndexableItem;
import app.search3.IndexState;
import app.search3.LocationStorageHelper;
import app.map.defaultmap.SigDefaultMap;
import app.map.defaultmap.MapElement.MapElementType;
import app.navui.binding.StyleAttrIds;
import app.kit.MapPresenter;
import app.navigation.guidance.SearchScreenIntentBuilder;
import app.screen.NavUtils;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.trip.suggestion.ProposedDestination2;
import app.support.Log2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Screen for the folder named by currentPath; it also receives list scroll changes and is
 * registered for indexing status at the root folder.
 */
public class MyPlacesListScreen extends MyPlacesFragment implements MyPlacesScreen, ScrollListener, FtsIndexingTask.IndexStatusListener {
    /**
     * Names of places held directly in the root folder. Each refreshItems pass at "/" clears and
     * refills it, and it is passed to the Recent folder screen as the FAVORITES_NAMES extra; it
     * can also arrive from the arguments.
     */
    public ArrayList<String> favoritesNames;
    /**
     * Starts empty; addPoiCategoryItems turns each entry into a row whose icon depends on its
     * index state.
     */
    public List<IndexableItem> poiCategoryItems;
    /**
     * Fetched in prepareTaskContext outside the learned list, then executed and dropped in
     * releaseTasks.
     */
    public FtsIndexingTask ftsIndexingTask;
    /**
     * Resolved once in the constructor and attached to the add-new-place menu item when the root
     * folder is shown.
     */
    public final ActionHost addPlaceAction;
    /**
     * Read from the arguments. It is forwarded to a subfolder screen whenever it is non-null, but
     * to a location preview only when it is SET_HOME or SET_WORK and appAction is also non-null.
     */
    public SearchScreen.SearchAction searchVerb;
    public Uri appAction;

    static {
        // The static block runs once when the class loads, so these two entries are shared by
        // every instance; addPoiCategoryItems looks them up by these exact keys.
        ICONS_BY_PATH.put("IndexedCPoiCategory", new StyleColorDrawableDescriptor(R.attr.navui_myPlacesCommunityPoiCategoryIndexedIconStyle, StyleAttrIds.marginAttrs, 2));
        ICONS_BY_PATH.put("UnindexedCPoiCategory", new StyleColorDrawableDescriptor(R.attr.navui_myPlacesCommunityPoiCategoryUnindexedIconStyle, StyleAttrIds.marginAttrs, 2));
    }

    /**
     * Used by createView and prepareTaskContext. A load stores the locations through setPlaces and
     * then rebuilds the rows from them.
     */
    public final LocationStorageTask.LocationListener2 reloadCallback = new LocationStorageTask.LocationListener2() {
        @Override
        public void onLocationsLoaded(List<Location2> locations) {
	        setPlaces(locations);
            refreshItems();
        }

        @Override
        public void onComplete() {
            LocationStorageHelper.onLocationFailed(this);
        }

        @Override
        public void onChanged(boolean success, Location2 location) {
        }
    };

	/**
	 * Receives the result of looking up "/Home/" after the Home row is tapped. With no location it
	 * starts the special location selection for type Home, and otherwise it previews the first
	 * location found.
	 */
	public final LocationStorageTask.LocationListener2 homeFolderCallback = new LocationStorageTask.LocationListener2() {
		@Override
		public void onLocationsLoaded(List<Location2> locations) {
			if(locations.isEmpty()) {
				String token = backStackToken;
				String uri;
				if (token != null) {
					// The back stack token is added as returnTo; for example a token "abc" gives
					// the URI ending in "?returnTo=abc".
					uri = String.format("action://StartSpecialLocationSelection/MyPlacesScreen?returnTo=%s", token);
				} else {
					uri = "action://StartSpecialLocationSelection/MyPlacesScreen";
				}
				// The resolved action is given the location type before isEnabled is called on it;
				// StartDriveTo further down follows the same pattern.
				ActionHost action = host.resolveItem(Uri.parse(uri));
				action.setValue(ActionKeys.locationTypeKey, "Home");
				action.isEnabled();
			} else {
				// currentPath is set before the preview is built, so getFolderTitle returns the
				// Home title and the action source is not Recent. It is restored afterwards.
				String previousPath = currentPath;
				currentPath = "/Home/";
				startLocationPreview(locations.get(0), MapElementType.HOME, getFolderTitle());
				currentPath = previousPath;
			}
		}

		@Override
		public void onComplete() {
			LocationStorageHelper.onLocationFailed(this);
		}

		@Override
		public void onChanged(boolean success, Location2 location) {
			LocationStorageHelper.onLocationFound(this, success, location);
		}
	};

	/**
	 * Same flow as homeFolderCallback with type Work and the "/Work/" path, except that onChanged
	 * does nothing here.
	 */
	public final LocationStorageTask.LocationListener2 workFolderCallback = new LocationStorageTask.LocationListener2() {
		@Override
		public void onLocationsLoaded(List<Location2> locations) {
			if(locations.isEmpty()) {
				String token = backStackToken;
				String uri;
				if (token != null) {
					uri = String.format("action://StartSpecialLocationSelection/MyPlacesScreen?returnTo=%s", token);
				} else {
					uri = "action://StartSpecialLocationSelection/MyPlacesScreen";
				}
				ActionHost action = host.resolveItem(Uri.parse(uri));
				action.setValue(ActionKeys.locationTypeKey, "Work");
				action.isEnabled();
			} else {
                // currentPath is set before the preview is built, so getFolderTitle returns the
                // Work title. It is restored afterwards.
                String previousPath = currentPath;
                currentPath = "/Work/";
                startLocationPreview(locations.get(0), MapElementType.WORK, getFolderTitle());
                currentPath = previousPath;
            }
        }

        @Override
        public void onComplete() {
            LocationStorageHelper.onLocationFailed(this);
        }

        @Override
        public void onChanged(boolean success, Location2 location) {
        }
    };

	/**
	 * Registered on suggestionsTask only for the learned list. The list is kept in suggestions
	 * before it is shown, so onItemUpdated and onUpdateDirectives2 can tell whether anything was
	 * loaded.
	 */
	public final DestinationSuggestionsTask.SuggestionsCallback suggestionsCallback = new DestinationSuggestionsTask.SuggestionsCallback() {
		@Override
		public void onSuggestions(List<ProposedDestination2> proposedDestinations, ProposedDestination2.RoutingMode mode) {
			suggestions = proposedDestinations;
			showSuggestions(proposedDestinations, mode, false);
        }

		@Override
		public void onStatus(int status) {
        }
    };

	/**
	 * backStackToken is read here, during construction; the new-place token is set only if it is
	 * already non-null at this point.
	 */
	public MyPlacesListScreen(AppContext context) {
		super(context);
		this.poiCategoryItems = new ArrayList<IndexableItem>();
		this.addPlaceAction = host.resolveItem(Uri.parse("action://StartAddPlace"));

		if(backStackToken!=null) {
			addPlaceAction.setValue(StartAddPlaceAction.newPlaceTokenKey, backStackToken);
        }
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments may be absent, and any missing key leaves its field null; both cases are
		// filled below with the root path "/" and an empty name list.
		Bundle args = getArguments();
		if (null != args) {
            this.currentPath = args.getString("currentFolder");
            this.favoritesNames = args.getStringArrayList("FAVORITES_NAMES");
			this.searchVerb = (SearchScreen.SearchAction) args.getSerializable("navui-search-screen-verb");
			this.appAction = (Uri) args.getParcelable("navui-appscreen-action");
        }
        if (null == currentPath) {
            this.currentPath = "/";
        }

        if(null == favoritesNames) {
            favoritesNames = new ArrayList<String>();
        }

		// The title below is computed from currentPath, so the defaults above have to be set
		// before it.
		setupView(inflater, container, savedInstanceState);

		this.listModel.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
		this.listModel.putStringDescriptor(NavListView.ListAttribute.TITLE, new StaticStringDescriptor(getFolderTitle()));

		LocationStorageTask.LocationListener2 locationListener = reloadCallback;
		// Root items are added before the lookup. If locationStorage is null no lookup runs, and
		// the list keeps only these items until a later load.
		addRootItems();
        LocationStorageTask storageTask = locationStorage;
        if(null != storageTask) {
             storageTask.findLocation(currentPath, locationListener);
        }
        return this.listView.getView();
    }

    @Override
    public void execute() {
        if (null != this.listModel) {
            this.listModel.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
            this.listModel = null;
        }

        clearViews();
	}
		
	@Override
	public void refreshList(boolean forceRefresh) {
		super.refreshList(forceRefresh);
		scheduleUpdate();

		if (null != this.places) {
            refreshItems();
        }
    }

	@Override
	public void onCreateDirectives2(Menu menu) {
        this.host.getOptions().replace(R.xml.myplaces_screen_directives_definition, menu);
    }

    @Override
    public void prepareTaskContext(TaskContext context) {
        super.prepareTaskContext(context);
        if (this.adapter!=null && currentPath.equals("/")) {
            if(favoritesNames != null) {
                favoritesNames.clear();
            }
        }

        if(isLearnedList()) {
			DestinationSuggestionsTask.SuggestionsCallback callback = suggestionsCallback;
			listModel.putStaticStringAsDescriptor(NavListView.ListAttribute.NO_ITEM_LABEL, "");
            this.suggestionsTask.setListener(callback);
		} else {
			loadPlaces(reloadCallback);
            FtsIndexingTask ftsIndexingTask = context.getService(FtsIndexingTask.class);
            this.ftsIndexingTask = ftsIndexingTask;
            if((null != ftsIndexingTask) && "/".equals(currentPath)) {
                ftsIndexingTask.addStatusListener(this);
            }
        }
        // getRouteState is cast to MapPresenter here, so the route state has to be a MapPresenter.
        SigDefaultMap map = ((MapPresenter) this.host.getRouteState()).map;
        if (map != null) {
            map.setRouteOverviewEnabled(true);
        }
	}
    
	@Override
	public void onItemUpdated(MenuItem directive) {
		if (DebugFlags.DEBUG_LOGGING) {
			String message = "onDirectiveClick()" + directive;
		}

		if (places==null && suggestions == null) {
			return;
		}
		
		if (directive.getId() == R.id.navui_directive_delete_id) {
			// Opens the delete screen for the current folder with four animation resources in the
			// order enter, exit, pop enter, pop exit.
			final Intent intent = new Intent(DeletePlacesScreen.class.getSimpleName());
			intent.putExtra("currentFolder", currentPath);
			intent.putExtra("navui-appscreen-custom-animation",
					new int[] { NavUtils.resolveAttrResourceId(this.context, R.attr.navui_deletePlacesScreenEnterAnim),
							NavUtils.resolveAttrResourceId(this.context, R.attr.navui_deletePlacesScreenExitAnim),
							NavUtils.resolveAttrResourceId(this.context, R.attr.navui_deletePlacesScreenPopEnterAnim),
							NavUtils.resolveAttrResourceId(this.context, R.attr.navui_deletePlacesScreenPopExitAnim) });
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			getTaskContextBus().startIntent(intent);
		} else {
			// The only other accepted directive is add new place, which is dismissed; any other id
			// throws.
			if (directive.getId() != R.id.navui_directive_add_new_place_id) {
				throw new IllegalStateException("not recognized directive: " + directive);
			}
			directive.dismiss();
		}
	}
	
	/**
	 * Looks the title up in ROOT_TITLES first, then uses fixed strings for Recent and Marked, then
	 * TITLES_BY_PATH. A path that none of these map gives an empty title; for example "/Recent/",
	 * if ROOT_TITLES has no entry for it, gets the recent destinations title.
	 */
	public final String getFolderTitle() {
		Integer resId = ROOT_TITLES.get(currentPath);
		if (resId == null) {
			if (currentPath.equals("/Recent/")) {
				resId = R.string.navui_recent_destinations_title;
			} else if (currentPath.equals("/Marked/")) {
				resId = R.string.navui_marked_locations_title;
			} else {
				resId = TITLES_BY_PATH.get(currentPath);
			}
		}

		return resId != null ? context.getString(resId) : "";
	}

	/**
	 * type may be null, as when onItemClicked previews a location from another folder.
	 */
	public final void startLocationPreview(Location2 location, MapElementType type, String title) {
		final Intent intent = new Intent(LocationPreviewScreen.class.getSimpleName());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("navui-appscreen-location", location.toPersistentString());

		if ((SearchScreen.SearchAction.SET_HOME.equals(searchVerb) || SearchScreen.SearchAction.SET_WORK.equals(searchVerb)) && appAction != null) {
			intent.putExtra("navui-search-screen-verb", searchVerb);
			intent.putExtra("navui-appscreen-action", appAction);
		}
		intent.putExtra("navui-locationpreviewscreen-location-type", type);
		intent.putExtra("navui-appscreen-title", title);
		// The action source comes from currentPath: exactly "/Recent/" gives the
		// recent-destinations source and every other path gives the my-places source. This is why
		// the Home and Work callbacks set currentPath before calling here.
		intent.putExtra("navui-appscreen-action-source",
						String.valueOf("/Recent/".equals(currentPath)
								? R.id.preview_screen_route_planned_from_recent_destinations_source
								: R.id.preview_screen_route_planned_from_my_places_source));
		intent.putExtra("navui-locationpreviewscreen-allowed-to-modify", true);
		getTaskContextBus().startIntent(intent);
	}

	/**
	 * Each location falls into one of three cases: its folder equals currentPath ignoring case and
	 * it gets its own row, its folder lies below currentPath and has no row yet so it may get a
	 * folder row, or it is skipped. addedPlaces records folder paths already used. For example, at
	 * "/" the first location in "/Home/" adds a Home folder row and later "/Home/" locations are
	 * skipped.
	 */
	public final void refreshItems() {
		final HashSet<String> addedPlaces = new HashSet<String>();
		if ("/".equals(currentPath) && this.favoritesNames != null) {
			this.favoritesNames.clear();
		}
		for (Location2 ld : this.places) {
			final NavListItemType item = new NavListItemType(this.host.getViewKit().getControlContext());
			final Model<NavListItem.Attribute> model = item.getModel();
			String path = ld.getFolder();

			if (path.equalsIgnoreCase(currentPath)) {
				model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
				final StringDescriptor desc;
				// Marked locations show their timestamp instead of a name.
				if (path.equals("/Marked/")) {
					desc = NavTextUtils.getTimeDisplay(ld.getTimestamp());
				} else {
					desc = new StaticStringDescriptor(ld.getName());
				}

				model.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, desc);
				applyMaxLines(model);

				// Root places also record their names in favoritesNames. Every pass at the root
				// appends to this list, which is why it is cleared at the start of each pass.
				if (path.equalsIgnoreCase("/")) {
					this.favoritesNames.add(ld.getName());
					addFolderItem(addedPlaces, model, path, path);
				} else if (path.equals("/Recent/")) {
					// In Recent, the location type picks the icon key. WORK and HOME also replace
					// the text with the Work or Home title, so a HOME entry shows the Home title
					// with the "/Home/" icon.
					final Location2.LocationType category = ld.getType();

					switch (category) {
					case WORK:
						model.putStringResource(NavListItem.Attribute.PRIMARY_TEXT, TITLES_BY_PATH.get("/Work/"));
						addFolderItem(addedPlaces, model, path, "/Work/");
						break;
                    case HOME:
                        model.putStringResource(NavListItem.Attribute.PRIMARY_TEXT, TITLES_BY_PATH.get("/Home/"));
                        addFolderItem(addedPlaces, model, path, "/Home/");
						break;
					case FAVORITE:
						addFolderItem(addedPlaces, model, path, "/");
						break;
					case PROPOSED_DESTINATION:
						addFolderItem(addedPlaces, model, path, "ProposedDestination");
						break;
					default:
						addFolderItem(addedPlaces, model, path, "/Recent/");
						break;
					}
                } else if(path.equals("/Marked/")) {
					addFolderItem(addedPlaces, model, path, path);
				}
				item.tag = ld;

				// Hidden locations in Recent are still listed in place. Elsewhere they are
				// disabled and held in pendingItems so they appear after the header at the end;
				// onItemClicked ignores disabled rows.
				if (!ld.isVisible()) {
					if (path.equals("/Recent/")) {
						adapter.add(item);
					} else {
						model.putEnum(NavListItem.Attribute.STATE, NavListItem.State.DISABLED);
						pendingItems.add(item);
					}
				} else {
					adapter.add(item);
				}
			} else if (path.startsWith(currentPath) && !addedPlaces.contains(path)) {
				// A subfolder gets a row only when ROOT_TITLES maps its path, and the path becomes
				// the tag so a tap opens it. A path mapped only in TITLES_BY_PATH gets no row, and
				// one missing from both maps throws.
				final Integer resId = ROOT_TITLES.get(path);
				if (resId != null) {
					model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
					model.putStringResource(NavListItem.Attribute.PRIMARY_TEXT, resId);
					applyMaxLines(model);

					addFolderItem(addedPlaces, model, path, path);
					item.tag = path;

					this.adapter.add(item);
				} else {
					if (TITLES_BY_PATH.get(path) == null) {
						throw new IllegalArgumentException(Log2.concat("No mapping available for folder ", path));
					}
				}
			}
		}
		// Order of what follows: empty label, POI category rows, then the deferred rows under
		// their header, then the adapter is notified.
		updateEmptyLabel();
		
		addPoiCategoryItems();

		if (!this.pendingItems.isEmpty()) {
			addNotOnMapHeader();
			for (NavListItemType item : this.pendingItems) {
				this.adapter.add(item);
			}

			// Cleared so the next pass does not list the same deferred rows again.
			this.pendingItems.clear();
		}

		this.adapter.notifyDataSetChanged();
		this.adapter.setNotifyOnChange(true);
		if (ActionStats.loggingEnabled) {
			ActionStats.recordEvent(AnalyticsEvent.MYPLACES_LIST_SHOWN);
		}
		scheduleUpdate();
	}

	/**
	 * The indexing task is nulled after execute, so a second release does nothing with it.
	 */
	@Override
	public void releaseTasks() {
		super.releaseTasks();

		// The indexing task is executed through the Action interface and then dropped, so each
		// task that prepareTaskContext takes is executed once.
		Action action = ftsIndexingTask;
		if(action != null) {
			action.execute();
			this.ftsIndexingTask = null;
		}
	}

    /**
     * name goes into addedPlaces while iconPath picks the icon; the two differ for Recent entries,
     * whose name is "/Recent/" but whose icon follows the location type.
     */
    public final void addFolderItem(HashSet<String> addedPlaces, Model<NavListItem.Attribute> model, String name, String iconPath) {
        DrawableDescriptor drawable = ICONS_BY_PATH.get(iconPath);
        model.putDrawableDescriptor(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, drawable);
        addedPlaces.add(name);
    }

	/**
	 * A COMPLETE index state gives the indexed icon and any other state gives the unindexed one;
	 * the item itself is the tag so a tap can start a category search.
	 */
	public final void addPoiCategoryItems() {
		if (poiCategoryItems != null) {
			for (IndexableItem indexableItem : poiCategoryItems) {
				final NavListItemType item = new NavListItemType(this.host.getViewKit().getControlContext());
				final Model<NavListItem.Attribute> model = item.getModel();

				model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
				model.putStaticStringAsDescriptor(NavListItem.Attribute.PRIMARY_TEXT, indexableItem.getTitle());

				String iconName = indexableItem.getIndexState() == IndexState.COMPLETE ? "IndexedCPoiCategory" : "UnindexedCPoiCategory";
				DrawableDescriptor drawable = ICONS_BY_PATH.get(iconName);
				model.putDrawableDescriptor(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, drawable);
				applyMaxLines(model);
				item.tag = indexableItem;

				adapter.add(item);
			}
		}
	}

	@Override
	public void onItemClicked(View container, Object item, int position) {
		NavListItemType itemType = (NavListItemType) item;
		Object tag = itemType.tag;
		
		if (DebugFlags.DEBUG_UI) {
			String message = "onItemClick " + tag;
		}

		NavListItem.State state = (NavListItem.State) itemType.getModel().getEnum(NavListItem.Attribute.STATE);
		if (state == NavListItem.State.DISABLED) {
			return;
		}

		this.listModel.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);

		if (tag instanceof Location2) {
			Location2 location = (Location2) tag;
			Location2.LocationType Type = location.getType();
			// Locations whose type is not FAVORITE, RECENT_DESTINATION or MARKED_LOCATION go
			// straight to a drive-to action that forwards to the home screen with the no-history
			// flag.
			if(Type != Location2.LocationType.FAVORITE && Type != Location2.LocationType.RECENT_DESTINATION && Type != Location2.LocationType.MARKED_LOCATION) { 
				if (DebugFlags.DEBUG_LOGGING) {
					Log2.concat("startHomeScreenAndPlanRoute(), location: ", location);
				}

				final ActionHost action = host.resolveItem(Uri.parse("action://StartDriveTo"));
				action.setValue(StartDriveToAction.destinationLocationKey, location.toPersistentString());
				action.setValue(StartDriveToAction.forwardScreenKey, HomeScreen.class.getSimpleName());
				action.setValue(StartDriveToAction.intentFlagKey, Intent.FLAG_ACTIVITY_NO_HISTORY);
				action.isEnabled();
			} else {
				final String title = getFolderTitle();
								
				if (DebugFlags.DEBUG_LOGGING) {
					Log2.concat("startLocationPreviewScreen(), location: ", location);
				}
				
				String path = location.getFolder();
				// A location held outside "/", "/Recent/" and "/Marked/" opens a preview with no
				// map element type, then the location is released.
				if(!"/".equals(path) && !"/Recent/".equals(path) && !"/Marked/".equals(path)) {
					startLocationPreview(location, null, title);
					location.release();
				}
				else
				{
					LocationStorageTask storageTask = locationStorage;
					if(storageTask != null) {
						storageTask.deleteLocation(location, new LocationStorageListener(this, null, title));
					}
				}
			}
		} else if (tag instanceof String) {
			// Home and Work rows run a storage lookup with their own callback instead of opening a
			// folder screen; if locationStorage is null the tap does nothing.
			if (tag.equals("/Home/")) {
				LocationStorageTask storageTask = locationStorage;
				if(storageTask != null) {
					storageTask.findLocation("/Home/", homeFolderCallback);
				}
			} else if (tag.equals("/Work/")) {
				LocationStorageTask storageTask = locationStorage;
				if(storageTask != null) {
					storageTask.findLocation("/Work/", workFolderCallback);
				}
			}
			else {
				// Any other path opens a folder screen for that path, forwarding searchVerb and
				// appAction when set; only the Recent folder also receives the root favorites
				// names.
				final String folderPath = (String) tag;
				final Intent intent = new Intent(MyPlacesScreen.class.getSimpleName());
				intent.putExtra("currentFolder", folderPath);
				if (searchVerb != null) {
					intent.putExtra("navui-search-screen-verb", searchVerb);
				}
				if (appAction != null) {
					intent.putExtra("navui-appscreen-action", appAction);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				if ("/Recent/".equals(folderPath)) {
					intent.putStringArrayListExtra("FAVORITES_NAMES", this.favoritesNames);
				}
				getTaskContextBus().startIntent(intent);
			}
		} else if (tag instanceof IndexableItem) {
			IndexableItem indexableItem = (IndexableItem) tag;
			SearchScreenIntentBuilder builder = new SearchScreenIntentBuilder();
			Place2 place = indexableItem.getLocation();
			// Nothing happens when the category has no location. The hierarchical search setting
			// defaults to false, which gives WHOLE_MAP.
			if (place != null) {
				SearchScreen.SearchArea area = Log2.getBooleanSetting(host, "com.obsatro.navui.settings", "com.obsatro.navui.setting.feature.hierarchical.search", false) ? SearchScreen.SearchArea.IN_PRESPECIFIED_AREA : SearchScreen.SearchArea.WHOLE_MAP;
				builder.withSearchAnimations(host);
				builder.intent.putExtra("navui-search-screen-search-poi-category-filter", place);
				builder.searchLocation(area);
				builder.screenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
				builder.intent.putExtra("navui-search-screen-poi-filter-mode", true);
				builder.forwardToHome();
				getTaskContextBus().startIntent(builder.intent);
			}
		}
	}

	@Override
	public void onUpdateDirectives2(Menu menu) {

        // At the root the add-new-place item is put first in group 0 and bound to addPlaceAction.
        if(this.currentPath.equals("/")) {
            MenuItem menuItem = menu.getItemAt(R.id.navui_directive_add_new_place_id).setOrder(0).setGroupId(0);
            menuItem.setAction(addPlaceAction);
        }

		boolean taskContextActive = this.isTaskContextActive();
		boolean enabled = false;
        MenuItem menuItem = menu.getItemAt(R.id.navui_directive_delete_id);

		// Delete is enabled only while the task context is inactive, and then in the first case
		// that holds: outside Recent with home or work set; in the learned list with suggestions
		// present; or with places loaded and the folder not empty.
		if (!taskContextActive) {
			if (!"/Recent/".equals(currentPath) && (isHomeSet() || isWorkSet())) {
				enabled = true;
			} else if (isLearnedList()) {
				enabled = (this.suggestions != null && !this.suggestions.isEmpty());
			} else if (this.places != null) {
				boolean isEmpty = true;
				// At the root only places held directly in "/" count, and Recent and Marked count
				// any place; on any other path isEmpty stays true. For example, three places in
				// "/Recent/" enable delete.
				if (currentPath.equals("/")) {
					for (Location2 place : places) {
						if (place.getFolder().equalsIgnoreCase("/")) {
							isEmpty = false;
							break;
						}
					}
				} else if (currentPath.equals("/Recent/") || currentPath.equals("/Marked/")) {
					isEmpty = places.isEmpty();
				} else if (isLearnedList()) {
					isEmpty = suggestions.isEmpty();
				}
				enabled = !isEmpty;
			}
		}
		
		final CharSequence label = getRemoveLabel();
        // Both menu items get the same flag, set to whether the task context is active.
        menuItem.setEnabled(enabled).setSummary(label).setFlag(1073741824, taskContextActive);
		
		menu.getItemAt(R.id.navui_directive_add_new_place_id).setEnabled(!taskContextActive)
				.setFlag(1073741824, taskContextActive);
	}


	@Override
	public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState state) {
		// The scroll state is passed on to ListViewBinder together with this screen and the view.
		ListViewBinder.bind(this, view, state);
	}
}
