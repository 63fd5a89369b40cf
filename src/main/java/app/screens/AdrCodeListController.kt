/*
 * Shows each tunnel category as a radio-button list item, enabling only those the vehicle profile
 * task reports as compatible with the enabled hazard profiles passed in the screen arguments, and
 * preselects the current profile's category. The list is built only after populateView has created
 * the adapter and prepareTaskContext has fetched the task; whichever of the two runs second calls
 * populateAdrCodeList. A click records the chosen category and whether its item is enabled, and
 * that drives the Done directive's enabled state. Done copies the active profile into the task's
 * builder, rewrites its load types and tunnel category, and submits the update; a callback with
 * error code 0 refreshes the screen.
 */
package app.screens

import android.content.Context
import android.view.View
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.appkit.AdrCodeListScreen
import com.obsatro.navui.appkit.MivaRaScreenToPop
import com.obsatro.navui.controlport.NavList
import com.obsatro.navui.controlport.NavListItem
import com.obsatro.navui.core.Model
import com.obsatro.navui.taskkit.route.VehicleProfileTask
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile
import com.obsatro.navui.viewkit.NavButtonBarView
import com.obsatro.navui.viewkit.NavListView
import com.obsatro.navui.viewkit.NavListView.ListAttribute
import app.context.ListItemHolder
import d.a.a.route.hazard.HazardProfile
import app.navview.ButtonBarFilters
import app.navview.ViewWrapper
import app.kit.MapPresenter
import app.context.MivaRaChecker
import app.context.ScreenPopHelper
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.TunnelCategory
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.HazmatClass
import android.widget.AbsListView
import app.text.ListViewBinder
import d.a.a.route.menu.Menu
import d.a.a.route.menu.MenuItem
import app.text.ScrollListener
import app.core.TaskContext
import app.vehicle.profile.VehicleProfile as VehicleProfileImpl
import app.ui.descriptor.string.ResourceStringDescriptor
import app.util.DebugFlags
import app.navview.Visibility2
import java.util.EnumSet

/**
 * The controller for the ADR code list screen.
 */
class AdrCodeListController
(appContext: AppContext) : ScreenBase<NavListView, ListAttribute>(appContext, NavListView::class.java, ListAttribute::class.java), AdrCodeListScreen, MivaRaScreenToPop {
    // Set in prepareTaskContext; populateAdrCodeList and the Done handling use it, so neither may
    // run before the task context is prepared.
    private lateinit var vehicleProfileTask: VehicleProfileTask
    // Created in populateView; prepareTaskContext checks isInitialized so it never populates a
    // list that has no adapter yet.
    private lateinit var listAdapter: ListItemAdapter<ListItemHolder>
    // Assigned in onCreateDirectives2; ItemClickListener enables or disables it on every click, so
    // directives must exist before the first click.
    private lateinit var doneButtonDirective: MenuItem
    // Starts as the active profile's category and is then overwritten by each click, so a
    // repopulated list preselects the user's latest choice rather than the stored one.
    private var initialAdrCode: TunnelCategory = TunnelCategory.NONE
    private var selectedAdrCode: TunnelCategory = TunnelCategory.NONE
    private val vehicleProfileListener = VehicleProfileListener()
    private val itemClickListener = ItemClickListener()
    private var taskReady: Boolean = false
    private var backPressed: Boolean = false
    // Mirrors whether the selected item is enabled; onCreateDirectives2 applies it to the Done
    // directive.
    private var doneEnabled: Boolean = true
    private lateinit var context: Context
    private var buttonBarFilterModel: Model<NavButtonBarView.ButtonBarProperty>

    /**
     * Set of hazmat classes provided by the previous screen.
     *
     * @return the hazmat classes.
     */
    private val hazmatSet: EnumSet<HazardProfile> by lazy {
        // Without arguments the set is empty, so the compatibility check and the rebuilt load
        // types both see no hazard classes.
        val args = arguments
        if (args != null) args.getSerializable("navui-hazmatscreen-hazmat-set") as EnumSet<HazardProfile>
        else EnumSet.noneOf<HazardProfile>(HazardProfile::class.java)
    }

    // Defaults to true both when no arguments exist and when the key is missing.
    private val replanRouteFlagProvider: Boolean by lazy {
        val args = arguments
        args?.getBoolean("navui-vehicleprofilescreen-replanactiveroute", true) ?: true
    }

    init {
        model3.putStringResource(ListAttribute.TITLE, R.string.navui_adr_codes_title)
        model3.putStringResource(ListAttribute.LIST_DESCRIPTION_LABEL, R.string.navui_adr_codes_description)
        model3.putEnum(ListAttribute.LIST_DESCRIPTION_VISIBILITY, Visibility2.VISIBLE)
        model3.addModelCallback(ListAttribute.LIST_CALLBACK, itemClickListener)

        // Set up the button bar.
        buttonBarFilterModel = ButtonBarFilters.createFilterModel(model3)
        // The filter model is kept in a field because populateView hands it to the view and
        // execute later strips its listeners.
        registerDirectiveAdapter(ButtonBarDataAdapter(buttonBarFilterModel))
    }

    override fun populateView(displayContext: Context, navView: NavListView) {
        this.context = displayContext

        // Configure view
        navView.setSelectionMode(NavList.SelectionMode.SINGLE)
        navView.setButtonBarFilterModel(buttonBarFilterModel)

        // Bind list
        listAdapter = ListItemAdapter<ListItemHolder>(this.context)
        model3.putObject(ListAttribute.LIST_ADAPTER, listAdapter)

        // If the task context is not ready yet, prepareTaskContext fills the list later.
        if (taskReady) {
            populateAdrCodeList()
        }
    }

    private fun populateAdrCodeList() {
        // Clearing first lets the method run again without adding duplicate entries.
        listAdapter.clear()
        for (index in TunnelCategory.values().indices) {
            val adrCode = TunnelCategory.values()[index]
            val member = NavListItemType(host.trafficPort.controlContext)
            val itemModel = member.model
            // Only enabled hazard profiles count; each one contributes its family, so two profiles
            // of the same family add a single HazmatClass.
            val compatible = vehicleProfileTask.isCompatible(
                    hazmatSet.filter { it.enabled }.mapTo(EnumSet.noneOf(HazmatClass::class.java)) { it.family },
                    adrCode)

            // Initialize properties
            itemModel.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON)
            itemModel.putEnum(NavListItem.Attribute.STATE, if (compatible) NavListItem.State.ENABLED else NavListItem.State.DISABLED)

            // Initialize content
            itemModel.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, when (adrCode) {
                TunnelCategory.NONE -> ResourceStringDescriptor(R.string.navui_adr_code_none)
                TunnelCategory.B -> ResourceStringDescriptor(R.string.navui_adr_code_b)
                TunnelCategory.C -> ResourceStringDescriptor(R.string.navui_adr_code_c)
                TunnelCategory.D -> ResourceStringDescriptor(R.string.navui_adr_code_d)
                TunnelCategory.E -> ResourceStringDescriptor(R.string.navui_adr_code_e)
            })
            // The tag is read back in onItemClicked to learn which category was chosen.
            member.tag = adrCode
            member.setEnabled(compatible)
            listAdapter.add(member)
            if (adrCode === initialAdrCode) {
                // If the stored category is no longer compatible, its item is still selected but
                // Done starts disabled.
                doneEnabled = compatible
                val view = requireView()
                // count - 1 is the position of the item that was just added.
                view.setItemSelected(listAdapter.count - 1, true)
                selectedAdrCode = adrCode
            }
        }
    }

    // Detaches the adapter and the click callback before the base teardown, then drops the button
    // bar filter listeners.
    override fun execute() {
        model3.putObject(ListAttribute.LIST_ADAPTER, null)
        model3.removeModelCallback(ListAttribute.LIST_CALLBACK, itemClickListener)
        super.execute()
        buttonBarFilterModel.removeAllModelChangedListeners()
    }

    override fun isActive(): Boolean {
        // Records the back press so cleanupTasks skips deleting the named location.
        backPressed = true
        return false
    }

    override fun onCreateDirectives2(currentDirectiveSet: Menu) {
        super.onCreateDirectives2(currentDirectiveSet)
        host.options.replace(R.xml.vehicle_profile_un_class_adr_code_screen_directives_definition, currentDirectiveSet)
        // The Done directive's enabled state is taken from doneEnabled, which reflects the current
        // selection.
        doneButtonDirective = currentDirectiveSet.getItemAt(R.id.navui_directive_un_class_adr_code_id)
                .setSummary(context.resources.getString(R.string.navui_button_done))
        doneButtonDirective.setEnabled(doneEnabled)
        scheduleUpdate()
    }

    override fun prepareTaskContext(taskKit: TaskContext) {
        vehicleProfileTask = taskKit.getService(VehicleProfileTask::class.java)
        // The cast assumes the task's current profile is the app's VehicleProfile implementation.
        initialAdrCode = (vehicleProfileTask.currentProfile as VehicleProfileImpl).adrCode
        taskReady = true
        if (::listAdapter.isInitialized) {
            populateAdrCodeList()
        }
    }

    override fun onItemUpdated(directive: MenuItem) {
        if (DebugFlags.DEBUG_LOGGING) {
            val message = "onDirectiveClick(): $directive"
        }
        if (directive == doneButtonDirective) {
            val newHazardsClass = hazmatSet
            val newAdrCode = selectedAdrCode
            if (DebugFlags.DEBUG_LOGGING) {
                val message = "updateVehicleProfile with Hazmat: " + newHazardsClass.filter { it.enabled } +
                        " and ADR code: " + newAdrCode
            }
            val task = vehicleProfileTask
            val activeVehicleProfile = task.currentProfile
            // Copying the active profile first carries every unchanged field over into the
            // builder.
            val tag = task.vehicleTag as VehicleProfileImpl.Builder
            tag.copyFrom(activeVehicleProfile as VehicleProfileImpl)
            tag.profileName = "__SystemProfile"
            // Cleared so that load types from the copied profile which are no longer enabled do
            // not remain.
            tag.loadTypes.clear()
            for (hazardsClass in newHazardsClass.filter { it.enabled }) {
                tag.loadTypes.add(hazardsClass.family)
            }
            // When the category is unchanged, the value copied from the active profile already
            // matches it.
            if (newAdrCode !== (activeVehicleProfile as VehicleProfileImpl).adrCode) {
                tag.adrCode = newAdrCode
            }
            task.vehicleTag = tag
            // The replan flag comes from the screen arguments and defaults to true.
            task.updateProfile(activeVehicleProfile, tag, replanRouteFlagProvider, vehicleProfileListener)
            scheduleUpdate()
        }
    }

    override fun cleanupTasks() {
        // The named location is deleted only when the screen is obscured without a back press and
        // the arguments carry the location key.
        if (isObscured) {
            if (!backPressed) {
                val args = arguments
                if (args != null && !args.isEmpty) {
                    val location = "navui-appscreen-location"
                    if (args.containsKey(location)) {
                        NavTextUtils.deleteNamedLocation(host.storage, args.getString(location))
                        val map = (host.routeState as MapPresenter).map
                        if (map != null) {
                            map.clearDestinationPin()
                        }
                    }
                }
            }
        }
        vehicleProfileTask.execute()
        // After this the list is not populated again until prepareTaskContext runs once more.
        taskReady = false
    }

    /**
     * Refreshes the screen once the updated vehicle profile is active.
     */
    private inner class VehicleProfileListener : VehicleProfileTask.VehicleCapacityListener {

        override fun onCapacity(vehicleProfile: VehicleProfile, errorCode: Int) {
            if (DebugFlags.DEBUG_UI) {
                val message = "onVehicleProfileUpdatedAndActive errorCode[$errorCode] profile[$vehicleProfile]"
            }
            // Any nonzero error code leaves the screen unchanged.
            if (errorCode == 0) {
                refresh()
            }
        }
    }

    private inner class ItemClickListener
    /**
     * Listen for item selection
     */
        : ScrollListener {

        override fun onItemClicked(view: View?, data: Any?, position: Int) {
            val member = listAdapter.getItem(position)
            // Clicking a disabled item still selects it, but doneEnabled then turns false and Done
            // is disabled.
            selectedAdrCode = member?.getTag() as TunnelCategory
            initialAdrCode = selectedAdrCode
            doneEnabled = member.isEnabled
            doneButtonDirective.setEnabled(doneEnabled)
            scheduleUpdate()
        }

        override fun onScrollStateChanged(view: AbsListView, state: ScrollListener.ListScrollState) {
            // Scroll state handling is delegated to ListViewBinder.
            ListViewBinder.bind(this, view, state)
        }
    }

    override fun popToRoot() {
        ScreenPopHelper.popScreen(this)
    }

    override fun canPopTo(screenClass: Class<out com.obsatro.navui.appkit.ScreenToPop>?): Boolean {
        // MivaRaChecker decides whether a pop may stop at this screen for the given class.
        return MivaRaChecker.isMivaRaScreen(this, screenClass)
    }

    companion object
}
