/*
 * Maps a string key to the first visible timeline element that a StringMatchPredicate built from
 * the key accepts, or null when none does. TimelineController hands it to its preview presenter. A
 * non-String argument fails the cast.
 */
package app.nav.ui;

import app.navview.TimelineItemData;
import app.ui.search.AppUtilsKt;

public final class TimelineElementLookup implements kotlin.jvm.functions.Function1
{
    public final TimelineController timeline;

    public TimelineElementLookup( final TimelineController tc )
    {
        this.timeline = tc;
    }

    @Override
    public final Object invoke( final Object obj )
    {
        final TimelineController timeline = this.timeline;
        final String key = (String) obj;
        return (TimelineItemData) AppUtilsKt.findFirstMatching( timeline.visibleElements, new StringMatchPredicate( key ) ).orNull();
    }
}
