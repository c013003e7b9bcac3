/*
 * Keeps BN's mainActivityStartUp true from onCreate to onDestroy. BN.applicationContext must
 * already be set.
 */
package l;

import android.app.Activity;
import android.os.Bundle;

import k.BN;

/** The main screen, in its plainest form. */
public class BP extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BN.applicationContext.mainActivityStartUp = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BN.applicationContext.mainActivityStartUp = false;
    }
}
