package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vivo.mobilead.net.DataLoadError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdItemDataParserTest {

    private static int parseError(JSONObject body) throws Exception {
        try {
            new AdItemDataParser(3, 1).doParseData(body);
        } catch (DataLoadError e) {
            return e.getErrorCode();
        }
        fail("the parser returned an ad list");
        return 0;
    }

    @Test
    public void serverCodeOtherThanSuccessBecomesTheLoadError() throws Exception {
        assertEquals(40218, parseError(new JSONObject().put("", 40218)));
    }

    @Test
    public void successCodeWithoutAReadableListIsNoData() throws Exception {
        assertEquals(402121, parseError(new JSONObject().put("", 1)));
    }

    @Test
    public void missingBodyIsRejected() throws Exception {
        assertEquals(402123, parseError(null));
    }
}
