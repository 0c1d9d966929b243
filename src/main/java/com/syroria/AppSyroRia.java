/*
 * Application subclass that, once created, holds the shared preferences, an asset typeface and the
 * favourites database for the whole process, and builds Retrofit playlist clients; other classes
 * reach it through the static instance.
 */
package com.syroria;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import retrofit2.Retrofit;

import com.syroria.api.PlaylistApi;
import com.syroria.database.VideoDatabase;

public class AppSyroRia extends Application {
    private SharedPreferences prefs;
    private static AppSyroRia instance;
    private Typeface typeface;
    private VideoDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getInstance returns null until the framework has run onCreate.
        instance = this;
        database = new VideoDatabase(this);
        prefs = getSharedPreferences("com.virtualsoftech.latamangeshkar", Context.MODE_PRIVATE);
        typeface = Typeface.createFromAsset(getAssets(), "Candara.ttf");
    }

    public static synchronized AppSyroRia getInstance() {
        return instance;
    }

    public PlaylistApi getApiService() {
        // Builds a new Retrofit client on every call, with the base URL read from the app_url
        // resource.
        return new Retrofit.Builder().baseUrl(getResources().getString(R.string.app_url)).build().create(PlaylistApi.class);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public VideoDatabase getDatabase() {
        return database;
    }
}
