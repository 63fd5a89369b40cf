/*
 * Forwards property and component requests to a peer and passes the peer's answers to registered
 * PropertyTask listeners. Request methods take this handler's monitor, then peerLock, and do
 * nothing without a peer. Properties wraps the flags and entries in one RouteOptionsParser shared
 * by all listeners, and Components gives listeners a copy of the array.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.taskkit.property.PropertyTask;

import app.reflection.ErrorCodeException;
import app.reflection.ReflectionFramework;
import d.a.h.property.Property2;
import d.a.h.property.PropertyEntry;
import d.a.h.property.PropertyProxy;
import app.core.TaskException;
import app.tasks.RouteOptionsParser;
import d.a.a.l.reflection.ReflectionInterface;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This class handles property requests and property updates.
 */
public final class PropertyHandler extends ReflectionInterface<Property2> implements app.task.listener.PropertyListener, d.a.h.property.PropertyListener {

    /**
     * Copy-on-write, so callbacks iterate over a snapshot while listeners are added or removed.
     */
    public final Set<PropertyTask.PropertyListener> listeners = new CopyOnWriteArraySet<PropertyTask.PropertyListener>();

    /**
     * Constructor.
     * 
     * @param core the ReflectionFramework.
     */
    public PropertyHandler(final ReflectionFramework core) {
        super(core, Sex.EMale, 148, Property2.class, PropertyProxy.class);
    }

    @Override
    public void removePropertyListener(final PropertyTask.PropertyListener listener) {
        listeners.remove(listener);
    }

    /**
     * Requests the properties specified by given flags.
     *
     * @param flags the flags specifying what properties to get.
     */
    @Override
    public void setPropertyFlags(final short flags) {
        // Both request methods take this monitor before peerLock; any other code taking both
        // should keep that order to avoid a lock-order deadlock.
        synchronized (this) {
            try {
                synchronized (this.peerLock) {
                    if (this.hasPeer()) {
                        this.peer.GetProperties(flags);
                    }
                }
            } catch (final ErrorCodeException e) {
                throw new TaskException(e);
            }
        }
    }

    @Override
    public void addPropertyListener(final PropertyTask.PropertyListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void Properties(final short flags, final PropertyEntry[] entries) {
        // One parser is built per callback and the same instance goes to every listener.
        RouteOptionsParser parser = new RouteOptionsParser(flags, entries);
        for (PropertyTask.PropertyListener l : listeners) {
            l.onPropertyLoaded(parser);
        }
    }

    /**
     * Single-property callbacks are ignored.
     */
    @Override
    public void Property(final short flags, final PropertyEntry value) {
    }

    /**
     * Requests the components that this peer offers.
     */
    @Override
    public void getComponents() {
        synchronized (this) {
            try {
                synchronized (this.peerLock) {
                    if (this.hasPeer()) {
                        this.peer.GetComponents();
                    }
                }
            } catch (final ErrorCodeException e) {
                throw new TaskException(e);
            }
        }
    }

    @Override
    public void Components(final short[] components) {
        // The peer's array is not passed on; every listener receives the same copy, so a change
        // made by one listener is seen by the others.
        final short[] temp = new short[components.length];
        System.arraycopy(components, 0, temp, 0, components.length);

        for (PropertyTask.PropertyListener l : listeners) {
            l.onComponentsLoaded(temp);
        }
    }
}
