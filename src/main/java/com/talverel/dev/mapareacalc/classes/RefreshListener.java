package com.talverel.dev.mapareacalc.classes;

/*
    Interface to refresh the displayed area or path
*/
public interface RefreshListener {
    /**
     * Called when the shown area or path must be recalculated and redrawn.
     */
    void displayArea();
}
