package com.ralledor.root.sprite;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ralledor.root.GameApp;

/**
 * 使用Drawable绘制的精灵
 */
public class DrawableSprite extends Sprite {

    private Drawable drawable = null;

    @Override
    public void drawSprite(Canvas canvas) {
        if (visible) {
            // Save and restore keep this rotation from leaking into sprites drawn later on the
            // same canvas. The sprite turns about its anchor.
            canvas.save();
            canvas.rotate(rotation, x, y);
            // 以锚点为基准确定绘制区域
            drawable.setBounds(x - anchorX, y - anchorY, x - anchorX + width, y - anchorY + height);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void loadDrawable(int iconId) {
        // Call this before drawing a visible sprite. The sprite's size is taken from the
        // drawable's minimum dimensions.
        drawable = GameApp.getDrawable(iconId);
        width = drawable.getMinimumWidth();
        height = drawable.getMinimumHeight();
    }
}
