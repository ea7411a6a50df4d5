/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is native and not in this source):
 * it only puts the game's view on screen.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Cocos2d-x, the view gets no renderer here.
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
