/*
 * Holds a long value together with an AdHolder, with no behaviour.
 */
package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

public class AdRecord {
    public long value;
    public AdHolder ad;
}
