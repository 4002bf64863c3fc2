/*
 * Keeps one libGDX Music and one shared volume. Each play call goes through start, which stops and
 * disposes the current tune, loads the new one from its internal file and applies the volume. The
 * caller then sets either looping or a completion listener and plays it. setVolume stores the
 * level and applies it at once to the loaded tune; later tunes take it from start.
 */
package de.belrivex.gravitymission.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import de.belrivex.gravitymission.pojo.InternalMusic;

/**
 * Plays one tune at a time; a new tune stops and disposes the one before.
 */
public class MusicManager {
    private Music music;
    /**
     * Used until setVolume is called, and applied to each new tune.
     */
    private float volume = 0.5f;

    public void play(InternalMusic m, boolean loop) {
        // Looping is set before play so that the first pass already repeats.
        start(m).setLooping(loop);
        music.play();
    }

    public void play(InternalMusic m, Music.OnCompletionListener listener) {
        start(m).setOnCompletionListener(listener);
        music.play();
    }

    private Music start(InternalMusic m) {
        if (music != null) {
            music.stop();
            music.dispose();
        }
        music = Gdx.audio.newMusic(Gdx.files.internal(m.getFile()));
        music.setVolume(volume);
        return music;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (music != null) music.setVolume(volume);
    }
}
