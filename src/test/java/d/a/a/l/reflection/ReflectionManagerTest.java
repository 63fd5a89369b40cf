/*
 * Checks that ReflectionManager, given the peer's male and female interface ids, marks each id
 * published only on the side opposite the peer's. It must mark neither the peer's own side nor an
 * id the peer never named.
 */
package d.a.a.l.reflection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.reflection.ReflectionFramework;
import app.resource.graph.ResourceRegistry;

public class ReflectionManagerTest {

    @Test
    public void anInterfaceIsPublishedForTheSideOppositeThePeers() {
        final ReflectionManager manager = new ReflectionManager(null, "IP4:127.0.0.1:1");
        // The test assigns the client's framework wrapper directly before publishing, so the
        // manager has a framework to publish into.
        manager.client.wrapper = new FrameworkWrapper(new ReflectionFramework());
        // The peer is male on 147 and female on 140: this end is female on 147 and male on 140.
        manager.onPublishInterfaces(new int[] { 1, 147 }, new int[] { 1, 140 });

        assertTrue(manager.isInterfacePublished(new ResourceRegistry.Span(147, ReflectionFramework.INTERFACE_SIDE_FEMALE)));
        assertTrue(manager.isInterfacePublished(new ResourceRegistry.Span(140, ReflectionFramework.INTERFACE_SIDE_MALE)));
        assertFalse(manager.isInterfacePublished(new ResourceRegistry.Span(147, ReflectionFramework.INTERFACE_SIDE_MALE)));
        assertFalse(manager.isInterfacePublished(new ResourceRegistry.Span(202, ReflectionFramework.INTERFACE_SIDE_MALE)));
        // Shuts down the manager's executor so its worker threads do not outlive the test.
        manager.executor.shutdown();
    }
}
