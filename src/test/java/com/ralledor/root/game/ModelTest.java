/*
 * Checks the game model directly, without the UI: map bounds, tiles and path, tower building and
 * selling, gold listeners, and whole games run by repeated GameController updates. play wires a
 * session to a new CreatureManager and GameController and steps time until the session's mode
 * leaves 0. The one Stats instance is shared by everything built in a test, so kill counts can be
 * read from it afterwards.
 */
package com.ralledor.root.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import com.ralledor.root.AppTest;
import com.ralledor.root.game.creature.CreatureManager;
import com.ralledor.root.game.map.Map2;
import com.ralledor.root.game.map.MapTile;
import com.ralledor.root.game.session.GameController;
import com.ralledor.root.game.session.GameSession;
import com.ralledor.root.game.session.GoldCounter;
import com.ralledor.root.game.stats.Stats;
import com.ralledor.root.game.tower.TowerManager;

/**
 * The map's rules, towers, gold and a game played by frame updates.
 */
public class ModelTest extends AppTest {

	/**
	 * Passed to both TowerManager and CreatureManager; killAllKillsEveryLiveCreature reads
	 * creaturesKilled from it.
	 */
	private final Stats stats = new Stats();
	private CreatureManager creatures;

	private void play(GameSession session, float seconds) {
		// Kept in a field so a test can call killAll on the same manager after play returns.
		creatures = new CreatureManager(session, stats);
		GameController game = new GameController(session, creatures);
		// Steps are 0.1 s each, so 300 seconds allows at most about 3000 updates; the loop ends
		// early once getMode() is no longer 0.
		for (float t = 0; t < seconds && session.getMode() == 0; t += 0.1F) {
			game.update(0.1F);
		}
	}

	@Test
	public void mapKnowsBoundsTilesAndThePath() {
		Map2 map = new GameSession(1).getMap();
		// The first coordinate is valid at 11 but not 12; path rows run from 0 to 19.
		assertTrue(map.isInBounds(11, 19));
		assertFalse(map.isInBounds(12, 0));
		assertNull(map.getTile(0, -1));
		assertTrue(map.isFree(0, 0));
		assertFalse(map.isBuildable(2, 0));
		assertFalse(map.isBuildable(7, 1));
		ArrayList<MapTile> path = map.path;
		assertEquals(0, path.get(0).row);
		assertEquals(19, path.get(path.size() - 1).row);
		for (int i = 1; i < path.size(); i++) {
			MapTile a = path.get(i - 1), b = path.get(i);
			// Each neighbouring pair differs by exactly one step on one axis, so the path has no
			// diagonal moves, gaps or repeated tiles.
			assertEquals(1, Math.abs(a.col - b.col) + Math.abs(a.row - b.row));
		}
	}

	@Test
	public void towersAreBuiltUpgradedAndSoldForHalfTheirPrice() {
		GameSession session = new GameSession(1);
		Map2 map = session.getMap();
		TowerManager towers = new TowerManager(session.getGoldCounter(), stats);
		towers.build(4, 4, map, 1);
		assertFalse(map.isFree(4, 4));
		// A freshly built type-1 tower refunds 25.
		assertEquals(25, towers.getRefund(map.getTile(4, 4).getTower()));
		towers.upgrade(4, 4, map);
		assertEquals(2, map.getTile(4, 4).getTower().type);
		towers.destroy(4, 4, map);
		assertTrue(map.isFree(4, 4));
		// 240 is the gold left after the build, the upgrade and the sale.
		assertEquals(240, session.getGoldCounter().getGold());
	}

	@Test
	public void goldListenersHearTheirKindsInTheirRange() {
		GoldCounter gold = new GoldCounter(200);
		ArrayList<Integer> heard = new ArrayList<>();
		// Trace from 200: add(10) gives 210 and only the kind-1 listener records -210; spend(60)
		// gives 150, inside the kind-2 range 100..150, so 150 is recorded; spend(60) gives 90,
		// outside it.
		gold.addListener(2, 100, 150, heard::add);
		int all = gold.addListener(1, 0, 0, g -> heard.add(-g));
		gold.add(10);
		gold.spend(60);
		gold.spend(60);
		// After removal the final add(10), to 100, reaches no listener, so the log ends at 150.
		gold.removeListener(all);
		gold.add(10);
		assertEquals("[-210, 150]", heard.toString());
	}

	@Test
	public void creaturesWalkTheWavesToVictoryOrDefeat() {
		GameSession won = new GameSession(1);
		play(won, 300);
		// Mode 1 ends map 1 at wave 1 with 3 lives; map 2 ends in mode 2 with no lives left.
		assertEquals(1, won.getMode());
		assertEquals(1, won.getWaves().getCurrentWave());
		assertEquals(3, won.getLifeCounter().getLives());
		GameSession lost = new GameSession(2);
		play(lost, 300);
		assertEquals(2, lost.getMode());
		assertEquals(0, lost.getLifeCounter().getLives());
	}

	@Test
	public void killAllKillsEveryLiveCreature() {
		GameSession session = new GameSession(1);
		// 2.5 seconds of updates leave live creatures; killAll must empty session.creatures and
		// count all 3 in stats.
		play(session, 2.5F);
		creatures.killAll();
		assertTrue(session.creatures.isEmpty());
		assertEquals(3, stats.creaturesKilled);
	}
}
