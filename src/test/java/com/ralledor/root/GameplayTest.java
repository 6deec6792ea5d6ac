/*
 * Starts episode 1 level 1 before each test. It checks, through taps and drags, the status texts,
 * building, selling and upgrading towers, the pause menu, game speed, the restart and exit
 * confirmations, going to the background, and map scrolling. The gold figures follow from a start
 * of 200: a slot-1 tower costs 50, selling it returns 25, and an upgrade costs 80.
 */
package com.ralledor.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.ralledor.root.game.MapUtil;
import com.ralledor.root.game.creature.Creature;
import com.ralledor.root.game.data.TowerDefs;
import com.ralledor.root.game.map.Map2;
import com.ralledor.root.game.session.GameSession;
import com.ralledor.root.game.ui.GameScene;
import com.ralledor.root.game.ui.MenuScene;
import com.ralledor.root.ui.widget.Button;

/**
 * The game screen of episode 1 level 1, played with touches. Tiles are 40 px; a tower lands two rows
 * above the finger.
 */
public class GameplayTest extends AppTest {

	private GameScene game;
	private GameSession session;
	private Map2 map;

	@Before
	public void play() {
		game = startGame(1, 1);
		session = game.getSession();
		map = session.getMap();
	}

	/** Drags tower slot 1 so that it lands on tile (col, row). */
	private void dragTower(int col, int row) {
		// Slot 1 is at 50,750. The drop point is the centre of the tile two rows below the target,
		// e.g. tile (4,4) is reached by dropping at 180,260.
		drag(50, 750, col * 40 + 20, (row + 2) * 40 + 20);
	}

	private int gold() {
		return session.getGoldCounter().getGold();
	}

	@Test
	public void showsSlotsGoldLivesAndWave() throws Exception {
		frames(50);
		assertTrue(widget("tower2").isVisible());
		assertFalse(widget("tower3").isVisible());
		assertEquals("200", text("gold_info"));
		assertEquals("10", text("life_info"));
		assertEquals("wave : 1", text("wave_info"));
	}

	@Test
	public void dragBuildsOnlyAnAffordableTowerOnAFreeTile() {
		dragTower(4, 4);
		assertEquals(1, map.getTile(4, 4).getTower().type);
		assertEquals(150, gold());
		// Neither drop may build: the test expects (2,3) to be unbuildable and (4,4) is already
		// taken, so gold stays 150.
		dragTower(2, 3);
		dragTower(4, 4);
		assertFalse(map.hasTower(2, 3));
		assertEquals(150, gold());
		// Spending 110 leaves 40, below the price of 50, so the drop on (0,4) must be refused.
		session.getGoldCounter().spend(110);
		dragTower(0, 4);
		assertFalse(map.hasTower(0, 4));
		assertEquals(40, gold());
	}

	@Test
	public void tappedTowerIsSoldOrUpgraded() throws Exception {
		dragTower(4, 4);
		// 180,180 is the centre of tile (4,4) itself, because a tap selects the tile under the
		// finger, unlike a dragged tower.
		tap(180, 180);
		assertTrue(widget("destruction").isVisible());
		assertEquals("80", field(widget("upgrade"), "priceText"));
		click("destruction");
		assertFalse(map.hasTower(4, 4));
		assertEquals(175, gold());
		assertTrue(played(R.raw.destroy));

		dragTower(4, 4);
		tap(180, 180);
		click("upgrade");
		assertEquals(2, map.getTile(4, 4).getTower().type);
		assertEquals(45, gold());
		// After the upgrade gold is 45. Adding 5 gives exactly one tower's price of 50, so
		// building at (6,4) leaves 0 and that tower's upgrade button must be disabled.
		session.getGoldCounter().add(5);
		dragTower(6, 4);
		tap(260, 180);
		assertFalse(((Button) widget("upgrade")).isEnabled());
	}

	@Test
	public void tappedTowerButtonDescribesTheTower() throws Exception {
		click("tower1");
		assertTrue(widget("tower_desc_dialog").isVisible());
		assertEquals(TowerDefs.get(1).name, text("tower_desc_dialog", "tower_name"));
	}

	@Test
	public void pauseStopsTheGameAndContinueResumesIt() {
		// The test expects a creature to exist and be walking after 1.5 s.
		frames(1500);
		Creature c = session.creatures.get(0);
		float pos = c.x + c.y;
		click("pause");
		assertTrue(widget("menu").isVisible());
		frames(1000);
		// The tolerance is zero, so a paused game must not move the creature at all.
		assertEquals(pos, c.x + c.y, 0);
		click("menu", "continue");
		assertFalse(widget("menu").isVisible());
		frames(1000);
		assertTrue(c.x + c.y > pos);
	}

	@Test
	public void speedTwoWalksTwiceAsFast() throws Exception {
		frames(500);
		Creature c = session.creatures.get(0);
		float pos = (float) field(c, "pos");
		frames(1000);
		float once = (float) field(c, "pos") - pos;
		click("speed");
		frames(1000);
		// The distance walked in the second timed second, at doubled speed, must be twice the
		// first second's distance, within 0.1.
		assertEquals(2 * once, (float) field(c, "pos") - pos - once, 0.1);
	}

	@Test
	public void restartAndExitAskFirst() {
		dragTower(4, 4);
		click("pause");
		click("menu", "restart_game");
		assertTrue(widget("confirm_restarting").isVisible());
		click("confirm_restarting", "cr_no");
		assertFalse(widget("confirm_restarting").isVisible());
		assertTrue(map.hasTower(4, 4));
		click("menu", "restart_game");
		click("confirm_restarting", "cr_yes");
		GameScene restarted = (GameScene) scene();
		// Restarting builds a new scene on the same map instead of resetting the old one, so the
		// tower is gone.
		assertNotSame(game, restarted);
		assertEquals(1, restarted.getSession().getMapId());
		assertFalse(restarted.getSession().getMap().hasTower(4, 4));

		click("pause");
		click("menu", "exit_game");
		click("confirm_exit", "ce_no");
		assertFalse(widget("confirm_exit").isVisible());
		// Declining the exit keeps the same scene object.
		assertTrue(scene() == restarted);
		click("menu", "exit_game");
		click("confirm_exit", "ce_yes");
		assertTrue(scene() instanceof MenuScene);
	}

	@Test
	public void goingToTheBackgroundPausesBehindABlackout() {
		// Pausing the activity must show the blackout and the exit confirmation; declining resumes
		// the game, and creatures keep walking.
		controller.pause();
		assertTrue(widget("empty_black").isVisible());
		assertTrue(widget("confirm_exit").isVisible());
		click("confirm_exit", "ce_no");
		assertFalse(widget("empty_black").isVisible());
		frames(1500);
		assertFalse(session.creatures.isEmpty());
	}

	@Test
	public void draggingTheMapScrollsIt() {
		// Moving the finger 100 px up scrolls the map down by 100 and builds nothing, because the
		// drag started away from any tower slot.
		drag(240, 400, 240, 300);
		assertEquals(100, MapUtil.tileMap.scrollY);
		assertNull(map.getTile(0, 0).getTower());
	}
}
