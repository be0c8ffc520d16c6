/*
 * Checks one well-formed setting field by field, then several malformed ones that must each fall
 * back to zeros and empty strings.
 */
package com.HD.Wallpaper.hdimage.hdbackground.wallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdConfigTest {

    @Test
    public void parsesGoodConfigAndFallsBackToZeros() {
        // Spaces around the values vanish, minStep 0 is raised to 1, and " AdMob " becomes
        // "admob".
        AdConfig good = new AdConfig(" 3, 1500 ,2,1,0,5, AdMob ,unit-1");
        assertEquals(3, good.firstLimit);
        assertEquals(1500, good.rewardCode);
        assertEquals(2, good.secondLimit);
        assertEquals(1, good.threshold);
        assertEquals("a minimum step under 1 becomes 1", 1, good.minStep);
        assertEquals(5, good.submitCount);
        assertEquals("admob", good.adType);
        assertEquals("unit-1", good.unitId);

        // First a string with only seven parts, then a non-numeric first, fourth or fifth value,
        // then a sixth value that is empty once its space is removed.
        for (String bad : new String[] {"3,0,2,1,1,5,admob", "x,0,2,1,1,5,admob,unit-1",
                "3,0,2,x,1,5,admob,unit-1", "3,0,2,1,x,5,admob,unit-1", "3,0,2,1,1, ,admob,unit-1"}) {
            AdConfig parsed = new AdConfig(bad);
            assertEquals(0, parsed.firstLimit);
            assertEquals(0, parsed.minStep);
            assertEquals("", parsed.adType);
            assertEquals("", parsed.unitId);
        }
    }
}
