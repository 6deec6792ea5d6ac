/*
 * Plain counters for towers built and creatures killed, shared by one game's managers and
 * ProfileSaver.
 */
package com.ralledor.root.game.stats;

public class Stats {
	public int towersBuilt, creaturesKilled;
}
