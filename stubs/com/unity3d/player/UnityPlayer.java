// Stand-in for the Unity engine, which is not rebuilt: only the field the plug-in reads. Unity supplies the real class.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
  public static Activity currentActivity;
}
