/*
 * Base for learn-more pages. populate fills the shared sections list through addHeader and
 * addText, and getTitleResId names the page.
 */
package app.info;

import app.services.settings.ServicesSettingsStrings;
import app.settings.PreferenceStore;

import java.util.LinkedList;

public abstract class LearnMorePage {
    public PreferenceStore settings;
    public ServicesSettingsStrings infoSharingText;
    public final LinkedList<InfoShareItem> sections = new LinkedList<>();

    public final void addHeader(int header, int... content) {
        this.sections.add(new ResourceText(header, content));
    }

    /**
     * addText passes 0 as the header id, giving a section with body text only.
     */
    public final void addText(int content) {
        addHeader(0, content);
    }

    public abstract int getTitleResId();

    public abstract void populate();
}
