package app.screens2;

import android.view.View;

import app.text.ClickListener;

/**
 * Opens the certifications link of the owning About screen.
 */
public final class CertificationsClickListener implements ClickListener {
    /**
     * The owner on which to invoke.
     */
    public final AboutScreenImpl owner;

    /**
     * Creates a listener for a specific parent object.
     *
     * @param owner parent object
     */
    public CertificationsClickListener(AboutScreenImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View navView) {
        owner.openAboutLink(AboutScreenImpl.AboutLink.CERTIFICATIONS);
    }
}
