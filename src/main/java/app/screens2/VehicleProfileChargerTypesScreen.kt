/*
 * Shows a vehicle profile settings screen with two entries, one for charging sockets and one for
 * adapter cables, each under its own category header. The two models belong to the screen rather
 * than to any view: restoreState attaches click callbacks to them, populateView binds them to
 * newly created row widgets and sets their titles, and prepareTaskContext fills their values from
 * the current profile. A click ends in launchScreen, which forwards to the chosen sub-screen by
 * action name.
 */
package app.screens2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.screens.ScreenBase
import app.screens.AppContext
import app.navigation.guidance.VehicleProfileHelper
import app.ui.search.buildDescriptionLabel
import app.ui.descriptor.string.StringDescriptor
import app.text.string.MergeStringDescriptor
import app.core.TaskContext
import app.vehicle.profile.VehicleProfile
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.appkit.VehicleProfileChargerScreen
import com.obsatro.navui.core.BaseModel
import com.obsatro.navui.core.Model
import com.obsatro.navui.taskkit.route.VehicleProfileTask
import com.obsatro.navui.viewkit.NavSettingCategoryView
import com.obsatro.navui.viewkit.NavSettingScreenView
import com.obsatro.navui.viewkit.NavSettingView

class VehicleProfileChargerTypesScreen(context: AppContext) : ScreenBase<NavSettingView, NavSettingView.SettingProperty>(context, NavSettingView::class.java, NavSettingView.SettingProperty::class.java), VehicleProfileChargerScreen {
    /**
     * Backs the sockets row; kept as a field so the same model, with its callback and value, can
     * be bound to each new row widget that populateView creates.
     */
    @JvmField
    val socketsModel: Model<NavSettingScreenView.SettingScreenProperty> = BaseModel<NavSettingScreenView.SettingScreenProperty>(NavSettingScreenView.SettingScreenProperty::class.java)
    /**
     * Same role for the adapter cables row.
     */
    @JvmField
    val cablesModel: Model<NavSettingScreenView.SettingScreenProperty> = BaseModel<NavSettingScreenView.SettingScreenProperty>(NavSettingScreenView.SettingScreenProperty::class.java)

    /**
     * Inflates the settings list with the condensed vehicle profile list style attribute instead
     * of the default style.
     */
    override fun inflateView(navViewClass: Class<NavSettingView>, container: ViewGroup): NavSettingView {
        return host.viewKit.createWidgetWithStyle(navViewClass, container.context, null, R.attr.mobile_vehicleProfileCondensedListStyle)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // Index 0 makes ClickListener open the connector type list and index 1 on the next line
        // the suitable charging connector screen, so these numbers must match the when branches
        // there.
        socketsModel.addModelCallback(NavSettingScreenView.SettingScreenProperty.CLICK_LISTENER, ClickListener(0, this@VehicleProfileChargerTypesScreen))
        cablesModel.addModelCallback(NavSettingScreenView.SettingScreenProperty.CLICK_LISTENER, ClickListener(1, this@VehicleProfileChargerTypesScreen))
    }

    override fun populateView(displayContext: Context, navView: NavSettingView) {
        navView.model.putStringResource(NavSettingView.SettingProperty.TITLE, R.string.mobile_vehicle_profile_charger_types_screen_title)
        buildDescriptionLabel(navView, host, displayContext, R.string.mobile_vehicle_profile_charger_types_screen_description_text)

        // Category header for the sockets entry; header and row pairs are added in the order
        // sockets, then cables.
        navView.setTitleView(host.viewKit.createWidget(NavSettingCategoryView::class.java, displayContext, null)!!.apply {
            model.putStringResource(NavSettingCategoryView.SettingCategoryProperty.TEXT_DESCRIPTOR, R.string.mobile_vehicle_profile_charging_connectors_screen_title)
        }.view)
        // Sets the row title to the sockets selection text; the value shown with it is written
        // later by prepareTaskContext.
        socketsModel.putCharSequence(
            NavSettingScreenView.SettingScreenProperty.TITLE,
            if (arrayOf<Any>().toList().isEmpty())
                displayContext.getString(R.string.mobile_vehicle_profile_charger_types_screen_sockets_selection_text)
            else
            displayContext.getString(R.string.mobile_vehicle_profile_charger_types_screen_sockets_selection_text, *arrayOf<Any>().map {
                (it.takeIf { it is StringDescriptor }?.let { it as StringDescriptor }?.resolve(displayContext) ?: it)}.toTypedArray())
        )
        // Binds the shared socketsModel to a new row widget, so the title, value and click
        // callback show up on it.
        navView.setTitleView(host.viewKit.createWidget(NavSettingScreenView::class.java, displayContext, null)!!.apply { setModel(socketsModel) }.view)

        // Category header for the adapter cables entry.
        navView.setTitleView(host.viewKit.createWidget(NavSettingCategoryView::class.java, displayContext, null)!!.apply {
            model.putStringResource(NavSettingCategoryView.SettingCategoryProperty.TEXT_DESCRIPTOR, R.string.mobile_vehicle_profile_adapter_cables_screen_title)
        }.view)
        cablesModel.putCharSequence(
            NavSettingScreenView.SettingScreenProperty.TITLE,
            if (arrayOf<Any>().toList().isEmpty())
                displayContext.getString(R.string.mobile_vehicle_profile_charger_types_screen_cables_selection_text)
            else
                displayContext.getString(R.string.mobile_vehicle_profile_charger_types_screen_cables_selection_text, *arrayOf<Any>().map {
                    (it.takeIf { it is StringDescriptor }?.let { it as StringDescriptor }?.resolve(displayContext) ?: it)
                }.toTypedArray())
        )
        // Binds cablesModel to its own new row widget, as done for the sockets row.
        navView.setTitleView(host.viewKit.createWidget(NavSettingScreenView::class.java, displayContext, null)!!.apply { setModel(cablesModel) }.view)
    }

    override fun prepareTaskContext(taskKit: TaskContext) {
        // The !! and the cast throw if the service is missing or the current profile is not a
        // VehicleProfile.
        val profileTask = taskKit.getService(VehicleProfileTask::class.java)!!
        val profile = profileTask.currentProfile as VehicleProfile

        // Collecting into a HashSet drops repeated types, so two connectors of the same type
        // appear once; the joined text follows the set's iteration order, not the profile's list
        // order.
        val chosenVehicleSockets = VehicleProfileHelper.toDisplayItems(profile.connectors.mapTo(HashSet()) { it.connectorType })
        // Joins the display items with a comma separator and resolves them to text in the view
        // context.
        socketsModel.putCharSequence(
            NavSettingScreenView.SettingScreenProperty.VALUE, MergeStringDescriptor(MergeStringDescriptor.Separator.COMMA, *chosenVehicleSockets.toTypedArray()).resolve(viewContext)
        )
        // Same deduplication for the adapters' connector types, shown in the cables row.
        val chosenSuitableConnectors = VehicleProfileHelper.toDisplayItems(profile.adapters.mapTo(HashSet()) { it.connectorType })
        cablesModel.putCharSequence(
            NavSettingScreenView.SettingScreenProperty.VALUE, MergeStringDescriptor(MergeStringDescriptor.Separator.COMMA, *chosenSuitableConnectors.toTypedArray()).resolve(viewContext)
        )
        // Runs the profile task only after both row values have been written.
        profileTask.execute()
    }

    companion object {
        // Forwards to the given screen, passing the location argument on when present
        @JvmStatic
        fun launchScreen(screen: VehicleProfileChargerTypesScreen, actionName: String) {
            // The action is the target screen's simple class name, as passed in by ClickListener.
            val intent = Intent(actionName)
            val arguments: Bundle? = screen.arguments
            // Copies the location argument only when the current screen was opened with one;
            // otherwise the intent carries no extra.
            if (arguments != null && arguments.containsKey("navui-appscreen-location")) {
                intent.putExtra("navui-appscreen-location", arguments.getString("navui-appscreen-location"))
            }

            screen.forward(intent)
        }
    }
}
