/*
 * Handles a track update by replacing one name in the owner's importedNames and then moving the
 * owner on to its next track.
 */
package app.screens;

import com.obsatro.navui.taskkit.route.TrackTask;

public class LanguageToggleListener implements TrackTask.TrackPointListener {

    public final TrackImporter owner;
    public final String trackedKey;
    public final String localeValue;

    public LanguageToggleListener(final TrackImporter owner, final String trcKey, final String localeVal) {
        this.owner = owner;
        this.trackedKey = trcKey;
        this.localeValue = localeVal;
    }

    @Override
    public void onTrackUpdate(final TrackTask.Track track, final int status) {
        // Drop an earlier entry matching the key before recording the new name
        if (!TrackImporter.isBlank(this.trackedKey)) {
            // Only the first case-insensitive match is removed, and the break ends iteration right
            // after the change.
            for (final String importedVoiceLanguage: owner.importedNames) {
                if (importedVoiceLanguage.equalsIgnoreCase(this.trackedKey)) {
                    owner.importedNames.remove(importedVoiceLanguage);
                    break;
                }
            }
        }

        // The new name is lower-cased with the current configuration locale before
        // processNextTrack continues the import.
        owner.importedNames.add(this.localeValue.toLowerCase(owner.context.getResources().getConfiguration().locale));

        owner.processNextTrack();
    }

}
