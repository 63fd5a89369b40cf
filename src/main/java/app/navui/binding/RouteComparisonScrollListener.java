package app.navui.binding;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ValueConsumer;

import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;

/**
 * {@link ValueConsumer} implementation to smoothly, or instantly, scroll the Routes Panel to
 * some position.
 */
public final class RouteComparisonScrollListener implements ValueConsumer<Integer> {
    public final SigRouteComparisonPanelView comparisonPanel;

    /**
     * Create an instance bound to the specified comparison panel view.
     *
     * @param comparisonPanel The Route Comparison Panel View.
     */
    public RouteComparisonScrollListener(final SigRouteComparisonPanelView comparisonPanel) {
        this.comparisonPanel = comparisonPanel;
    }

    /**
     * A scroll task is always posted so it runs after the pending layout pass. The scroll here is
     * either smooth, when animations are enabled, or immediate.
     */
    @Override
    public void accept(final Integer intElement) {
        comparisonPanel.routeItemsContainer.post(new RouteComparisonScrollTask(comparisonPanel,
                intElement));
        if (comparisonPanel.viewContext.isAnimationEnabled()) {
            final RecyclerView routeItemsContainer = comparisonPanel.routeItemsContainer;
            // Unboxing throws if a null position is passed.
            final int position = intElement;
            // Smooth scroll through the layout manager unless layout is suppressed
            routeItemsContainer.smoothScrollToPosition(position);
        } else {
            comparisonPanel.routeItemsContainer.scrollToPosition(intElement);
        }
    }
}
