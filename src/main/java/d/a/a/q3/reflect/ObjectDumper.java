/*
 * Builds a one-line text dump of chosen fields and zero-argument methods of a target object,
 * reading them by reflection. Calls chain and add entries to a shared StringBuilder, separated by
 * spaces. Any failure is written into the text instead of being thrown. Example:
 * appendField("x").appendMethod("size") gives "x=[5] size()=[3]".
 */
package d.a.a.q3.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ObjectDumper {

    public final StringBuilder output;

    public final Object target;

    public ObjectDumper(final Object target) {
        output = new StringBuilder();
        this.target = target;
    }

    /**
     * The separator goes only between entries, so the dump never starts with a space.
     */
    public final void appendSeparator() {
        if (output.length() > 0) {
            output.append(" ");
        }
    }

    public ObjectDumper appendField(final String field) {
        appendSeparator();
        output.append(field).append("=");
        try {
            if (target == null) {
                throw new NullPointerException("dumped object is null");
            }
            final Field declaredField = findField(target.getClass(), field);
            declaredField.setAccessible(true);
            // setAccessible lets private fields be read. A missing field with a null target yields
            // "x=<threw java.lang.NullPointerException: dumped object is null>".
            output.append("[").append(declaredField.get(target)).append("]");
        } catch (final Exception e) {
            output.append("<threw ").append(e.toString()).append(">");
        }
        return this;
    }

    /**
     * Searches the class and then each superclass, matching on the part of the name after the last
     * dot. At Object, getDeclaredField throws NoSuchFieldException, which ends the search.
     */
    public final Field findField(final Class<?> cls, final String name) throws NoSuchFieldException {
        if (Object.class.equals(cls)) {
            return cls.getDeclaredField(name);
        }
        final Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            String fName = field.getName();
            final int lastSeparator = fName.lastIndexOf(".");
            if (lastSeparator != -1) {
                fName = fName.substring(lastSeparator + 1);
            }
            if (fName.equals(name)) {
                return field;
            }
        }
        // The recursion stops at Object, which every class chain reaches.
        return findField(cls.getSuperclass(), name);
    }

    /**
     * Matches on name only and returns the first declared method found. A method that needs
     * arguments then fails in invoke, and the error is recorded in the text.
     */
    public final Method findMethod(final Class<?> cls, final String namefSuffix) throws NoSuchMethodException {
        if (Object.class.equals(cls)) {
            return cls.getDeclaredMethod(namefSuffix);
        }
        final Method[] methods = cls.getDeclaredMethods();
        for (Method method : methods) {
            String methodName = method.getName();
            final int lastSeparator = methodName.lastIndexOf(".");
            if (lastSeparator != -1) {
                methodName = methodName.substring(lastSeparator + 1);
            }
            if (methodName.equals(namefSuffix)) {
                return method;
            }
        }
        return findMethod(cls.getSuperclass(), namefSuffix);
    }

    public ObjectDumper appendMethod(final String name) {
        appendSeparator();
        output.append(name).append("()=");
        try {
            if (target == null) {
                throw new NullPointerException("dumped object is null");
            }
            final Method method = findMethod(target.getClass(), name);
            method.setAccessible(true);
            // invoke is called with no arguments. An exception from the method arrives wrapped in
            // InvocationTargetException and is shown as "<threw ...>".
            output.append("[").append(method.invoke(target)).append("]");
        } catch (final Exception e) {
            output.append("<threw ").append(e.toString()).append(">");
        }
        return this;
    }

    @Override
    public String toString() {
        return output.toString();
    }
}
