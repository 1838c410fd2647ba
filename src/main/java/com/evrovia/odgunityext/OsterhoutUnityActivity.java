/*
 * A Fragment singleton that attaches itself to the Unity player's current activity and then
 * reconfigures the display for the device. Callers get the shared object through getInstance and
 * call init, which adds it to the activity's FragmentManager. The framework then calls onAttach,
 * which, only when BuildConfig.DEBUG is true, finds the SurfaceView Unity renders into and asks
 * ExtendDisplay to extend both the activity window and that surface. getFieldOfView separately
 * reports a fixed field of view chosen by device model.
 */
package com.evrovia.odgunityext;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.evrovia.api.ext.ExtendDisplay;
import com.unity3d.player.UnityPlayer;

public class OsterhoutUnityActivity extends Fragment
{
  //=========================================================================================
  // PRIVATE DATA MEMBERS
  private static final String TAG = "OsterhoutUnityActivity";
  /**
   * Created lazily by getInstance; init reads this field rather than this, so getInstance must
   * have run first.
   */
  private static OsterhoutUnityActivity instance;
  private ViewGroup mUnityView = null;
  private SurfaceView mSurfaceView = null;

  //=========================================================================================
  // PUBLIC METHODS
  public static OsterhoutUnityActivity getInstance()
  {
    if (instance == null)
    {
      instance = new OsterhoutUnityActivity();
    }
    return instance;
  }

  public void init()
  {
    // A second init only logs, so the fragment is never committed twice under the tag
    // "ODGUnityExt".
    if (!instance.isAdded())
    {
      UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(instance, "ODGUnityExt").commit();
    }
    else
    {
      Log.e(TAG, "OsterhoutUnityActivity already added to Unity player");
    }
  }

  //=========================================================================================
  // Fragment OVERRIDE METHODS
  @Override
  public void onAttach(Activity activity) 
  {
    super.onAttach(activity);
    if (BuildConfig.DEBUG)
    {      
      // The decor view's first child is taken as the root of Unity's view hierarchy and cast to
      // ViewGroup.
      mUnityView = (ViewGroup)((ViewGroup)activity.getWindow().getDecorView()).getChildAt(0); 
   
      if (mUnityView == null)
      {
        Log.e(TAG, "Error: Could not find top view.");
      }
      else
      {
        Log.i(TAG, "Top view is " + mUnityView.toString() + '.');
        
        mSurfaceView = findSurfaceView(mUnityView);
        
        if (mSurfaceView == null)
        {
          Log.w(TAG, "No SurfaceView found in Unity view hierarchy.");
        }
        else
        {
          Log.i(TAG, "Found SurfaceView " + mSurfaceView.toString() + '.');
          
          mSurfaceView.setZOrderMediaOverlay(true);
        }
        
        // Extend our main window.
        ExtendDisplay.extendWindow(getActivity().getWindow(), true);
        
        // Extend the rendering surface.
        ExtendDisplay.extendSurface(mSurfaceView, true);
      }
    }
  }
  
  //=========================================================================================
  // PRIVATE METHODS

  /**
   * Locate the view where Unity renders. This is a descendant
   * of the top-level view.
   * 
   * @param v the view to start searching (usually the top-level view)
   * @return the first SurfaceView found, or null if there is none
   */
  private SurfaceView findSurfaceView(View v)
  {
    SurfaceView ret = null;
    
    // Depth-first, pre-order search: a null or non-SurfaceView leaf yields null, and the first
    // SurfaceView in child order wins.
    if (v != null)
    {
      if (v instanceof SurfaceView)
      {
        ret = (SurfaceView)v;
      }
      else if (v instanceof ViewGroup)
      {
        int n = ((ViewGroup)v).getChildCount();
        for (int i = 0; i < n; ++i)
        {
          ret = this.findSurfaceView(((ViewGroup)v).getChildAt(i));
          if (ret != null)
          {
            // Stop searching as soon as we find the desired view.
            break;
          }
        }
      }
    }
    
    return ret;
  }

  public float getFieldOfView()
  {
    // -1 marks an unsupported model. The match is exact, so "R7-W" gives 27 but any other model
    // string gives -1.
    float FOV = -1f;
    String deviceModel = Build.MODEL;
    Log.d(TAG, deviceModel);
    if (deviceModel.equals("R7") || deviceModel.equals("R7-W"))
    {
      FOV = 27f;
    }
    else
    {
      Log.e(TAG, "Device is currently not supported");
    }
    return FOV;
  }
}
