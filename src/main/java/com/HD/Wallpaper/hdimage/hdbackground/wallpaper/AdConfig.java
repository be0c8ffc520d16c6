/*
 * Parses one comma-separated ad setting into six numeric fields and two strings, with spaces
 * stripped from every part. A string with fewer than eight parts, or with a non-numeric value
 * among the first six, leaves every number at 0 and both strings empty.
 */
package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

public class AdConfig {
    long firstLimit;
    long rewardCode;
    long secondLimit;
    long threshold;
    long minStep;
    long submitCount;
    String adType;
    String unitId;

    public AdConfig(String config) {
        String[] parts = config.split(",");
        // String.split drops trailing empty parts, so "1,2,3,4,5,6,admob," has only seven parts
        // and falls back to zeros. Parts after the eighth are ignored.
        if (parts.length > 7) {
            if (isNumeric(parts[0].replace(" ", "")) && isNumeric(parts[1].replace(" ", "")) &&
                    isNumeric(parts[2].replace(" ", "")) && isNumeric(parts[3].replace(" ", "")) && isNumeric(parts[4].replace(" ", "")) &&
                    isNumeric(parts[5].replace(" ", ""))) {

                firstLimit = Long.parseLong(parts[0].replace(" ", ""));
                rewardCode = Long.parseLong(parts[1].replace(" ", ""));
                secondLimit = Long.parseLong(parts[2].replace(" ", ""));
                threshold = Long.parseLong(parts[3].replace(" ", ""));
                minStep = Long.parseLong(parts[4].replace(" ", ""));

                // Only this path raises minStep to 1; the fallback paths leave it at 0.
                if (minStep < 1) {
                    minStep = 1;
                }

                submitCount = Long.parseLong(parts[5].replace(" ", ""));
                adType = parts[6].replace(" ", "").toLowerCase();
                unitId = parts[7].replace(" ", "");
            } else {
                firstLimit = 0;
                rewardCode = 0;
                secondLimit = 0;
                threshold = 0;
                minStep = 0;
                submitCount = 0;
                adType = "";
                unitId = "";
            }
        } else {
            firstLimit = 0;
            rewardCode = 0;
            secondLimit = 0;
            threshold = 0;
            minStep = 0;
            submitCount = 0;
            adType = "";
            unitId = "";
        }
    }

    /**
     * True when Long.parseLong accepts the text, so "-4" passes while "", "1.5" or a value beyond
     * the long range fails.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch(NumberFormatException e){
            return false;
        }
        return true;
    }
}
