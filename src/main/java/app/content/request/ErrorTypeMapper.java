/*
 * A stateless mapper shared through instance. It wraps a possibly null callback in a Result2 and
 * narrows it with ofType to a ResultListener.
 */
package app.content.request;

import app.core.model.VoiceService;
import app.transfer.TransferListeners;
import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

public final class ErrorTypeMapper implements Mapper, Serializable
{

    public static final ErrorTypeMapper instance;

    static
    {
        instance = new ErrorTypeMapper();
    }

    @Override
    public final Object apply(Object o)
    {
        return Result2.ofNullable((VoiceService.Callback2) o).ofType(TransferListeners.ResultListener.class);
    }
}
