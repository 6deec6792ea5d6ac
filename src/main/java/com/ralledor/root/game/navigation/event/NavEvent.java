/*
 * Pairs an episode with a level. Level 0, from the one-argument constructor, makes MenuScene offer
 * every level of the episode.
 */
package com.ralledor.root.game.navigation.event;

/**
 * Tells a screen which episode, and which level of it, to show.
 */
public class NavEvent {

	public final int episode;
	public final int level;

	public NavEvent(int episode) {
		this(episode, 0);
	}

	public NavEvent(int episode, int level) {
		this.episode = episode;
		this.level = level;
	}
}
