// Stand-in for the head-mounted display's SDK, a device's API that is not rebuilt: it logs what it is asked to extend.
package com.evrovia.api.ext;

import android.util.Log;
import android.view.SurfaceView;
import android.view.Window;

public class ExtendDisplay
{
  private static final String TAG = "ExtendDisplay";

  public static void extendWindow(Window window, boolean extend)
  {
    Log.i(TAG, "extendWindow " + window + ' ' + extend);
  }

  public static void extendSurface(SurfaceView surface, boolean extend)
  {
    Log.i(TAG, "extendSurface " + surface + ' ' + extend);
  }
}
