// Stand-in for the Unity engine's com.unity3d.player.UnityPlayerActivity (the engine is not rebuilt here):
// a plain Activity that owns the engine's player object, as the Unity export does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
    }
}
