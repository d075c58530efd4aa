package game.sdk.pay.common;

public class PurchaseRecord {
    private final String code;

    public PurchaseRecord(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
