/*
 * Holds one level's settings. Every row must be as long as the first, and the first row must
 * contain the '#' where Map2 starts the path.
 */
package com.ralledor.root.game.data;

/** A level: its place in the episodes, tower slots, wave sizes and grid ('#' path, '.' buildable). */
public class MapInfo {
	public final int episode, level, previousLevel;
	public final int[] towers, waves;
	public final String[] rows;

	public MapInfo(int episode, int level, int previousLevel, int[] towers, int[] waves, String... rows) {
		this.episode = episode;
		this.level = level;
		this.previousLevel = previousLevel;
		this.towers = towers;
		this.waves = waves;
		this.rows = rows;
	}
}
