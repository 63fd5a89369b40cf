/*
 * Bundles an Android context and proxy, fixed at construction, with a stream configuration that
 * stays null until assigned.
 */
package app.sdl.audio;

import android.content.Context;

import com.velrario.proxy.SdlProxyALM;

public class AudioSession {
    public final Context context;

    public final SdlProxyALM proxy;

    public AudioStreamConfig stream;

    public AudioSession(Context context, SdlProxyALM proxy) {
        this.context = context;
        this.proxy = proxy;
    }
}
