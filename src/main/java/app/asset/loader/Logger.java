package app.asset.loader;

public class Logger extends LogHelper {
}
