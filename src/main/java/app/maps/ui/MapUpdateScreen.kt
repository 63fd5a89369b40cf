/*
 * Drives a screen that lists installed map regions for update, either top-level or scoped to the
 * region passed under REGION_TO_SHOW_SCREEN_FOR_ARGUMENT. createView builds the list widget and a
 * NorneLixPresenter, then restores the cancelled-download collections and a warning from the saved
 * bundle. prepareTaskContext attaches the presenter to tasks and listeners and tracks an undo for
 * each in presenter.releasables, and releaseTasks releases them together. The directive methods
 * build the menu, drop items the feature policy disallows, and recompute enabled state and the
 * Update All title. Sub-screens are opened by dispatching intents through host that carry a return
 * intent to this list.
 */
package app.maps.ui

import android.content.Context
import android.content.Intent
import android.database.DataSetObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.core.Model
import com.obsatro.navui.mapappkit.AddRegionsScreen
import com.obsatro.navui.mapappkit.DeleteRegionsScreen
import com.obsatro.navui.mapappkit.NoMapsInstalledScreen
import com.obsatro.navui.mapappkit.UpdateRegionsScreen
import com.obsatro.navui.mapkit.UpdateRegionsTask
import com.obsatro.navui.mapviewkit.NavListMapItem
import com.obsatro.navui.mapviewkit.NavListMapView
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask

import app.context.ObservableContext
import d.a.a.route.menu.Menu
import d.a.a.route.menu.MenuItem
import d.a.a.route.viewstate.ViewState
import app.core.TaskContext
import app.map.update.RegionProductId
import app.map.update.UpdateNode
import app.map.download.RegionDownloadManager
import app.map.sigupdate.CategorizedMapRegions
import app.maps.ui.MapRegionManager.MapOperationType as MapFeature
import app.screens.AppContext
import app.data.Predicate
import app.text.ClickListener
import app.util.Action
import app.screens.BaseScreen
import app.screens.ButtonBarDataAdapter
import app.screens.ListItemAdapter
import app.nav.ui.LoadingDialogController
import route.overview.ButtonModes
import app.navview.Visibility2
import app.routes.format.ByteSizeFormatter
import app.ui.descriptor.string.StringDescriptor
import app.util.CompositeReleasable
import app.util.DebugFlags

import java.io.Serializable
import java.util.Collections

/**
 * Screen allowing users to update installed map regions, showing the state of the regions in a list.
 */
open class MapUpdateScreen(appContext: AppContext,
                           val host: MapAppContext)
    : BaseScreen(appContext), UpdateRegionsScreen {
    /**
     * The list widget created in createView and set back to null in execute, so the many later !!
     * accesses expect createView to have run and execute not yet.
     */
    @JvmField
    var mapView: NavListMapView? = null
    /**
     * Registered in createView and unregistered in execute, which dereferences it with !! and so
     * needs createView to have run.
     */
    var buttonBarFilter: ButtonBarDataAdapter? = null

    /**
     * Created lazily in onStart from the list adapter and registered there; onPause unregisters it
     * and clears the field, so the next onStart builds a fresh observer with the current item
     * count.
     */
    var listObserver: RegionsObserver? = null
    /**
     * `true` if no region argument was given, i.e. this is the top-level screen. The Update All directive is only
     * offered on this screen.
     */
    var isRegionless: Boolean = true
    /**
     * Directive for updating all currently installed maps and regions.
     */
    var updateAllDirective: MenuItem? = null

    /**
     * Presenter instance used to glue up the presentation logic for this view.
     */
    var presenter: NorneLixPresenter? = null

    /**
     * Set from the container in createView; onUpdateDirectives2 reads it with !!, so directives
     * cannot be updated before the view exists.
     */
    var context: Context? = null

    /**
     * Collects cleanup for work started in restoreState, such as the host listener, and is
     * released in onDestroy.
     */
    val pendingActions = CompositeReleasable()

    /**
     * One callback instance, handed to the presenter through Params.listener in createView.
     */
    val presenterListener = RegionListener()

    /** The loading indicator */
    val loadingIndicator: LoadingDialogController

    init {
        // Shows the navui_loading string; prepareTaskContext starts it, and it is cancelled by
        // RegionListener.onRegionsListed or by execute.
        loadingIndicator = LoadingDialogController(appContext.systemPort, R.string.navui_loading, null)
    }

    /**
     * Hides the map button whenever the presenter reports a current region; the cast expects the
     * passed ViewState to implement ButtonModes, and presenter must already be created.
     */
    override fun addOption(state: ViewState) {
        super.addOption(state)
        if (presenter!!.hasCurrentRegion()) {
            (state as ButtonModes).mapButtonMode = ViewState.State.GONE
        }
    }

    /**
     * Constructs an intent to return to this screen controller from sub-screens
     *
     * @return an intent to return to this controller
     */
    fun buildReturnIntent(): Intent {
        // Missing arguments count as false, so the flag is carried over only when it was
        // explicitly set.
        val forceOnBackPressed = arguments != null && arguments!!.getBoolean("FORCE_ON_BACK_PRESSED")
        // The action is the simple name of UpdateRegionsScreen, which launchAndMaybeFinish also
        // compares against; SINGLE_TOP with this screen's tag under returnTo and the same region
        // argument leads back to this same scoped list.
        return Intent(UpdateRegionsScreen::class.java.simpleName).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("returnTo", tag)
            putExtra("REGION_TO_SHOW_SCREEN_FOR_ARGUMENT", getRegionArgument())
            putExtra("FORCE_ON_BACK_PRESSED", forceOnBackPressed)
        }
    }

    /**
     * Returns the region this screen is scoped to, or null when there are no arguments or no
     * region under the key.
     */
    fun getRegionArgument(): UpdateNode? {
        val b = arguments
        return if (b != null) b.getSerializable("REGION_TO_SHOW_SCREEN_FOR_ARGUMENT") as UpdateNode? else null
    }

    /**
     * prepareTaskContext, addOption and the directive methods dereference the presenter created
     * here, so this has to run before them.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        if (DebugFlags.DEBUG) {
        }
        super.createView(inflater, container, savedInstanceState)

        this.context = container.context

        // The model of this widget is shared with the presenter, the button bar adapter and the
        // banner set up below.
        mapView = appContext.viewKit.createWidget(NavListMapView::class.java, context, null)

        val showOnRegion = getRegionArgument()
        // For example, with no region in the arguments showOnRegion is null and the screen is
        // top-level, which enables the banner, Update All and the management-state reset in
        // onDestroy.
        isRegionless = showOnRegion == null

        // The last management error is read before the presenter exists and handed over through
        // Params.
        val lastError = host.managementState.lastError.error
        val params = NorneLixPresenter.Params()
        params.host = host
        params.appContext = appContext
        params.context = context
        params.model = mapView!!.getModel()
        params.listener = presenterListener
        params.error = lastError
        params.region = showOnRegion
        val presenter = NorneLixPresenter(params)
        presenter.hintClickListener = ScreenActionClickListener(this)
        // hintClickListener is set only after construction; storing the presenter lets later
        // lifecycle methods reach it.
        this.presenter = presenter

        // The adapter is also kept in buttonBarFilter, so execute unregisters this same instance.
        registerDirectiveAdapter(ButtonBarDataAdapter(mapView!!.getButtonBarFilterModel()).also {
            buttonBarFilter = it
        })

        // Restores what restoreState2 wrote; each key is checked on its own, so a bundle holding
        // only some keys restores only those.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("MAP_UPDATE_SCREEN_CANCELLED_NOT_INSTALLED_DOWNLOADS")) {
                presenter.cancelledNotInstalledDownloads = savedInstanceState
                        .getSerializable("MAP_UPDATE_SCREEN_CANCELLED_NOT_INSTALLED_DOWNLOADS") as MutableList<String>?
            }
            if (savedInstanceState.containsKey("MAP_UPDATE_SCREEN_CANCELLED_DOWNLOADS")) {
                presenter.cancelledDownloads = savedInstanceState
                        .getSerializable("MAP_UPDATE_SCREEN_CANCELLED_DOWNLOADS") as MutableSet<UpdateNode>?
            }
            if (savedInstanceState.containsKey("LAST_MAP_MANAGEMENT_ERROR_VISIBLE")) {
                // A saved MapUpdateResult, which may be null after the cast, is passed straight to
                // showWarningMessage.
                presenter.showWarningMessage(savedInstanceState
                        .getSerializable("LAST_MAP_MANAGEMENT_ERROR_VISIBLE") as MapManagementTask.MapUpdateResult?)
            }
        }

        // Link clicks in the list are routed to a RegionListClickListener bound to this screen.
        mapView!!.getModel().addModelCallback(NavListMapView.ListMapViewProperty.LINK_CLICK_LISTENER, RegionListClickListener(this))

        // Region bar message on top of screen
        if (isRegionless) {
            // Banner content comes from the launch arguments rather than the saved state, so it is
            // set again each time the view is created with the same arguments.
            val savedOnApply: Bundle? = arguments
            if (savedOnApply != null) {
                // Without a primary message no banner property is set at all; the action button
                // also needs its own message.
                val primaryTxtMessage = savedOnApply.getParcelable("PRIMARY_MESSAGE_KEY") as StringDescriptor?
                if (primaryTxtMessage != null) {
                    mapView!!.getModel().putObject(NavListMapView.ListMapViewProperty.TOP_BANNER_VISIBILITY, java.lang.Boolean.TRUE)
                    mapView!!.getModel().putObject(NavListMapView.ListMapViewProperty.TOP_BANNER_PRIMARY_MESSAGE, primaryTxtMessage)

                    val actionMsg = savedOnApply.getParcelable("TOP_BANNER_ACTION_BUTTON_MESSAGE") as StringDescriptor?

                    if (actionMsg != null) {
                        mapView!!.getModel().putObject(NavListMapView.ListMapViewProperty.TOP_BANNER_ACTION_BUTTON_VISIBILITY, Visibility2.VISIBLE)
                        mapView!!.getModel().putObject(NavListMapView.ListMapViewProperty.TOP_BANNER_ACTION_BUTTON_MESSAGE, actionMsg)

                        // An action message given without an action string throws, so callers must
                        // supply both extras together.
                        val actionString = savedOnApply.getString("TOP_BANNER_ACTION_BUTTON_ACTION")
                                ?: throw IllegalStateException(
                                        "Parameter TOP_BANNER_ACTION_BUTTON_MESSAGE Given without passing the TOP_BANNER_ACTION_BUTTON_ACTIONwith action associated with button!")
                        // The click turns the stored action string into a plain intent and
                        // dispatches it through host.
                        mapView!!.getModel().addModelCallback(NavListMapView.ListMapViewProperty.TOP_BANNER_ACTION_BUTTON_CLICK_LISTENER,
                                ClickListener { host.dispatchIntent(Intent(actionString)) })
                    }
                }
            }
        }

        // Returns the widget's own view, which RegionsObserver later posts to.
        return mapView!!.getView()
    }

    /**
     * Opens the screen where the user can select map regions to add.
     */
    fun openAddRegions() {
        // The add and delete screens start from an empty region selection.
        host.refresh()

        // The add screen receives the same region scope and, under forwardsTo, the intent that
        // returns to this list.
        val intent = Intent(AddRegionsScreen::class.java.simpleName).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("REGION_TO_SHOW_SCREEN_FOR_ARGUMENT", getRegionArgument())
            putExtra("forwardsTo", buildReturnIntent())
        }
        host.dispatchIntent(intent)
    }

    /**
     * Disables the host's management state at once when the host is ready; otherwise the listener
     * below does it on the next onActive.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        if (host.isReady) {
            host.managementState.enabled = false
        } else {
            // Clear the paused state once the host becomes active
            with(object : ObservableContext.ObservableContextListener {
                override fun onActive() {
                    host.managementState.enabled = false
                }

                override fun onInactive() {
                }
            }) {
                host.addListener(this)
                // The listener and this screen are passed to MapItemRemoveAction, which
                // pendingActions tracks and onDestroy releases.
                pendingActions.track(MapItemRemoveAction(this@MapUpdateScreen, this))
            }
        }
    }

    /**
     * Adds the flags, dispatches the intent, then runs managementState.execute() unless the action
     * is the UpdateRegionsScreen name; for example the NoMapsInstalledScreen intent from isActive
     * does trigger it.
     */
    fun launchAndMaybeFinish(intent: Intent, flags: Int) {
        intent.addFlags(flags)
        host.dispatchIntent(intent)
        if (!UpdateRegionsScreen::class.java.simpleName.equals(intent.action)) {
            host.managementState.execute()
        }
    }

    /**
     * Tears down view-bound parts; afterwards the mapView accesses in onStart, RegionsObserver and
     * directive code would fail, and buttonBarFilter must have been set by createView.
     */
    override fun execute() {
        mapView = null
        loadingIndicator.cancelLoading()

        unregisterDirectiveAdapter(buttonBarFilter!!)
    }

    /**
     * Returns true only when FORCE_ON_BACK_PRESSED is not set and the presenter has a current
     * region; in that case it opens NoMapsInstalledScreen with NO_HISTORY, otherwise it returns
     * false and launches nothing.
     */
    override fun isActive(): Boolean {
        val hasCurrentRegion = presenter!!.hasCurrentRegion()
        val forceOnBackPressed = arguments != null && arguments!!.getBoolean("FORCE_ON_BACK_PRESSED")
        var handled = false
        // Back press launches the NoMapsInstalledScreen unless FORCE_ON_BACK_PRESSED is set.
        if (!forceOnBackPressed && hasCurrentRegion) {
            launchAndMaybeFinish(Intent(NoMapsInstalledScreen::class.java.simpleName), Intent.FLAG_ACTIVITY_NO_HISTORY)
            handled = true
        }
        return handled
    }

    override fun onPause() {
        super.onPause()
        // onStart registers whatever listObserver holds, so clearing it here keeps each
        // registration paired with one unregistration.
        listObserver?.let {
            it.adapter.unregisterDataSetObserver(it)
            listObserver = null
        }
    }

    override fun onCreateDirectives2(directiveSet: Menu) {
        if (DebugFlags.DEBUG) {
        }

        // Rebuilds the set from map_update_screen_directives_definition and keeps the Update All
        // item before any removal, so onUpdateDirectives2 can add it back later.
        directiveSet.clear()
        appContext.options.replace(R.xml.map_update_screen_directives_definition, directiveSet)
        updateAllDirective = directiveSet.getItemAt(R.id.navui_maps_directive_update_all)

        // When adding regions is inactive, the add and delete items are dropped and any negative
        // order is raised to 0, e.g. an item at -1 becomes 0 while one at 3 stays.
        if (!host.featurePolicy.isActive(MapFeature.ADD_MAP_REGIONS)) {
            directiveSet.remove(R.id.navui_maps_directive_delete_regions)
            directiveSet.remove(R.id.navui_maps_directive_add_region)
            // Reset negative priorities to 0
            for (item in directiveSet) {
                if (item.order < 0)
                    item.setOrder(0)
            }
        }
        if (!host.featurePolicy.isActive(MapFeature.UPDATE_ALL_MAP_REGIONS)) {
            directiveSet.remove(R.id.navui_maps_directive_update_all)
        }

        // Sub-region screens drop every id in UPDATE_ALL_DIRECTIVE_IDS.
        if (!isRegionless) {
            for (id in UPDATE_ALL_DIRECTIVE_IDS) {
                directiveSet.remove(id)
            }
        }
    }

    /**
     * Each registration below is followed by tracking its undo in presenter.releasables, so one
     * release in releaseTasks detaches everything at once.
     */
    override fun prepareTaskContext(services: TaskContext) {
        loadingIndicator.startLoading()
        val presenter = this.presenter!!

        // The task is both stored on the presenter and scheduled for release, and its listener
        // removal is tracked separately.
        val mapManagementTask = services.getTask(MapManagementTask::class.java)
        presenter.releasables.track(Action { mapManagementTask.release() })
        presenter.mapManagementTask = mapManagementTask
        mapManagementTask.addTaskListener(presenter.mapManagementListener)
        presenter.releasables.track(Action { mapManagementTask.removeTaskListener(presenter.mapManagementListener) })

        val updateRegionsTask = services.getTask(UpdateRegionsTask::class.java)
        presenter.releasables.track(Action { updateRegionsTask.release() })
        presenter.updateRegionsTask = updateRegionsTask

        presenter.mapApp.storage.addListener(presenter.linkListener)
        presenter.releasables.track(DetachCallbackAction(presenter))

        presenter.appServices.featurePolicy.addListener(presenter.featureListener)
        presenter.releasables.track(Action { presenter.appServices.featurePolicy.removeListener(presenter.featureListener) })

        val managementState = presenter.appServices.managementState
        val errorListener = presenter.errorListener
        managementState.listeners.add(errorListener)
        // An update error recorded before the listener was added is fed to it once, so it shows
        // without waiting for a new error.
        val lastError = managementState.lastError.error
        if (MapManagementUtils.isUpdateError(lastError)) {
            errorListener.onError(lastError)
        }
        presenter.releasables.track(Action { managementState.listeners.remove(errorListener) })

        // This action runs immediately instead of being tracked.
        CancelNorneLixAction(presenter).execute()
        presenter.releasables.track(ProgressListenerRemover(presenter))

        // The cast expects globalState to be a RegionDownloadManager; onUpdateDirectives2 relies
        // on the same cast.
        val downloads = presenter.appServices.globalState as RegionDownloadManager
        downloads.addListener(presenter.regionListener, presenter.currentRegion)
        presenter.releasables.track(SaveStateAction(presenter))

        downloads.listeners.add(presenter.regionSelectedListener)
        presenter.releasables.track(RemoveCallbackAction(presenter))

        val stateListener = presenter.refreshListener
        downloads.locationTask.listeners.add(stateListener)
        // The listener gets the current requirement once right after registration, so it starts
        // from the present state instead of waiting for a change.
        stateListener.onStateChanged(downloads.locationTask.currentRequirement())
        presenter.releasables.track(ListenerRemover(presenter))
    }

    // restoreState2 is the instance-state save hook of the screen (saveState2 sets the arguments).
    @Deprecated("Deprecated in Java")
    override fun restoreState2(outState: Bundle) {
        // Writes the two cancelled-download collections that createView reads back; nothing is
        // written when no presenter was created.
        val presenter = this.presenter
        if (presenter != null) {
            outState.putSerializable("MAP_UPDATE_SCREEN_CANCELLED_NOT_INSTALLED_DOWNLOADS",
                    presenter.cancelledNotInstalledDownloads as Serializable?)
            outState.putSerializable("MAP_UPDATE_SCREEN_CANCELLED_DOWNLOADS",
                    presenter.cancelledDownloads as Serializable?)
        }
    }

    override fun onItemUpdated(directive: MenuItem) {
        if (DebugFlags.DEBUG) {
            val message = "onDirectiveClick(), directive: $directive"
        }
        // Update All starts updates, the add and delete ids open sub-screens, and any other id
        // throws below.
        if (directive.id == R.id.navui_maps_directive_update_all) {
            val presenter = this.presenter!!
            // Nothing happens unless prepareTaskContext attached both tasks and the presenter has
            // a region.
            if (presenter.mapManagementTask != null && presenter.updateRegionsTask != null && presenter.region != null) {
                presenter.updateAllRequested = true
                val regions = ArrayList<RegionProductId>()
                // Region ids come from two sources: the available updates of the management task's
                // current region, then the updatable nodes under presenter.region.
                val currentRegion = presenter.mapManagementTask!!.currentRegion
                if (currentRegion != null) {
                    (currentRegion as CategorizedMapRegions).availableUpdates?.let { updates -> regions.addAll(updates.map { it.id }) }
                    presenter.refresh()
                }
                // Only rows in UPDATE_AVAILABLE are collected, keyed by the node in the row's tag;
                // e.g. rows in UPDATE_AVAILABLE, DOWNLOADING_UPDATE and UPDATE_AVAILABLE keep two
                // entries.
                val updatableStates = Collections.singletonList(NavListMapItem.ItemState.UPDATE_AVAILABLE)
                val itemModels = HashMap<UpdateNode, Model<NavListMapItem.ListMapItemProperty>?>()
                for (item in presenter.listAdapter) {
                    val holder = item as NavMapListItemPresenter
                    val model = holder.getModel()
                    if (updatableStates.contains(model.getEnum<NavListMapItem.ItemState>(NavListMapItem.ListMapItemProperty.ITEM_STATE))) {
                        itemModels[holder.tag as UpdateNode] = model
                    }
                }
                // Each collected row leaves both cancelled collections, so an earlier cancel no
                // longer applies, and switches to DOWNLOADING_UPDATE at once.
                for ((key, value) in itemModels) {
                    if (value != null) {
                        presenter.cancelledNotInstalledDownloads.remove(key.name)
                        presenter.cancelledDownloads.remove(key)
                        presenter.setListItemState(NavListMapItem.ItemState.DOWNLOADING_UPDATE, key, value)
                    }
                }
                // flattenRegions is filtered by UPDATABLE_REGION_FILTER, so only nodes with
                // isUpdatable add their ids.
                regions.addAll(MapManagementUtils.flattenRegions(presenter.region, UPDATABLE_REGION_FILTER).map { it.id })
                presenter.updateRegionsTask!!.setRegions(regions)
                presenter.notifyChanged()
            }
        } else if (directive.id == R.id.navui_maps_directive_add_region) {
            openAddRegions()
        } else {
            if (directive.id != R.id.navui_maps_directive_delete_regions) {
                throw IllegalStateException("Unrecognized directive: $directive")
            }
            // As in openAddRegions, the host is refreshed first and the delete screen receives the
            // scope and a return intent.
            host.refresh()
            val intent = Intent(DeleteRegionsScreen::class.java.simpleName)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("REGION_TO_SHOW_SCREEN_FOR_ARGUMENT", getRegionArgument())
            intent.putExtra("forwardsTo", buildReturnIntent())
            host.dispatchIntent(intent)
        }
    }

    /**
     * Clears the warning text, drops all pending handler callbacks and messages, releases every
     * undo tracked in prepareTaskContext, then drops the task references; it returns early when no
     * presenter was created.
     */
    override fun releaseTasks() {
        val p = presenter ?: return
        p.model.putStaticStringAsDescriptor(NavListMapView.ListMapViewProperty.WARNING_MESSAGE_TEXT, "")
        p.handler.removeCallbacksAndMessages(null)
        p.releasables.release()
        if (p.mapManagementTask != null) {
            p.mapManagementTask = null
        }
        if (p.updateRegionsTask != null) {
            p.updateRegionsTask = null
        }
    }

    override fun onDestroy() {
        // Only the top-level screen runs managementState.execute() and enables it again, reversing
        // the disabling done in restoreState.
        if (isRegionless) {
            host.managementState.execute()
            host.managementState.enabled = true
        }
        pendingActions.release()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (listObserver == null) {
            // Reads the list adapter from the widget model, which needs mapView and so a prior
            // createView.
            listObserver = RegionsObserver(
                    mapView!!.getModel().getObject<ListItemAdapter<*>>(NavListMapView.ListMapViewProperty.LIST_ADAPTER))
        }
        val observer = listObserver!!
        observer.adapter.registerDataSetObserver(observer)
    }

    override fun onUpdateDirectives2(directiveSet: Menu) {
        if (DebugFlags.DEBUG) {
        }
        updateAllDirective?.let {
            var isEnabled: Boolean
            with(presenter!!) {
                with(appServices.globalState as RegionDownloadManager) {
                    // Update All is enabled only with no queued or idle regions and either an
                    // updatable node under currentRegion or non-empty availableUpdates on the
                    // task's region; e.g. one queued region disables it whatever updates exist.
                    isEnabled = !hasQueuedRegions() && !hasIdleRegions()
                } // with
                isEnabled = isEnabled && ((currentRegion
                        ?.let { MapManagementUtils.flattenRegions(it, UPDATABLE_REGION_FILTER).isNotEmpty() }
                        ?: false)
                        || (mapManagementTask?.currentRegion
                                ?.let { (it as CategorizedMapRegions).availableUpdates?.isNotEmpty() ?: false }
                                ?: false))
            } // with

            updateAllDirective!!.setEnabled(isEnabled)
            val updateItem = updateAllDirective

            // If either UPDATE_MAP_REGION or UPDATE_ALL_MAP_REGIONS is not required the item is
            // removed; otherwise a missing item is added back, but only on the top-level screen.
            if (!host.featurePolicy.isRequired(MapFeature.UPDATE_MAP_REGION) || !host.featurePolicy.isRequired(MapFeature.UPDATE_ALL_MAP_REGIONS)) {
                directiveSet.remove(updateItem!!.id)

            } else if (directiveSet.getItemAt(updateItem!!.id) == null) {
                // Only on top-level region provide the Update All button.
                if (isRegionless)
                    directiveSet.add(updateItem)
            }
        }

        directiveSet.getItemAt(R.id.navui_maps_directive_add_region)?.let {
            // Add is enabled only when ADD_MAP_REGIONS is required and the presenter's
            // showAllStates is true.
            it.setEnabled(
                    host.featurePolicy.isRequired(MapFeature.ADD_MAP_REGIONS)
                            && presenter!!.showAllStates)
        }

        directiveSet.getItemAt(R.id.navui_maps_directive_delete_regions)?.let { item ->
            var shownRegion = getRegionArgument()
            var isEnabled = false
            if (host.featurePolicy.isRequired(MapFeature.REMOVE_MAP_REGIONS)) {
                with(presenter!!) {
                    if (shownRegion == null) {
                        // Without a region argument the scope falls back to the presenter's
                        // currentRegion.
                        shownRegion = currentRegion
                    }
                    isEnabled = with(appServices.globalState as RegionDownloadManager) {
                        !hasQueuedRegions() && !hasIdleRegions()
                    } // with
                    // Delete also needs an attached updateRegionsTask with no regions set, at
                    // least one list row and a leaf region; a missing task or region leaves it
                    // disabled.
                    isEnabled = isEnabled && updateRegionsTask?.let { task ->
                        task.regions.isEmpty()
                                && listAdapter.count > 0
                                && shownRegion?.isLeaf() ?: false
                    } ?: false
                } // with
            }
            item.setEnabled(isEnabled)
        }

        directiveSet.getItemAt(R.id.navui_maps_directive_update_all)?.let {
            var updateAllWithSize = 0L
            with(presenter!!) {
                // Sums sizes of updatable descendants of presenter.region with
                // DownloadSizeFunction from 0; without a region the total stays 0 and the plain
                // title is used.
                region?.also { region ->
                    updateAllWithSize = region.descendants
                            .filter { UPDATABLE_REGION_FILTER.test(it) }
                            .fold(0L, DownloadSizeFunction(this))
                }
            }

            with(this@MapUpdateScreen.context!!.getString(R.string.navui_maps_update_all)) {
                if (updateAllWithSize > 0) {
                    val formattedSize = ByteSizeFormatter.formatSize(updateAllWithSize)
                    val screenContext = this@MapUpdateScreen.context!!
                    // String descriptors among the arguments are resolved before formatting
                    val formatArguments = listOf(this, formattedSize.value, formattedSize.unit)
                            .map { argument -> if (argument is StringDescriptor) argument.resolve(screenContext) else argument }

                    updateAllDirective!!.setTitle(screenContext.getString(
                            R.string.navui_maps_update_all_with_size,
                            *formatArguments.toTypedArray()))
                } else {
                    // A zero total keeps the plain Update All title without a size.
                    updateAllDirective!!.setTitle(this)
                } // if
            }
        }
    }

    /**
     * A [DataSetObserver] for the regions adapter which posts a refresh when the number of items changes.
     */
    inner class RegionsObserver

    /**
     * Creates a new instance of the RegionsObserver class.
     *
     * @param adapter the adapter that will be observed.
     */
    (val adapter: ListItemAdapter<*>) : DataSetObserver() {
        // Back-reference to the outer screen, exposed as a plain field.
        @JvmField
        val screen: MapUpdateScreen = this@MapUpdateScreen
        var lastCount: Int = 0

        init {
            // The count is captured at construction, so only later size changes trigger a refresh.
            lastCount = adapter.count
        }

        override fun onChanged() {
            super.onChanged()
            // Changes that keep the count, e.g. 5 items before and after, post nothing; going from
            // 5 to 6 stores 6 and posts DefaultViewsRunnable to the list view's message queue.
            if (adapter.count != lastCount) {
                lastCount = adapter.count
                mapView!!.getView().post(DefaultViewsRunnable(this))
            }
        }
    }

    /**
     * The presenter's callback: region clicks open sub-screens through [controller], and the list's
     * arrival ends the loading indicator.
     */
    inner class RegionListener : NorneLixPresenter.MapListHost {
        /**
         * Resolves to the outer screen on each access, so the presenter reaches it through this
         * callback.
         */
        val controller: MapUpdateScreen
            get() = this@MapUpdateScreen

        /** The loading indicator that prepareTaskContext started ends once the regions are listed. */
        override fun onRegionsListed() {
            // Ends the indicator that prepareTaskContext started, once the regions are listed.
            loadingIndicator.cancelLoading()
        }
    }

    companion object {
        /**
         * Regions that have an update to download.
         */
        val UPDATABLE_REGION_FILTER = Predicate<UpdateNode> { it.isUpdatable }

        /**
         * IDs of directives for updating all regions on screen.
         */
        val UPDATE_ALL_DIRECTIVE_IDS = intArrayOf(R.id.navui_maps_directive_update_all)
    }
}
