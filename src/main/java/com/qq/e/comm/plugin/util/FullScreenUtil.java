/*
 * Captures, restores and forces the full-screen look of the Activity behind a Context, along with
 * the play state of the player reached through PlayerHolder. getFullScreenState packs the player,
 * action-bar and window-flag states into one int bitmask. setFullScreenState takes such a mask and
 * applies each part of it. A caller can therefore take the mask before enterFullScreen and pass it
 * back later to undo the change. getActivity unwraps ContextWrapper layers to reach the Activity.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager.LayoutParams;

import com.qq.e.comm.plugin.player.PlayerControl;
import com.qq.e.comm.plugin.player.PlayerHolder;

import stringprotect.core.core.codec.codec.StringDecoder;

public class FullScreenUtil {

  /**
   * Each pair of opposite states uses its own two bits. When both bits of a pair are 0, that part
   * was not recorded and is left unchanged on restore.
   */
  private static final int ACTION_BAR_IS_SHOWING = 1;
  private static final int ACTION_BAR_IS_HIDING = 1 << 1;
  private static final int WINDOW_FULLSCREEN = 1 << 5;
  private static final int WINDOW_NOT_FULLSCREEN = 1 << 4;
  private static final int IS_FLASHPLAYING = 1 << 2;
  private static final int IS_FLASHPAUSING = 1 << 3;

  /**
   * Pauses the player, hides the action bar and sets FLAG_FULLSCREEN on the window. Any step whose
   * holder, Activity or action bar is null is skipped.
   */
  @TargetApi(11)
  public static void enterFullScreen(Context activityContext) {
    PlayerHolder holder = PlayerHolder.from(activityContext);
    if (holder != null) {
      setFlashState(holder, false);
    }
    Activity activity = getActivity(activityContext);
    if (activity != null) {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
      activity.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
          LayoutParams.FLAG_FULLSCREEN);
    }
  }

  @TargetApi(11)
  public static void setFullScreenState(Context activityContext, int state) {
    PlayerHolder holder = PlayerHolder.from(activityContext);
    if (holder != null) {
      // If both play bits are set, playing wins because it is tested first. The same order gives
      // hiding precedence over showing, and not-full-screen precedence over full-screen, below.
      if ((state & IS_FLASHPLAYING) > 0) {
        setFlashState(holder, true);
      } else if ((state & IS_FLASHPAUSING) > 0) {
        setFlashState(holder, false);
      }
    }
    Activity activity = getActivity(activityContext);
    if (activity != null) {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        if ((state & ACTION_BAR_IS_HIDING) > 0) {
          actionBar.hide();
        } else if ((state & ACTION_BAR_IS_SHOWING) > 0) {
          actionBar.show();
        }
      }
      if ((state & WINDOW_NOT_FULLSCREEN) > 0) {
        activity.getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
      } else if ((state & WINDOW_FULLSCREEN) > 0) {
        activity.getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
      }
    }
  }

  private static void setFlashState(PlayerHolder holder, boolean isPlaying) {
    PlayerControl flashPlayer = holder.getPlayer();
    if (flashPlayer != null) {
      // Looping is switched off for both play and pause.
      flashPlayer.setLooping(false);
      if (isPlaying) {
        flashPlayer.play();
      } else {
        flashPlayer.pause();
      }
    }
  }

  private static boolean isFlashOn(PlayerHolder holder) {
    PlayerControl flashPlayer = holder.getPlayer();
    if (flashPlayer == null) {
      return false;
    } else {
      return flashPlayer.isPlaying();
    }
  }

  @TargetApi(11)
  public static int getFullScreenState(Context context) {
    // Example: a playing player, a visible action bar and a full-screen window give 4 | 1 | 32 =
    // 37. With no holder and no Activity the result stays 0.
    int state = 0;
    PlayerHolder holder = PlayerHolder.from(context);
    if (holder != null) {
      // 记录FLASH是否正在播放
      state |= isFlashOn(holder) ? IS_FLASHPLAYING : IS_FLASHPAUSING;
    }
    Activity activity = getActivity(context);
    if (activity != null) {
      // 记录ActionBar上次的状态，是否隐藏还是显示
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        state |= actionBar.isShowing() ? ACTION_BAR_IS_SHOWING : ACTION_BAR_IS_HIDING;
      }
      // 记录全屏属性
      LayoutParams params = activity.getWindow().getAttributes();
      if (params != null) {
        if ((params.flags & LayoutParams.FLAG_FULLSCREEN) > 0) {
          state |= WINDOW_FULLSCREEN;
        } else {
          state |= WINDOW_NOT_FULLSCREEN;
        }
      }
    }
    return state;
  }

  public static boolean isSdkAtLeast14() {
    return Build.VERSION.SDK_INT >= 14;
  }

  /**
   * Returns true if the looked-up class exists and the SDK level is at least 14.
   */
  public static boolean isPrimaryClassPresent() {
    try {
      Class.forName(StringDecoder.instance(new byte[]{}, 144));

      return Build.VERSION.SDK_INT >= 14;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  /**
   * Follows getBaseContext recursively until an Activity is found. Returns null for null input, or
   * when the chain ends in a Context that is neither an Activity nor a ContextWrapper.
   */
  public static Activity getActivity(Context context) {
    if (context == null) {
      return null;
    }
    if (context instanceof Activity) {
      return (Activity) context;
    }
    if (context instanceof ContextWrapper) {
      return getActivity(((ContextWrapper) context).getBaseContext());
    }
    return null;
  }

  /**
   * Returns true if the looked-up class exists and the SDK level is at least 14.
   */
  public static boolean isSecondaryClassPresent() {
    try {
      Class.forName(StringDecoder.instance(new byte[]{}, 251));

      return Build.VERSION.SDK_INT >= 14;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}
