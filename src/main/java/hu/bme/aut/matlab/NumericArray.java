package hu.bme.aut.matlab;

import java.util.Arrays;

public class NumericArray {
    
    /**
     * Takes a primitive type class and returns classes that represent those
     * primitive types. Other classes are returned unchanged.
     *      
     * @param c primitive class.
     * @return reference class of primitive type.
     */
    public static Class getReferenceType(Class c) {
        if (c.isPrimitive()) {
            if (double.class.equals(c))
                return Double.class;
            else if (float.class.equals(c))
                return Float.class;
            else if (int.class.equals(c))
                return Integer.class;
            else if (long.class.equals(c))
                return Long.class;
            else if (short.class.equals(c))
                return Short.class;
            else if (byte.class.equals(c))
                return Byte.class;
            else if (char.class.equals(c))
                return Character.class;
            else if (boolean.class.equals(c))
                return Boolean.class;
        }
        
        return c;
    }
    
    /**
     * Takes a wrapper class and returns the primitive type it represents.
     * Other classes are returned unchanged.
     *      
     * @param c reference class.
     * @return primitive class of that type.
     */
    public static Class getPrimitiveType(Class c) {
        if (!c.isPrimitive()) {
            if (Double.class.equals(c))
                return double.class;
            else if (Float.class.equals(c))
                return float.class;
            else if (Integer.class.equals(c))
                return int.class;
            else if (Long.class.equals(c))
                return long.class;
            else if (Short.class.equals(c))
                return short.class;
            else if (Byte.class.equals(c))
                return byte.class;
            else if (Character.class.equals(c))
                return char.class;
            else if (Boolean.class.equals(c))
                return boolean.class;
        }
        
        return c;
    }
    
    /**
     * Returns the base component type of an arbitrary multidimensional array.
     * 
     * @param data multidimensional array.
     * @return base component type.
     */
    public static Class getBaseComponentType(Object data) {
        Class compclass = data.getClass();
        while (compclass.getComponentType() != null)
            compclass = compclass.getComponentType();
        return compclass;
    }
    
    /**
     * Gets the type name used by Matlab for the component type of an array.
     * 
     * @param data array.
     * @return Matlab type name.
     */
    public static String getComponentTypename(Object data) {
        Class c = data.getClass().getComponentType();
        if (c.isPrimitive()) {
            if (double.class.equals(c))
                return "double";
            else if (float.class.equals(c))
                return "single";
            else if (byte.class.equals(c))
                return "int8";
            else if (short.class.equals(c))
                return "int16";
            else if (int.class.equals(c))
                return "int32";
            else if (long.class.equals(c))
                return "int64";
            else if (char.class.equals(c))
                return "char";
            else if (boolean.class.equals(c))
                return "logical";
        }
        else {
            if (Complex.class.equals(c))
                return "complex double";
            else if (ComplexF.class.equals(c))
                return "complex single";
        }
        // Other types fall back to the simple class name, for example Double[] gives "Double".
        return c.getSimpleName();
    }
    
    /**
     * Determines the number of dimensions of the storage array.
     * 
     * @return number of dimensions.
     */
    public static int getDimensions(Object data) {
        int dims = -1;
        Class compclass = data.getClass();
        do {
            compclass = compclass.getComponentType();
            dims++;
        }
        while (compclass != null);
        return dims;
    }
    
    /**
     * Uses Arrays.hashCode, which is consistent with element-wise equality for primitive and
     * Object arrays. It throws for anything that is not a 1-D array.
     */
    public static int hashCode(Object data) {
        if (getDimensions(data) != 1)
            throw new IllegalArgumentException("Method operates only on " +
                    "a one-dimensional array.");
        
        Class c = data.getClass().getComponentType();
        if (c.isPrimitive()) {
            if (double.class.equals(c))
                return Arrays.hashCode((double[])data);
            else if (float.class.equals(c))
                return Arrays.hashCode((float[])data);
            else if (int.class.equals(c))
                return Arrays.hashCode((int[])data);
            else if (long.class.equals(c))
                return Arrays.hashCode((long[])data);
            else if (short.class.equals(c))
                return Arrays.hashCode((short[])data);
            else if (byte.class.equals(c))
                return Arrays.hashCode((byte[])data);
            else if (char.class.equals(c))
                return Arrays.hashCode((char[])data);
            else if (boolean.class.equals(c))
                return Arrays.hashCode((boolean[])data);
            else
                throw new Error ("Unrecognized primitive type.");
        }
        else {
            // Reference arrays can be cast directly, because every non-primitive array type is
            // assignable to Object[].
            return Arrays.hashCode((Object[])data);
        }
    }
    
    // =========================================================================
    
    /**
     * Parse a string as a scalar class. 
     * The string must contain a simple scalar representation or parsable
     * complex number (for complex types).
     * 
     * @param s string to parse.
     * @param type reference type of the scalar.
     * @return parsed scalar.
     * @throws NumberFormatException string cannot be parsed.
     */
    public static Object parseScalarString(String s, Class type) 
            throws NumberFormatException {
        s = s.trim();
        if (Double.class.equals(type))
            return Double.parseDouble(s);
        else if (Complex.class.equals(type))
            return Complex.parseComplex(s);
        else if (Float.class.equals(type))
            return Float.parseFloat(s);
        else if (ComplexF.class.equals(type))
            return ComplexF.parseComplex(s);
        else if (Integer.class.equals(type))
            return Integer.parseInt(s);
        else if (Long.class.equals(type))
            return Long.parseLong(s);
        else if (Short.class.equals(type))
            return Short.parseShort(s);
        else if (Byte.class.equals(type))
            return Byte.parseByte(s);
        else if (Character.class.equals(type))
            if (s.length() > 0)
                return new Character(s.charAt(0));
            else
                return new Character('\0');
        else if (Boolean.class.equals(type))
            return Boolean.parseBoolean(s);

        // An unrecognised type returns the trimmed string itself, which fails in Array.set unless
        // the storage can hold a String.
        return s;
    }
}
