/*
 * Gives the test classes a freshly launched activity for each test, plus helpers that act through
 * the real view. Touches go to the first child of the content view, time passes by idling the main
 * looper, and widgets are found by paths of ids. field reads private fields by reflection up the
 * class chain, and text and played use it to inspect widget text and the sound pool.
 */
package com.ralledor.root;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.ralledor.root.game.navigation.Navigator;
import com.ralledor.root.game.navigation.event.NavEvent;
import com.ralledor.root.game.ui.GameScene;
import com.ralledor.root.ui.widget.Dialog;
import com.ralledor.root.ui.widget.Scene;
import com.ralledor.root.ui.widget.TowerButton;

/**
 * Runs the app on a 480x800 screen and drives it with touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public abstract class AppTest {

	protected ActivityController<GameActivity> controller;

	@Before
	public void launch() {
		// setup takes the activity through create, start and resume, so the game view exists
		// before any touch.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
	}

	protected Scene scene() {
		return GameApp.navigator.getScene();
	}

	protected GameScene startGame(int episode, int level) {
		// Lets 20 ms of looper time pass so the new scene can take over before it is returned.
		GameApp.showScreenWithEvent(Navigator.SCREEN_GAME, new NavEvent(episode, level));
		frames(20);
		return (GameScene) scene();
	}

	protected void frames(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Each event has down time, event time and meta state 0. The coordinates are screen pixels,
	 * which equal the 480x800 layout at mdpi.
	 */
	protected void touch(int action, int x, int y) {
		((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void drag(int x0, int y0, int x1, int y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		// For a drag longer than 20 px the midpoint already passes WidgetGroup's 10 px threshold,
		// so both moves count as drag steps.
		touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	/** The widget at the end of a path of ids: a top-level widget, then children of dialogs. */
	protected TowerButton widget(String... path) {
		TowerButton w = scene().findWidget(path[0]);
		for (int i = 1; i < path.length; i++) {
			w = ((Dialog) w).findChild(path[i]);
		}
		return w;
	}

	/** Taps the centre of the widget at the end of a path of ids. */
	protected void click(String... path) {
		// Widget bounds are relative to their dialog, so the corners are summed down the path to
		// get the screen position.
		int x = 0, y = 0;
		TowerButton w = null;
		for (int i = 0; i < path.length; i++) {
			w = i == 0 ? scene().findWidget(path[0]) : ((Dialog) w).findChild(path[i]);
			Rect r = w.getBounds();
			x += r.left;
			y += r.top;
		}
		tap(x + w.getBounds().width() / 2, y + w.getBounds().height() / 2);
	}

	/** A field of an object that the program keeps to itself, such as a widget's text. */
	protected static Object field(Object o, String name) throws Exception {
		// Searches the object's class first, then each superclass in turn, until one declares the
		// name.
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			}
		}
	}

	protected String text(String... path) throws Exception {
		return (String) field(widget(path), "text");
	}

	/** Whether the game's SoundPool played the sound of a resource. */
	protected static boolean played(int resId) throws Exception {
		Object pool = field(GameApp.sound, "pool");
		// A null pool counts as nothing played.
		return pool != null && shadowOf((android.media.SoundPool) pool).wasResourcePlayed(resId);
	}
}
