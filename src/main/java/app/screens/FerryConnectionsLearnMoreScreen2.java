/*
 * Learn-more screen for ferry connections. The constructor fills the shared view model with a
 * title and a body text, both taken from string resources. The class adds no methods beyond its
 * constructor.
 */
package app.screens;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.FerryConnectionsLearnMoreScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLearnMoreView;

public class FerryConnectionsLearnMoreScreen2 extends ScreenBase<NavLearnMoreView, NavLearnMoreView.Attribute>
        implements FerryConnectionsLearnMoreScreen {

    public FerryConnectionsLearnMoreScreen2(final AppContext appContext) {
        super(appContext, NavLearnMoreView.class, NavLearnMoreView.Attribute.class);

        final Model<NavLearnMoreView.Attribute> learnMore = this.model3;
        // The title call passes an extra empty string argument; the body text call passes only the
        // resource id.
        learnMore.putStringResource(NavLearnMoreView.Attribute.TITLE, R.string.navui_learn_more, "");
        learnMore.putStringResource(NavLearnMoreView.Attribute.TEXT, R.string.navui_ferry_connections_learn_more_text);
    }
}
