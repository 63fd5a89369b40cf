/*
 * Stateless mapper shared through INSTANCE. It turns an Iterable into a list holding only the
 * elements that IdMatcher accepts.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.collect.Iterables;
import app.data.Mapper;

import java.io.Serializable;

public final class ItineraryIdsMapper implements Mapper, Serializable {
    public static final ItineraryIdsMapper INSTANCE = new ItineraryIdsMapper();

    @Override
    public final Object apply(Object candidate) {
        // Input must be an Iterable, or the cast throws ClassCastException.
        Iterable iterable = (Iterable) candidate;
        Managers.ManagerRegistration registration = NavigationManagerImpl.FACTORY;
        return Iterables.INSTANCE.filter(iterable, IdMatcher.INSTANCE).toList();
    }
}
