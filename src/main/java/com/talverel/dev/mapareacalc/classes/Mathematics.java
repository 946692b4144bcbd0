/*
 * Static helpers that divide a length in metres, or an area in square metres, by the size of the
 * target unit; square units reuse the linear factors squared.
 */
package com.talverel.dev.mapareacalc.classes;

/*
    Unit conversions from square metres and from metres, with exact factors
    (1 ft = 0.3048 m, 1 yd = 0.9144 m, 1 mi = 1609.344 m, 1 ac = 4046.8564224 m², 1 ha = 10000 m²).
*/
public class Mathematics {
    private static final double FOOT = 0.3048;
    private static final double YARD = 0.9144;
    private static final double MILE = 1609.344;

    public static double getMeter2toKiloMeter2(double meter2) {
        return meter2 / 1000000.0;
    }
    public static double getMeter2toFeet2(double meter2) {
        // 0.3048 × 0.3048 = 0.09290304 m² per square foot, so 1 m² gives about 10.7639 ft².
        return meter2 / (FOOT * FOOT);
    }
    public static double getMeter2toYard2(double meter2) {
        return meter2 / (YARD * YARD);
    }
    public static double getMeter2toMile2(double meter2) {
        return meter2 / (MILE * MILE);
    }
    public static double getMeter2toHacter(double meter2) {
        return meter2 / 10000.0;
    }
    public static double getMeter2toAcer(double meter2) {
        return meter2 / 4046.8564224;
    }
    /**
     * Example: 2500 m gives 2.5 km.
     */
    public static double getMetertoKm(double meter) {
        return meter / 1000.0;
    }
    public static double getMetertoFeet(double meter) {
        return meter / FOOT;
    }
    public static double getMetertoYard(double meter) {
        return meter / YARD;
    }
    public static double getMetertoMile(double meter) {
        return meter / MILE;
    }
}
