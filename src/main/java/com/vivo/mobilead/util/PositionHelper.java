package com.vivo.mobilead.util;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;

public class PositionHelper {
    private static final long DEFAULT_TIMEOUT = 5000L;

    public static HashMap<Integer, PositionUnit> getPositionUnits(String posId) {
        HashMap<Integer, PositionUnit> units = new HashMap<>();
        units.put(ParserField.MediaSource.VIVO, new PositionUnit(posId, ParserField.MediaSource.VIVO, 1, 1));
        return units;
    }

    public static Long getTimeout(int adType) {
        return DEFAULT_TIMEOUT;
    }
}
