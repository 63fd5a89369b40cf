/*
 * On click, sends the sign-in dialog message through the screen and then closes it; any AppScreen
 * can be used.
 */
package app.screens2;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import app.text.ClickListener;

public final class SignInClickListener implements ClickListener
{
    public final AppScreen screen;

    public SignInClickListener(AppScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view)
    {
        screen.sendMessage(R.id.MESSAGE_DIALOG_SIGN_IN);
        screen.close();
    }
}
