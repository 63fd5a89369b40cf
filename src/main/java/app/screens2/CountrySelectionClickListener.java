/*
 * Opens the country selection screen from an account creation screen. It passes the selected
 * country's alpha3 code and, only in the startup flow, the flow mode.
 */
package app.screens2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsatro.navui.appkit.CountrySelectionScreen;

import app.context.FlowType;
import app.text.ClickListener;

public final class CountrySelectionClickListener implements ClickListener {
    public final AccountCreationScreen screen;

    @Override
    public final void onClick(View view) {
        AccountCreationScreen screen = this.screen;
        Bundle arguments = new Bundle();
        Intent intent = new Intent(CountrySelectionScreen.class.getSimpleName());
        intent.putExtras(arguments);
        // selectedCountry must be non-null, or this click throws.
        intent.putExtra("selected-country", screen.selectedCountry.alpha3);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(screen.flowMode == FlowType.STARTUP_FLOW) {
            intent.putExtra("flow-mode", screen.flowMode);
        }

        // The intent is started through the screen itself rather than directly, so it goes out via
        // startForwardedScreen.
        screen.startForwardedScreen(intent);
    }

    public CountrySelectionClickListener(AccountCreationScreen screen) {
        this.screen = screen;
    }
}
