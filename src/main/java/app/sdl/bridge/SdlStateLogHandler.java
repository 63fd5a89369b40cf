package app.sdl.bridge;

import app.settings.ErrorHandler;
import app.settings.ReportSink;

/**
 * Adds the SDL connection state to the data of a crash report; it never handles the error itself.
 */
public class SdlStateLogHandler implements ErrorHandler.ErrorCallback
{
    public final ReportSink logger;

    public final SdlServiceManager manager;

    public SdlStateLogHandler(ReportSink logger, SdlServiceManager manager)
    {
        this.logger = logger;
        this.manager = manager;
    }

    @Override
    public ErrorHandler.ErrorPhase getPhase()
    {
        return ErrorHandler.ErrorPhase.PREPARATION;
    }

    @Override
    public boolean handleError(Thread thread, Throwable exception)
    {
        final SdlSessionManager session = manager.sdl;
        if (logger != null && session != null)
        {
            logger.track("SDL state", session.connectionState + ", accessory " + manager.usbAccessory);
        }
        return false;
    }
}
