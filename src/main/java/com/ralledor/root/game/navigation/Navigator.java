/*
 * Switches screens and owns the running game. show closes the current scene, then builds either a
 * fresh game for the event's episode and level or a MenuScene with its layout. GameView calls
 * update every frame, and it steps the game only while a game scene is shown.
 */
package com.ralledor.root.game.navigation;

import java.util.Map;

import com.ralledor.root.GameApp;
import com.ralledor.root.R;
import com.ralledor.root.debug.profiling.Profiler;
import com.ralledor.root.game.MapUtil;
import com.ralledor.root.game.context.GameContext;
import com.ralledor.root.game.context.Settings;
import com.ralledor.root.game.creature.CreatureManager;
import com.ralledor.root.game.data.MapCatalog;
import com.ralledor.root.game.data.MapInfo;
import com.ralledor.root.game.navigation.event.NavEvent;
import com.ralledor.root.game.session.GameController;
import com.ralledor.root.game.session.GameSession;
import com.ralledor.root.game.stats.Stats;
import com.ralledor.root.game.tower.TowerManager;
import com.ralledor.root.game.ui.GameScene;
import com.ralledor.root.game.ui.MenuScene;
import com.ralledor.root.game.ui.layer.TileMap;
import com.ralledor.root.ui.widget.Scene;
import com.ralledor.root.ui.widget.WidgetLoader;

/**
 * Owns the current scene and the running game. Screens: 2 main menu, 5 game, 6 episode map, 7 end.
 */
public class Navigator {

	public static final int SCREEN_GAME = 5;

	private final GameContext gameContext;
	private final Settings settings;
	private Scene scene;
	private GameController game;
	private int mapId;

	public Navigator(GameContext gameContext, Settings settings) {
		this.gameContext = gameContext;
		this.settings = settings;
	}

	public Scene getScene() {
		return scene;
	}

	public void show(int screen, NavEvent e) {
		if (scene != null) {
			scene.onExit();
			if (scene instanceof GameScene) {
				// Settings changed during a game are saved when the game scene is left.
				settings.save();
			}
		}
		// The event must be non-null here. The map with matching episode and level is chosen, the
		// last one if several match; if none matches, mapId keeps its previous value.
		if (screen == SCREEN_GAME) {
			for (Map.Entry<Integer, MapInfo> entry : MapCatalog.entries()) {
				if (entry.getValue().episode == e.episode && entry.getValue().level == e.level) {
					mapId = entry.getKey();
				}
			}
			startGame();
		} else {
			scene = new MenuScene(screen, e, settings);
			// Screen 2 loads the main menu, 6 the episode map and any other number the game-over
			// layout.
			WidgetLoader.loadLayout(scene, screen == 2 ? R.raw.ui_main_menu
					: screen == 6 ? R.raw.ui_episode_map : R.raw.ui_game_over, true);
		}
	}

	/**
	 * Each start builds a new session, stats, managers, controller and TileMap for MapUtil, so
	 * nothing carries over from the previous game.
	 */
	private void startGame() {
		GameSession session = new GameSession(mapId);
		Stats stats = new Stats();
		CreatureManager creatureManager = new CreatureManager(session, stats);
		TowerManager towerManager = new TowerManager(session.getGoldCounter(), stats);
		game = new GameController(session, creatureManager);
		MapUtil.tileMap = new TileMap();
		scene = new GameScene(this, towerManager, game, gameContext, GameApp.sound,
				creatureManager, stats, settings);
		WidgetLoader.loadLayout(scene, R.raw.ui_gameplay, true);
	}

	/**
	 * Replays the same mapId from scratch.
	 */
	public void restart() {
		scene.onExit();
		startGame();
	}

	public boolean shouldSaveProgress() {
		// A game must have been started first; the result is true while the session's result is
		// still 0.
		return game.getSession().getMode() == 0;
	}

	public void update(float dt) {
		long start = System.nanoTime();
		if (scene instanceof GameScene) {
			// game can still refer to an earlier controller while menus are shown, so it is
			// stepped only under a game scene.
			game.update(dt);
		}
		scene.scale(dt);
		Profiler.add("update", System.nanoTime() - start);
	}
}
