/*
 * Converts a degree-minute-second string into decimal degrees, returned as text.
 */
package com.prividor.cyx.module.amap;

public class PositionUtil {
    /**
     * 度分秒转度：D°M'S.ssss'' 或 D°M'S.ssssN，S/W 为负
     */
    public static String Dms2D(String dms) {
        String s = dms.trim();
        boolean negative = s.endsWith("S") || s.endsWith("W");
        // Each run of characters other than digits and dots becomes one separator, e.g.
        // 30°15'36''S gives 30, 15, 36 and about -30.26.
        String[] parts = s.replaceAll("[^0-9.]+", " ").trim().split(" ");
        double value = Double.parseDouble(parts[0]);
        if (parts.length > 1) value += Double.parseDouble(parts[1]) / 60;
        if (parts.length > 2) value += Double.parseDouble(parts[2]) / 3600;
        return String.valueOf(negative ? -value : value);
    }
}
