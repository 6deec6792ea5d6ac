/*
 * Holds the fixed values of one tower type.
 */
package com.ralledor.root.game.data;

/**
 * upgradeId is the type that TowerManager.upgrade turns this tower into; TowerManager refunds half
 * of price.
 */
public class TowerDef {
	public final int price, upgradeId, imageId;
	public final float range;
	public final boolean rotates;
	public final String name, description;

	TowerDef(int price, int upgradeId, int imageId, float range, boolean rotates, String name, String description) {
		this.price = price;
		this.upgradeId = upgradeId;
		this.imageId = imageId;
		this.range = range;
		this.rotates = rotates;
		this.name = name;
		this.description = description;
	}
}
