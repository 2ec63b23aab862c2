/*
 * Stores one coin count in private shared preferences opened in onCreate; the static accessors
 * work only after onCreate has run.
 */
package com.cylalin.dekhekamaye.paisavideo;

import android.app.Application;
import android.content.SharedPreferences;

public class MyApplication extends Application {
    static SharedPreferences preferences;
    static SharedPreferences.Editor prefEditor;
    public static final String AD_FULL = "ca-app-pub-0000000000000000/0000000000";



    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("news", MODE_PRIVATE);
        prefEditor = preferences.edit();
    }

    public static void setCoins(int point)
    {
        prefEditor.putInt("hi", point).commit();
    }

    public static int getCoins()
    {
        // Returns 0 when no count has been saved yet.
        return preferences.getInt("hi",0);
    }

}
