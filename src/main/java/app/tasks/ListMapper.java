/*
 * Reactive mapping function that casts its input to a List and maps every element with
 * ValueUnwrapper.INSTANCE through Lists.map.
 */
package app.tasks;

import java.util.List;

import d.a.a.q0.functional.Lists;

public final class ListMapper implements io.reactivex.functions.Function {
   public static final ListMapper INSTANCE = new ListMapper();

   @Override
   public final Object apply(Object list) {
      return Lists.map((List)list, ValueUnwrapper.INSTANCE);
   }
}
