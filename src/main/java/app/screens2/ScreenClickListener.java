package app.screens2;

import android.view.View;

import app.text.ClickListener;

/**
 * Button listener that runs the account creation screen's account creation.
 */
public final class ScreenClickListener implements ClickListener {
   public final AccountCreationScreen screen;

   @Override
   public final void onClick(View ignored) {
      this.screen.startAccountCreation();
   }

   public ScreenClickListener(AccountCreationScreen screen) {
      this.screen = screen;
   }
}
