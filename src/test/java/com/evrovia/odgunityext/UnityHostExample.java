/*
 * Manual run that mimics Unity: a FrameLayout holding one SurfaceView becomes the content of a
 * Robolectric activity published through UnityPlayer.currentActivity. init then attaches the
 * fragment, and the field of view for the model given by -Dmodel is printed.
 */
package com.evrovia.odgunityext;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** Plays Unity's part: mvn -B -q test -Dtest=UnityHostExample -Dmodel=R7. Checks nothing. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
  @Test
  public void run()
  {
    // Sends shadow log output, including the ExtendDisplay stub's lines, to stdout.
    ShadowLog.stream = System.out;
    ShadowBuild.setModel(System.getProperty("model"));
    Activity activity = Robolectric.setupActivity(Activity.class);
    FrameLayout unityView = new FrameLayout(activity);
    unityView.addView(new SurfaceView(activity));
    activity.setContentView(unityView);
    UnityPlayer.currentActivity = activity;

    OsterhoutUnityActivity.getInstance().init();
    // Lets the asynchronous fragment commit run before the field of view is read.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("Field of view: " + OsterhoutUnityActivity.getInstance().getFieldOfView());
  }
}
