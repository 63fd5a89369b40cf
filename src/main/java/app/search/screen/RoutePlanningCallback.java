/*
 * Validation listener created for one route proposal of a RouteComparisonScreen. Each instance
 * knows its proposal, its slot index in the compared-route list, a counter shared with the other
 * callbacks, and an auto-select flag. For a usable result, it builds the toll text and a route
 * item, records the item by route task and replaces its slot with a RouteHolder. Every
 * non-throwing call then checks the shared counter, and the call that finds it equal to the
 * proposal count minus one shows all route items.
 */
package app.search.screen;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.common.collections.CollectionUtils;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.screen.NavUtils;
import app.core.TollAmount;
import app.core.value.RouteKey;
import app.core.value.RouteTask;
import app.util.CurrencyCode;
import app.util.DebugFlags;
import app.util.FormattingUtils;
import support.text.StringBuilders;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class RoutePlanningCallback implements RoutePlanningTask.RouteValidationListener {
    public final RouteKey proposal;
    public final int index;
    public final RouteComparisonScreen owner;
    /**
     * Shared by all callbacks of one comparison and incremented once per completed validation.
     * With 3 proposals, calls see 0, 1 and 2, and only the call seeing 2 shows the list.
     */
    public final Ref.IntRef counter;
    public final boolean autoSelect;

    public RoutePlanningCallback(RouteKey routeKey, int i, RouteComparisonScreen r, Ref.IntRef intRef, boolean z) {
        this.proposal = routeKey;
        this.index = i;
        this.owner = r;
        this.counter = intRef;
        this.autoSelect = z;
    }

    @Override
    public final void onValidated(RouteTask routeTask, RoutePlanningTask.RouteValidationListener.ValidationStatus validationStatus, List<TollAmount> list) {
        // The branches follow the status enum's declaration order: 0 and 1 build an item, 2 is
        // only logged, and any other value throws. Reordering that enum changes this behavior.
        int ordinal = validationStatus.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
                String message = "Unknown status " + validationStatus;
                // Throwing here also skips the counter increment below.
                throw new IllegalStateException(message);
            }
            if (DebugFlags.DEBUG_ENABLED) {
                StringBuilders.concat("Invalid request with ", routeTask);
            }
        } else {
            RouteComparisonScreen r = this.owner;
            RouteKey proposal = this.proposal;
            boolean autoSelect = this.autoSelect;
            StringDescriptor tollInfo;
            if (!list.isEmpty()) {
                TollAmount firstToll = list.get(0);
                // Only the first toll entry is used, and only when its currency is known and its
                // amount is above zero; every other case, including an empty list, yields empty
                // toll text.
                if (firstToll.currency != CurrencyCode.CURRENCY_UNKNOWN && firstToll.amount > 0L) {
                    TollAmount tollCost = list.get(0);
                    Object[] args = new Object[2];
                    String isoCode = tollCost.currency.code;
                    // The arguments are the currency symbol for the ISO code and the raw amount.
                    args[0] = FormattingUtils.getCurrencySymbol(NavUtils.getCurrencyCode(isoCode));
                    args[1] = tollCost.amount;
                    tollInfo = new ResourceStringDescriptor(R.string.navui_route_toll_amounts_info, args);
                } else {
                    tollInfo = EmptyStringDescriptor.EMPTY;
                }
            } else {
                tollInfo = EmptyStringDescriptor.EMPTY;
            }
            NavRouteComparisonPanelView.RouteItem routeItem = r.createRouteItem(proposal, autoSelect, tollInfo);
            // The item is keyed by the validated route task passed in, not by the proposal's
            // route.
            this.owner.tollRouteItems.put(routeTask, routeItem);
            List<RouteHolder> routeItems = this.owner.comparedRoutes;
            RouteTask route = this.proposal.route;
            // List.set needs an element already at this index, or it throws
            // IndexOutOfBoundsException; an invalid status leaves that slot untouched.
            routeItems.set(this.index, new RouteHolder(route, routeItem));
        }
        // The check comes before the increment, so the last callback compares against proposal
        // count minus one.
        if (this.counter.element == this.owner.tollRouteProposals.size() - 1) {
            RouteComparisonScreen r = this.owner;
            // The whole list is mapped through RouteItemSelector and copied before being shown.
            Iterable iterable = CollectionUtils.map(r.comparedRoutes, RouteItemSelector.INSTANCE);
            r.showRouteItems(kotlin.collections.CollectionsKt.toList(iterable));
        }
        this.counter.element++;
    }
}
