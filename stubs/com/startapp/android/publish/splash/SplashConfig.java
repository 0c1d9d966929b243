// Stand-in for the StartApp ad SDK's splash settings: the splash shows nothing here, so they are not kept.
package com.startapp.android.publish.splash;

public class SplashConfig {
    public enum Theme { GLOOMY }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }
}
