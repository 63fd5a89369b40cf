package app.resource.graph;

import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Resource graph that resolves dependencies between several resources.
 *
 * @param <ResourceType> the type of resource used withing this dependency graph.
 */
public final class DependencyGraph<ResourceType extends Resource> {

    public final Set<ResourceType> resources = new LinkedHashSet<ResourceType>();
    public final Map<ResourceType, List<ResourceType>> dependencies =
            new HashMap<ResourceType, List<ResourceType>>();

    /**
     * Adds the dependency between two resources. The ordering of the method
     * invocations is insignificant
     *
     * @param dstResource  the resource that depends on a source resource
     * @param srcResource the resource to depend on.
     */
    public void addDependency(ResourceType dstResource, ResourceType srcResource) {

        // Resources are kept in a set ordered by first insertion, so resolve() visits them in the
        // order they were first added.
        if (!resources.contains(dstResource)) {
            resources.add(dstResource);
        }
        if (!resources.contains(srcResource)) {
            resources.add(srcResource);
        }
        // A pair added twice appears twice in the list, which resolve() treats the same as once.
        List<ResourceType> sources = dependencies.get(dstResource);
        if (sources == null) {
            sources = new ArrayList<ResourceType>(1);
            dependencies.put(dstResource, sources);
        }
        sources.add(srcResource);
    }

    /**
     * Resolves the dependency graph into a topological linear ordering.
     * Resources that are not available, or that depend on unresolved resources, are left out.
     *
     * @return the linearly ordered dependency list.
     */
    public Collection<ResourceType> resolve() {

        // Each round resolves every available resource whose sources are all resolved, so each
        // round is one topological layer.
        Set<ResourceType> resolved = new LinkedHashSet<ResourceType>();
        while (resolved.size() < resources.size()) {
            Set<ResourceType> resolvedThisRound = new LinkedHashSet<ResourceType>();
            for (ResourceType src : resources) {
                if (resolved.contains(src)) {
                    continue;
                }
                if (!src.isAvailable()) {
                    continue;
                }
                // The map is keyed by the dependent resource, so these are the sources it waits
                // for, despite the name.
                List<ResourceType> destinations = dependencies.get(src);
                if (NavUtils.isEmptyCollection(destinations) ||
                    resolved.containsAll(destinations)) {
                    resolvedThisRound.add(src);
                }
            }
            // A round that adds nothing ends the loop; a cycle, or a chain reaching an unavailable
            // resource, stays unresolved instead of looping forever.
            if (resolvedThisRound.isEmpty()) {
                break;
            }
            // Merging only after the round means a resource never counts as resolved within the
            // same round it became ready.
            resolved.addAll(resolvedThisRound);
        }

        return resolved;
    }
}
