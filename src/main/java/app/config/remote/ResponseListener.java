package app.config.remote;

public class ResponseListener {

    private static final ResponseListener instance = new ResponseListener();

    public static ResponseListener getInstance() {
        return instance;
    }

    public String getDefaultText() {
        return "";
    }

    public int getDefaultValue() {
        return 0;
    }
}
