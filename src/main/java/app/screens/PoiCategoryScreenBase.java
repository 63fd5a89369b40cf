/*
 * Lists POI categories as on/off toggles, with subclasses supplying the items, the selected ids
 * and what selecting or deselecting does. prepareTaskContext shows a loading dialog and starts a
 * location search plus a category manager. onRouteResults then feeds refreshItems, either at once
 * or after looking up the selected ids, and refreshItems builds the PoiCategorySelection that caps
 * how many categories may be on. createView and refreshItems may run in either order, because each
 * fills the list only once both the context and the selection exist. Toggle flips go through
 * ItemSwitchListener, which enforces the cap and re-runs updateItemStates, and releaseTasks tears
 * down the dialog, the tasks and the tracked observers.
 */
package app.screens;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavSwitchButton;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavListView;
import com.obsatro.navui.viewkit.NavToggleSettingView;

import app.context.ListItemHolder;
import app.core.Place2;
import app.core.TaskContext;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.ui.dialog.DialogBuilder;
import app.poi.category.PoiCategoryManager;
import app.poi.category.PoiCategoryRepository;
import app.nav.ui.PoiCategorySelection;
import app.settings.NavigationHost;
import app.reporting.SettingsProvider;
import app.reporting.SuggestionController;
import app.dialog.Dialog;
import app.task2.TaskHandle;
import app.text.SwitchButtonListener;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

public abstract class PoiCategoryScreenBase<T> extends BaseScreen implements LocationSearchTask.RouteResultsListener {
    public Context context;
    public CurrentPositionTask currentPosition;
    /**
     * Holds the category manager and the repository it returns, so releaseTasks can release both
     * with one call.
     */
    public final CompositeReleasable observers;

    /**
     * Built on the first showPoiLimitMessage call and reused after that.
     */
    public Dialog limitDialog;
    /**
     * Non-null only while the loading dialog from prepareTaskContext is up; onRouteResults and
     * releaseTasks cancel and clear it.
     */
    public TaskHandle loadingIndicator;
    public LocationSearchTask locationSearch;
    public PoiCategoryRepository poiLayer;

    public ListItemAdapter<CategoryItem<T>> listAdapter;
    public NavListView listView;
    /**
     * Null until refreshItems runs. While it is null, prepareTaskContext does its setup and
     * createView leaves the list empty. updateItemStates and showPoiLimitMessage read it without a
     * check, so they need it set.
     */
    public PoiCategorySelection categoryState;
    public final AppContext appContext;

    // Returns a mutable copy of the drawable, or null if there is none.
    public static Drawable copyDrawable(final Drawable drawable) {
        // newDrawable gives a separate instance built from the shared constant state, and mutate
        // detaches it, so changing the copy's tint or alpha leaves other drawables from the same
        // source alone.
        return drawable != null ? drawable.getConstantState().newDrawable().mutate() : null;
    }

    /**
     * Holds one category's list entry. Its own model stores the toggle's text, icons, side,
     * enabled flag and listeners, and bindView copies these into whichever NavToggleSettingView
     * shows the entry.
     */
    public static class CategoryItem<T> implements ListItemHolder {
        public final T data;

        public boolean enabled = true;
        public Model<NavToggleSettingView.ToggleSettingProperty> model;
        public Object tag;
        public final ViewHost viewFactory;

        public CategoryItem(final T data, final ViewHost viewFactory) {
            this.viewFactory = viewFactory;
            this.data = data;
        }

        /**
         * Resets the view's model to no text, no icons, the left side and enabled, and drops its
         * toggle and disabled-click listeners, so nothing set by an earlier bindView carries over.
         * A view that is not a NavToggleSettingView is skipped.
         */
        @Override
        public void attachView(final View view) {
            if (!isBoundTo(view)) {
                if (DebugFlags.d) {
                    final String message = "view " + view + " is not bindable !!";
                }
                return;
            }

            final NavToggleSettingView toggleSetting = (NavToggleSettingView) NavUtils.getInterface(view);
            final Model<NavToggleSettingView.ToggleSettingProperty> model = toggleSetting.getModel();
            this.removeCallbacks(model, NavToggleSettingView.ToggleSettingProperty.TOGGLE_STATE_CHANGE_LISTENER);
            this.removeCallbacks(model, NavToggleSettingView.ToggleSettingProperty.DISABLED_STATE_CLICK_LISTENER);

            model.putString(NavToggleSettingView.ToggleSettingProperty.TEXT, null);
            model.putObject(NavToggleSettingView.ToggleSettingProperty.ICON_BACKGROUND, null);
            model.putObject(NavToggleSettingView.ToggleSettingProperty.ICON, null);
            model.putEnum(NavToggleSettingView.ToggleSettingProperty.TOGGLE_SELECTED, NavSwitchButton.Side.LEFT);
            model.putBoolean(NavToggleSettingView.ToggleSettingProperty.ENABLED, true);
        }

        /**
         * Copies each of the item's own values into the view's model, giving the icon a fresh
         * mutable copy so each bound view gets its own drawable, then adds the item's listeners to
         * the view's model.
         */
        @Override
        public void bindView(final View view) {
            if (!isBoundTo(view)) {
                if (DebugFlags.d) {
                    final String message = "view " + view + " is not bindable !!";
                }
                return;
            }

            final NavToggleSettingView toggleSetting = (NavToggleSettingView) NavUtils.getInterface(view);
            final Model<NavToggleSettingView.ToggleSettingProperty> model = toggleSetting.getModel();
            model.putString(NavToggleSettingView.ToggleSettingProperty.TEXT, this.getModel().getString(NavToggleSettingView.ToggleSettingProperty.TEXT));
            model.putObject(NavToggleSettingView.ToggleSettingProperty.ICON_BACKGROUND, this.getModel().getObject(NavToggleSettingView.ToggleSettingProperty.ICON_BACKGROUND));
            model.putObject(NavToggleSettingView.ToggleSettingProperty.ICON, copyDrawable((Drawable) this.getModel().getObject(NavToggleSettingView.ToggleSettingProperty.ICON)));
            model.putEnum(NavToggleSettingView.ToggleSettingProperty.TOGGLE_SELECTED, this.getModel().getEnum(NavToggleSettingView.ToggleSettingProperty.TOGGLE_SELECTED));
            model.putBoolean(NavToggleSettingView.ToggleSettingProperty.ENABLED, this.getModel().getBoolean(NavToggleSettingView.ToggleSettingProperty.ENABLED));

            // Callbacks are added, not replaced; attachView is what removes those already on the
            // view.
            this.copyCallbacks(this.getModel(), model, NavToggleSettingView.ToggleSettingProperty.TOGGLE_STATE_CHANGE_LISTENER);
            this.copyCallbacks(this.getModel(), model, NavToggleSettingView.ToggleSettingProperty.DISABLED_STATE_CLICK_LISTENER);
        }

        @Override
        public ListItemHolder.ItemType execute() {
            return ListItemHolder.ItemType.NavListItem;
        }

        @Override
        public View createView(final Context context) {
            return viewFactory.createWidget(NavToggleSettingView.class, context, null).getView();
        }

        @Override
        public Object getTag() {
            return tag;
        }

        @Override
        public void setTag(final Object tag) {
            this.tag = tag;
        }

        /**
         * Registers on target every callback that from holds for property; from keeps its own
         * callbacks.
         */
        public final void copyCallbacks(
                final Model<NavToggleSettingView.ToggleSettingProperty> from,
                final Model<NavToggleSettingView.ToggleSettingProperty> target,
                final NavToggleSettingView.ToggleSettingProperty property) {
            for (Model.Callback2 callback : from.getModelCallbacks(property)) {
                target.addModelCallback(property, callback);
            }
        }

        /**
         * The model is created on first access, so an item built without one still gets an empty
         * model that callers and bindView can use.
         */
        @Override
        public Model<NavToggleSettingView.ToggleSettingProperty> getModel() {
            if (model == null) {
                model = new BaseModel<>(NavToggleSettingView.ToggleSettingProperty.class);
            }
            return model;
        }

        /**
         * Detaches every callback currently registered on the given model for property.
         */
        public final void removeCallbacks(
                final Model<NavToggleSettingView.ToggleSettingProperty> model,
                final NavToggleSettingView.ToggleSettingProperty property) {
            for (Model.Callback2 callback : model.getModelCallbacks(property)) {
                model.removeModelCallback(property, callback);
            }
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Only views whose interface is a NavToggleSettingView can be bound or reset by this item.
         */
        @Override
        public boolean isBoundTo(final View view) {
            return NavUtils.getInterface(view) instanceof NavToggleSettingView;
        }
    }

    /**
     * Reacts to the user flipping one item's toggle and writes back the side that actually
     * applies.
     */
    public class ItemSwitchListener implements SwitchButtonListener {
        public final CategoryItem<T> item;

        public ItemSwitchListener(final CategoryItem<T> item) {
            this.item = item;
        }

        @Override
        public void onSwitchButtonChange(final View view, final NavSwitchButton.Side side) {
            boolean isItemSelected;

            // For example, flipping to RIGHT with the limit already reached keeps isItemSelected
            // false and skips onItemSelected, and the toggle is put back to LEFT below. LEFT
            // always calls onItemDeselected.
            switch (side) {
                case LEFT:
                    isItemSelected = false;
                    PoiCategoryScreenBase.this.onItemDeselected(this.item.data);
                    break;
                case RIGHT:
                    isItemSelected = !PoiCategoryScreenBase.this.categoryState.hasReachedLimit();
                    if (isItemSelected) {
                        PoiCategoryScreenBase.this.onItemSelected(this.item.data);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Unknown side passed in: " + side);
            }

            final NavSwitchButton.Side swappedSide;

            if (isItemSelected) {
                swappedSide = NavSwitchButton.Side.RIGHT;
            } else {
                swappedSide = NavSwitchButton.Side.LEFT;
            }

            // Writing the resolved side into the item's model is what snaps a refused toggle back;
            // updateItemStates then checks every item against the limit again.
            this.item.getModel().putObject(NavToggleSettingView.ToggleSettingProperty.TOGGLE_SELECTED, swappedSide);
            PoiCategoryScreenBase.this.updateItemStates();
        }
    }

    public PoiCategoryScreenBase(final AppContext host) {
        super(host);
        appContext = host;
        observers = new CompositeReleasable();
    }

    /**
     * Called by the location search registered in prepareTaskContext; response becomes the
     * permanent categories.
     */
    @Override
    public void onRouteResults(final List<Place2> response) {
        if (loadingIndicator != null) {
            loadingIndicator.cancel();
            loadingIndicator = null;
        }

        // With no selected ids, the temporary list is empty and the selection is built at once.
        // Otherwise the ids are looked up first, with response carried along in
        // SearchResultsCallback.
        final List<Long> selectedIds = this.getSelectedIds();
        if (selectedIds.isEmpty()) {
            this.refreshItems(response, new ArrayList<Place2>());
        } else {
            locationSearch.loadItemsByIds(selectedIds, new SearchResultsCallback(this, response));
        }
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.createView(inflater, container, savedInstanceState);

        // Setting context here is what tells refreshItems that the list view exists and may be
        // filled.
        context = container.getContext();

        final ViewHost viewFactory = appContext.getTrafficPort();
        listView = viewFactory.createWidget(NavListView.class, context, null);
        listView.getModel().putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_show_poi_categories_title);

        listAdapter = new ListItemAdapter<>(context);
        listView.getModel().putObject(NavListView.ListAttribute.LIST_ADAPTER, listAdapter);

        // If the selection arrived before the view, its category sets are cleared and reloaded and
        // the list is rebuilt now.
        if (categoryState != null) {
            categoryState.enabledCategoryTypes.clear();
            categoryState.visiblePoiCategories.clear();
            categoryState.visibleExtraCategories.clear();
            categoryState.loadVisibleCategories();

            listAdapter.clear();
            listAdapter.addAll(this.createItems(context));
            this.updateItemStates();
        }

        this.registerDirectiveAdapter(new ButtonBarDataAdapter(listView.getButtonBarFilterModel()));

        return listView.getView();
    }

    /**
     * Builds a fresh selection from poiLayer, both category lists and the navui settings,
     * replacing any earlier one. It fills the list only if createView has already set context,
     * then releases the location search.
     */
    public final void refreshItems(final List<Place2> permanentCategories, final List<Place2> temporaryCategories) {
        final NavigationHost systemPort = appContext.getSystemPort();

        categoryState = new PoiCategorySelection(
                poiLayer,
                permanentCategories,
                temporaryCategories,
                systemPort.getSettings("com.obsatro.navui.settings"));

        if (context != null) {
            listAdapter.clear();
            listAdapter.addAll(this.createItems(context));
            this.updateItemStates();
        }

        if (locationSearch != null) {
            locationSearch.release();
            locationSearch = null;
        }
    }

    @Override
    public void prepareTaskContext(final TaskContext context) {
        // Setup runs only while no selection exists, so once refreshItems has run, later calls do
        // nothing, even after releaseTasks.
        if (categoryState == null) {

            // At most one loading dialog is shown; the user cannot cancel it, and it stays up
            // until results arrive or tasks are released.
            if (loadingIndicator == null) {
                final DialogBuilder builder = (DialogBuilder) host.getSystemPort().getViewModel(SettingsProvider.class).getSettings();
                builder.cancelable = false;
                builder.showProgress = true;
                builder.setMessage(R.string.navui_loading);
                loadingIndicator = builder.show();
            }

            locationSearch = context.getService(LocationSearchTask.class);
            locationSearch.setRouteResultsListener(this);

            currentPosition = context.getService(CurrentPositionTask.class);

            final Context androidContext = appContext.getSystemPort().getContext();
            final NavigationHost navigationHost = host.getSystemPort();

            final PoiCategoryManager categoryManager = new PoiCategoryManager(
                    androidContext,
                    appContext.getStorage(),
                    navigationHost.getGlobalSettings(),
                    navigationHost.getSettings("com.obsatro.navui.settings"),
                    PoiCategoryManager.PoiMode.PermanentPoisOnMap);

            // Both the manager and the repository it returns are tracked, so releaseTasks frees
            // them.
            observers.track(categoryManager);

            poiLayer = categoryManager.observeCategories();

            observers.track(poiLayer);
        }
    }

    @Override
    public void releaseTasks() {
        if (loadingIndicator != null) {
            loadingIndicator.cancel();
            loadingIndicator = null;
        }

        if (locationSearch != null) {
            locationSearch.release();
            locationSearch = null;
        }

        if (currentPosition != null) {
            currentPosition.release();
            currentPosition = null;
        }

        observers.release();
    }

    /**
     * A non-empty result makes onRouteResults look these ids up before it builds the selection.
     */
    public abstract List<Long> getSelectedIds();

    public abstract List<CategoryItem<T>> createItems(final Context androidContext);

    public abstract void onItemSelected(T item);

    public abstract void onItemDeselected(T item);

    /**
     * Called by updateItemStates for every item; its answer only changes anything once the limit
     * is reached.
     */
    public abstract boolean isItemEnabled(T item);

    /**
     * Needs categoryState set on the first call. The limit number is formatted into the message
     * only once, so later calls show the same text.
     */
    public void showPoiLimitMessage() {
        if (limitDialog == null) {
            final NavigationHost dialogFactory = appContext.getSystemPort();
            final String message = String.format(
                    dialogFactory.getContext().getString(R.string.navui_show_poi_categories_poi_limit_reached_message),
                    Integer.toString(categoryState.maxCategories));

            limitDialog = dialogFactory.getViewModel(SuggestionController.class).getSnapshot().setMessage(message).setCancelable(true).build();
        }

        limitDialog.show();
    }

    /**
     * Pushes each item's enabled flag into its model, then notifies the adapter once so bound
     * views refresh.
     */
    public final void updateItemStates() {
        final boolean reachedLimit = categoryState.hasReachedLimit();

        for (int i = 0; i < listAdapter.getCount(); i++) {
            final CategoryItem<T> item = listAdapter.getItem(i);
            if (item != null) {
                // Disable item iff the limit is reached and the item is not enabled.
                final boolean enabled = !reachedLimit | this.isItemEnabled(item.data);

                item.getModel().putBoolean(NavToggleSettingView.ToggleSettingProperty.ENABLED, enabled);
            }
        }

        listAdapter.notifyDataSetChanged();
    }
}
