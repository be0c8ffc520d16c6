package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

/**
 * Gson model of the JSON config stored under "mailed" in "vatican".
 */
public class ScreenConfig {
    String georgian31;
    String georgian32;
    String verlag;
    String alive;
    long dalbhya;
}
