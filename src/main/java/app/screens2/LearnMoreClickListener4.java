/*
 * Click listener that opens the information-sharing learn-more details screen. On each tap it
 * fetches the ScreenHost view model from the navigation host and starts an intent named after that
 * screen's class, with the topic and flow type given at construction as extras.
 */
package app.screens2;

import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.InformationSharingLearnMoreDetailsScreen;

import app.context.AppContext;
import app.context.FlowType;
import app.reporting.ScreenHost;
import app.text.ClickListener;

public class LearnMoreClickListener4 implements ClickListener {
    public final FlowType flowMode;
    public final InformationSharingLearnMoreDetailsScreen.InfoSharingTopic detailsType;
    public final AppContext appContext;

    public LearnMoreClickListener4(FlowType flowType, InformationSharingLearnMoreDetailsScreen.InfoSharingTopic infoSharingTopic, AppContext appContext) {
        this.appContext = appContext;
        this.flowMode = flowType;
        this.detailsType = infoSharingTopic;
    }

    @Override
    public void onClick(View view) {
        ScreenHost screenHost = this.appContext.getNavigationHost().getViewModel(ScreenHost.class);
        // The action is the simple class name, not a package-qualified one, and the extra keys
        // "details-type" and "flow-mode" must match what the receiving screen reads.
        screenHost.startIntent(new Intent(InformationSharingLearnMoreDetailsScreen.class.getSimpleName()).putExtra("details-type", this.detailsType).putExtra("flow-mode", this.flowMode));
    }
}
