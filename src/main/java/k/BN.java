/*
 * Application that publishes itself in a static during onCreate, for code that has no Context, and
 * holds a flag that BP sets while it is alive.
 */
package k;

import android.app.Application;

public class BN extends Application {

    public static BN applicationContext;
    public boolean mainActivityStartUp;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
    }

    public boolean isMainActivityStartUp() {
        return mainActivityStartUp;
    }
}
