/*
 * Turns a server JSON reply into a list of ADItemData, one per element of the reply's array, when
 * the status code is 1. Any other code becomes a DataLoadError built from the converted code and
 * message. A null reply, or one with no array, ends in a DataLoadError with code 402121. The
 * two-argument constructor records the ad type and render style that select one empty-ad case.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.encoded.runtime.decode.support.StringDecoder;
import strings.encoded.runtime.decode.support.StringDecoder3;

public class AdItemDataParser extends BaseParser {
    private static final String TAG = null;
    /**
     * Both stay 0 with the no-argument constructor, so the empty-ad branch below cannot match
     * then.
     */
    private int mAdType;
    private int mRenderStyle;
    @Override
    public Object parseData(JSONObject jsonObject) throws DataLoadError, JSONException {
        if (jsonObject != null) {
            int code = JsonParserUtil.getInt(StringDecoder3.decode(new byte[]{}, 118), jsonObject);
            String msg = JsonParserUtil.getString(StringDecoder3.decode(new byte[]{}, 182), jsonObject);
            VADLog.d(StringDecoder3.decode(new byte[]{}, 157), StringDecoder3.decode(new byte[]{}, 87) + code + StringDecoder.decode(new byte[]{}, 152) + msg);
            if (code != 1) {
                // Example: code 20240401 with adType 5 and renderStyle 43 tells the exit-float
                // manager there is no ad, and the error is still thrown afterwards.
                if (code == 20240401 && mAdType == 5 && mRenderStyle == 43) {
                    //代表拿到空广告 无需显示值 退出
                    UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                }
                throw new DataLoadError(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(code),
                        com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(code, msg));
            }
            JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecoder3.decode(new byte[]{}, 225), jsonObject);

            List<ADItemData> listADDatas = new ArrayList<ADItemData>();
            // A missing array falls through to the 402121 error rather than returning an empty
            // list, while an empty array returns an empty list.
            if (jsonArray != null) {
                //成功 解析数据集
                for (int i = 0; i<jsonArray.length(); i++) {
                    //单条处理
                    ADItemData adItemData = new ADItemData(jsonArray.getJSONObject(i));
                    listADDatas.add(adItemData);
                }
                return listADDatas;
            }
        }

        throw new DataLoadError(402121, StringDecoder3.decode(new byte[]{}, 44));
    }

    public AdItemDataParser() {
        //业务解析构造器
    }

    public AdItemDataParser(int adType, int renderStyle) {
        mAdType = adType;
        mRenderStyle = renderStyle;
    }
}
