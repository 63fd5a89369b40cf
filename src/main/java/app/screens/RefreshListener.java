/*
 * Handles a completion callback for the main home screen. It notifies the screen's listener only
 * if the screen is ready; otherwise the completion is dropped.
 */
package app.screens;

import app.navview.CompletionCallback;

/**
 * onComplete callback.
 */
public final class RefreshListener implements CompletionCallback
{
    public final MainHomeScreen screen;

    public RefreshListener( final MainHomeScreen screen )
    {
        this.screen = screen;
    }

    @Override
    public void onComplete()
    {
        if ( screen.isScreenReady() )
        {
            screen.notifyListener();
        }
    }
}
