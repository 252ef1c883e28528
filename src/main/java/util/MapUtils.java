/*
 * Puts two ints into a raw map under their keys, boxed as Integer.
 */
package util;

import java.util.HashMap;

public final class MapUtils {
    public static void putInts(int first, HashMap map, String firstKey, int second, String secondKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
    }
}
