package dtv.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.lang3.reflect.MethodUtils;

/**
 * Null-safe object helpers and reflective method chain evaluation.
 */
public final class ObjectUtils {

  /** Null-safe equals. */
  public static boolean equivalent(Object argObject1, Object argObject2) {
    return Objects.equals(argObject1, argObject2);
  }

  /** 0 for null; arrays are hashed by content, in agreement with Arrays.equals. */
  public static int getHashCode(Object argObject) {
    return (argObject instanceof Object[]) ? Arrays.hashCode((Object[]) argObject)
        : Objects.hashCode(argObject);
  }

  /** The class name of the object, or null for null. */
  public static String getClassNameFromObject(Object argObject) {
    return (argObject == null) ? null : argObject.getClass().getName();
  }

  /** Whether the class is, extends or implements the given type. */
  public static boolean isImplementing(Class<?> argClass, Class<?> argType) {
    return (argClass != null) && (argType != null) && argType.isAssignableFrom(argClass);
  }

  /**
   * Calls the dot-separated public methods of the chain in turn, each on the result of the one
   * before; the parameters go to the last one, which is found by name and parameter count.
   */
  public static Object invokeMethodChain(String argChain, Object argTarget, Object[] argParams,
      String argSourceDescription) {
    return invokeMethodChain(argChain, argTarget, null, argParams, argSourceDescription);
  }

  /**
   * Calls the dot-separated public methods of the chain in turn, each on the result of the one
   * before; the parameters, of the given classes, go to the last one. A null along the way ends in
   * null.
   */
  public static Object invokeMethodChain(String argChain, Object argTarget, Class<?>[] argParamClasses,
      Object[] argParams, String argSourceDescription) {
    Object[] params = (argParams == null) ? new Object[0] : argParams;
    String[] names = argChain.split("\\.");
    Object target = argTarget;

    for (int i = 0; (i < names.length) && (target != null); i++) {
      boolean last = (i == names.length - 1);
      Object[] stepParams = last ? params : new Object[0];
      Method method;

      if (last && (argParamClasses != null)) {
        method = MethodUtils.getMatchingAccessibleMethod(target.getClass(), names[i], argParamClasses);
      } else {
        method = findMethod(target.getClass(), names[i], stepParams.length);
      }
      if (method == null) {
        throw new IllegalArgumentException("No method [" + names[i] + "] on "
            + target.getClass().getName() + " for chain [" + argChain + "] in " + argSourceDescription);
      }
      try {
        target = method.invoke(target, stepParams);
      } catch (IllegalAccessException | InvocationTargetException ex) {
        throw new IllegalStateException("Method [" + names[i] + "] of chain [" + argChain
            + "] failed in " + argSourceDescription, ex);
      }
    }
    return target;
  }

  private static Method findMethod(Class<?> argClass, String argName, int argParamCount) {
    for (Method method : argClass.getMethods()) {
      if (method.getName().equals(argName) && (method.getParameterCount() == argParamCount)) {
        return MethodUtils.getAccessibleMethod(method);
      }
    }
    return null;
  }

  private ObjectUtils() {}
}
