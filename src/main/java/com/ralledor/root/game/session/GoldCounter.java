/*
 * Tracks gold and notifies matching listeners after each change, in the order they were added.
 */
package com.ralledor.root.game.session;

import java.util.LinkedHashMap;
import java.util.function.IntConsumer;

/** The player's gold; listeners filter by kind of change (1 gain, 2 spend) and a range of gold. */
public class GoldCounter {
	private static class Listener {
		int kinds, min, max;
		IntConsumer consumer;
	}

	private final LinkedHashMap<Integer, Listener> listeners = new LinkedHashMap<>();
	private int gold, nextId;

	public GoldCounter(int gold) {
		this.gold = gold;
	}

	public int getGold() {
		return gold;
	}

	public void add(int amount) {
		gold += amount;
		notify(1);
	}

	public void spend(int amount) {
		gold -= amount;
		notify(2);
	}

	private void notify(int kind) {
		for (Listener l : listeners.values())
			if ((l.kinds & kind) != 0 && gold >= l.min && (l.max == 0 || gold <= l.max))
				l.consumer.accept(gold);
	}

	public int addListener(int kinds, int min, int max, IntConsumer consumer) {
		Listener l = new Listener();
		l.kinds = kinds;
		l.min = min;
		l.max = max;
		l.consumer = consumer;
		// Ids start at 1 and are never reused, so removing an old id does nothing.
		listeners.put(++nextId, l);
		return nextId;
	}

	public void removeListener(int id) {
		listeners.remove(id);
	}
}
