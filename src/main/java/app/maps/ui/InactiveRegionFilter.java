package app.maps.ui;

import app.map.update.Product;
import app.map.update.UpdateInfo;

import java.util.EnumSet;

import kotlin.jvm.functions.Function1;

/**
 * Filter that only accepts regions that are not active
 */
public final class InactiveRegionFilter implements Function1 {

    public static final InactiveRegionFilter INSTANCE = new InactiveRegionFilter();

    @Override
    public final Object invoke(Object input) {
        Product region = (Product) input;
        EnumSet<UpdateInfo.UpdateState> states = AddRegionsController.addableStates;
        // The result is the inverse of isPurchased (the installed flag) alone; the state set read
        // above plays no part in it.
        return !region.isPurchased();
    }

}
