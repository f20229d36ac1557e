/*
 * Application subclass that installs a process-wide handler at startup. Any uncaught exception on
 * any thread then prints its stack trace and ends the process.
 */
package org.cocos2dx.cpp;

import android.app.Application;

public class MyApp extends Application
{
    public void handleUncaughtException(Thread t,Throwable e)
    {
        e.printStackTrace();

        System.exit(1); // kill off the crashed app
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(this));
    }
}
