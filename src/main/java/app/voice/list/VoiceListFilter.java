/*
 * Presenter stage that keeps only voices. It unwraps OverrideContent, drops items that are not
 * Voice2, runs the theme's Voice2 content sorter over the rest and passes a new list on to
 * presenter.
 */
package app.voice.list;

import app.context.AppContext;
import app.contentselection.screen.ContentPresenter;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.data.Mapper;
import d.a.a.q0.functional.Lists;
import app.ui.content.ContentPresenterBase;
import app.voice.item.Voice2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoiceListFilter extends ContentPresenterBase {
    public final Mapper<List<Voice2>, List<Voice2>> voiceFilter;

    public VoiceListFilter(AppContext appContext, ContentPresenter presenter) {
        super(appContext, presenter);
        // The mapper comes from the VoiceService kit of the app theme and is fixed at
        // construction.
        this.voiceFilter = appContext.getTheme().getKit(VoiceService.class).getContentSorter(Voice2.class);
    }

    @Override
    public void setItems(Object items) {
        // OverrideContent wrappers are unwrapped first, so the wrapped Voice2 items are kept, not
        // dropped as non-voices.
        List filter = Lists.flatMap(Lists.map((List) items, VoiceContentUnwrapper.INSTANCE),
                content -> ContentToVoiceFunction.INSTANCE.apply((Content) content).isPresent()
                        ? Collections.singletonList(ContentToVoiceFunction.INSTANCE.apply((Content) content).get())
                        : Collections.emptyList());
        // Copying into an ArrayList gives the presenter a list separate from whatever the sorter
        // returns.
        ArrayList arrayList = new ArrayList(this.voiceFilter.apply(filter));
        this.presenter.setItems(arrayList);
    }
}
