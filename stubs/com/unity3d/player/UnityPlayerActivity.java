/*
 * Stand-in for Unity's UnityPlayerActivity: the host engine is not rebuilt here, so the game's
 * activity is a plain Activity with no player view.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
