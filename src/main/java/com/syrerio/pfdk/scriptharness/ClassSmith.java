package com.syrerio.pfdk.scriptharness;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Converts values between the forms a script engine hands over and the types Java members
 * declare. Script numbers arrive as one wrapper class (JavaScript gives Double), so any number
 * may be coerced to any numeric type; a wrapper and its primitive are interchangeable; arrays
 * are coerced element by element.
 */
public class ClassSmith {

    public ClassSmith(IScriptHarnessTrace harnessTrace) {
        harnessTrace_ = harnessTrace;
    }

    /**
     * The public methods of a class, inherited ones included.
     */
    public static Method[] getPublicMethods(Class c) {
        return c.getMethods();
    }

    /**
     * A Character becomes a one-letter String, which every script language can hold; the
     * elements of an object array are converted in turn. Other values are returned unchanged.
     */
    public static Object convertJavaToScriptArg(Object arg) {
        if (arg instanceof Character)
            return arg.toString();
        if (arg instanceof Object[])
            return convertJavaToScriptArgs((Object[])arg);
        return arg;
    }

    /**
     * Returns a new array of the converted arguments; null stays null.
     */
    public static Object[] convertJavaToScriptArgs(Object[] args) {
        if (args == null)
            return null;
        Object[] result = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            result[i] = convertJavaToScriptArg(args[i]);
        return result;
    }

    /**
     * Returns the elements in an array typed by the nearest class that all non-null elements
     * share, for example String[] for script strings. Without a shared class below Object, or
     * without any non-null element, the array is returned as it is.
     */
    public static Object[] refineArrayType(Object[] array) {
        if (array == null)
            return null;
        Class common = null;
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null)
                continue;
            if (common == null)
                common = array[i].getClass();
            while (!common.isInstance(array[i]))
                common = common.getSuperclass();
        }
        if (common == null || common == Object.class || common == array.getClass().getComponentType())
            return array;
        Object[] result = (Object[])Array.newInstance(common, array.length);
        System.arraycopy(array, 0, result, 0, array.length);
        return result;
    }

    /**
     * True if a value of class from can be passed where to is declared. A null from stands for a
     * null value, which fits every reference type.
     */
    public boolean canCoerce(Class from, Class to) {
        if (to == null)
            return false;
        if (from == null)
            return !to.isPrimitive();
        if (to.isAssignableFrom(from))
            return true;
        Class fromW = wrapperOf(from);
        Class toW = wrapperOf(to);
        if (toW.isAssignableFrom(fromW))
            return true;
        if (isNumeric(toW))
            return Number.class.isAssignableFrom(fromW) || fromW == Character.class;
        if (from.isArray() && to.isArray())
            return canCoerce(from.getComponentType(), to.getComponentType());
        return false;
    }

    /**
     * Returns value as an instance of type, converting numbers and arrays. A value that needs no
     * conversion, or cannot be converted, is returned unchanged.
     */
    public Object coerceType(Object value, Class type) {
        if (harnessTrace_ != null && harnessTrace_.traceEnabled(2 | 64, getClass().getName(), "coerceType")) {
            Object[] args = {value, type};
            harnessTrace_.traceItem(2 | 64, getClass().getName(), "coerceType", args);
        }
        if (value == null || type == null || type.isInstance(value))
            return value;
        Class typeW = wrapperOf(type);
        if (isNumeric(typeW) && !(value instanceof Number) && !(value instanceof Character))
            return value;
        if (typeW == Long.class)      return convertToLong(value);
        if (typeW == Integer.class)   return convertToInteger(value);
        if (typeW == Short.class)     return convertToShort(value);
        if (typeW == Byte.class)      return convertToByte(value);
        if (typeW == Float.class)     return convertToFloat(value);
        if (typeW == Double.class)    return convertToDouble(value);
        if (type.isArray() && value.getClass().isArray()) {
            int length = Array.getLength(value);
            Object result = Array.newInstance(type.getComponentType(), length);
            for (int i = 0; i < length; i++)
                Array.set(result, i, coerceType(Array.get(value, i), type.getComponentType()));
            return result;
        }
        return value;
    }

    /**
     * Coerces each value in place to the type at its position.
     */
    public void coerceValuesToTypes(Object[] values, Class[] types) {
        for (int i = 0; values != null && types != null && i < values.length && i < types.length; i++)
            values[i] = coerceType(values[i], types[i]);
    }

    public Object convertToByte(Object value)    { return new Byte((byte)toLong(value)); }
    public Object convertToShort(Object value)   { return new Short((short)toLong(value)); }
    public Object convertToInteger(Object value) { return new Integer((int)toLong(value)); }
    public Object convertToLong(Object value)    { return new Long(toLong(value)); }
    public Object convertToFloat(Object value)   { return new Float((float)toDouble(value)); }
    public Object convertToDouble(Object value)  { return new Double(toDouble(value)); }

    private static long toLong(Object value) {
        if (value instanceof Character)
            return ((Character)value).charValue();
        return ((Number)value).longValue();
    }

    private static double toDouble(Object value) {
        if (value instanceof Character)
            return ((Character)value).charValue();
        return ((Number)value).doubleValue();
    }

    private static boolean isNumeric(Class c) {
        return c == Byte.class || c == Short.class || c == Integer.class || c == Long.class
            || c == Float.class || c == Double.class;
    }

    private static Class wrapperOf(Class c) {
        if (!c.isPrimitive())  return c;
        if (c == int.class)    return Integer.class;
        if (c == long.class)   return Long.class;
        if (c == short.class)  return Short.class;
        if (c == byte.class)   return Byte.class;
        if (c == float.class)  return Float.class;
        if (c == double.class) return Double.class;
        if (c == boolean.class) return Boolean.class;
        if (c == char.class)   return Character.class;
        return Void.class;
    }

    private IScriptHarnessTrace harnessTrace_ = null;
}
