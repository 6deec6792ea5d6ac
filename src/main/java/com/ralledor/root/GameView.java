/*
 * Drives the game from the UI thread. run reposts itself every 16 ms, advances the navigator by
 * the real time since the last run and asks for a redraw. Draws and touches go to whichever scene
 * the navigator holds at that moment.
 */
package com.ralledor.root;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralledor.root.debug.profiling.Profiler;
import com.ralledor.root.game.navigation.Navigator;

/**
 * Draws the current scene, hands it the touches and runs the frame loop about every 16 ms.
 */
public class GameView extends View implements Runnable {

	private final Navigator navigator;
	private long lastFrame = SystemClock.uptimeMillis();

	public GameView(Context context, Navigator navigator) {
		super(context);
		this.navigator = navigator;
		postDelayed(this, 16);
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		// Elapsed milliseconds become seconds, so 17 ms gives 0.017, and a late frame moves the
		// game further.
		navigator.update((now - lastFrame) / 1000f);
		lastFrame = now;
		invalidate();
		postDelayed(this, 16);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long start = System.nanoTime();
		navigator.getScene().draw(canvas);
		Profiler.add("draw", System.nanoTime() - start);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return navigator.getScene().onTouchEvent(event);
	}
}
