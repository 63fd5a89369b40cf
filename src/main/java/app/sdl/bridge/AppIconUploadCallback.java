/*
 * Waits for the result of an icon file upload and, once it succeeds, asks the HMI through the
 * session manager's proxy to show that file as the app icon. The session manager and file name are
 * fixed when the callback is built. A failed upload or a failed send is not retried and is not
 * passed on; the only trace is some text built while debug logging is on.
 */
package app.sdl.bridge;

import com.velrario.exception.SdlException;
import com.velrario.proxy.RPCResponse;
import com.velrario.proxy.rpc.SetAppIcon;
import com.velrario.proxy.rpc.listeners.OnPutFileUpdateListener;

import app.util.DebugFlags;

/**
 * Callback for the sending application icon to the HMI.
 */
public class AppIconUploadCallback extends OnPutFileUpdateListener
{
    /** SDL manager used to send a 'SetAppIcon' RPC */
    public final SdlSessionManager sdlProxy;

    /** The file name of the icon to show */
    public final String fileName;

    /**
     * Creates a new {@link AppIconUploadCallback}.
     */
    public AppIconUploadCallback(final SdlSessionManager proxy, final String newFileName)
    {
        super();
        sdlProxy = proxy;
        fileName = newFileName;
    }

    /**
     * Gets the upload's outcome; only the success flag decides what happens, and the correlation
     * id and byte count are unused.
     */
    @Override
    public void onResponse(int correlationId, RPCResponse response, long bytesWritten)
    {
        // Without a successful upload no SetAppIcon is sent, so the icon request ends here.
        if(response.getSuccess())
        {
            SetAppIcon setIconMessage = new SetAppIcon();
            // The RPC names the icon only by file name, so this must match the name used for the
            // upload.
            setIconMessage.setSdlFileName(fileName);
            try
            {
                // Goes through the session manager's proxy field, which must be set by now; an
                // SdlException ends the attempt.
                sdlProxy.proxy.sendRPCRequest(setIconMessage);
            }
            catch (SdlException e)
            {
                // With debug logging off the exception is dropped and nothing else happens.
                if(DebugFlags.loggingEnabled)
                {
                    e.getMessage();
                }
            }
        }
        else
        {
            // Failure text is built only while debug logging is on, and includes the result code
            // and info.
            if(DebugFlags.loggingEnabled)
            {
                new StringBuilder("Failed to upload app icon to HMI. Result code: ").append(response.getResultCode())
                        .append(", info: ").append(response.getInfo()).toString();
            }
        }
    }
}
