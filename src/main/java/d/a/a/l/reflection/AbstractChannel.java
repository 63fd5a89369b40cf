package d.a.a.l.reflection;

import app.reflection.Channel;

/** A reflection channel that can be closed; closing ends the transport to the peer. */
public abstract class AbstractChannel extends Channel {
    public abstract void close();
}
