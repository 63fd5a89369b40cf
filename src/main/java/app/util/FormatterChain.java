/*
 * Applies each mapper in list order, feeding each output into the next; an empty list returns the
 * input unchanged.
 */
package app.util;

import app.data.Mapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FormatterChain<A>
  implements Mapper<A, A>
{
  public final List<Mapper<A, A>> mappers = new ArrayList();
  
  public A apply(A value)
  {
    Iterator iterator = this.mappers.iterator();
    Object result = value;
    while (iterator.hasNext()) {
      result = ((Mapper)iterator.next()).apply(result);
    }
    return (A)result;
  }
}
