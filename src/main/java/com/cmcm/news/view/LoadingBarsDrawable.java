/*
 * Draws three squares in a row that pulse through shades of one base color. The constructor
 * derives four alpha levels of that color, gives each ColorBar a three-color cycle, and plays
 * their endless reversing animators together at 750 ms per pass. Each bar's updates invalidate
 * this drawable, which then redraws all bars at their offsets. Becoming visible restarts the
 * animation, and becoming hidden cancels it.
 */
package com.cmcm.news.view;

import android.animation.AnimatorSet;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class LoadingBarsDrawable extends Drawable
{
    private ColorBar bars[];

    private final int baseColor;
    private int barSize;
    private int spacing;
    private float scale = 1f;
    private final AnimatorSet animatorSet;

    public LoadingBarsDrawable(int baseColor, int barSize){
        this(baseColor, barSize, 0.8f);
    }

    public LoadingBarsDrawable(int baseColor, int barSize, float scale){
        this.baseColor = baseColor;
        this.barSize = barSize;
        this.scale = scale;
        // Example: barSize 20 with the default scale of 0.8 gives a gap of 16 pixels between bars.
        this.spacing = (int)(this.barSize * this.scale);


        int item1 = this.baseColor;
        // Each shade keeps the base RGB and scales the base alpha to full, half, 0.3 and 0.1.
        int item2 = applyAlpha(this.baseColor, 0.5f);
        int item3 = applyAlpha(this.baseColor, 0.3f);
        int item4 = applyAlpha(this.baseColor, 0.1f);




        // The cycles are staggered: the first bar fades down from full, the middle bar peaks at
        // its middle step, and the last bar rises to full, then all three reverse.
        int[] colorGrid1 = {
                item1,
                item2,
                item4
        };




        ColorBar colorBar1 = new ColorBar(this, colorGrid1);


        int[] colorGrid2 = {
                item3,
                item1,
                item3
        };
        ColorBar colorBar2 = new ColorBar(this, colorGrid2);



        int[] colorGrid3 = {
                item4,
                item2,
                item1
        };

        ColorBar colorBar3 = new ColorBar(this, colorGrid3);
        bars = new ColorBar[]{colorBar1, colorBar2, colorBar3};

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(colorBar1.createAnimator(), colorBar2.createAnimator(), colorBar3.createAnimator());
        animatorSet.setDuration(750);

    }
    public static int applyAlpha(int color, float alpha){
        // Example: an opaque color (alpha 255) with a factor of 0.5 gets alpha 127, because the
        // int cast truncates 127.5.
        int alphaValue = (int)(Color.alpha(color) * alpha);
        int red = Color.red(color);
        int blue = Color.blue(color);
        int green = Color.green(color);

        return Color.argb(alphaValue, red, green, blue);
    }
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible)
        {
            start();
        }
        else
        {
            stop();
        }
        invalidateSelf();
        return changed;
    }

    public void start(){
        // Cancelling first means start always restarts the set from its first frame, even if it
        // was already running.
        if(animatorSet != null)
            animatorSet.cancel();
        animatorSet.start();
    }

    public void stop(){
        animatorSet.cancel();
    }
    @Override
    public int getIntrinsicHeight()
    {
        return barSize;
    }

    @Override
    public int getIntrinsicWidth()
    {
        int count = bars == null ? 0 : bars.length;
        float size = count * barSize;
        // Example: three bars of 20 with scale 0.8 give 60 plus two gaps of 16, so the drawable is
        // 92 pixels wide.
        int width = (int)(size + (count - 1) * (barSize * scale));
        return width;
    }

    @Override
    public void draw(Canvas canvas)
    {
        for (int i = 0; i < bars.length; i++)
        {
            // Bar i starts i bar widths plus i gaps from the left; with barSize 20 and spacing 16
            // the offsets are 0, 36 and 72.
            int dx = barSize * i + spacing * i;
            bars[i].draw(canvas, barSize, dx);
        }
    }

    @Override
    public void setAlpha(int alpha)
    {
        for (int i = 0; i < bars.length; i++)
        {
            bars[i].getPaint().setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        for (int i = 0; i < bars.length; i++)
        {
            bars[i].getPaint().setColorFilter(cf);
        }
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }
}
