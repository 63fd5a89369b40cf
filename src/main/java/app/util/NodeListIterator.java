/*
 * Walks a DOM NodeList by index, reading the list's length on every check so it follows the
 * current size.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NodeListIterator implements Iterator<Node>
{
    public final NodeList nodes;
    public int position;
    public NodeListIterator(NodeList nodes)
    {
        this.nodes = nodes;
        // Starts before the first node; next advances and then reads, so the first call returns
        // item 0.
        this.position = -1;
    }

    @Override
    public boolean hasNext()
    {
        return (position + 1) < nodes.getLength();
    }

    @Override
    public Node next()
    {
        if (!hasNext())
        {
            // Reports the index that was asked for, e.g. 3 when a three-node list is already used
            // up.
            throw new NoSuchElementException("At position " + (position + 1));
        }
        position++;
        return nodes.item(position);
    }
}
