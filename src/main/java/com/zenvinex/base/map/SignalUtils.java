/*
 * Sorts a map's entries by value, largest first, and copies them into a LinkedHashMap so iteration
 * follows that order; SignalLe and SignalWifi use it to keep the strongest readings first.
 */
package com.zenvinex.base.map;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class SignalUtils {

    public static <K, V extends Comparable<? super V>> LinkedHashMap<K, V> sortValueDescending(Map<K, V> map) {
        SortedSet<Map.Entry<K, V>> entriesSorted = sortValuesDescending(map);

        LinkedHashMap<K, V> result = new LinkedHashMap<K, V>();
        for (Map.Entry<K, V> entry : entriesSorted) {
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }

    public static <K, V extends Comparable<? super V>> SortedSet<Map.Entry<K, V>> sortValuesDescending(Map<K, V> map) {
        // equal values compare as 1 so entries with the same value are all kept
        SortedSet<Map.Entry<K, V>> sortedEntries = new TreeSet<Map.Entry<K, V>>(new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> e1, Map.Entry<K, V> e2) {
                int res = e2.getValue().compareTo(e1.getValue());
                // Since ties never return 0, equal values stay in the source map's order, and the
                // set cannot find entries by lookup; a null value throws NullPointerException.
                return res != 0 ? res : 1;
            }
        });
        sortedEntries.addAll(map.entrySet());
        return sortedEntries;
    }
}
