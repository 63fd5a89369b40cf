package app.screens2;

import android.view.View;

import app.text.ClickListener;

public final class CopyrightsClickListener implements ClickListener
{
    public final AboutScreenImpl screen;

    public CopyrightsClickListener(AboutScreenImpl screen)
    {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v)
    {
        screen.openAboutLink(AboutScreenImpl.AboutLink.COPYRIGHTS);
    }
}
