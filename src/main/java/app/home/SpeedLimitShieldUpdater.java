/*
 * Listener that sets the speed limit shield style on the home model from the source kind of the
 * controller's current value, as mapped by NavUtils.getSpeedLimitStyle.
 */
package app.home;

import com.obsatro.navui.viewkit.NavHomeView;

import app.model.ModelWriter;
import app.model.StateHolder;
import app.screen.NavUtils;
import app.util.CountryCodes;

public final class SpeedLimitShieldUpdater implements StateHolder.StateListener {
    public final HomeSpeedModel home;
    
    @Override
    public final void onChanged() {
        final HomeSpeedModel home = this.home;
        final ModelWriter homeModel = home.model;
        // Assumes currentPrilaRia holds a non-null value; a null value throws
        // NullPointerException here.
        final CountryCodes.CountryCode countryCode = home.currentPrilaRia.value.getSourceKind();
        // The style follows the country code alone, so any change that leaves the source kind the
        // same writes the same enum again.
        homeModel.putEnum(NavHomeView.HomeViewAttribute.SPEED_LIMIT_SHIELD_TYPE, NavUtils.getSpeedLimitStyle(countryCode));
    }
    
    public SpeedLimitShieldUpdater(final HomeSpeedModel home) {
        this.home = home;
    }
}
