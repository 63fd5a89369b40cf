/*
 * Click listener that opens the camera data usage policy screen for a VisionPositionSettingPage,
 * sending an intent named after that screen's simple class name through the page's visionStore
 * host.
 */
package app.screens2;

import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.CameraDataUsagePolicyScreen;

import app.text.ClickListener;
import app.reporting.ScreenHost;

public final class CameraPolicyClickListener implements ClickListener {
    public final VisionPositionSettingPage screen;

    public CameraPolicyClickListener(VisionPositionSettingPage screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // visionStore is read at click time rather than at construction, and the intent carries
        // FLAG_ACTIVITY_SINGLE_TOP.
        ScreenHost screenHost = screen.visionStore;
        Intent intent = new Intent(CameraDataUsagePolicyScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        screenHost.startIntent(intent);
    }
}
