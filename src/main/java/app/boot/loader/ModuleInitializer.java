/*
 * Base for modules that ModuleLoader instantiates reflectively; init's result decides whether one
 * is kept.
 */
package app.boot.loader;

import android.content.Context;

public abstract class ModuleInitializer {

    public abstract boolean init(Context context);

}
