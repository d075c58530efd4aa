package app.cache.config;

public class ConfigHolder {
    public long connectTimeout = 10;
    public long readTimeout = 10;
    public long writeTimeout = 10;
}
