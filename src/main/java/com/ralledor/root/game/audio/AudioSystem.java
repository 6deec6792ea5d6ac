/*
 * Wraps a SoundPool that start builds lazily and that play uses only while enabled is set. Sounds
 * are looked up by key in a map from key to pool id.
 */
package com.ralledor.root.game.audio;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.ralledor.root.R;

/**
 * Plays the game's sounds through a SoundPool while sound is on.
 */
public class AudioSystem {

	private final Context context;
	private boolean enabled;
	private SoundPool pool;
	private final SparseIntArray sounds = new SparseIntArray();

	public AudioSystem(Context context) {
		this.context = context;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void start() {
		if (pool == null) {
			// At most four sounds play at once. Repeated start calls do nothing, because the pool
			// is built only while it is still null.
			pool = new SoundPool.Builder().setMaxStreams(4).build();
			// The destroy sound is stored under this fixed key, while the other sounds use their
			// resource ids as keys.
			sounds.put(286326787, pool.load(context, R.raw.destroy, 1));
			for (int id : new int[] { R.raw.click, R.raw.victory, R.raw.defeat }) {
				sounds.put(id, pool.load(context, id, 1));
			}
		}
	}

	public void play(int soundId) {
		if (enabled && pool != null) {
			pool.play(sounds.get(soundId), 1, 1, 0, 0, 1);
		}
	}
}
