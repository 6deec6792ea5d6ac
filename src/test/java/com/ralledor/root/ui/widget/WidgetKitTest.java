/*
 * Builds widgets from small XML layouts with WidgetLoader.parseWidget, adds them to a 480x800
 * Scene, lays them out and checks their classes, attributes and computed positions. Touches are
 * fed to the scene as synthetic MotionEvents, and the anonymous Scene logs each callback it
 * receives so dispatch order can be compared as one string. The drawing tests paint single widgets
 * or a sprite into a 100x100 bitmap and read individual pixels.
 */
package com.ralledor.root.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.ralledor.root.AppTest;
import com.ralledor.root.R;
import com.ralledor.root.game.item.ButtonData;
import com.ralledor.root.sprite.DrawableSprite;

/**
 * Widgets as WidgetLoader builds them, their layout, drawing and the touch dispatch.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetKitTest extends AppTest {

	/**
	 * Each callback appends "kind id;" so a whole sequence of touches is asserted as one string.
	 */
	private final StringBuilder log = new StringBuilder();
	/**
	 * Overrides only the callbacks the touch tests expect; all of them write to log.
	 */
	private final Scene scene = new Scene() {
		@Override
		public void onButtonClick(Button b, String id, int x, int y) { log.append("click " + id + ";"); }
		@Override
		public void onTowerDragged(TowerButton b, int x, int y, int dX, int dY) { log.append("drag " + (b == null ? null : b.id) + ";"); }
		@Override
		public void onTowerDropped(TowerButton b, int x, int y) { log.append("drop " + b.id + ";"); }
		@Override
		public void onTouchUp(int x, int y) { log.append("up " + x + "," + y + ";"); }
	};

	private void load(String xml) throws Exception {
		// The size must be set before layout, since percentages and alignments resolve against it:
		// width 50% becomes 240.
		scene.setSize(480, 800);
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
		// Only element children are parsed; whitespace and text nodes are skipped.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				// A null result is not added, which is why the button marked debug='true' is never
				// found.
				TowerButton w = WidgetLoader.parseWidget((Element) n, scene, scene);
				if (w != null) {
					scene.addWidget(w);
				}
			}
		}
		scene.layout();
	}

	private void tap(int action, int x, int y) {
		// obtain(downTime, eventTime, action, x, y, metaState) with zero times; the scene then
		// dispatches it to its widgets.
		scene.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private int pixel(TowerButton w, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// A fresh transparent bitmap each call, so a pixel shows only what this one draw painted.
		w.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	@Test
	public void loaderBuildsEveryKindAndLaysItOut() throws Exception {
		load("<layout><push_button id='push' x='10' y='20' width='50%' height='40' text_color='0xff00ff00'/>"
				+ "<static_text id='below' width='50' height='10' alignment='bottom:push' top_margin='5' move_x='3'/>"
				+ "<html_text id='html' text='&lt;b&gt;bold&lt;/b&gt; text'/><text_box id='box'/><tower_panel id='tp'/>"
				+ "<food_wave_bar id='fw'/><progress_bar id='bar' print_pos='false'/>"
				+ "<image id='img' src='icon_gold' width='100' height='50' alignment='center_middle'/>"
				+ "<panel id='panel' width='200' height='100' alignment='right_bottom' right_margin='10'><static_text id='inner'/></panel>"
				+ "<button_grid_panel id='grid' width='300' height='200' col_num='2' button_width='100' button_height='50' border_x='10' border_y='10'>"
				+ "<button id='g1'/><button id='g2'/><button id='g3'/></button_grid_panel>"
				+ "<import id='ui_gameplay_tower_desc_dialog'/><button id='dbg' debug='true'/>"
				+ "<static_text id='hidden' visibility='false' text_id='play'/></layout>");
		TowerButton push = scene.findWidget("push");
		assertTrue(push instanceof PushButton);
		assertEquals(240, push.width);
		assertEquals(0xff00ff00, push.textPaint.getColor());
		// "below" is aligned under push: push y 20 + height 40 = 60, + top_margin 5 = 65 for top;
		// left 10 + move_x 3 = 13.
		assertEquals(13, scene.findWidget("below").left);
		assertEquals(65, scene.findWidget("below").top);
		assertEquals("bold text", scene.findWidget("html").text);
		assertTrue(scene.findWidget("box") instanceof TextBox);
		assertTrue(scene.findWidget("tp") instanceof TowerPanel);
		assertTrue(scene.findWidget("fw") instanceof FoodWaveBar);
		assertFalse(((ProgressBar) scene.findWidget("bar")).printPos);
		// center_middle on a 100x50 image: (480-100)/2 = 190 and (800-50)/2 = 375.
		assertEquals(190, scene.findWidget("img").left);
		assertEquals(375, scene.findWidget("img").top);
		Panel panel = (Panel) scene.findWidget("panel");
		assertTrue(panel.isVisible());
		// right_bottom with right_margin 10: 480-200-10 = 270 and 800-100 = 700.
		assertEquals(270, panel.left);
		assertEquals(700, panel.top);
		assertTrue(panel.findChild("inner") instanceof StaticText);
		Dialog grid = (Dialog) scene.findWidget("grid");
		// With two columns of 100x50 buttons and borders of 10: g2 is at 10+100+10 = 120, and g3
		// wraps to a second row at top 10+50+10 = 70.
		assertEquals(120, grid.findChild("g2").left);
		assertEquals(70, grid.findChild("g3").top);
		// The imported dialog is registered under tower_desc_dialog and starts hidden.
		assertFalse(scene.findWidget("tower_desc_dialog").isVisible());
		assertNull(scene.findWidget("dbg"));
		// text_id='play' fills the text with "play", and visibility='false' hides the widget.
		assertEquals("play", scene.findWidget("hidden").text);
		assertFalse(scene.findWidget("hidden").isVisible());
	}

	@Test
	public void touchesClickDragDropOrReachTheScene() throws Exception {
		load("<layout><button id='b' x='0' y='0' width='100' height='100'/><push_button id='p' x='300' y='0' width='50' height='50'/>"
				+ "<dialog id='d' modal='true' width='100' height='100'><button id='c' x='10' y='10' width='50' height='50'/></dialog></layout>");
		// Down and up inside b log a click; a press at (150,150) hits no widget, so the move calls
		// onTowerDragged with null and the release reaches onTouchUp.
		tap(MotionEvent.ACTION_DOWN, 50, 50);
		tap(MotionEvent.ACTION_UP, 50, 50);
		tap(MotionEvent.ACTION_DOWN, 150, 150);
		tap(MotionEvent.ACTION_MOVE, 150, 180);
		tap(MotionEvent.ACTION_UP, 150, 180);
		((Button) scene.findWidget("b")).mode |= 2;
		// With bit 2 set in b's mode, the same press and move report drag b and drop b instead of
		// a click.
		tap(MotionEvent.ACTION_DOWN, 50, 50);
		tap(MotionEvent.ACTION_MOVE, 80, 50);
		tap(MotionEvent.ACTION_UP, 80, 50);
		assertEquals("click b;drag null;up 150,180;drag b;drop b;", log.toString());
		PushButton push = (PushButton) scene.findWidget("p");
		tap(MotionEvent.ACTION_DOWN, 310, 10);
		tap(MotionEvent.ACTION_UP, 310, 10);
		// A tap leaves the push button pressed after release.
		assertTrue(push.isPressed());

		log.setLength(0);
		scene.findWidget("d").setVisible(true);
		// While the modal dialog is shown, the tap over b logs nothing. Only the tap at (220,380)
		// reaches c, which fits a 100x100 dialog centred at (190,350) with c at offset 10,10.
		tap(MotionEvent.ACTION_DOWN, 10, 10);
		tap(MotionEvent.ACTION_UP, 10, 10);
		tap(MotionEvent.ACTION_DOWN, 220, 380);
		tap(MotionEvent.ACTION_UP, 220, 380);
		assertEquals("click c;", log.toString());
	}

	@Test
	public void mapButtonDrawsItsStateAndIcon() {
		MapButton button = new MapButton();
		button.setBounds(0, 0, 60, 60);
		button.setStateImage(MapButton.STATE_DISABLED, R.drawable.icon_lock, 30, 30);
		button.setStateImage(MapButton.STATE_PRESSED, R.drawable.icon_complete, 30, 30);
		button.setIcon(R.drawable.icon_battle);
		button.setState(MapButton.STATE_DISABLED);
		// Both state images are 30x30 and sampled at the button's centre; the state set last
		// decides which one is drawn.
		assertEquals(0xFF909090, pixel(button, 30, 30));
		button.setState(MapButton.STATE_PRESSED);
		assertEquals(0xFF30C040, pixel(button, 30, 30));
		// (30,75) lies below the 60-pixel bounds, yet the icon's color is expected there.
		assertEquals(0xFFE05020, pixel(button, 30, 75));
	}

	@Test
	public void resourceButtonDimsAnUnavailableItem() {
		ResourceButton button = new ResourceButton();
		button.setBounds(0, 0, 20, 20);
		ButtonData item = new ButtonData();
		item.imageId = R.drawable.unpressed_button;
		button.setItemData(item);
		assertEquals(0xFF3060C0, pixel(button, 10, 10));
		item.available = false;
		// The low byte is blue; below 0x40 shows the image drawn much darker once the item is
		// unavailable.
		assertTrue((pixel(button, 10, 10) & 0xFF) < 0x40);
		button.setItemData(null);
		// With no item data the button still draws, in a flat fallback color.
		assertEquals(0xFF606060, pixel(button, 10, 10));
	}

	@Test
	public void aSpriteTurnsAboutItsAnchor() {
		DrawableSprite sprite = new DrawableSprite();
		sprite.loadDrawable(R.drawable.creature);
		sprite.x = sprite.y = 50;
		sprite.anchorX = sprite.anchorY = 8;
		sprite.rotation = 45;
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		sprite.drawSprite(new Canvas(bitmap));
		// The sampled point is the anchor placed at (50,50), which the 45-degree turn leaves
		// fixed, so it still shows the sprite's color.
		assertEquals(0xFF9030C0, bitmap.getPixel(50, 50));
	}
}
