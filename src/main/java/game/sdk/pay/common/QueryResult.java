package game.sdk.pay.common;

public class QueryResult {
    private final boolean success;

    public QueryResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
