/*
 * Runnable that loads classes by name from a PluginClassTracker, first its whole primary list and
 * then its secondary list. Each outcome is logged with the plugin directory as a prefix. Classes
 * that load are reported back through separate record methods for each list.
 */
package com.qq.e.comm.plugin.util;

import encoded.text.strings.runtime.decoder.AltStringDecoder;
import encoded.text.strings.runtime.decoder.StringDecoder2;

public class ClassLoadTask implements Runnable {
    /**
     * Supplies both name lists and receives the load records. run() reaches it only through
     * PluginClassTracker's static accessors.
     */
    public final PluginClassTracker tracker;

    public ClassLoadTask(PluginClassTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // A null or empty list skips the loop. The accessor is called up to three times here.
        if (PluginClassTracker.getPrimaryClasses(this.tracker) != null && PluginClassTracker.getPrimaryClasses(this.tracker).length > 0) {
            for (String className : PluginClassTracker.getPrimaryClasses(this.tracker)) {
                try {
                    // Class.forName uses the caller's loader and initializes the class, so static
                    // initializers run on whichever thread executes this task.
                    Class.forName(className);
                    Logger.log(PluginClassTracker.getPluginDir() + StringDecoder2.decode(new byte[]{}, 16) + className, new Object[0]);
                    // Reached only when forName returned, so only classes that were found get
                    // recorded.
                    PluginClassTracker.recordLoaded(this.tracker, className);
                } catch (ClassNotFoundException e) {
                    Logger.log(PluginClassTracker.getPluginDir() + StringDecoder2.decode(new byte[]{}, 169) + className, new Object[0]);
                }
            }
        }
        // The secondary list is always tried after the primary one, whatever the primary results
        // were.
        if (PluginClassTracker.getSecondaryClasses(this.tracker) != null && PluginClassTracker.getSecondaryClasses(this.tracker).length > 0) {
            for (String className : PluginClassTracker.getSecondaryClasses(this.tracker)) {
                try {
                    Class.forName(className);
                    Logger.log(PluginClassTracker.getPluginDir() + AltStringDecoder.decode(new byte[]{28, 116, 17, 99, 6, 38, 79, 60, 28, 125, 93, 62, 82, 51, 64, 51, -36, 96, -6}, 104) + className, new Object[0]);
                    PluginClassTracker.recordLoadedSecondary(this.tracker, className);
                } catch (ClassNotFoundException e2) {
                    Logger.log(PluginClassTracker.getPluginDir() + StringDecoder2.decode(new byte[]{}, 189) + className, new Object[0]);
                }
            }
        }
    }
}
