package app.tasks;

import java.util.List;

import d.a.a.q0.functional.Lists;

public final class ListMapper implements m0.a.g0.g {
   public static final ListMapper INSTANCE = new ListMapper();

   @Override
   public final Object h(Object list) {
      return Lists.map((List)list, ValueUnwrapper.INSTANCE);
   }
}
