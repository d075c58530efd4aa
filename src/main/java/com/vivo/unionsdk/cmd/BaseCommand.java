package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCommand {
    private final int commandKey;
    private final HashMap<String, String> params = new HashMap<>();

    public BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    protected void addParam(String key, String value) {
        params.put(key, value);
    }

    protected void addParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '(' + commandKey + ')' + params;
    }
}
