/*
 * Accumulates, for each named section, how often it ran and how many nanoseconds it took, and
 * writes the totals to a file on request. Every method locks the class, so callers on any thread
 * share one table.
 */
package com.ralledor.root.debug.profiling;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import com.ralledor.root.game.context.GameContext;

/**
 * Counts and times the sections of a frame; output writes them to profile.txt in the files dir.
 */
public class Profiler {

	/**
	 * Each array holds the call count at index 0 and the summed nanoseconds at index 1; the
	 * TreeMap writes sections in name order.
	 */
	private static final TreeMap<String, long[]> sections = new TreeMap<>();

	public static synchronized void add(String section, long nanos) {
		long[] s = sections.get(section);
		if (s == null) {
			sections.put(section, s = new long[2]);
		}
		s[0]++;
		s[1] += nanos;
	}

	public static synchronized void output(GameContext gameContext) {
		try (FileWriter out = new FileWriter(new File(gameContext.context.getFilesDir(), "profile.txt"))) {
			for (Map.Entry<String, long[]> e : sections.entrySet()) {
				// Nanoseconds become milliseconds, so 35500000 ns prints as 35.5 ms. The file is
				// rewritten each time, not appended to.
				out.write(e.getKey() + " " + e.getValue()[0] + " " + e.getValue()[1] / 1000000.0 + " ms\n");
			}
		} catch (IOException ex) {
		}
	}

	public static synchronized void reset() {
		sections.clear();
	}
}
