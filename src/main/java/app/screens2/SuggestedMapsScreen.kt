/*
 * Shows a screen that offers suggested map regions, and optionally a voice, for download, all
 * built from the screen's arguments. restoreState reads the selected and suggested region lists
 * and the optional voice, then fills model3 with the title, the button labels and listeners, and
 * the region and voice texts. For more than one selected region it also builds a checkbox list
 * adapter whose item positions match indexes in selectedMapRegions. populateView then sets the
 * icon visibility and copies checkedPositions back into the list items. MapsClickListener
 * instances, told apart by an index, handle the download, more-maps and list-toggle clicks by
 * reading and changing the screen's private state, so restoreState must run before either of
 * these.
 */
package app.screens2

import android.content.Context
import android.content.Intent
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import java.util.ArrayList
import app.context.ModelHolder
import app.context.ScreenLookup
import d.a.a.route.viewstate.ViewState
import app.event.EventListener
import app.map.update.Product
import app.navview.ViewWrapper
import app.navview.Visibility2
import app.action2.ActionHost
import app.maps.ui.MapAppContext
import app.screen.NavUtils
import app.screens.ScreenBase
import app.screens.NavListItemType
import route.overview.ButtonModes
import app.text.ClickListener
import app.navigation.instruction.drawable.ThemeDrawableDescriptor
import app.ui.descriptor.string.ConcatenatingStringDescriptor
import app.ui.descriptor.string.ResourceStringDescriptor
import app.ui.descriptor.string.StaticStringDescriptor
import app.ui.descriptor.string.StringDescriptor
import app.voice.item.Voice2
import com.obsatro.gplay.navapp.nds.R
import com.obsatro.navui.appkit.SuggestedMapsAndVoiceScreen
import com.obsatro.navui.appkit.action.StartMapDownloadFlowAction
import com.obsatro.navui.controlport.NavListItem
import com.obsatro.navui.core.BaseModel
import com.obsatro.navui.mapappkit.AddRegionsScreen
import com.obsatro.navui.viewkit.NavSuggestedMapsAndVoiceView

class SuggestedMapsScreen(appContext: app.screens.AppContext) : ScreenBase<NavSuggestedMapsAndVoiceView, NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty>(
    appContext,
    NavSuggestedMapsAndVoiceView::class.java,
    BaseModel(NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty::class.java)
), SuggestedMapsAndVoiceScreen {
    /**
     * Set only in restoreState; reading it earlier throws UninitializedPropertyAccessException,
     * and the same holds for selectedMapRegions.
     */
    private lateinit var suggestedMapRegions: List<Product>
    private var suggestedVoice: Voice2? = null
    private lateinit var selectedMapRegions: List<Product>
    /**
     * Holds indexes into selectedMapRegions, which are also the positions of the region items in
     * the adapter. Being a set, running restoreState again adds no duplicates.
     */
    private val checkedPositions = mutableSetOf<Int>()
    /**
     * Stays null when exactly one region is selected, so populateView and the list-toggle click do
     * nothing to a list in that case.
     */
    private var listAdapter: SuggestedRegionAdapter? = null

    /**
     * Resolved once at construction, so a missing MapAppContext makes the constructor throw.
     */
    private val mapAppContext: MapAppContext = findMapAppContext(appContext)

    companion object {
        // Scans every feature registered under ScreenLookup and takes the first one that is a
        // MapAppContext, throwing IllegalArgumentException if none is found.
        private fun findMapAppContext(appContext: app.screens.AppContext): MapAppContext {
            return appContext.featureLoader
                .getAll(ScreenLookup::class.java)
                .filterIsInstance<MapAppContext>()
                .firstOrNull() ?: throw IllegalArgumentException("MapAppContext is not registered!")
        }
    }

    /**
     * The cast throws ClassCastException when the given state is not a ButtonModes; if it
     * succeeds, the back and map buttons are hidden on this screen.
     */
    override fun addOption(state: ViewState) {
        state as ButtonModes
        state.backButtonMode = ViewState.State.GONE
        state.mapButtonMode = ViewState.State.GONE
    }

    /**
     * The style depends on isSingleRegion, which reads selectedMapRegions, so that list must
     * already be set when the view is inflated.
     */
    override fun inflateView(navViewClass: Class<NavSuggestedMapsAndVoiceView>, container: ViewGroup): NavSuggestedMapsAndVoiceView {
        val viewKit = host.viewKit
        return viewKit.createWidgetWithStyle(
            navViewClass,
            container.context,
            null,
            if (isSingleRegion)
                R.attr.mobile_suggestedOneMapAndVoiceScreenStyle
            else
                R.attr.mobile_suggestedManyMapAndVoiceScreenStyle
        )
    }

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)

        mapAppContext.refresh()

        // A missing arguments bundle is reported with the same message as a missing
        // selected-regions list.
        val arguments = arguments
            ?: throw IllegalArgumentException("Argument missing mobile-mapregions-selected")

        // The unchecked cast checks only that the value is a List; elements of another type fail
        // later, when they are used as Product.
        selectedMapRegions = arguments.getSerializable("mobile-mapregions-selected")
            ?.let {
                @Suppress("UNCHECKED_CAST")
                it as List<Product>
            } ?: throw IllegalArgumentException("Argument missing mobile-mapregions-selected")

        suggestedMapRegions = arguments.getSerializable("mobile-mapregions-suggested")?.let {
            @Suppress("UNCHECKED_CAST")
            it as List<Product>
        } ?: throw IllegalArgumentException("Argument missing mobile-mapregions-suggested")

        // May be null, which means no voice; hasSuggestedVoice and every voice-related branch
        // below follow from this value.
        suggestedVoice = arguments.getParcelable<Voice2>("mobile-voice-suggested")

        // All selected regions start out checked
        selectedMapRegions.forEachIndexed { i, _ -> checkedPositions.add(i) }

        model3.putStringResource(
            NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.TITLE, when {
                hasSuggestedVoice && isSingleRegion -> R.string.mobile_suggested_map_regions_and_voice_title
                hasSuggestedVoice && !isSingleRegion -> R.string.mobile_suggested_map_regions_and_voice_title_plural
                !hasSuggestedVoice && isSingleRegion -> R.string.mobile_suggested_map_regions_and_no_voice_title
                else -> R.string.mobile_suggested_map_regions_and_no_voice_title_plural
            }
        )

        model3.putDrawableDescriptor(
            NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.ICON_DESCRIPTOR,
            ThemeDrawableDescriptor(R.attr.mobile_icDownloadMap)
        )

        // With one region, the region and the voice go straight into view properties, and no list
        // is built.
        if (isSingleRegion) {
            model3.putStringDescriptor(
                NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SUGGESTED_MAP_REGION,
                formatRegionTitle(selectedMapRegions.first())
            )

            // The voice fields are made visible and filled only when a voice is present; otherwise
            // the elvis branch hides them.
            suggestedVoice?.let { voice ->
                model3.putEnum(
                    NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SUGGESTED_VOICE_VISIBILITY,
                    Visibility2.VISIBLE
                )
                model3.putStringDescriptor(
                    NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SUGGESTED_VOICE,
                    formatVoiceTitle(voice)
                )
                model3.putStringDescriptor(
                    NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SUGGESTED_VOICE_LANGUAGE,
                    getLocaleDescription(voice.locale)
                )
            } ?: model3.putEnum(
                NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SUGGESTED_VOICE_VISIBILITY,
                Visibility2.GONE
            )
        }

        model3.putStringResource(
            NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.DOWNLOAD_BUTTON_LABEL,
            R.string.mobile_suggested_map_regions_download_button
        )

        // Starts enabled whenever at least one region is selected, because every selected index
        // was just checked; an empty list disables the button.
        model3.putBoolean(
            NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.DOWNLOAD_BUTTON_ENABLED,
            checkedPositions.isNotEmpty()
        )

        // The index given to MapsClickListener picks its behaviour: 0 is download, 1 is more maps
        // and 2 is list toggle.
        model3.addModelCallback(
            NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.DOWNLOAD_BUTTON_LISTENER,
            MapsClickListener(0, this)
        )

        model3.putStringResource(
            NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.MORE_MAPS_BUTTON_LABEL,
            R.string.mobile_suggested_map_regions_more_maps_button
        )

        model3.addModelCallback(
            NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.MORE_MAPS_BUTTON_LISTENER,
            MapsClickListener(1, this)
        )

        model3.putStringResource(
            NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.SCREEN_DESCRIPTION_LABEL,
            R.string.mobile_suggested_map_regions_and_voice_manage_later_message
        )

        // Only the multi-region layout has a list, so only it gets the toggle listener.
        if (!isSingleRegion) {
            model3.addModelCallback(
                NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.LIST_CLICK_LISTENER,
                MapsClickListener(2, this)
            )
        }

        if (!isSingleRegion) {
            val viewKit = host.viewKit
            val adapter = SuggestedRegionAdapter(viewKit, hasSuggestedVoice)

            model3.putObject(
                NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.LIST_ADAPTER,
                adapter
            )

            // These settings are used for the plain, non-checkbox voice item appended after the
            // regions.
            val listItemState = NavListItem.State.ENABLED_NOT_CLICKABLE
            val listItemType = NavListItem.Type.TEXT_ONLY

            val listItems: MutableList<NavListItemType> = mutableListOf()

            // Region items are added first and in order, so item position i is region index i;
            // both checkedPositions and the toggle click depend on this.
            selectedMapRegions.forEachIndexed { i, region ->
                val listItem = NavListItemType(host.viewKit.controlContext)
                listItem.model.run {
                    putStringDescriptor(
                        NavListItem.Attribute.PRIMARY_TEXT,
                        formatRegionTitle(region)
                    )

                    // Int.MAX_VALUE lets long region titles wrap over any number of lines instead
                    // of being cut off.
                    putInt(NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES, Int.MAX_VALUE)

                    // Inside this block isSingleRegion is false, so each region item becomes a
                    // tick checkbox whose checked state mirrors checkedPositions.
                    if (!isSingleRegion) {
                        putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.TICK_CHECKBOX)
                        putBoolean(NavListItem.Attribute.CHECKED, checkedPositions.contains(i))
                    } else {
                        putEnum(NavListItem.Attribute.TYPE, listItemType)
                        putEnum(NavListItem.Attribute.STATE, listItemState)
                        putBoolean(NavListItem.Attribute.ALIGN_TEXT_WITH_ABSENT_ICON, true)
                    }
                }
                listItems.add(listItem)
            }

            // The voice item goes last, at position selectedMapRegions.size, so it never shares an
            // index with a region.
            suggestedVoice?.let { voice ->
                val listItem = NavListItemType(host.viewKit.controlContext)
                listItem.model.run {
                    putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, formatVoiceTitle(voice))
                    putStringDescriptor(
                        NavListItem.Attribute.SECONDARY_TEXT,
                        getLocaleDescription(voice.locale)
                    )
                    putEnum(NavListItem.Attribute.TYPE, listItemType)
                    putEnum(NavListItem.Attribute.STATE, listItemState)
                    putBoolean(NavListItem.Attribute.ALIGN_TEXT_WITH_ABSENT_ICON, true)
                }
                listItems.add(listItem)
            }

            // The items are handed over and the adapter is notified before it is stored, so it is
            // filled by the time populateView reads it.
            adapter.setItems(listItems)
            adapter.notifyDataSetChanged()

            listAdapter = adapter
        }
    }

    override fun populateView(context: Context, view: NavSuggestedMapsAndVoiceView) {

        val orientation = context.resources.configuration.orientation
        // The icon shows only in portrait with at most two regions; for example, portrait with 2
        // regions shows it, while landscape, or 3 regions, hides it.
        val visibility = when {
            orientation != ORIENTATION_LANDSCAPE && selectedMapRegions.size <= 2 ->
                Visibility2.VISIBLE
            else ->
                Visibility2.GONE
        }
        model3.putEnum(
            NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.ICON_VISIBILITY,
            visibility
        )

        // Copies checkedPositions into every adapter item so that the checkboxes match the tracked
        // selection when the view is populated again.
        listAdapter?.run {
            items.forEachIndexed { j, o ->
                o as NavListItemType
                val isChecked: Boolean = checkedPositions.contains(j)
                o.model.putBoolean(NavListItem.Attribute.CHECKED, isChecked)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * A single listener class serves three controls; index selects the action, and owner gives
     * access to the screen's private fields and methods.
     */
    class MapsClickListener(
        private val index: Int,
        private val owner: SuggestedMapsScreen
    ) :
        ClickListener {
        override fun onClick(view: View) {
            when (index) {
                // Download button: start the map download flow with the checked regions
                0 -> {
                    // This intent carries the owner's request code as flags and its back-stack
                    // token as "returnTo", and it is handed to the flow as its start-of-flow
                    // intent.
                    val mapTransitionScreen = Intent(
                        SuggestedMapsAndVoiceScreen::class.java.simpleName
                    )
                    mapTransitionScreen.addFlags(owner.requestCode)
                    mapTransitionScreen.putExtra(
                        "returnTo",
                        owner.backStackToken
                    )

                    // The download-flow action is looked up by URI through mapAppContext; if it
                    // cannot be resolved, the click throws.
                    val action = owner.mapAppContext
                        .resolveItem<ActionHost>(Uri.parse("action://StartMapDownloadFlow"))
                        ?: throw IllegalArgumentException("action://StartMapDownloadFlow is not available!")

                    // With one region, that region is always sent. Otherwise only checked indexes
                    // are kept; for example, regions [A, B, C] with checked {0, 2} send [A, C].
                    val selectedRegions = if (owner.isSingleRegion) {
                        listOf(owner.selectedMapRegions.first())
                    } else {
                        owner.selectedMapRegions
                            .filterIndexed { i, _ -> owner.checkedPositions.contains(i) }
                    }
                    action.setValue(
                        StartMapDownloadFlowAction.FlowKeys.selectedMapRegionsKey,
                        selectedRegions
                    )

                    action.setValue(
                        StartMapDownloadFlowAction.FlowKeys.suggestedMapRegionsKey,
                        owner.suggestedMapRegions
                    )
                    action.setValue(
                        StartMapDownloadFlowAction.FlowKeys.startOfFlowIntentKey,
                        mapTransitionScreen
                    )

                    action.isEnabled()
                    return
                }
                // More maps button: open the add regions screen
                1 -> {
                    val screenContext = owner.host
                    // When an EventListener kit is present it is passed to
                    // OnboardingAnalyticsTracker.INSTANCE; when it is absent, this step is
                    // skipped.
                    screenContext.theme.getKitAsync(EventListener::class.java)
                        .ifPresent(OnboardingAnalyticsTracker.INSTANCE)

                    val addRegionsIntent =
                        Intent(AddRegionsScreen::class.java.simpleName)

                    owner.run {
                        val argLn = "navui-suggested-map-region-list"
                        // The suggested list is copied into an ArrayList, a Serializable type,
                        // before it is put into the intent extra.
                        addRegionsIntent.putExtra(
                            argLn,
                            ArrayList<Product>(suggestedMapRegions)
                        )
                    }
                    // FLAG_ACTIVITY_SINGLE_TOP is set on the intent before it is forwarded to open
                    // the add-regions screen.
                    addRegionsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    owner.forward(addRegionsIntent)
                    return
                }
                // List item clicked: toggle its checked state
                2 -> {
                    // The view tag must be the item's adapter position as an Int; any other tag
                    // throws ClassCastException.
                    val position = view.tag as Int
                    owner.listAdapter?.run {
                        // The current CHECKED value (false if unset) is read, flipped on the item
                        // and mirrored in checkedPositions; for example, a checked item 1 becomes
                        // unchecked and 1 is removed from the set.
                        val checked = items[position].run {
                            this as NavListItemType
                            this.model.getBoolean(NavListItem.Attribute.CHECKED, false)
                        }

                        items[position].run {
                            this as NavListItemType
                            this.model.putBoolean(NavListItem.Attribute.CHECKED, !checked)
                        }

                        if (checked) {
                            owner.checkedPositions.remove(position)
                        } else {
                            owner.checkedPositions.add(position)
                        }

                        notifyDataSetChanged()
                    }

                    // The download button is enabled again only while at least one region stays
                    // checked, and scheduleUpdate pushes the changed model to the view.
                    owner.model3.putBoolean(
                        NavSuggestedMapsAndVoiceView.SuggestedMapsAndVoiceProperty.DOWNLOAD_BUTTON_ENABLED,
                        owner.checkedPositions.isNotEmpty()
                    )

                    owner.scheduleUpdate()
                    return
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Produces the region name followed by its download size in parentheses, formatted by
     * NavUtils.formatFileSize.
     */
    private fun formatRegionTitle(region: Product) =
        StaticStringDescriptor(region.name).appendFileSize(region.updateInfo.downloadSize)

    /**
     * Produces the suggested-voice resource text, a space and the voice name, followed by the size
     * in parentheses.
     */
    private fun formatVoiceTitle(voice: Voice2) =
        ConcatenatingStringDescriptor(
            ResourceStringDescriptor(R.string.mobile_suggested_voice_text),
            StaticStringDescriptor(" "),
            StaticStringDescriptor(voice.name)
        ).appendFileSize(voice.size2)

    /**
     * Wraps any descriptor as itself, then " (", then the formatted size, then ")", without
     * resolving any of the strings at this point.
     */
    private fun StringDescriptor.appendFileSize(fileSize: Long): StringDescriptor {
        val formattedSizeString = StaticStringDescriptor(NavUtils.formatFileSize(fileSize))
        return ConcatenatingStringDescriptor(
            this,
            StaticStringDescriptor(" ("),
            formattedSizeString,
            StaticStringDescriptor(")")
        )
    }

    /**
     * True only for exactly one selected region; an empty list counts as multi-region.
     */
    private val isSingleRegion: Boolean
        get() = selectedMapRegions.size == 1

    private val hasSuggestedVoice: Boolean
        get() = suggestedVoice != null
}
