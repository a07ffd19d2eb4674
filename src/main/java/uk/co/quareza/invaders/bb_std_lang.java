/*
 * Array and string helpers: length, copying into a longer or shorter array, slicing and replacing.
 */
package uk.co.quareza.invaders;

import java.lang.reflect.Array;

class bb_std_lang {
    public static int length(Object[] array) {
        return array.length;
    }

    /**
     * A new array of n elements of componentClass, holding the old elements that fit.
     */
    public static Object[] resize(Object[] array, int n, Class<?> componentClass) {
        // The result's runtime type is componentClass[], so callers may cast it to that array
        // type. Slots beyond the old length stay null.
        Object[] result = (Object[]) Array.newInstance(componentClass, n);
        System.arraycopy(array, 0, result, 0, Math.min(array.length, n));
        return result;
    }

    public static Object[] sliceArray(Object[] array, int from) {
        // A from past the end gives an empty array; a negative from still throws.
        return java.util.Arrays.copyOfRange(array, Math.min(from, array.length), array.length);
    }

    public static String slice(String text, int from, int to) {
        return text.substring(from, to);
    }

    public static String replace(String text, String find, String replacement) {
        return text.replace(find, replacement);
    }
}
