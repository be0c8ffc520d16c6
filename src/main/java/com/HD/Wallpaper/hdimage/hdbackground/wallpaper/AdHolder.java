package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

/**
 * The type of AdRecord.ad; nothing calls a member of it.
 */
public class AdHolder {
}
