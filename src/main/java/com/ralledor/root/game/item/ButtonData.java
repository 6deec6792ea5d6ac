/*
 * Holds mutable button state: an image id and an availability flag that starts true.
 */
package com.ralledor.root.game.item;

/**
 * The item a ResourceButton shows.
 */
public class ButtonData {
	
	public int imageId;
	public boolean available = true;
	
	public boolean isAvailable() {
		return available;
	}
}
