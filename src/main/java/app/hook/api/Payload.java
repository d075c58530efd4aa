package app.hook.api;

import java.util.HashMap;

public class Payload {
    public int result;
    public HashMap<String, String> data;

    public int getResult() {
        return result;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }
}
