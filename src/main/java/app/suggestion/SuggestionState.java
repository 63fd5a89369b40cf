/*
 * Contract for a suggestion view's title, subtitle, colour, visibility, auto-complete flag, tags
 * and bundle restore.
 */
package app.suggestion;

import android.os.Bundle;

import app.context.ViewLifecycle;

public interface SuggestionState extends ViewLifecycle {
    void setLabels(String title, String subtitle);
    String getTitle();
    String getSubtitle();
    void restoreState3(Bundle bundle);
    void setColor(int backgroundColorId);
    boolean isAutoComplete();
    boolean isVisible();
    String getScreenTag();
    String getParentTag();
}
