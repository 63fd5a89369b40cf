/*
 * Computes a start and end margin for each element in an ordered row from distance rules keyed by
 * pairs of enum values. Elements are appended with addElement and distances are registered through
 * setRule or its outer-edge and single-element variants. resolveRules then walks the row with
 * TripleIterator and looks each element up against its neighbours in the shared RuleMatrix. Any
 * pair without a rule yields zero.
 */
package app.ui.pagedots;

import androidx.annotation.Nullable;

import app.util.Preconditions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChainRules<E extends Enum<E>> {
    public final LinkedList<Element<E>> elements = new LinkedList<>();
    public final RuleMatrix<E> matrix = new RuleMatrix<>();
    public final E singleValue;
    public final E outerValue;
    public final E edgeValue;

    public ChainRules(E singleValue, E outerValue, E edgeValue) {
        this.singleValue = singleValue;
        this.outerValue = outerValue;
        this.edgeValue = edgeValue;
    }

    public void addElement(Element<E> element) {
        Preconditions.requireNonNullWithMessage(element, "element");
        elements.add(element);
    }

    /**
     * Sets the distance an element of the given value keeps on a side with no neighbour, stored as
     * the pair (value, outerValue). The parameter hides the edgeValue field. Throws if no outer
     * value was supplied.
     */
    public void setOuterEdgeRule(E edgeValue, int distance) {
        if (outerValue == null) {
            throw new IllegalStateException("Can't set outer-edge-rules when the outer-edge-value isn't provided");
        }
        setRule(edgeValue, outerValue, distance);
    }

    /**
     * The row map for the left value is created on first use. An existing Rule for the pair has
     * its weight changed in place, so setRule(A, B, 4) followed by setRule(A, B, 6) leaves one
     * Rule with weight 6.
     */
    public void setRule(E elementValueLeft, E elementValueRight, int distance) {
        Map<E, Rule<E>> rowMap = matrix.rules.get(elementValueLeft);
        if (rowMap == null) {
            rowMap = new HashMap<>();
            matrix.rules.put(elementValueLeft, rowMap);
        }
        Rule<E> rule = rowMap.get(elementValueRight);
        if (rule == null) {
            rule = new Rule<>(elementValueLeft, elementValueRight, distance);
        } else {
            rule.weight = distance;
        }
        rowMap.put(elementValueRight, rule);
    }

    public void setSingleElementRule(E elementValue, int distance) {
        if (singleValue == null) {
            throw new IllegalStateException("Can't set single-element-rules when the single-element-value isn't provided");
        }
        setRule(elementValue, singleValue, distance);
    }

    @Nullable public Element<E> findElement(E elementValue) {
        for (Element<E> element : elements) {
            if (element.value.equals(elementValue)) {
                return element;
            }
        }
        return null;
    }

    public List<Element<E>> copyElements() {
        return (List<Element<E>>) elements.clone();
    }

    public int elementCount() {
        return elements.size();
    }

    /**
     * Margins are zero until resolveRules has run, so before that this is only the sum of measured
     * widths.
     */
    public int totalSize() {
        int total = 0;
        for (Element<E> element : elements) {
            total += element.totalWidth();
        }
        return total;
    }

    public boolean containsElement(E elementValue) {
        for (Element<E> element : elements) {
            if (element.value == elementValue) {
                return true;
            }
        }
        return false;
    }

    /**
     * For elements A, B and C the iterator yields (null, A, B), (A, B, C) and (B, C, null). A's
     * start therefore uses (A, outer), C's end uses (C, outer), and B uses (B, A) and (B, C). An
     * empty list changes nothing.
     */
    public void resolveRules() {
        final TripleIterator<E> iterator = new TripleIterator<>(elements.iterator());
        while (iterator.hasNext()) {
            final Triple<E> currKey = (Triple<E>) iterator.next();
            // An element without any neighbour uses the single-element value, a missing neighbour on one side the outer-edge value.
            final E left    = currKey.next == null && currKey.previous == null ? singleValue : currKey.previous == null ? outerValue : currKey.previous.value;
            final E right   = currKey.next == null && currKey.previous == null ? singleValue : currKey.next     == null ?  outerValue : currKey.next.value;
            // The element's own value is the first key and the neighbour's value the second, so
            // setRule(X, Y, d) sets the margin of an X element on whichever side faces a Y.
            final Rule<E> startRule = matrix.ruleFor(currKey.current.value, left);
            currKey.current.startMargin = startRule.weight;

            final Rule<E> endRule = matrix.ruleFor(currKey.current.value, right);
            currKey.current.endMargin = endRule.weight;
        }
    }

    public static final class Triple<E extends Enum<E>> {
        public final Element<E> previous;
        public final Element<E> current;
        public final Element<E> next;

        public Triple(Element<E> previous, Element<E> currentKey, Element<E> next) {
            this.previous = previous;
            this.current = currentKey;
            this.next = next;
        }
    }

    /**
     * Slides a three-wide window over the source. The constructor primes the next slot with the
     * first element, and each next() shifts previous, current and next along by one. hasNext()
     * stops once the next slot is empty, so each element in turn becomes current.
     */
    public static final class TripleIterator<E extends Enum<E>> implements Iterator {
        public final Iterator<Element<E>> source;
        public Triple<E> current;

        public TripleIterator(Iterator iterator) {
            this.source = iterator;
            current = new Triple<>(null, null, nextElement());
        }

        public final Element<E> nextElement() {
            return source.hasNext() ? source.next() : null;
        }

        @Override
        public boolean hasNext() {
            return current.next != null;
        }

        @Override
        public Object next() {
            current = new Triple<>(current.current, current.next, nextElement());
            return current;
        }
    }

}
