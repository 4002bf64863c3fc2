/*
 * A bounded map that keeps entries in access order and drops the least recently used one when a
 * put pushes the size past maxEntries, telling an optional listener about each drop.
 */
package de.belrivex.gravitymission.components;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache<K, V> {

    private Map<K, V> cache;

    private CacheEntryRemovedListener<K, V> entryRemovedListener;

    public LRUCache(final int maxEntries) {
        // In access order, get and put move a key to the end, so the eldest entry is the least
        // recently used.
        cache = new LinkedHashMap<K, V>(maxEntries + 1, .75F, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // With maxEntries 2, putting a third key makes the size 3, so the eldest is
                // dropped and the listener hears first.
                boolean shouldRemove = size() > maxEntries;
                if (shouldRemove && LRUCache.this.entryRemovedListener != null)
                    LRUCache.this.entryRemovedListener.notifyEntryRemoved(eldest.getKey(), eldest.getValue());
                return shouldRemove;
            }
        };
    }

    public void add(K key, V value) {
        cache.put(key, value);
    }

    public V get(K key) {
        return cache.get(key);
    }

    public Collection<V> retrieveAll() {
        // A live view of the map, so later adds and evictions show in it.
        return cache.values();
    }

    public void setEntryRemovedListener(CacheEntryRemovedListener<K, V> entryRemovedListener) {
        this.entryRemovedListener = entryRemovedListener;
    }

    public interface CacheEntryRemovedListener<K, V> {
        void notifyEntryRemoved(K key, V value);
    }
}
