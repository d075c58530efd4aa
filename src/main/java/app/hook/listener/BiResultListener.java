package app.hook.listener;

import game.sdk.pay.common.PurchaseRecord;
import game.sdk.pay.common.QueryResult;

public interface BiResultListener {
    void onResult(QueryResult result, PurchaseRecord record);
}
