/*
 * An Rx notification consumer bound to a MapManagementHookRx that stores each notification's value
 * as the owner's extraRequest. VoiceDownloadTrigger later downloads that voice content when an
 * update starts. An error or completion notification has a null value, so it clears extraRequest.
 */
package app.ferry.suggest;

import app.voice.item.Voice2;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceContentSetter<T>
    implements Consumer<io.reactivex.Notification>
{
    public final MapManagementHookRx owner;
    
    public VoiceContentSetter(MapManagementHookRx mapManagementHookRx)
    {
        owner = mapManagementHookRx;
    }
    
    @Override
    public final void accept(io.reactivex.Notification notification)
    {
        MapManagementHookRx hook = owner;
        Intrinsics.checkNotNullExpressionValue(notification, "it");
        hook.extraRequest = ((Voice2)notification.getValue());
    }
}
