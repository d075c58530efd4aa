package com.vivo.mobilead.unified.base;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.ResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterTaskTest {
    private final List<String> results = new ArrayList<>();

    private FilterTask filterTask(PositionUnit... units) {
        HashMap<Integer, PositionUnit> map = new HashMap<>();
        for (PositionUnit unit : units) {
            map.put(unit.sourceType, unit);
        }
        FilterTask task = new FilterTask(map, "req1", "pos1");
        task.setCallback(new FilterCallback() {
            @Override
            public void onAdReady(Integer mediaSource) {
                results.add("ready " + mediaSource);
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("failed " + code);
            }

            @Override
            public void onReport(UnionReportData reportData) {
            }
        });
        return task;
    }

    @Test
    public void successfulSourceWinsOverAFailedOneWithBetterPriority() {
        FilterTask task = filterTask(new PositionUnit("pos1", ParserField.MediaSource.VIVO, 1, 1),
                new PositionUnit("pos1", ParserField.MediaSource.TT, 2, 1));

        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(false).setCode(40216).setError("e"));
        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));

        assertEquals("[ready " + ParserField.MediaSource.TT + "]", results.toString());
    }

    @Test
    public void tiedSourcesWithNoShowFactorStillGiveAWinner() {
        FilterTask task = filterTask(new PositionUnit("pos1", ParserField.MediaSource.VIVO, 1, 0),
                new PositionUnit("pos1", ParserField.MediaSource.TT, 1, 0));

        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(true));
        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.TT).setSuccess(true));

        assertEquals("[ready " + ParserField.MediaSource.VIVO + "]", results.toString());
    }

    @Test
    public void allSourcesFailingEndsWithTheLastError() {
        FilterTask task = filterTask(new PositionUnit("pos1", ParserField.MediaSource.VIVO, 1, 1));

        task.onAdLoad(new ResponseBean().setMediaSource(ParserField.MediaSource.VIVO).setSuccess(false).setCode(40216).setError("e"));

        assertEquals("[failed 40216]", results.toString());
    }
}
