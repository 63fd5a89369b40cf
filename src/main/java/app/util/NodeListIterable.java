/*
 * Lets a DOM NodeList be used in for-each loops; each iterator call starts a fresh pass from the
 * first node.
 */
package app.util;

import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NodeListIterable implements Iterable<Node>
{
    public final NodeList nodes;
    public NodeListIterable(NodeList nodes)
    {
        this.nodes = nodes;
    }
    @Override
    public Iterator<Node> iterator()
    {
        return new NodeListIterator(nodes);
    }
}
