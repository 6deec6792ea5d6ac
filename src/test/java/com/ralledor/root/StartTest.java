/*
 * After 100 frames the current scene must be a MenuScene. The window's decor view is then drawn
 * into an ARGB bitmap, saved as a PNG for inspection, and one pixel just inside the play widget is
 * checked for its fill color. NATIVE graphics mode makes drawing produce real pixels.
 */
package com.ralledor.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.ralledor.root.game.ui.MenuScene;

/**
 * The start: the app opens the main menu; what the screen shows is saved to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

	@Test
	public void opensTheMainMenu() throws Exception {
		frames(100);
		assertTrue(scene() instanceof MenuScene);
		View screen = controller.get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory; try-with-resources closes the
		// stream even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Rect play = widget("play").getBounds();
		// The point 5 pixels in from the widget's top-left corner is read from the same bitmap
		// that was saved.
		assertEquals(0xFF3060C0, bitmap.getPixel(play.left + 5, play.top + 5));
	}
}
