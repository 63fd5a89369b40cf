package com.obsatro.welnenix.map.extension.junctionview.sdk;

/**
 * Told by a {@link JunctionImageView} when its junction image is shown or hidden.
 */
public interface JunctionImageViewListener {
    void onJunctionImageViewChanged(boolean visible);
}
