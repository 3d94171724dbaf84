/*
 * Static reflection helpers that search a class and then its superclasses: one reads a static
 * field's value, the other finds a method and calls it. Each member is made accessible before use.
 * When nothing matches up to Object, they throw NoSuchFieldException or NoSuchMethodException
 * carrying only the name.
 */
package com.xiaomi.sdk.common.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils
{
  /**
   * Reads a static field, declared or inherited, whatever its visibility.
   */
  public static Object getStaticField(Class<?> clazz, String name) throws Exception
  {
    // Interfaces are not searched, so a constant declared only on an interface is not found; a
    // subclass field hides one of the same name above it.
    for (Class<?> c = clazz; c != null; c = c.getSuperclass())
    {
      try
      {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        // The first field found is read with a null target, so an instance field of that name
        // throws NullPointerException instead of the search going on.
        return field.get(null);
      }
      catch (NoSuchFieldException e)
      {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /**
   * Calls the first method of that name whose parameters take the arguments; boxed arguments match
   * primitive parameters.
   */
  public static Object invokeMethod(Object target, String name, Object[] args) throws Exception
  {
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
    {
      for (Method method : c.getDeclaredMethods())
      {
        if (method.getName().equals(name) && accepts(method.getParameterTypes(), args))
        {
          method.setAccessible(true);
          // An exception thrown by the called method arrives wrapped in InvocationTargetException.
          return method.invoke(target, args);
        }
      }
    }
    throw new NoSuchMethodException(name);
  }

  private static boolean accepts(Class<?>[] types, Object[] args)
  {
    if (types.length != args.length)
      return false;
    for (int i = 0; i < types.length; i++)
    {
      Class<?> type = box(types[i]);
      // A null argument matches any reference parameter but no primitive one; otherwise the boxed
      // type must accept the value, e.g. an Integer fits int but a Long does not.
      if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i]))
        return false;
    }
    return true;
  }

  private static Class<?> box(Class<?> type)
  {
    if (!type.isPrimitive())
      return type;
    if (type == int.class)
      return Integer.class;
    if (type == long.class)
      return Long.class;
    if (type == boolean.class)
      return Boolean.class;
    if (type == short.class)
      return Short.class;
    if (type == byte.class)
      return Byte.class;
    if (type == char.class)
      return Character.class;
    if (type == float.class)
      return Float.class;
    // Every primitive not matched above is treated as double.
    return Double.class;
  }
}
