/*
 * Walks the screens with clicks. play opens episode 1's map, a level button starts its game, and
 * the pause menu's force_v and force_d end a game as won or lost. Winning marks the level done and
 * unlocks the next one. Winning the episode's last level shows the game-over screen, and after a
 * relaunch the test expects episode 2 to be open and the unlocked episode stored in the settings
 * preferences.
 */
package com.ralledor.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.ralledor.root.game.ui.GameScene;
import com.ralledor.root.game.ui.MenuScene;
import com.ralledor.root.ui.widget.MapButton;

/**
 * The way between the main menu, an episode's map, the game and the end screen.
 */
public class NavigationTest extends AppTest {

	private int state(String level) {
		return ((MapButton) widget(level)).getState();
	}

	private int mapId() {
		return ((GameScene) scene()).getSession().getMapId();
	}

	/** Ends the running game from the pause menu and waits for the result screen to pass. */
	private void end(String result) {
		click("pause");
		click("menu", result);
		// 2.5 s covers the overlay's two seconds before it leaves the level.
		frames(2500);
	}

	@Test
	public void playOpensTheEpisodeMapAndALevelStartsItsGame() {
		click("play");
		assertTrue(widget("level2").isVisible());
		assertFalse(widget("level3").isVisible());
		click("level2");
		assertEquals(2, mapId());
		click("pause");
		click("menu", "main_menu");
		assertNotNull(widget("play"));
	}

	@Test
	public void winningOpensTheNextLevelThenTheNextEpisode() {
		click("play");
		click("level1");
		end("force_v");
		assertEquals(MapButton.STATE_PRESSED, state("level1"));
		assertEquals(MapButton.STATE_UNPRESSED, state("level2"));
		click("level2");
		end("force_v");
		assertNotNull(widget("game_over_text"));

		// A second activity starts from the saved progress, so the test expects episode 2's map,
		// whose first level uses map id 3.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		click("play");
		assertFalse(widget("level2").isVisible());
		click("level1");
		assertEquals(3, mapId());
		end("force_v");
		startGame(1, 2);
		end("force_v");
		// Winning episode 2's last level must raise the stored unlocked episode to 3.
		assertEquals(3, controller.get().getSharedPreferences("settings", 0).getInt("unlockedEpisode", 1));
	}

	@Test
	public void aLostGameReturnsToTheMap() {
		startGame(1, 2);
		end("force_d");
		assertTrue(scene() instanceof MenuScene);
		assertEquals(MapButton.STATE_UNPRESSED, state("level2"));
	}
}
