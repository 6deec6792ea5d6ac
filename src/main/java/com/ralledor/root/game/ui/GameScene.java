/*
 * Runs the gameplay screen: it binds the scene's widgets on entry, keeps gold, life and tower
 * affordability in step through counter listeners, and routes touches, drags and button clicks to
 * building, selecting, upgrading and destroying towers and to game control. Dragging from the
 * panel stores the tower type and finger position, which draw reads to preview placement until
 * onTowerDropped clears the type. Tapping a tower in onTouchUp stores the selected cell and tile,
 * which the upgrade and destruction clicks and draw then use. onEnter must run before any handler
 * because it fills the widget fields and registers the listeners that onExit removes. restartGame,
 * returnToMenu and nextLevel hand navigation off to the navigator and the catalog.
 */
package com.ralledor.root.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.ralledor.root.GameApp;
import com.ralledor.root.R;
import com.ralledor.root.game.MapUtil;
import com.ralledor.root.game.audio.AudioSystem;
import com.ralledor.root.game.creature.CreatureManager;
import com.ralledor.root.game.navigation.Navigator;
import com.ralledor.root.game.navigation.event.NavEvent;
import com.ralledor.root.game.ui.layer.EnemyLayer;
import com.ralledor.root.game.ui.layer.MapRenderer;
import com.ralledor.root.game.ui.layer.OverlayRenderer;
import com.ralledor.root.game.ui.layer.TileMap;
import com.ralledor.root.game.data.MapCatalog;
import com.ralledor.root.game.data.MapInfo;
import com.ralledor.root.game.data.TowerDef;
import com.ralledor.root.game.data.TowerDefs;
import com.ralledor.root.game.context.GameContext;
import com.ralledor.root.game.context.ProfileSaver;
import com.ralledor.root.game.context.Settings;
import com.ralledor.root.game.map.Map2;
import com.ralledor.root.game.map.MapTile;
import com.ralledor.root.game.tower.TowerManager;
import com.ralledor.root.game.session.GameController;
import com.ralledor.root.game.session.GameSession;
import com.ralledor.root.game.session.GoldCounter;
import com.ralledor.root.game.session.LifeCounter;
import com.ralledor.root.game.stats.Stats;
import com.ralledor.root.ui.vibration.VibrationOff;
import com.ralledor.root.ui.vibration.VibrationOn;
import com.ralledor.root.debug.profiling.Profiler;
import com.ralledor.root.ui.widget.Button;
import com.ralledor.root.ui.widget.Dialog;
import com.ralledor.root.ui.widget.ImageText;
import com.ralledor.root.ui.widget.ImageView;
import com.ralledor.root.ui.widget.PriceButton;
import com.ralledor.root.ui.widget.Scene;
import com.ralledor.root.ui.widget.StaticText;
import com.ralledor.root.ui.widget.TowerButton;
import com.ralledor.root.ui.widget.TowerButton2;
import com.ralledor.root.ui.widget.WidgetLoader;

import java.util.Iterator;
import java.util.Map;

public class GameScene extends Scene {
	public static final int NO_TOWER = -2;
	/**
	 * Filled in onEnter from widgets "tower1" to "tower5". A button's tag holds its tower type id,
	 * or stays null when the slot has no tower.
	 */
	private TowerButton2[] towers;
	/**
	 * Number of tower buttons in the gameplay panel.
	 */
	public static final int TOWER_SLOTS = 5;
	/**
	 * Ids returned when the listeners are registered in onEnter; onExit needs them to unregister.
	 */
	private int goldListenerId;
	private int lifeListenerId;
	/**
	 * Last drag position in screen pixels, written by onTowerDragged and read by draw to place the
	 * preview.
	 */
	private int touchX, touchY;
	private EnemyLayer enemyLayer;
	private OverlayRenderer overlay;
	private MapRenderer mapRenderer;
	/**
	 * Taken from the shared MapUtil.tileMap when the scene is built; it receives map drags and pan
	 * touch-ups.
	 */
	private TileMap inputHandler = MapUtil.tileMap;
	private TowerManager towerManager = null;
	private GameController game = null;
	private GameSession session = null;
	private GoldCounter goldCounter = null;
	private LifeCounter lifeCounter = null;
	private Map2 map = null;
	private AudioSystem audioSystem;
	private Settings settings;

	private final GameContext gameContext;
	private Navigator navigator = null;
	private CreatureManager creatureManager = null;
	private Stats stats = null;
	/**
	 * Tower type being dragged from the panel; -1 means no preview is drawn.
	 */
	private int selectedTowerType = -1;
	/**
	 * Cell of the tower last tapped in onTouchUp, used by the upgrade and destruction clicks;
	 * hideTowerControls leaves these unchanged.
	 */
	private int selectedCol, selectedRow;
	/**
	 * Tile whose range circle draw shows; null when no tower is selected.
	 */
	private MapTile selectedTile = null;
	private Paint paint = new Paint();
	private PriceButton destructionButton = null;
	private PriceButton upgradeButton = null;
	private ImageText goldLabel = null;
	private ImageText lifeLabel = null;
	private StaticText waveLabel = null;
	private Dialog towerDescDialog;
	private Dialog menu = null;
	private Dialog restartDialog = null;
	private Dialog exitDialog = null;
	private Dialog blackout = null;
	/**
	 * Counted in onEnter and used as the loop bound when slots are hidden during a drag and shown
	 * again on drop.
	 */
	private int towerSlotCount = 0;
	/**
	 * Set by pauseGame; the "ce_no" click reads it to hide the blackout and decide whether to
	 * resume.
	 */
	private boolean blackoutShown = false;

	/**
	 * Caches the session, its counters and its map from the controller. Only the map renderer is
	 * created here; widgets are bound later in onEnter.
	 */
	public GameScene(final Navigator navigator, final TowerManager towerManager, final GameController game, final GameContext gameContext, final AudioSystem audioSystem, final CreatureManager creatureManager, final Stats stats, final Settings settings) {

		this.navigator = navigator;
		this.towerManager = towerManager;
		this.game = game;
		this.session = this.game.getSession();
		this.goldCounter = session.getGoldCounter();
		this.lifeCounter = session.getLifeCounter();
		this.map = session.getMap();
		this.gameContext = gameContext;
		this.audioSystem = audioSystem;
		this.settings = settings;
		this.creatureManager = creatureManager;
		this.stats= stats;
		mapRenderer = new MapRenderer(game.getSession());

	}

	/**
	 * Updates affordability status of Upgrade and Towers' buttons. Updates Gold
	 * count.
	 * 
	 * @param gold
	 *            Current Gold of the player.
	 */
	private void updateAffordability(int gold) {
		int price;

		// The upgrade button is checked only while visible, i.e. while a tower with an upgrade is
		// selected. Example: gold 150 and upgrade price 200 leave it disabled, drawn in the red
		// disabled color set in onEnter.
		if (upgradeButton.isVisible()) {

			price = getUpgradeCost(selectedCol, selectedRow);

			if (price <= gold) {
				upgradeButton.setEnabled(true);
			} else {
				upgradeButton.setEnabled(false);
			}
		}

		for (int i = 0; i < TOWER_SLOTS; i++) {
			// Empty slots have a null tag and are skipped.
			if (towers[i].getTag() != null) {
				price = TowerDefs.get((Integer) towers[i].getTag()).price;

				// The comparison is inclusive: price 100 with gold 100 highlights the button.
				if (price <= gold) {
					towers[i].setHighlighted(true);
				} else {
					towers[i].setHighlighted(false);
				}
			}
		}

		// Refreshing the label here lets this one method serve as the gold listener.
		goldLabel.setText("" + gold);
	}

	/**
	 * Matches only the exact ids "tower1" to "tower5"; "tower6" or "tower" return false.
	 */
	private boolean isTowerButton(String name) {
		for (int i = 0; i < TOWER_SLOTS; i++) {
			if (("tower" + (i + 1)).equals(name)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Updates the Life label.
	 */
	final void updateLifeLabel(int life) {
		lifeLabel.setText("" + life);
	}

	/**
	 * Returns -1 when the cell has no tower or the tower's def has upgradeId -1; otherwise returns
	 * the price of the upgrade def.
	 */
	private int getUpgradeCost(int col, int row) {
		int price;

		if (!map.hasTower(col, row)) {
			price = -1;
		} else {
			int upgradeId = map.getTile(selectedCol, selectedRow)
					.getTower().getDef().upgradeId;

			price = upgradeId != -1 ? TowerDefs.get(upgradeId).price : -1;
		}
		return price;
	}

	@Override
	public void onEnter() {
		// Each id must exist in the scene's loaded layout with the cast widget type, or the cast
		// throws.
		towers = new TowerButton2[TOWER_SLOTS];

		for (int i = 0; i < TOWER_SLOTS; i++) {
			towers[i] = (TowerButton2) findWidget("tower" + (i + 1));
			towers[i].setDisabledColor(Color.RED);
		}

		destructionButton = (PriceButton) findWidget("destruction");
		upgradeButton = (PriceButton) findWidget("upgrade");
		upgradeButton.setDisabledColor(Color.RED);
		goldLabel = (ImageText) findWidget("gold_info");
		lifeLabel = (ImageText) findWidget("life_info");
		waveLabel = (StaticText) findWidget("wave_info");
		menu = (Dialog) findWidget("menu");
		restartDialog = (Dialog) findWidget("confirm_restarting");
		exitDialog = (Dialog) findWidget("confirm_exit");
		blackout = (Dialog) findWidget("empty_black");

		for (int i = 0; i < TOWER_SLOTS; i++) {
			int tower = game.getTowerType(i);

			// A tower type of 0 from the controller marks an empty slot: it is hidden and keeps a
			// null tag, so the affordability and drag loops skip it.
			if (tower != 0) {
				towers[i].setTag(Integer.valueOf(tower));
				towers[i].setTowerId(tower);
				towers[i].setPrice(TowerDefs.get(tower).price);
				++towerSlotCount;
			} else {
				towers[i].setVisible(false);
			}
		}

		/* Counters initialization. */
		goldListenerId = goldCounter.addListener(3, 0, 0, this::updateAffordability);
		lifeListenerId = lifeCounter.addListener(this::updateLifeLabel);
		// The initial calls show current values before either counter changes.
		updateAffordability(goldCounter.getGold());
		updateLifeLabel(lifeCounter.getLives());

		// The enemy and overlay layers get this scene, so they are created only after the widgets
		// are bound.
		enemyLayer = new EnemyLayer();
		enemyLayer.init(this, settings, session);
		overlay = new OverlayRenderer();
		overlay.init(this, audioSystem);

		/* Dialogs featured for Tower description. */
		towerDescDialog = (Dialog) WidgetLoader.loadWidget(this, this,
                R.raw.ui_gameplay_tower_desc_dialog);
		towerDescDialog.setModal(false);

		// Runs after the description dialog is loaded, so that dialog is included in the layout.
		layout();

		 // The menu's sound button images follow the current sound state: index 0 gets the pressed
		 // image, indexes 1 and 2 the normal one. The vibration button below uses the same
		 // pattern.
		 if (GameApp.sound.isEnabled()) {
			 Button soundButton = (Button)menu.findChild("sound_onoff");
			 soundButton.setStateImage(0,
						R.drawable.ui_button_sound_on_pressed);
			 soundButton.setStateImage(1,
					    R.drawable.ui_button_sound_on);
			 soundButton.setStateImage(2,
	    				R.drawable.ui_button_sound_on);
		 } else {
			 Button soundButton = (Button)menu.findChild("sound_onoff");
			 soundButton.setStateImage(0,
			            R.drawable.ui_button_sound_off_pressed);
			 soundButton.setStateImage(1,
					    R.drawable.ui_button_sound_off);
			 soundButton.setStateImage(2,
	    				R.drawable.ui_button_sound_off);
		 }
		 
		 if (GameApp.getVibration().isEnabled()) {

			 Button vibrationButton = (Button)menu.findChild("vibration_onoff");
			 vibrationButton.setStateImage(0,
						R.drawable.ui_button_vibration_on_pressed);
			 vibrationButton.setStateImage(1,
					    R.drawable.ui_button_vibration_on);
			 vibrationButton.setStateImage(2,
	    				R.drawable.ui_button_vibration_on);
		 } else {
			 Button vibrationButton = (Button)menu.findChild("vibration_onoff");
			 vibrationButton.setStateImage(0,
			            R.drawable.ui_button_vibration_off_pressed);
			 vibrationButton.setStateImage(1,
					    R.drawable.ui_button_vibration_off);
			 vibrationButton.setStateImage(2,
	    				R.drawable.ui_button_vibration_off);

		 }
	}

	@Override
	public void scale(float factor) {
		// Passes the factor to every widget and to the three layers.
		final int size = widgets.size();

		for (int i = 0; i < size; i++) {
			((TowerButton) widgets.get(i)).update(factor);
		}

		// In session modes 1 and 2 the tower controls are hidden on every call.
		if ((session.getMode() == 1)
				|| (session.getMode() == 2)) {
			hideTowerControls();
		}

		// The wave counter is zero-based, so current wave 0 shows "wave : 1".
		waveLabel.setText("wave : " + (session.getWaves().getCurrentWave() + 1)); 
		enemyLayer.update(factor);
		overlay.update(factor);
		mapRenderer.update(factor);
	}

	@Override
	public void onTouchDown(int x, int y) {
		// While paused, touches reach neither the map renderer nor the pan handler.
		if (!game.isPaused()) {
			mapRenderer.onTouchDown(x, y);
			inputHandler.onTouchDown(x, y);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Drawing order: the map first, then the placement preview or the selected range, then the
		// scene widgets, enemies and overlay on top.
		mapRenderer.draw(canvas);
		
		if (selectedTowerType != -1) {
			int col = MapUtil.toColumn(touchX);
			// same two-row offset as the drop position
			int row = MapUtil.toRow(touchY) - 2;
			// Clamping keeps the preview on a real tile when the finger is off the map: column -1
			// becomes 0, and a column equal to the column count becomes the last one.
			col = Math.min(Math.max(0, col), (map.getDimensions().columns - 1));
			row = Math.min(Math.max(0, row), (map.getDimensions().rows - 1));
			MapTile tile = map.getTile(col, row);

			int left = MapUtil.toScreenX(tile.left);
			int top = MapUtil.toScreenY(tile.top);
			int x = MapUtil.toScreenX(tile.centerX);
			int y = MapUtil.toScreenY(tile.centerY);
			TowerDef towerDef = TowerDefs.get(selectedTowerType);

			// Range is in tiles; the circle radius is range * size + size / 2, so range 2 with
			// size 40 gives 100 px.
			float range = towerDef.range;
			Drawable image = GameApp.getDrawable(towerDef.imageId);

			image.setBounds(left, top, left + tile.size, top + tile.size);
			if (towerDef.rotates) {
				canvas.rotate(MapUtil.random(0.0F, 1.0F), x, y);
			}

			// A buildable, empty cell gets a green range circle under the tower. Any other cell
			// gets the tower image covered by a translucent red square.
			if (map.isBuildable(col, row) && !map.hasTower(col, row)) {

				// radius green
				paint.setARGB(100, 91, 194, 16);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(x, y, range * tile.size
						+ (tile.size / 2), paint);

				image.draw(canvas);
			} else {
				// drawing red QUAD
				paint.setARGB(128, 255, 0, 0);
				paint.setStyle(Paint.Style.FILL);
				image.clearColorFilter();
				image.draw(canvas);
				canvas.drawRect(left, top, left + tile.size,
						top + tile.size, paint);
			}
			if (towerDef.rotates) {
				// Resets the canvas transform left by the rotate above.
				canvas.setMatrix(null);
			}
		} else {

			// Without a drag, a selected tower gets its range circle and is then redrawn over it.
			if (selectedTile != null) {

				// radius green
				paint.setARGB(100, 91, 194, 16);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(MapUtil.toScreenX(selectedTile.centerX),
						MapUtil.toScreenY(selectedTile.centerY), selectedTile.getTower()
							.getDef().range
								* selectedTile.size + (selectedTile.size / 2),
							paint);
				selectedTile.getTower().draw(canvas);
			}
		}


		// Widgets are drawn after the map previews so buttons stay on top of them.
		super.draw(canvas);
		enemyLayer.draw(canvas);
		overlay.draw(canvas);
	}

	@Override
	public void onButtonStateChanged(Button button, String id, int x, int y) {
		// A state change on any button other than destruction or upgrade closes the tower
		// controls.
		if ((id.compareTo("destruction") != 0)
				&& (id.compareTo("upgrade") != 0)) {
			hideTowerControls();
		}

	}

	@Override
	public void onTowerDropped(TowerButton towerButton, int x, int y) {
		
		// Drops are ignored while paused or when they come from a button that is not a panel slot.
		if (game.isPaused() ||
				        
			((!isTowerButton(towerButton.getId())))) {
			return;
		}

		// showing tower slots again.
		for (int i = 0; i < towerSlotCount; i++) {
			towers[i].setVisible(true);
		}

		// Only an active button builds. A drop from an inactive one still shows the slots again.
		if (((Button) towerButton).isActive()) {
			int tower = (int) towerButton.getTag();
			int col = MapUtil.toColumn(x);
			// The drop cell is two rows above the finger, matching the preview in draw: a finger
			// in row 7 builds in row 5.
			int row = MapUtil.toRow(y) - 2;

			// Nothing is built or spent when the cell is outside the map or not free. The price is
			// spent after towerManager.build.
			if (map.isInBounds(col, row) && map.isFree(col, row)) {
				int price = TowerDefs.get(tower).price;

				towerManager.build(col, row, map, tower);
				goldCounter.spend(price);
			}

			// Clearing the type ends the preview in draw.
			selectedTowerType = -1;
		}

	}

	@Override
	public void onTowerDragged(final TowerButton towerButton, final int x, final int y, int dX, int dY) {
		if (game.isPaused()) {
			return;
		}

		// A null button means the map itself is dragged: the pan handler gets the move and the
		// tower controls close.
		if (towerButton != null) {
			if ((isTowerButton(towerButton.getId()))) {
				if (((Button) towerButton).isActive()) {
					// Only an active button starts a preview; slots are hidden either way.
					selectedTowerType = (int) towerButton.getTag();
				}

				// hiding tower slots while dragging.
				for (int i = 0; i < towerSlotCount; i++) {
					towers[i].setVisible(false);
				}
			}
		} else {
			inputHandler.onDrag(x, y);
			hideTowerControls();

		}
		// The position is stored for every unpaused drag, including map drags.
		touchX=x;
		touchY=y;
	}

	@Override
	public void onValueChanged(TowerButton towerButton, String id, float value) {
	}

	@Override
	public void onExit() {
		// Without removal the counters would keep calling this scene's label and button updates
		// after it is left.
		goldCounter.removeListener(goldListenerId);
		lifeCounter.removeListener(lifeListenerId);
	}

	@Override
	public void onTouchUp(int x, int y) {
		if (game.isPaused()) {
			return;
		}

		int col, row;

		mapRenderer.onTouchUp(x, y);
		// A touch-up that ends a map pan goes to the pan handler and selects nothing.
		if (inputHandler.isDragging()) {
			inputHandler.onTouchUp(x, y);
		} else {
			hideTowerControls();
			col = MapUtil.toColumn(x);
			// Unlike a drop, a tap uses the touched row directly, with no two-row offset.
			row = MapUtil.toRow(y);
			MapTile tile = map.getTile(col, row);

			// Only selectable towers open the controls; any other tap clears the selection and the
			// drag type.
			if (map.hasTower(col, row)
					&& tile.getTower().isSelectable()) {
				int left = MapUtil.toScreenX(tile.left);
				// Buttons are centered vertically on the tile, assuming a height of 50 scaled px:
				// tile size 60 at scale 1 puts them 5 px below the tile top.
				int top = MapUtil.toScreenY(tile.top)
						 + (tile.size - (int) (50.0F * TowerButton.getScale())) / 2;

				// Destruction sits 60 scaled px left of the tile and shows the refund from
				// towerManager; upgrade sits 10 scaled px past the tile's right edge.
				destructionButton.setPosition(left - (int) (60.0F * TowerButton.getScale()), top);
				destructionButton.setPrice(towerManager.getRefund(tile.getTower()));
				destructionButton.setVisible(true);

				int upgradeId = tile.getTower().getDef().upgradeId;
				
				// checking for UpgradeID existency.
				if (upgradeId != -1) {

					upgradeButton.setPosition(left + tile.size + (int) (10.0F * TowerButton.getScale()),
							top);
					upgradeButton.setPrice(TowerDefs.get(upgradeId).price);
					upgradeButton.setVisible(true);
					updateAffordability(goldCounter.getGold());
				}

				// Stored after hideTowerControls cleared selectedTile, so these values drive the
				// later clicks and the range circle.
				selectedCol = col;
				selectedRow = row;
				selectedTile = tile;
				updateAffordability(goldCounter.getGold());
			} else {
				hideTowerControls();
				selectedTowerType = -1;
				selectedTile = null;
			}
		}
	}

	@Override
	public void onButtonClick(Button button, String id, int x, int y) {
		if (id.equals("destruction")) {
			// Acts on the stored cell from the last tap. The numeric argument is a sound id passed
			// as is.
			towerManager.destroy(selectedCol, selectedRow, map);
			GameApp.sound.play(286326787);
			hideTowerControls();
		} else if (id.equals("output_profile")) {
			Profiler.output(gameContext);
		} else if (id.equals("reset_profile")) {
			Profiler.reset();
		} else if (id.equals("upgrade")) {
			// The price is read before the upgrade call, while the tile still holds the tower
			// being upgraded.
			int price = getUpgradeCost(selectedCol, selectedRow);
			
			towerManager.upgrade(selectedCol, selectedRow, map);
			
			goldCounter.spend(price);
			hideTowerControls();
		} else if (id.equals("pause")) {
			// Toggle: resuming sets the stop images; pausing opens the menu, sets the start images
			// and closes the tower controls.
			if (game.isPaused()) {
				button.setStateImage(
						1,
						R.drawable.ui_play_stop_unpressed);
				button.setStateImage(
						2,
						R.drawable.ui_play_stop_unpressed);
				button.setStateImage(0,
						R.drawable.ui_play_stop_pressed);

				game.resume();
			} else {
				menu.setVisible(true);

				game.pause();
				button.setStateImage(
						1,
						R.drawable.ui_play_start_unpressed);
				button.setStateImage(
						2,
						R.drawable.ui_play_start_unpressed);
				button.setStateImage(0,
						R.drawable.ui_play_start_pressed);
				hideTowerControls();
			}
		} else if (id.equals("speed")) {
			// Speed alternates between 1 and 2; any other speed leaves both the button and the
			// speed unchanged.
			switch (game.getSpeed()) {
			case 1:

				// switch game speed to x2
				button.setStateImage(
						1,
						R.drawable.ui_play_x2_unpressed);
				button.setStateImage(
						2,
						R.drawable.ui_play_x2_unpressed);
				button.setStateImage(0,
						R.drawable.ui_play_x2_pressed);
				game.setSpeed(2);
				break;
			case 2:
				// switch game speed to x1
				button.setStateImage(
						1,
						R.drawable.ui_play_x1_unpressed);
				button.setStateImage(
						2,
						R.drawable.ui_play_x1_unpressed);
				button.setStateImage(0,
						R.drawable.ui_play_x1_pressed);
				game.setSpeed(1);
				break;
			}
		} else if (isTowerButton(id)) {
			// A click on a panel slot fills the description dialog from the def of that slot's
			// tag.
			int towerType = (int) button.getTag();
			TowerDef towerDef = TowerDefs.get(towerType);

			towerDescDialog.findChild("tower_name")
					.setText(towerDef.name);
			towerDescDialog.findChild("tower_desc")
					.setText(towerDef.description);
			((ImageView) towerDescDialog.findChild("tower_image"))
					.setImage(towerDef.imageId);

			towerDescDialog.setVisible(true);
		} else if (id.equals("continue")
				|| id.equals("start")) {
			// Both ids close the menu and reset the pause button images to the running state
			// before resuming.
			menu.setVisible(false);

			Button pauseButton = (Button) findWidget("pause");
			pauseButton.setStateImage(1,
					R.drawable.ui_play_stop_unpressed);
			pauseButton.setStateImage(2,
					R.drawable.ui_play_stop_unpressed);
			pauseButton.setStateImage(0,
					R.drawable.ui_play_stop_pressed);

			game.resume();

		} else if (id.equals("restart_game")) {
			// Restart and exit only open confirm dialogs; the actual work runs on "cr_yes" and
			// "ce_yes".
			restartDialog.setVisible(true);
		} else if (id.equals("cr_yes")) {
			restartGame();
		} else if (id.equals("cr_no")) {
			restartDialog.setVisible(false);
		} else if (id.equals("exit_game")) {
			exitDialog.setVisible(true);
		} else if (id.equals("ce_yes")) {
			returnToMenu();
		} else if (id.equals("ce_no")) {
			exitDialog.setVisible(false);

			// Declining exit resumes only when pauseGame showed the blackout and the menu is
			// closed; otherwise the game stays paused.
			if (blackoutShown) {
				blackout.setVisible(false);
				blackoutShown = false;

				if (!menu.isVisible()) {
					game.resume();
				}
			}

		} else if (id.equals("main_menu")) {
			// Switches screens directly, without the profile save done in returnToMenu.
			GameApp.showScreen(2); 
		} else if (id.equals("force_v")) {
			game.getSession().setResult(1);
		} else if (id.equals("force_d")) {
			game.getSession().setResult(2);
		}
		else if (id.equals("kill_creatures")) {
			creatureManager.killAll();
		} else if (id.equals("sound_onoff")) {
			 // The toggle follows the current engine state and saves the setting before applying
			 // it with setEnabled. start is called only when sound is turned on.
			 if (GameApp.sound.isEnabled()) {
				 settings.soundOn=false;

				 button.setStateImage(0,
						R.drawable.ui_button_sound_off_pressed);
				 button.setStateImage(1,
						    R.drawable.ui_button_sound_off);
				 button.setStateImage(2,
		    				R.drawable.ui_button_sound_off);
			 }
			 else {
				 settings.soundOn=true;

				 button.setStateImage(0,
						R.drawable.ui_button_sound_on_pressed);
				 button.setStateImage(1,
						    R.drawable.ui_button_sound_on);
				 button.setStateImage(2,
		    				R.drawable.ui_button_sound_on);
				 GameApp.sound.start();
			 }

			 settings.save();
			 GameApp.sound.setEnabled(settings.soundOn);
		} else if (id.equals("vibration_onoff")) {

			// Vibration is switched by swapping the strategy object. Turning it on also calls
			// GameApp.vibrate(100) once.
			if (GameApp.getVibration().isEnabled()) {
				settings.vibrationOn=false;
				GameApp.setVibration(new VibrationOff());

				button.setStateImage(0,
						R.drawable.ui_button_vibration_off_pressed);
				button.setStateImage(1,
						    R.drawable.ui_button_vibration_off);
				button.setStateImage(2,
		    				R.drawable.ui_button_vibration_off);
			} else {
				settings.vibrationOn=true;
				GameApp.setVibration(new VibrationOn());
				GameApp.vibrate(100);

				button.setStateImage(0,
						R.drawable.ui_button_vibration_on_pressed);
				button.setStateImage(1,
						    R.drawable.ui_button_vibration_on);
				button.setStateImage(2,
		    				R.drawable.ui_button_vibration_on);
			}

			settings.save();
		}

	}

	public GameSession getSession() {
		return session;
	}

	public void restartGame() {
		navigator.restart();
	}

	public void returnToMenu() {
		// Switches screens with an event carrying the current map's episode, then saves the
		// profile only if the navigator allows it.
		MapInfo mapInfo = MapCatalog.get(session.getMapId());

		GameApp.showScreenWithEvent(6,
				new NavEvent(mapInfo.episode));
		if (navigator.shouldSaveProgress()) {
			(new ProfileSaver(
					gameContext, game, creatureManager,
					towerManager, stats)).save();
		}
	}

	/**
	 * Does a linear scan for a map in the same episode whose previousLevel equals the current
	 * level; the first match wins. Example: episode 3, level 4 matches an entry with episode 3 and
	 * previousLevel 4.
	 */
	public void nextLevel() {

		MapInfo mapInfo = MapCatalog.get(session.getMapId());
		MapInfo nextMapInfo = null;

		/* Iterate over catalog to find next map. */
		Iterator<Map.Entry<Integer, MapInfo>> itr = MapCatalog.entries()
				.iterator();

		while(itr.hasNext()) {
			Map.Entry<Integer, MapInfo> entry = itr.next();

			nextMapInfo = entry.getValue();
			if (nextMapInfo.episode==mapInfo.episode && nextMapInfo.previousLevel==mapInfo.level) {
				break;
			} else {
				// Resetting on a mismatch means a null after the loop signals that no successor
				// exists.
				nextMapInfo = null;
			}
		}

		// If no next map was found
		if (nextMapInfo == null) {

			// At episode 16 the unlocked episode is not advanced any further. It never goes back.
			if (mapInfo.episode == 16) {
				settings.unlockedEpisode = Math.max(settings.unlockedEpisode, mapInfo.episode);
			} else {
				// Max keeps the unlock from going backwards: finishing episode 5 with 3 unlocked
				// gives 6, and with 8 unlocked it stays 8.
				settings.unlockedEpisode = Math.max(settings.unlockedEpisode, mapInfo.episode + 1);
			}

			// end animation
			GameApp.showScreen(7);
		} else {
			GameApp.showScreenWithEvent(
					6,
					new NavEvent(nextMapInfo.episode, nextMapInfo.level));
		}
	}

	/**
	 * Clears selectedTile but keeps selectedCol and selectedRow.
	 */
	public void hideTowerControls() {
		destructionButton.setVisible(false);
		upgradeButton.setVisible(false);
		towerDescDialog.setVisible(false);
		selectedTile = null;
	}

	/**
	 * Opens the exit confirm over a paused game. The blackout is shown only when the menu is
	 * closed, yet blackoutShown is set either way, so "ce_no" then hides the blackout and still
	 * does not resume while the menu is open.
	 */
	public void pauseGame() {
		hideTowerControls();
		game.pause();

		if (!menu.isVisible()) {
			blackout.setVisible(true);
		}

		exitDialog.setVisible(true);
		blackoutShown = true;
	}
}
