/*
 * Steps through the creature count of each wave. spawn counts one creature, hasToSpawn compares
 * that count with the current wave's total, and next moves to the following wave and resets the
 * count.
 */
package com.ralledor.root.game.session;

/** The map's waves: which one runs and how many of its creatures have spawned. */
public class Waves {
	private final int[] counts;
	private int current, spawned;

	public Waves(int[] counts) {
		this.counts = counts;
	}

	public int getCurrentWave() {
		return current;
	}

	public boolean hasToSpawn() {
		return spawned < counts[current];
	}

	public void spawn() {
		spawned++;
	}

	public boolean next() {
		// With counts {3, 5}, next succeeds once, then returns false and leaves the last wave
		// current.
		if (current + 1 >= counts.length)
			return false;
		current++;
		spawned = 0;
		return true;
	}
}
