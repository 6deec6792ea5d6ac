/*
 * Counts lives and tells every listener the new count after each loss, in registration order.
 * Listener ids start at 1.
 */
package com.ralledor.root.game.session;

import java.util.LinkedHashMap;
import java.util.function.IntConsumer;

public class LifeCounter {
	private final LinkedHashMap<Integer, IntConsumer> listeners = new LinkedHashMap<>();
	private int lives, nextId;

	public LifeCounter(int lives) {
		this.lives = lives;
	}

	public int getLives() {
		return lives;
	}

	public void lose(int n) {
		// Lives can drop below zero; CreatureManager treats 0 or less as defeat.
		lives -= n;
		for (IntConsumer l : listeners.values())
			l.accept(lives);
	}

	public int addListener(IntConsumer consumer) {
		listeners.put(++nextId, consumer);
		return nextId;
	}

	public void removeListener(int id) {
		listeners.remove(id);
	}
}
