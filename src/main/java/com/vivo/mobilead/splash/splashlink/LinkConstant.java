/*
 * Holds stage-name constants for start, init, load and show, with nested interfaces grouping finer
 * stage keys for each phase. Only the four top-level strings get values, decoded once when the
 * class is initialised; every field in the nested groups is null.
 */
package com.vivo.mobilead.splash.splashlink;

import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.strings.strings.StringDecoder2;

public class LinkConstant {
    /**
     * These fields are not final, so an assignment anywhere changes the value that every later
     * reader sees.
     */
    public static String START =
            StringDecoder2.decode(new byte[]{}, 174);
    public static String INIT =
            StringDecoder2.decode(new byte[]{}, 225);
    public static String LOAD =
            StringDecoder2.decode(new byte[]{}, 65);
    public static String SHOW =
            StringDecoder.decode(new byte[]{}, 6);

    /**
     * Interface fields are implicitly public static final, so these null values cannot be
     * reassigned, and every read of them gives null.
     */
    public interface Init {
        String INIT = null;
        String STAGE1 = null;
        String STAGE2 = null;
    }

    public interface Load {
        String DATALOAD = null;
        String SDKLOAD = null;
        String LOAD = null;
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;
    }

    public interface DataLoad {
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;
        String STAGE4 = null;
        String STAGE5 = null;
        String STAGE6 = null;
        String STAGE7 = null;
    }

    public interface SdkLoad {
        String STAGE1 = null;
        String STAGE2 = null;
    }

    public interface Show {
        String SHOW = null;
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;
        String STAGE3_1 = null;
        String STAGE3_2 = null;
        String STAGE4 = null;
        String RESULT = null;
    }
}
