/*
 * Holds the values of one saved measurement, and DataBaseHelper copies them into an Areacalc row
 * on insert and update. Each setter only assigns its field and each getter only returns it, with
 * no checks, so string fields may be null and int fields default to zero.
 */
package com.talverel.dev.mapareacalc.classes;

public class MeasureData {
    int maptype;
    int measuretype;
    String zoomlevel;
    /**
     * units, unittype and perimeter are written as text, and DataBaseHelper prepends an empty
     * string to them, so a null here is stored as the word "null".
     */
    String units;
    String unittype;
    String perimeter;
    String measurename;

    public void setMeasurename(String measurename){
        this.measurename = measurename;
    }
    public String getMeasurename(){
        return measurename;
    }
    public void setMaptype(int maptype){
        this.maptype = maptype;
    }
    public int getMaptype(){
        return maptype;
    }
    public void setMeasuretype(int measuretype) {this.measuretype=measuretype;}
    public int getMeasuretype(){
        return measuretype;
    }
    public void setZoomlevel(String zoomlevel){
        this.zoomlevel = zoomlevel;
    }
    public String getZoomlevel(){
        return zoomlevel;
    }
    public void setUnittype(String unittype){
        this.unittype = unittype;
    }
    public String getUnittype(){
        return unittype;
    }
    public void setUnits(String units){
        this.units = units;
    }
    public String getUnits(){
        return units;
    }
    public void setPerimeter(String perimeter){
        this.perimeter = perimeter;
    }
    public String getPerimeter(){
        return perimeter;
    }
}
