/*
 * Stand-in for the game's startup module, which is not in this source: a task that is started
 * and logs that it ran.
 */
package startup;

import android.util.Log;

public class StartupTask {
    public void start() {
        Log.d("StartupTask", "startup task ran");
    }
}
