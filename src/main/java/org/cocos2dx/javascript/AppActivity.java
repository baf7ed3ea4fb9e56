// Stand-in: in the full game this activity hosts the Cocos2d-x engine's game view. The engine
// is not part of this project, so here it is a plain Activity and nothing more.
package org.cocos2dx.javascript;

import android.app.Activity;

/**
 * The notification tests match this class by name as the activity a tapped notification opens, so
 * moving or renaming it breaks them.
 */
public class AppActivity extends Activity {
}
