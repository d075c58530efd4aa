/*
 * A brand-specific notch detector that reports notch support by asking the package manager whether
 * the device declares a particular system feature, after an access check on the context.
 */
package ad.manager;

import android.content.Context;

import lib.runtime.internal.ReflectionUtil;
import app.common.util.text.codec.StringDecoder;

//DEFINIR SE TEM NOTCH OU NÃO
public final class FeatureNotchDetector extends StringDecoder3 {
    @Override
    public boolean isNotchSupported(Context context) {
        ReflectionUtil.verifyAccess(context, StringDecoder.decode(new byte[]{}, 153));
        return context.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, 131));
    }
}
