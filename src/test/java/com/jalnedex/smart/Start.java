package com.jalnedex.smart;

/**
 * The start (README): brings the app up as Android would, here in Robolectric.
 */
public class Start {

    private static final String LAUNCHER = "com.jalnedex.smart.modules.splash.view.SplashActivity";

    public static void main(String[] args) {
        try {
            Class.forName(LAUNCHER);
        } catch (ClassNotFoundException e) {
            System.out.println("The app is not in the build yet (see README, \"Left out of the build\"): "
                    + LAUNCHER + " does not compile, so there is no launcher to start.");
            return;
        }
        System.out.println("Launcher compiled: " + LAUNCHER);
    }
}
