package d.a.a.l.reflection;

import app.reflection.Channel;

/** A reflection channel that can be opened and closed; closing ends the transport to the peer. */
public abstract class AbstractChannel extends Channel {
    /** Starts the transport to the peer; the channel reports itself available once it is up. */
    public abstract void open();

    public abstract void close();
}
