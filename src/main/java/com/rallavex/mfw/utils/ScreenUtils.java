package com.rallavex.mfw.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The Class ScreenUtils.
 */
public class ScreenUtils
{
    /** The screen width. */
    int width;

    /** The screen height. */
    int height;

    /** The screen density. */
    float density;
    int densityDPI;
    
    /** The screen size. */
    float size;

    /**
     * Constructor for screenUtils
     * 
     * @param activity
     *            the activity
     */
    public ScreenUtils(Activity activity)
    {
        DisplayMetrics metric = new DisplayMetrics();
        // Values are captured once and are not updated if the display later changes, for example
        // on rotation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        
        width = metric.widthPixels;
        height = metric.heightPixels;
        density = metric.density;
        densityDPI = metric.densityDpi;
        
        // Diagonal size derived from pixel dimensions and dpi
        float x=width/(float)densityDPI;
        float y=height/(float)densityDPI;
        
        size=(float)Math.sqrt(x*x+y*y);
    }

    /**
     * Gets the diagonal size of screen.
     * 
     * @return the size
     */
    public float  getSize()
    {
        return size;
    }
    
    /**
     * Gets the width of screen.
     * 
     * @return the width
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * Gets the height of screen.
     * 
     * @return the height
     */
    public int getHeight()
    {
        return height;
    }

    /**
     * Gets the density of screen.
     * 
     * @return the density
     */
    public float getDensity()
    {
        return density;
    }
}
