package app.cache.config;

public class ConfigHolder {
    public int connectTimeout = 10;
    public int readTimeout = 10;
    public int writeTimeout = 10;
}
