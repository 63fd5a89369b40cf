package app.feature.settings;

import app.context.AppContext;
import app.core.model.VoiceService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContentComponentSupplier extends Lambda<VoiceService> implements Function0<VoiceService> {

    public final AppContext appContext;

    public ContentComponentSupplier(AppContext appContext) {
        super(0);
        this.appContext = appContext;
    }

    @Override
    public final VoiceService invoke() {
        // Uses getKit rather than findKit, so a VoiceService kit is expected to be registered.
        return appContext.getKitComponent().getKit(VoiceService.class);
    }

}
