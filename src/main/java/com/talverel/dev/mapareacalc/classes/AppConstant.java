package com.talverel.dev.mapareacalc.classes;

/*
    Colours of the shapes drawn on the map, as strings for Color.parseColor. The fills are
    translucent, so the map shows through them.
*/
public class AppConstant {
    public static final String polygon_area_fill_color = "#552196F3";
    public static final String polygon_area_stroke_color = "#FF1565C0";
    public static final String polygon_edit_area_fill_color = "#55FF9800";
    public static final String polygon_edit_area_stroke_color = "#FFE65100";
    public static final String polygon_distance_stroke_color = "#FFD50000";
}
