/*
 * Resolves the activity and download class names the ad plugin launches. Each getter prefers the
 * name configured on the GDTADManager singleton and falls back to a fixed built-in name when that
 * getter returns null.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import stringprotect.runtime.decode.codec.impl.StringDecoder;
import stringprotect.runtime.decode.codec.impl.StringDecoder2;

public class AdActivityClassNames {
    /**
     * Only null triggers the fallback, so an empty configured name is returned unchanged.
     */
    public static String getAdActivityClass() {
        String className = GDTADManager.getInstance().getADActivityClazz();
        return className == null ? StringDecoder2.timer(new byte[]{}, 44) : className;
    }

    public static String getDownLoadClass() {
        String className = GDTADManager.getInstance().getDownLoadClazz();
        return className == null ? StringDecoder.instance(new byte[]{}, 68) : className;
    }

    public static String getLandscapeAdActivityClass() {
        String className = GDTADManager.getInstance().getLandscapeADActivityClazz();
        return className == null ? StringDecoder2.timer(new byte[]{}, 148) : className;
    }

    public static String getPortraitAdActivityClass() {
        String className = GDTADManager.getInstance().getPortraitADActivityClazz();
        return className == null ? StringDecoder2.timer(new byte[]{}, 195) : className;
    }

    /**
     * The reward-video getters follow the same pattern, each with its own fallback. Reward-video
     * landscape and portrait can therefore be set independently of the general orientation
     * getters.
     */
    public static String getRewardvideoLandscapeAdActivityClass() {
        String className = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
        return className == null ? StringDecoder2.timer(new byte[]{}, 227) : className;
    }

    public static String getRewardvideoPortraitAdActivityClass() {
        String className = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
        return className == null ? StringDecoder2.timer(new byte[]{}, 213) : className;
    }
}
