package sdk.platform.common.support.tools;

import app.asset.loader.LogHelper;

public class Logger extends LogHelper {
}
