/*
 * Robolectric tests of the OsterhoutUnityActivity fragment. init must attach the shared instance
 * once, under tag "ODGUnityExt", to the activity in UnityPlayer.currentActivity, and log the
 * nested SurfaceView it finds. getFieldOfView depends on Build.MODEL, and attaching without a
 * SurfaceView only warns. Fragment commits run asynchronously, so each test idles the main looper
 * before asserting.
 */
package com.evrovia.odgunityext;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OsterhoutUnityActivityTest
{
  private static final String TAG = "OsterhoutUnityActivity";

  /**
   * Matches ShadowLog entries for this tag by exact level and exact message; entries pile up
   * during a test, so later checks also see earlier lines.
   */
  private static boolean logged(int level, String msg)
  {
    return ShadowLog.getLogsForTag(TAG).stream().anyMatch(l -> l.type == level && l.msg.equals(msg));
  }

  @Test
  public void initAttachesOneFragmentThatFindsTheNestedSurfaceView()
  {
    Activity activity = Robolectric.setupActivity(Activity.class);
    FrameLayout root = new FrameLayout(activity);
    LinearLayout inner = new LinearLayout(activity);
    SurfaceView surface = new SurfaceView(activity);
    // The SurfaceView sits one level down, after a sibling FrameLayout, so the search has to
    // descend and pass over children that are not SurfaceViews.
    inner.addView(new FrameLayout(activity));
    inner.addView(surface);
    root.addView(inner);
    activity.setContentView(root);
    UnityPlayer.currentActivity = activity;

    OsterhoutUnityActivity.getInstance().init();
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(OsterhoutUnityActivity.getInstance(), activity.getFragmentManager().findFragmentByTag("ODGUnityExt"));
    // The message embeds the surface's toString, which ties the match to this exact instance.
    assertTrue(logged(Log.INFO, "Found SurfaceView " + surface + '.'));

    // A second call on the same singleton must log an error and leave exactly one fragment.
    OsterhoutUnityActivity.getInstance().init();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(logged(Log.ERROR, "OsterhoutUnityActivity already added to Unity player"));
    assertEquals(1, activity.getFragmentManager().getFragments().size());
  }

  @Test
  public void fieldOfViewIs27OnlyForR7Models()
  {
    ShadowBuild.setModel("R7");
    assertEquals(27f, OsterhoutUnityActivity.getInstance().getFieldOfView(), 0f);
    // A suffixed R7 model still gives 27, while R8 gives -1.
    ShadowBuild.setModel("R7-W");
    assertEquals(27f, OsterhoutUnityActivity.getInstance().getFieldOfView(), 0f);
    ShadowBuild.setModel("R8");
    assertEquals(-1f, OsterhoutUnityActivity.getInstance().getFieldOfView(), 0f);
  }

  @Test
  public void attachWithoutSurfaceViewWarnsAndCompletes()
  {
    Activity activity = Robolectric.setupActivity(Activity.class);
    activity.setContentView(new FrameLayout(activity));
    // A fresh instance is added directly, bypassing init, to content that holds no SurfaceView.
    OsterhoutUnityActivity fragment = new OsterhoutUnityActivity();

    activity.getFragmentManager().beginTransaction().add(fragment, "ODGUnityExt").commit();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(logged(Log.WARN, "No SurfaceView found in Unity view hierarchy."));
    assertTrue(fragment.isAdded());
  }
}
