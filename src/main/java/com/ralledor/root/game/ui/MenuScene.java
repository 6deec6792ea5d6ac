/*
 * One scene class serves three menu screens. Only the episode map sets up widgets on entry, and
 * button ids decide where a click leads.
 */
package com.ralledor.root.game.ui;

import java.util.Map;

import com.ralledor.root.GameApp;
import com.ralledor.root.game.context.Settings;
import com.ralledor.root.game.data.MapCatalog;
import com.ralledor.root.game.data.MapInfo;
import com.ralledor.root.game.navigation.Navigator;
import com.ralledor.root.game.navigation.event.NavEvent;
import com.ralledor.root.ui.widget.Button;
import com.ralledor.root.ui.widget.MapButton;
import com.ralledor.root.ui.widget.Scene;

/**
 * The main menu (2), the episode map (6) and the end of the game (7).
 */
public class MenuScene extends Scene {

	private final int screen;
	private final NavEvent event;
	private final Settings settings;

	public MenuScene(int screen, NavEvent event, Settings settings) {
		this.screen = screen;
		this.event = event;
		this.settings = settings;
	}

	@Override
	public void onEnter() {
		if (screen != 6) {
			return;
		}
		for (int level = 1; level <= 3; level++) {
			// The layout must contain MapButtons with the ids level1 to level3.
			MapButton button = (MapButton) findWidget("level" + level);
			button.setVisible(false);
			for (Map.Entry<Integer, MapInfo> entry : MapCatalog.entries()) {
				if (entry.getValue().episode == event.episode && entry.getValue().level == level) {
					// A button is shown only if the catalog has a map for this episode and level.
					button.setVisible(true);
				}
			}
			if (level < event.level) {
				button.setState(MapButton.STATE_PRESSED);
			} else if (level == event.level || event.level == 0) {
				button.setState(MapButton.STATE_UNPRESSED);
			} else {
				button.setState(MapButton.STATE_DISABLED);
				button.setEnabled(false);
			}
		}
	}

	@Override
	public void onButtonClick(Button button, String id, int x, int y) {
		if (id.equals("play")) {
			// Opens the unlocked episode with level 0, so every level there is offered.
			GameApp.showScreenWithEvent(6, new NavEvent(settings.unlockedEpisode));
		} else if (id.equals("main_menu")) {
			GameApp.showScreen(2);
		} else if (id.startsWith("level")) {
			GameApp.showScreenWithEvent(Navigator.SCREEN_GAME,
					new NavEvent(event.episode, Integer.parseInt(id.substring(5))));
		}
	}
}
