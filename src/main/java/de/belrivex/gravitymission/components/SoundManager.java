/*
 * Loads each sound once per file path and reuses it afterwards. addToCache looks the path up in an
 * LRUCache of ten entries and only creates a Sound from the internal file on a miss; play plays
 * the cached Sound at the current volume. The listener set in the constructor disposes each Sound
 * the cache evicts.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import de.belrivex.gravitymission.pojo.InternalMusic;

/**
 * Plays short sounds at its volume. Loaded sounds stay in an LRU cache, and a sound the cache
 * drops is disposed.
 */
public class SoundManager {
    /**
     * Holds ten entries: an eleventh distinct file evicts the least recently used one, whose Sound
     * the listener then disposes.
     */
    private final LRUCache<String, Sound> cache = new LRUCache<String, Sound>(10);
    private float volume = 0.5f;

    public SoundManager() {
        cache.setEntryRemovedListener(new LRUCache.CacheEntryRemovedListener<String, Sound>() {
            @Override
            public void notifyEntryRemoved(String key, Sound value) {
                value.dispose();
            }
        });
    }

    public Sound addToCache(InternalMusic m) {
        Sound s = cache.get(m.getFile());
        if (s == null) {
            s = Gdx.audio.newSound(Gdx.files.internal(m.getFile()));
            cache.add(m.getFile(), s);
        }
        return s;
    }

    public void play(InternalMusic m) {
        addToCache(m).play(volume);
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        // Only later play calls use the new volume; sounds that are already playing keep theirs.
        this.volume = volume;
    }
}
