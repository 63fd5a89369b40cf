/*
 * Takes compass rotations as boxed Doubles, rounds each one to an int and writes it into the home
 * screen's view model as COMPASS_ROTATION. Nothing is written while that model is null.
 */
package app.screens;

import app.data.ValueConsumer;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

public final class CompassRotationListener implements ValueConsumer {
    public final MainHomeScreen homeScreen;

    public CompassRotationListener(MainHomeScreen mainHomeScreen) {
        this.homeScreen = mainHomeScreen;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object obj) {
        MainHomeScreen mainHomeScreen = this.homeScreen;
        Double rotation = (Double) obj;
        Model<NavHomeView.HomeViewAttribute> model = mainHomeScreen.homeViewModel;
        if (model != null) {
            // Math.round on a double returns a long, so the cast narrows it; for example, 179.6
            // becomes 180 and -0.4 becomes 0.
            model.putInt(NavHomeView.HomeViewAttribute.COMPASS_ROTATION, (int) Math.round(rotation.doubleValue()));
        }
    }
}
