/*
 * Default uncaught-exception handler that passes the thread and throwable unchanged to
 * MyApp.handleUncaughtException.
 */
package org.cocos2dx.cpp;

class UncaughtHandler implements Thread.UncaughtExceptionHandler
{
    final MyApp app;

    UncaughtHandler(MyApp app)
    {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        app.handleUncaughtException(t,e);
    }
}
