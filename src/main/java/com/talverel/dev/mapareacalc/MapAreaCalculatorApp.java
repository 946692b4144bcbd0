package com.talverel.dev.mapareacalc;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/*
    The application: FastSave must be set up before any screen asks for its instance.
*/
public class MapAreaCalculatorApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
