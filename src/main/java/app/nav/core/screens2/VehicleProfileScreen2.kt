/*
 * Shows a vehicle profile settings screen with a banner, a description and three rows for engine
 * composition, fuel types and charger types, each opening its own list screen when tapped.
 * createView builds the widgets and keeps them in lateinit fields, and prepareTaskContext must run
 * after it. That method reads the current profile from VehicleProfileTask to fill in the row
 * values, hide rows that do not fit the engine composition and pick the banner warning. A tap goes
 * through ChooserClickListener, whose kind number picks the target screen, to the companion's
 * launchScreen. launchScreen resolves a launch action from a built URI and passes on the screen's
 * location argument. A settings flag read at construction controls both the fuel and charger rows
 * and the banner warnings.
 */
package app.nav.core.screens2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.vehicle.consumption.Connector
import app.action2.ActionHost
import app.action2.ActionKey
import app.ui.binding.StockViewFactory
import app.text.ClickListener
import app.screens.AppContext
import app.screens.BaseScreen
import app.action.SearchScreenUriBuilder
import app.navigation.guidance.VehicleProfileHelper
import app.ui.search.buildDescriptionLabel
import app.core.TaskContext
import app.navigation.instruction.drawable.ThemeDrawableDescriptor
import app.ui.descriptor.string.StringDescriptor
import app.text.string.MergeStringDescriptor
import app.screen.NavUtils
import app.navview.Visibility2
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.appkit.EngineCompositionListScreen
import com.obsatro.navui.appkit.FuelTypeListScreen
import com.obsatro.navui.appkit.VehicleProfileChargerScreen
import com.obsatro.navui.appkit.action.LaunchScreenAction
import com.obsatro.navui.controlport.NavBanner
import com.obsatro.navui.core.BaseModel
import com.obsatro.navui.appkit.VehicleProfileScreen
import com.obsatro.navui.taskkit.route.VehicleProfileTask
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.PowerType as EngineComposition
import app.vehicle.profile.VehicleProfile as VehicleProfileImpl
import com.obsatro.navui.viewkit.NavSettingScreenView
import com.obsatro.navui.viewkit.NavSettingView

class VehicleProfileScreen2(appContext: AppContext) : BaseScreen(appContext), VehicleProfileScreen {

    /**
     * Shared between createView, which sets the icon and hides the cancel button, and
     * prepareTaskContext, which sets the warning message.
     */
    lateinit var bannerModel: BaseModel<NavBanner.BannerProperty>
    lateinit var bannerView: NavBanner
    lateinit var fuelScreenView: NavSettingScreenView
    /**
     * Read once when the screen is constructed and false when the setting is absent; while false,
     * prepareTaskContext hides the fuel and charger rows and keeps the banner hidden.
     */
    val fuelAndChargerTypesVisible: Boolean = appContext.systemPort.defaultSettings.getBoolean("com.obsatro.navui.setting.MOBILE_FUEL_AND_CHARGER_TYPES_ON_VEHICLE_PROFILE_VISIBLE", false)
    lateinit var chargersScreenView: NavSettingScreenView
    lateinit var engineScreenView: NavSettingScreenView

    override fun createView(inflater: LayoutInflater?, container: ViewGroup, savedInstanceState: Bundle?): View {
        super.createView(inflater, container, savedInstanceState)
        val context = container.context

        val view = host.viewKit.createWidgetWithStyle(NavSettingView::class.java, context, null, R.attr.mobile_vehicleProfileCondensedListStyle)
        view.model.putStringResource(NavSettingView.SettingProperty.TITLE, R.string.mobile_vehicle_profile_screen_title)

        // The view kit's control context must be a StockViewFactory, otherwise this cast throws.
        val navBanner = (host.viewKit.controlContext as StockViewFactory).createView(NavBanner::class.java, context, null)
        this.bannerView = navBanner
        this.bannerModel = BaseModel(NavBanner.BannerProperty::class.java)

        val bannerModel = this.bannerModel

        bannerModel.putDrawableDescriptor(NavBanner.BannerProperty.ICON, ThemeDrawableDescriptor(R.attr.mobile_vehicleProfileBannerIcon))
        // With the cancel button gone, the banner's visibility is left to prepareTaskContext.
        bannerModel.putObject(NavBanner.BannerProperty.CANCEL_BUTTON_VISIBILITY, Visibility2.GONE)

        this.bannerView.setModel(bannerModel)
        view.setTitleView(this.bannerView.view)
        buildDescriptionLabel(view, host, context, R.string.mobile_vehicle_profile_screen_description_text)

        // The !! throws a NullPointerException if createWidget returns null; the same holds for
        // the fuel and charger rows below.
        var settingScreenView = host.viewKit.createWidget(NavSettingScreenView::class.java, context, null)!!
        this.engineScreenView = settingScreenView

        var model = settingScreenView.model
        // The argument list is always empty, so the first branch runs and the title is the plain
        // string resource; the other branch would resolve StringDescriptor arguments before
        // formatting.
        var title = arrayOf<Any>().asList().run {
            if (isEmpty()) {
                context.getString(R.string.mobile_vehicle_profile_engine_screen_title)
            } else {
                context.getString(R.string.mobile_vehicle_profile_engine_screen_title, *this.map {
                    if (it is StringDescriptor) it.resolve(context) else it
                }.toTypedArray())
            }
        }

        model.putCharSequence(NavSettingScreenView.SettingScreenProperty.TITLE, title)
        // Kind 0 makes ChooserClickListener open the engine composition list; the fuel row uses 1
        // and the charger row uses 2.
        model.addModelCallback(NavSettingScreenView.SettingScreenProperty.CLICK_LISTENER, ChooserClickListener(0, this))
        view.setTitleView(this.engineScreenView.view)

        settingScreenView = host.viewKit.createWidget(NavSettingScreenView::class.java, context, null)!!
        this.fuelScreenView = settingScreenView

        model = settingScreenView.model
        title = arrayOf<Any>().asList().run {
            if (isEmpty()) {
                context.getString(R.string.mobile_vehicle_profile_fuel_screen_title)
            } else {
                context.getString(R.string.mobile_vehicle_profile_fuel_screen_title, *map {
                    if (it is StringDescriptor) it.resolve(context) else it
                }.toTypedArray())
            }
        }

        model.putCharSequence(NavSettingScreenView.SettingScreenProperty.TITLE, title)
        model.addModelCallback(NavSettingScreenView.SettingScreenProperty.CLICK_LISTENER, ChooserClickListener(1, this))
        view.setTitleView(fuelScreenView.view)

        settingScreenView = host.viewKit.createWidget(NavSettingScreenView::class.java, context, null)!!
        this.chargersScreenView = settingScreenView

        model = settingScreenView.model
        title = arrayOf<Any>().asList().run {
            if (isEmpty()) {
                context.getString(R.string.mobile_vehicle_profile_charger_types_screen_title)
            } else {
                context.getString(R.string.mobile_vehicle_profile_charger_types_screen_title, *map {
                    if (it is StringDescriptor) it.resolve(context) else it
                }.toTypedArray())
            }
        }

        model.putCharSequence(NavSettingScreenView.SettingScreenProperty.TITLE, title)
        model.addModelCallback(NavSettingScreenView.SettingScreenProperty.CLICK_LISTENER, ChooserClickListener(2, this))
        view.setTitleView(chargersScreenView.view)

        return view.view
    }

    /**
     * createView must have run first, because the lateinit view and model fields are read here and
     * throw UninitializedPropertyAccessException otherwise.
     */
    override fun prepareTaskContext(taskKit: TaskContext) {
        val visible = Visibility2.VISIBLE
        val gone = Visibility2.GONE
        super.prepareTaskContext(taskKit)
        vehicleProfileTask = taskKit.getService(VehicleProfileTask::class.java)
        val context = host.systemPort.context
        // The cast throws ClassCastException if the task's current profile is not this
        // VehicleProfile type.
        val vehicleProfile = vehicleProfileTask.currentProfile as VehicleProfileImpl
        val model = engineScreenView.model

        var engineType: StringDescriptor = VehicleProfileHelper.engineCategoryItem(vehicleProfile.engineComposition)
        val preferredEngineType = VehicleProfileHelper.engineTypeItem(vehicleProfile.preferredEngineType)

        // For HYBRID the row shows the category text, a comma, then the preferred engine type
        // text; every other composition shows the category alone.
        if (vehicleProfile.engineComposition == EngineComposition.HYBRID) {
            engineType = MergeStringDescriptor(MergeStringDescriptor.Separator.COMMA, engineType, preferredEngineType)
        }

        model.putCharSequence(NavSettingScreenView.SettingScreenProperty.VALUE, engineType.resolve(context))
        val fuelModel = fuelScreenView.model
        val fuelTypes = VehicleProfileHelper.buildFuelTypeOptions(vehicleProfileTask.currentProfile, true)
        // Only selected options count, and their names are joined with ", ", so two selected fuels
        // give "A, B" and none gives an empty value.
        val fuelText = fuelTypes.filter { it.selected }.map { it.filterName }
            .joinToString(", ") { it.resolve(context) }
        fuelModel.putCharSequence(NavSettingScreenView.SettingScreenProperty.VALUE, fuelText)
        val chargersModel = chargersScreenView.model
        // The row lists the connector types of the chosen adapters. Collecting them into a HashSet
        // drops repeats, so two adapters with the same connector type give one entry.
        val chosenSuitableConnectors = VehicleProfileHelper.toDisplayItems(vehicleProfile.adapters.mapTo(HashSet()) { it.connectorType })
        val chargersText = chosenSuitableConnectors.joinToString(", ") { it.resolve(context) }

        chargersModel.putCharSequence(NavSettingScreenView.SettingScreenProperty.VALUE, chargersText)
        // Example: ELECTRIC shows only the charger row, COMBUSTION only the fuel row and HYBRID
        // both; with the flag off both rows are gone whatever the composition.
        val fuelVisible = fuelAndChargerTypesVisible && vehicleProfile.engineComposition != EngineComposition.ELECTRIC
        val fuelVisibility = if (fuelVisible) visible else gone
        val chargersVisible = fuelAndChargerTypesVisible && vehicleProfile.engineComposition != EngineComposition.COMBUSTION

        val chargersVisibility = if (chargersVisible) visible else gone
        // The raw int value of each Visibility2 is passed on.
        NavUtils.setVisibilityIfChanged(fuelScreenView.view, fuelVisibility.value)
        NavUtils.setVisibilityIfChanged(chargersScreenView.view, chargersVisibility.value)
        val engineComposition = vehicleProfile.engineComposition
        val supportedConnectors = vehicleProfile.connectors
        val supportedConnectorAdapters = vehicleProfile.adapters

        // Warn when only sockets or only cables have been chosen; otherwise hide the banner
        if (fuelAndChargerTypesVisible && engineComposition != EngineComposition.COMBUSTION && (supportedConnectors.isEmpty()) && (supportedConnectorAdapters.isNotEmpty())) {
            // This branch is taken when adapters were chosen but the connector list is empty.
            bannerModel.putStringResource(NavBanner.BannerProperty.PRIMARY_MESSAGE, R.string.mobile_vehicle_profile_screen_warning_no_socket_selected)
            NavUtils.setVisibilityIfChanged(bannerView.view, visible.value)
        } else if (fuelAndChargerTypesVisible && engineComposition != EngineComposition.COMBUSTION && supportedConnectors.isNotEmpty() && (supportedConnectorAdapters.isEmpty())) {
            bannerModel.putStringResource(NavBanner.BannerProperty.PRIMARY_MESSAGE, R.string.mobile_vehicle_profile_screen_warning_no_cables_selected)
            NavUtils.setVisibilityIfChanged(bannerView.view, visible.value)
        } else {
            NavUtils.setVisibilityIfChanged(bannerView.view, View.GONE)
        }
    }

    /**
     * The base release runs first, then the vehicle profile task obtained in prepareTaskContext is
     * released.
     */
    override fun releaseTasks() {
        super.releaseTasks()
        releaseVehicleProfileTask()
    }

    /**
     * kind picks the target screen and any other value does nothing. owner is held as Any and cast
     * back on each click, so it must be a VehicleProfileScreen2 or the click throws.
     */
    private class ChooserClickListener(private val kind: Int, private val owner: Any) : ClickListener {
        override fun onClick(view: View) {
            when (kind) {
                0 -> launchScreen(
                    owner as VehicleProfileScreen2,
                    EngineCompositionListScreen::class.java.simpleName,
                    R.id.engine_composition_list_screen
                )
                1 -> launchScreen(
                    owner as VehicleProfileScreen2,
                    FuelTypeListScreen::class.java.simpleName,
                    R.id.fuel_list_screen
                )
                2 -> launchScreen(
                    owner as VehicleProfileScreen2,
                    VehicleProfileChargerScreen::class.java.simpleName,
                    R.id.chargers_list_screen
                )
            }
        }
    }

    private companion object {
        private fun launchScreen(screen: VehicleProfileScreen2, screenName: String, actionSource: Int) {
            val appContext = screen.host
            // The host's mapStyle must be a SearchScreenUriBuilder. The URI is the action URI for
            // LaunchScreenAction, with an action_source query parameter holding the row's id
            // resource number and the target screen's simple class name appended as a path
            // segment.
            val builder = (appContext.mapStyle as SearchScreenUriBuilder).buildActionUri(LaunchScreenAction::class.java)
                .appendQueryParameter("action_source", actionSource.toString()).appendPath(screenName)
            val action = appContext.resolveItem<ActionHost>(builder.build())
            val arguments = screen.arguments

            // The location is copied under the same key only when the screen has arguments
            // containing it; otherwise the action gets no location value.
            if (arguments != null && arguments.containsKey("navui-appscreen-location")) {
                action.setValue<String>(ActionKey(String::class.java,
                    "navui-appscreen-location"
                ),
                arguments.getString("navui-appscreen-location")
                )
            }

            action.isEnabled
        }
    }
}
