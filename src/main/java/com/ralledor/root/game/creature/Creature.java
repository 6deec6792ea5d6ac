/*
 * Mutable fields that CreatureManager advances and positions each frame.
 */
package com.ralledor.root.game.creature;

/** A creature on the path: x, y its centre in map pixels, pos the tiles walked from the path's start. */
public class Creature {
	public float x, y, pos;
}
