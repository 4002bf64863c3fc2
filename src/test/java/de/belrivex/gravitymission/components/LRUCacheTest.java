package de.belrivex.gravitymission.components;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * Checks on a two-entry cache that reading an entry protects it from eviction and that the
 * listener gets the evicted key and value.
 */
public class LRUCacheTest {
    @Test
    public void dropsLeastRecentlyUsedAndTellsItsListener() {
        LRUCache<String, Integer> c = new LRUCache<>(2);
        List<String> dropped = new ArrayList<>();
        c.setEntryRemovedListener((k, v) -> dropped.add(k + v));
        c.add("a", 1);
        c.add("b", 2);
        // Reading "a" makes "b" the least recently used, so adding "c" evicts "b".
        c.get("a");
        c.add("c", 3);
        assertEquals(List.of("b2"), dropped);
        assertNull(c.get("b"));
        assertEquals(1, (int) c.get("a"));
        assertEquals(3, (int) c.get("c"));
    }
}
