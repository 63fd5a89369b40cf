/*
 * Handles a "learn more" tap on an item of the services screen. For the item with id 1 it starts
 * the information-sharing details screen on the services topic in the settings flow; any other
 * item does nothing.
 */
package app.screens2;

import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.InformationSharingLearnMoreDetailsScreen;

import app.context.FlowType;
import app.reporting.ScreenHost;
import app.text.ClickListener;

public final class LearnMoreClickListener implements ClickListener {
  public final TomTomServicesScreenFragment owner;
  public final LocationItem details;

  public LearnMoreClickListener(TomTomServicesScreenFragment owner, LocationItem details) {
    this.owner = owner;
    this.details = details;
  }

  @Override
  public final void onClick(View view) {
    TomTomServicesScreenFragment owner = this.owner;
    LocationItem locationItem = details;

    // Only item 1 opens the services details screen.
    if (locationItem.id == 1) {
      FlowType flowType = FlowType.SETTINGS_FLOW;
      InformationSharingLearnMoreDetailsScreen.InfoSharingTopic infoSharingTopic =
          InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.SERVICES;

      // The intent action is the target screen's simple class name. The extras carry the topic
      // under "details-type" and the flow under "flow-mode", which is the key
      // ConsentResultFragment reads.
      Intent intent =
          new Intent(InformationSharingLearnMoreDetailsScreen.class.getSimpleName())
              .putExtra("details-type", infoSharingTopic)
              .putExtra("flow-mode", flowType);
      ScreenHost reporter = owner.host.getSystemPort().getService(ScreenHost.class);
      reporter.startIntent(intent);
    }
  }
}
