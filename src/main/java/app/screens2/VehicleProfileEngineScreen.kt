/*
 * Builds a vehicle profile settings screen with two single-choice lists, power type and preferred
 * engine kind, each with a category header and a description. The list entries are built from the
 * enum values in declaration order, so a list index equals the enum ordinal. prepareTaskContext
 * reads the current profile and selects entries by ordinal. The preferred-engine list, its header
 * and its description are shown only when the power type is HYBRID. createView must run before
 * prepareTaskContext or updateEngineVisibility, because it sets the lateinit fields they read.
 */
package app.screens2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.TaskContext
import app.navview.Visibility2
import app.screen.NavUtils
import app.screens.AppContext
import app.screens.BaseScreen
import app.navigation.guidance.VehicleProfileHelper
import app.ui.search.buildDescriptionLabel
import app.vehicle.profile.VehicleProfile as VehicleProfileImpl
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.controlport.NavLabel
import com.obsatro.navui.core.Model
import com.obsatro.navui.taskkit.route.VehicleProfileTask
import com.obsatro.navui.viewkit.NavListSettingView
import com.obsatro.navui.viewkit.NavListSettingView.ListSettingAttribute
import com.obsatro.navui.viewkit.NavSettingCategoryView
import com.obsatro.navui.viewkit.NavSettingView

/**
 * Controller class to setup and manage the engine screen.
 */
class VehicleProfileEngineScreen(appContext: AppContext) : BaseScreen(appContext) {
    /**
     * Set in createView; reading any of these fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferredEngineListView: NavListSettingView
    lateinit var engineListModel: Model<NavListSettingView.ListSettingAttribute>
    lateinit var preferredEngineListModel: Model<NavListSettingView.ListSettingAttribute>
    lateinit var categoryPreferredEngineView: NavSettingCategoryView
    lateinit var descriptionPreferredEngineView: NavLabel

    override fun createView(inflater: LayoutInflater?, container: ViewGroup, savedInstanceState: Bundle?): View {
        super.createView(inflater, container, savedInstanceState)
        val context = container.context
        val rootView = host.viewKit.createWidgetWithStyle(NavSettingView::class.java, context, null, R.attr.mobile_vehicleProfileCondensedListStyle)
        rootView.model.putStringResource(NavSettingView.SettingProperty.TITLE, R.string.mobile_vehicle_profile_engine_screen_title)
        buildDescriptionLabel(rootView, host, context, R.string.mobile_vehicle_profile_engine_screen_description_text)
        val engineCategoryView = host.viewKit.createWidget(NavSettingCategoryView::class.java, context, null) as NavSettingCategoryView
        engineCategoryView.model.putStringResource(NavSettingCategoryView.SettingCategoryProperty.TEXT_DESCRIPTOR, R.string.mobile_vehicle_profile_engine_screen_category_name)
        rootView.setTitleView(engineCategoryView.view)
        val engineListView = host.viewKit.createWidget(NavListSettingView::class.java, context, null) as NavListSettingView
        engineListModel = engineListView.model
        // The array size equals the PowerType count, and entry i is the resolved label of the i-th
        // constant, so the checked index maps straight to an ordinal.
        engineListModel.putObject(ListSettingAttribute.ENTRIES, Array(VehicleProfileTask.VehicleProfile.PowerType.values().size) { (VehicleProfileHelper.engineCategoryItem(VehicleProfileTask.VehicleProfile.PowerType.values()[it])).resolve(context) })
        // The listener is given this screen, so checked changes on the power type list can reach
        // it.
        engineListModel.addModelCallback(ListSettingAttribute.CHECKED_CHANGE_LISTENER, VehicleProfileSelectionListener(this))
        rootView.setTitleView(engineListView.view)

        categoryPreferredEngineView = host.viewKit.createWidget(NavSettingCategoryView::class.java, context, null) as NavSettingCategoryView
        val model = categoryPreferredEngineView.model
        model.putStringResource(NavSettingCategoryView.SettingCategoryProperty.TEXT_DESCRIPTOR, R.string.mobile_vehicle_profile_preferred_engine_screen_category_name)
        rootView.setTitleView(categoryPreferredEngineView.view)

        // Unlike the first description, this label is kept in a field so that
        // updateEngineVisibility can hide it.
        descriptionPreferredEngineView = buildDescriptionLabel(rootView, host, context, R.string.mobile_vehicle_profile_preferred_engine_screen_description_text)

        val preferredEngineList = host.viewKit.createWidget(NavListSettingView::class.java, context, null) as NavListSettingView
        preferredEngineListView = preferredEngineList
        preferredEngineListModel = preferredEngineListView.model
        // Uses the same index-to-ordinal mapping as the power type list, here over EngineKind.
        preferredEngineListModel.putObject(ListSettingAttribute.ENTRIES, Array(VehicleProfileTask.VehicleProfile.EngineKind.values().size) { (VehicleProfileHelper.engineTypeItem(VehicleProfileTask.VehicleProfile.EngineKind.values()[it])).resolve(context) })
        preferredEngineListModel.addModelCallback(ListSettingAttribute.CHECKED_CHANGE_LISTENER, VehicleProfileChangeListener(this))
        rootView.setTitleView(preferredEngineListView.view)

        return rootView.view
    }

    fun updateEngineVisibility(vehicleProfile: VehicleProfileTask.VehicleProfile) {
        // The cast is needed to read engineComposition; any power type other than HYBRID gives
        // GONE.
        val visibility = if ((vehicleProfile as VehicleProfileImpl).engineComposition == VehicleProfileTask.VehicleProfile.PowerType.HYBRID)
            Visibility2.VISIBLE
        else
            Visibility2.GONE
        // All three preferred-engine widgets share one visibility value, so they appear or vanish
        // together.
        NavUtils.setVisibilityIfChanged(preferredEngineListView.view, visibility.value)
        NavUtils.setVisibilityIfChanged(categoryPreferredEngineView.view, visibility.value)
        NavUtils.setVisibilityIfChanged(descriptionPreferredEngineView.view, visibility.value)
    }

    override fun prepareTaskContext(taskKit: TaskContext) {
        super.prepareTaskContext(taskKit)
        // The service is stored so that releaseTasks can release it later through
        // releaseVehicleProfileTask.
        vehicleProfileTask = taskKit.getService(VehicleProfileTask::class.java)
        val defaultVehicleProfile = vehicleProfileTask.getCurrentProfile()
        val vehicleProfile = defaultVehicleProfile as VehicleProfileImpl
        // CURRENT_ENTRY takes the ordinal, which is valid only because createView builds the
        // entries in enum order.
        engineListModel.putInt(ListSettingAttribute.CURRENT_ENTRY, vehicleProfile.engineComposition.ordinal)
        preferredEngineListModel.putInt(ListSettingAttribute.CURRENT_ENTRY, vehicleProfile.preferredEngineType.ordinal)
        // This makes the preferred-engine section match the loaded profile before any user change.
        updateEngineVisibility(defaultVehicleProfile)
    }

    override fun releaseTasks() {
        super.releaseTasks()
        // The profile task is released after the base screen's own tasks.
        releaseVehicleProfileTask()
    }
}
