/*
 * Static, stateless helpers for null-tolerant comparison, boxing and unboxing of long and int
 * arrays, null-to-empty defaults, list cloning and joining values into one delimited string. The
 * join methods count elements through sizeOf and lengthOf, so a null input joins to an empty
 * string.
 */
package com.ixlario.base.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {


    /**
     * True when both are the same reference, both are null, or o1.equals(o2); equals is never
     * called on a null o1.
     */
    public static boolean equalsSafe(Object o1, Object o2) {
        return (o1 == o2) || (o1 == null ? o2 == null : o1.equals(o2));
    }

    /**
     * Boxes each element into a new array of the same length; a null input throws when its length
     * is read.
     */
    public static Long[] toLongObjects(long[] array) {
        Long[] newArray = new Long[array.length];
        for (int i = 0; i < array.length; ++i) {
            newArray[i] = array[i];
        }
        return newArray;
    }

    /**
     * Unboxes each element, so a null element throws NullPointerException; the same holds for
     * toIntPrimitives.
     */
    public static long[] toLongPrimitives(Long[] array) {
        long[] newArray = new long[array.length];
        for (int i = 0; i < array.length; ++i) {
            newArray[i] = array[i];
        }
        return newArray;
    }

    public static Integer[] toIntegerObjects(int[] array) {
        Integer[] newArray = new Integer[array.length];
        for (int i = 0; i < array.length; ++i) {
            newArray[i] = array[i];
        }
        return newArray;
    }

    public static int[] toIntPrimitives(Integer[] array) {
        int[] newArray = new int[array.length];
        for (int i = 0; i < array.length; ++i) {
            newArray[i] = array[i];
        }
        return newArray;
    }

    @SuppressWarnings("unchecked")
    public static <V> int compareSafe(V v1, V v2) {
        // Nulls sort first: (null, x) gives -1, (x, null) gives 1 and (null, null) gives 0.
        // Otherwise v1 must implement Comparable, or the unchecked cast fails with
        // ClassCastException.
        return v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : ((Comparable<V>) v1)
                .compareTo(v2));
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static <T> List<T> nullToEmptyList(List<T> list) {
        // Returns the caller's own list when it is non-null, so later additions change that list;
        // only null gets a fresh ArrayList.
        return list == null ? new ArrayList<T>() : list;
    }

    public static String formatTwoDigits(int num) {
        // Pads only values up to 9: 7 gives "07", 10 gives "10".
        return num > 9 ? String.valueOf(num) : ("0" + num);
    }

    public interface Copyable<T> {
        T clone();
    }

    /**
     * Returns null, not an empty list, for both null and empty input; otherwise a new ArrayList
     * with one clone per element, in order.
     */
    public static <T extends Copyable<T>> List<T> cloneList(List<T> list) {
        List<T> cloneList = null;
        if (list != null) {
            int sourceSize = list.size();
            if (sourceSize > 0) {
                cloneList = new ArrayList<T>();
                for (int i = 0; i < sourceSize; ++i) {
                    cloneList.add(list.get(i).clone());
                }
            }
        }
        return cloneList;
    }

    public static <T> T getOrNull(List<T> list, int pos) {
        // A pos at or beyond the size gives null, but a negative pos reaches get and throws
        // IndexOutOfBoundsException.
        return (list == null || pos >= list.size()) ? null : list.get(pos);
    }

    public static <T> int sizeOf(List<T> list) {
        return list == null ? 0 : list.size();
    }

    public static <T> int lengthOf(T[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * The joiner goes only between elements: ["a", "b", "c"] with ", " gives "a, b, c".
     * StringBuilder appends a null element as the text "null".
     */
    public static String joinStrings(List<String> strings, String joiner) {
        String result = "";
        int numOfStrings = sizeOf(strings);
        if (numOfStrings == 0) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < numOfStrings; ++i) {
                String str = strings.get(i);
                sb.append(str);
                if (i != numOfStrings - 1) {
                    sb.append(joiner);
                }
            }
            result = sb.toString();
        }
        return result;
    }

    public static String joinStrings(String[] strings, String joiner) {
        String result = "";
        int numOfStrings = lengthOf(strings);
        if (numOfStrings == 0) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < numOfStrings; ++i) {
                String str = strings[i];
                sb.append(str);
                if (i != numOfStrings - 1) {
                    sb.append(joiner);
                }
            }
            result = sb.toString();
        }
        return result;
    }

    public static String joinIntegers(List<Integer> integers, String joiner) {
        String result = "";
        int numOfIntegers = sizeOf(integers);
        if (numOfIntegers == 0) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < numOfIntegers; ++i) {
                Integer integer = integers.get(i);
                sb.append(integer);
                if (i != numOfIntegers - 1) {
                    sb.append(joiner);
                }
            }
            result = sb.toString();
        }
        return result;
    }

    public static String joinInts(int[] ints, String joiner) {
        String result = "";
        int numOfInts = ints == null ? 0 : ints.length;
        if (numOfInts == 0) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < numOfInts; ++i) {
                sb.append(ints[i]);
                if (i != numOfInts - 1) {
                    sb.append(joiner);
                }
            }
            result = sb.toString();
        }
        return result;
    }

    public static double roundToTwoDecimals(int digit, double value) {
        // new BigDecimal(double) keeps the exact binary value, so half-up rounding applies to that
        // value: 2.675 is stored slightly below itself and becomes 2.67.
        BigDecimal b = new BigDecimal(value);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
