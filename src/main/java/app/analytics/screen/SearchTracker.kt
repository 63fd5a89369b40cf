/*
 * Turns search-screen interactions into analytics events and hands each one to the injected
 * listener. onEvent picks how to build the event from the interaction's type: most types get a
 * three-property event from buildEvent, while ElementSelected also gets one dimension for each of
 * its optional brand, category, index and input fields that is set. The tracker keeps no state
 * apart from the listener.
 */
package app.analytics.screen

import app.event.Event2
import app.event.EventListener
import app.event.Property2
import app.properties.ActionProperty
import app.properties.CategoryProperty
import app.properties.DimensionProperty
import app.properties.LabelProperty
import app.search.analytics.SearchEvent
import app.search.analytics.SearchEvent.SearchFilter.Brand
import app.search.analytics.SearchEvent.SearchFilter.Category2
import app.search.analytics.SearchEvent.SearchFilter.Index
import app.search.analytics.SearchEvent.SearchFilter.InputSource2
import app.search.analytics.SearchEvent.ElementSelected
import app.search.analytics.SearchEvent.SearchBarSelected
import app.search.analytics.SearchEvent.SearchScreenClosed
import app.search.analytics.SearchEvent.SearchScreenOpened
import app.search.analytics.SearchEvent.SubScreenClosed
import app.search.analytics.SearchEvent.SubScreenOpened
import app.search.analytics.SearchEventSink
import app.util.DebugFlags

class SearchTracker(private val analytics: EventListener) : SearchEventSink {

    /**
     * Every event built here has category "Search", and takes its action and label from the
     * interaction's own label and screen.
     */
    fun buildEvent(interaction: SearchEvent) =
            Event2.of(CategoryProperty("Search"), ActionProperty(interaction.label), LabelProperty(interaction.screen))

    override fun onEvent(interaction: SearchEvent) {
        if (DebugFlags.DEBUG_LOGGING) {
            val message = "onInteraction $interaction"
        }
        val event = when (interaction) {
            is SearchScreenOpened, is SearchScreenClosed,
            is SubScreenOpened, is SubScreenClosed, is SearchBarSelected -> buildEvent(interaction)
            is ElementSelected -> Event2.of(*listOf<Property2>(
                CategoryProperty("Search"),
                ActionProperty(interaction.type.label),
                LabelProperty(interaction.type.screen),

                *listOfNotNull(interaction.brand, interaction.category, interaction.index, interaction.input)
                    .map {
                        // listOfNotNull drops unset filters before mapping, so an element with
                        // only an index of 0 yields a single ranking dimension with value "1",
                        // because the index is shifted to count from one. A brand "X" becomes
                        // "Brand - X". A filter that matches none of the named cases falls through
                        // to the text-input dimension.
                        when (it) {
                            is Brand ->
                                DimensionProperty("Brand", "Brand - " + it.brand)
                            is Index ->
                                DimensionProperty("Ranking of search result", "${it.index + 1}")
                            is InputSource2.Typed ->
                                DimensionProperty("Input", "Voice Google")
                            is Category2 ->
                                DimensionProperty("POI category", it.categoryType.toString())
                            else ->
                                DimensionProperty("Input", "Text")
                        }
                    }
                    .toTypedArray()
            ).toTypedArray())
            else -> buildEvent(interaction)
        }
        if (DebugFlags.DEBUG) {
            val message = "search event $event"
        }

        // Every interaction, whichever branch built it, is logged exactly once.
        analytics.logEvent(event)
    }
}
