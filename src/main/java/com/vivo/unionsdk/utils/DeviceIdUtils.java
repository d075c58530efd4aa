/*
 * Works out a device identifier through a chain of fallbacks and caches it, and also holds
 * identifier results delivered by MiitHelper callbacks. Static setup reads the solution system
 * property, decides whether a hardware-specific lookup is supported and logs the outcome before
 * any method runs. getDeviceIdentifier tries, in order, a context-based provider, either a binder
 * service or a slot lookup, reflective TelephonyManager methods, getDeviceId, and finally a
 * decoded default. The result is kept in a static field, so later calls return it without
 * repeating the lookups. getDeviceSerial reads one of two files through readFileContent and caches
 * the trimmed text under a lock.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder2;

public class DeviceIdUtils {
    /**
     * Zero-length array used only as the monitor that getDeviceSerial holds while it reads the
     * files and writes cachedFileValue.
     */
    private static final byte[] fileLock = new byte[0];
    private static String solutionPropKey = "ro.vivo.product.solution";
    private static String QCOM_SOLUTION = "QCOM";
    private static String mtkSolution = "";
    /**
     * Written only by setMiitIds. It is volatile so a value set from a callback thread is seen by
     * later getMiitIds and loadMiitIds calls.
     */
    private static volatile MiitHelper.IdInfo miitIds;
    /**
     * Result of getDeviceIdentifier. An empty value means the fallback chain still has to run, so
     * a non-empty value sticks for the life of the process.
     */
    private static String cachedDeviceId = "";
    /**
     * Trimmed file text from getDeviceSerial. It stays empty when both reads fail, so the next
     * call tries again.
     */
    private static String cachedFileValue = "";
    /**
     * True when the value BoolUtils gives for a decoded key, with a decoded default, contains a
     * decoded marker. When true, getDeviceIdentifier asks the binder service instead of using the
     * slot lookup.
     */
    private static final boolean featureFlag = BoolUtils.getReflectedValueOrDefault(StringDecoder2.decode(new byte[] {
    }, 71), StringDecoder.decode(new byte[] {
    }, 3)).contains(StringDecoder.decode(new byte[] {
    }, 12));
    /**
     * Read once at class load, with an empty default. isQcom and isMtk below are both derived from
     * this single value.
     */
    private static String solutionValue = BoolUtils.getReflectedValueOrDefault(solutionPropKey, "");
    private static boolean isQcom = QCOM_SOLUTION.equals(solutionValue);
    private static boolean isMtk = mtkSolution.equals(solutionValue);
    /**
     * This initializer runs before the static block further down, because static initializers run
     * in textual order. The block can therefore overwrite it, and moving the block above this line
     * would let this reset its result to false.
     */
    private static boolean supportedFlag = false;

    /**
     * Starts a MiitHelper request only when nothing is stored yet and the SDK level is at least
     * 28. Whatever miitIds holds once getDeviceIds returns is passed back, so this can be null
     * until setMiitIds has been called.
     */
    public static MiitHelper.IdInfo getMiitIds(Context context) {
        // The field is read without a lock, so concurrent callers can both start a request.
        if ((miitIds == null) && (Build.VERSION.SDK_INT >= 28)) {
            new MiitHelper(new IdCallbackImpl()).getDeviceIds(context);
        }
        return miitIds;
    }

    /**
     * Delivers identifiers to idsListener. When a request is started, the listener is handed to
     * IdCallbackWrapper and is not called here unless the request throws.
     */
    public static void loadMiitIds(Context context, MiitHelper.IdsAvailableListener idsListener) {
        MiitHelper.IdInfo deviceIds = null;
        if ((miitIds == null) && (Build.VERSION.SDK_INT >= 28)) {
            try {
                new MiitHelper(new IdCallbackWrapper(idsListener)).getDeviceIds(context);
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[] {
                }, 195), StringDecoder.decode(new byte[] {
                }, 248), e);
                // On failure the listener still gets one call, with null, so a caller waiting on
                // it is not left hanging.
                if (idsListener != null) {
                    idsListener.OnIdsAvalid(deviceIds);
                }
            }
        } else if (idsListener != null) {
            deviceIds = miitIds;
            idsListener.OnIdsAvalid(deviceIds);
        }
    }

    /**
     * Limit 0 makes readFileContent return the whole file. The emptiness test sits outside the
     * lock and is not repeated inside it, so two threads may each read the file once.
     */
    public static String getDeviceSerial() {
        if (TextUtils.isEmpty(cachedFileValue)) {
            byte[] lock = fileLock;
            synchronized (lock) {
                try {
                    cachedFileValue = readFileContent(new File(StringDecoder2.decode(new byte[] {
                    }, 181)), 0, null).trim();
                } catch (IOException ioException) {
                    // The second path is tried only when the first one throws IOException. A first
                    // file that reads as empty is accepted without trying the second.
                    try {
                        cachedFileValue = readFileContent(new File(StringDecoder.decode(new byte[] {
                        }, 57)), 0, null).trim();
                    } catch (IOException ioException2) {
                        // Both reads failed: only the message is logged, and the cache stays
                        // empty.
                        Logger.error(StringDecoder.decode(new byte[] {}, 90), ioException2.getMessage());
                    }
                }
            }
        }
        return cachedFileValue;
    }

    /**
     * Each step runs only while cachedDeviceId is still empty, so the first source that yields
     * text wins. For example, a non-empty value from getIdFromContext skips every later step.
     */
    public static String getDeviceIdentifier(Context context) {
        Method method;
        // When AvailabilityUtils reports unavailable, an empty string is returned and the cache is
        // left untouched, so the lookup runs again on a later call.
        if (AvailabilityUtils.isUnavailable(context)) {
            Logger.info(StringDecoder2.decode(new byte[] {
            }, 71), StringDecoder.decode(new byte[] {
            }, 130));
            return "";
        }
        // The cache check and the writes below are not synchronized, so concurrent first calls may
        // each run the chain.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            Logger.debug(StringDecoder.decode(new byte[] {
            }, 11), StringDecoder2.decode(new byte[] {
            }, 100));
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[] {
            }, 166));
            // The context-based provider is tried only from SDK level 22 upward.
            if (Build.VERSION.SDK_INT >= 22) {
                cachedDeviceId = getIdFromContext(context);
            }
            if (TextUtils.isEmpty(cachedDeviceId)) {
                // featureFlag is checked first. The slot lookup runs only when featureFlag is
                // false and the static block set supportedFlag.
                if (featureFlag) {
                    cachedDeviceId = getOaidFromBinder();
                } else if (supportedFlag) {
                    // Slot 0 is used in both branches. isMtk picks which reflective class is
                    // queried.
                    cachedDeviceId = isMtk ? getSlotDeviceId(0) : getSlotValue(0);
                }
            }
            if (TextUtils.isEmpty(cachedDeviceId)) {
                // Stays -1 when the count cannot be read, which then falls into the no-argument
                // branch below, just as a count of 0 or 1 does.
                int phoneCount = -1;
                try {
                    Method countMethod = telephonyManager.getClass().getMethod(StringDecoder.decode(new byte[] {
                    }, 23), new Class[0]);
                    boolean wasAccessible = countMethod.isAccessible();
                    // Accessibility is forced only for the call and then restored to its earlier
                    // state. If invoke throws, the restoring line is skipped.
                    countMethod.setAccessible(true);
                    phoneCount = ((Integer) countMethod.invoke(telephonyManager, new Object[0])).intValue();
                    countMethod.setAccessible(wasAccessible);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // With at most one phone, the no-argument getter is used. Otherwise the
                // int-argument getter is called for slot 0.
                if (phoneCount <= 1) {
                    try {
                        method = telephonyManager.getClass().getMethod(StringDecoder.decode(new byte[] {
                        }, 120), new Class[0]);
                        boolean wasAccessible = method.isAccessible();
                        method.setAccessible(true);
                        cachedDeviceId = (String) method.invoke(telephonyManager, new Object[0]);
                        method.setAccessible(wasAccessible);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        method = telephonyManager.getClass().getMethod(StringDecoder.decode(new byte[] {
                        }, 82), Integer.TYPE);
                        boolean wasAccessible = method.isAccessible();
                        method.setAccessible(true);
                        cachedDeviceId = (String) method.invoke(telephonyManager, 0);
                        method.setAccessible(wasAccessible);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
            // getDeviceId needs a phone permission. Without it the SecurityException is swallowed
            // and the chain goes on to the default.
            if (TextUtils.isEmpty(cachedDeviceId)) {
                try {
                    cachedDeviceId = telephonyManager.getDeviceId();
                } catch (SecurityException ignored) {
                }
            }
            // The last resort is a decoded constant. Once cached, it is returned on every later
            // call.
            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = StringDecoder.decode(new byte[] {
                }, 106);
            }
        }
        // Can return null if a reflective getter returned null and the default step left it so,
        // since TextUtils.isEmpty treats null as empty.
        return cachedDeviceId;
    }

    /**
     * Calls a static factory that takes a Context, then calls an int-argument method on the
     * returned instance with 0. Any exception, including a non-String result failing the cast,
     * gives an empty string.
     */
    private static String getIdFromContext(Context context) {
        Object value;
        try {
            Class providerClass = Class.forName(StringDecoder.decode(new byte[] {
            }, 22));
            String factoryName = StringDecoder2.decode(new byte[] {
            }, 38);
            Class[] parameterTypes = {
                Context.class
            };
            Method method = providerClass.getMethod(factoryName, parameterTypes);
            if (method == null) {
                return "";
            }
            // A null receiver is used because the factory is static.
            Object instance = method.invoke(null, context);
            if (instance == null) {
                return "";
            }
            // Slot index 0 is passed as the int argument.
            value = instance.getClass().getMethod(StringDecoder2.decode(new byte[] {
            }, 128), Integer.TYPE).invoke(instance, 0);
            return (String) value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Gets an instance from a static no-argument accessor, then calls its int-argument method with
     * the given slot. Any failure returns an empty string, as does a missing method.
     */
    private static String getSlotDeviceId(int slot) {
        try {
            Class targetClass = Class.forName(StringDecoder.decode(new byte[] {
            }, 117));
            Method method = targetClass.getMethod(StringDecoder.decode(new byte[] {
            }, 19), new Class[0]);
            if (method == null) {
                return "";
            }
            // The same class supplies both the accessor and the slot method, so the instance is
            // used as the receiver for the second call.
            Object instance = method.invoke(null, new Object[0]);
            Method slotMethod = targetClass.getMethod(StringDecoder2.decode(new byte[] {
            }, 198), Integer.TYPE);
            if (slotMethod != null) {
                return (String) slotMethod.invoke(instance, Integer.valueOf(slot));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same two-step reflective shape as getSlotDeviceId but on another class and method. It is
     * used when isMtk is false.
     */
    private static String getSlotValue(int slot) {
        try {
            Class targetClass = Class.forName(StringDecoder.decode(new byte[] {
            }, 59));
            Method method = targetClass.getMethod(StringDecoder.decode(new byte[] {
            }, 9), new Class[0]);
            if (method == null) {
                return "";
            }
            Object instance = method.invoke(null, new Object[0]);
            Method slotMethod = targetClass.getMethod(StringDecoder2.decode(new byte[] {
            }, 237), Integer.TYPE);
            if (slotMethod != null) {
                return (String) slotMethod.invoke(instance, Integer.valueOf(slot));
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Looks up a binder by a decoded name through a static String method, turns it into a service
     * object with a static IBinder method, then returns that object's no-argument String result.
     */
    static String getOaidFromBinder() {
        try {
            Class<?> binderSource = Class.forName(StringDecoder2.decode(new byte[] {
            }, 78));
            // Passing null as the receiver assumes the lookup method is static, and the decoded
            // service name is its only argument.
            Object binder = binderSource.getMethod(StringDecoder.decode(new byte[] {
            }, 254), new Class[] {
                String.class
            }).invoke(null, StringDecoder2.decode(new byte[] {
            }, 199));
            Class<?> interfaceClass = Class.forName(StringDecoder.decode(new byte[] {
            }, 21));
            // If the binder lookup returned null, it is still passed on, and a null service is
            // caught just below.
            Object service = interfaceClass.getMethod(StringDecoder.decode(new byte[] {
            }, 154), new Class[] {
                IBinder.class
            }).invoke(null, new Object[] {
                binder
            });
            // An empty string tells getDeviceIdentifier to fall through to the next source.
            if (service == null) {
                return "";
            }
            Class<?> serviceClass = service.getClass();
            return (String) serviceClass.getMethod(StringDecoder.decode(new byte[] {
            }, 205), new Class[0]).invoke(service, new Object[0]);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return "";
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return "";
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "";
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Gets an instance through a static no-argument accessor and returns its boolean flag. Any
     * exception leaves the result false.
     */
    private static boolean isOaidSupported() {
        boolean supported = false;
        try {
            Class targetClass = Class.forName(StringDecoder2.decode(new byte[] {
            }, 6));
            Method method = targetClass.getMethod(StringDecoder.decode(new byte[] {
            }, 68), new Class[0]);
            if (method == null) {
                return supported;
            }
            Object instance = method.invoke(null, new Object[0]);
            Method flagMethod = targetClass.getMethod(StringDecoder.decode(new byte[] {
            }, 219), new Class[0]);
            if (flagMethod != null) {
                supported = ((Boolean) flagMethod.invoke(instance, new Object[0])).booleanValue();
            }
        } catch (Exception e) {
        }
        return supported;
    }

    /**
     * Returns its argument unchanged so a caller can store and pass on the value in one
     * expression.
     */
    public static MiitHelper.IdInfo setMiitIds(MiitHelper.IdInfo deviceIds) {
        miitIds = deviceIds;
        return deviceIds;
    }

    static {
        // Below SDK level 21 the flag comes from a solution-specific class, and a solution that is
        // neither leaves it false. From 21 up, isOaidSupported decides.
        if (Build.VERSION.SDK_INT < 21) {
            // isMtk is tested before isQcom, so it wins if both were ever true.
            if (isMtk) {
                try {
                    Class<?> targetClass = Class.forName(StringDecoder2.decode(new byte[] {
                    }, 75));
                    Field declaredField = targetClass.getDeclaredField(StringDecoder.decode(new byte[] {
                    }, 12));
                    declaredField.setAccessible(true);
                    // A fresh instance is created only so that the instance boolean field can be
                    // read from it.
                    supportedFlag = declaredField.getBoolean(targetClass.newInstance());
                    Field otherField = targetClass.getDeclaredField(StringDecoder2.decode(new byte[] {
                    }, 50));
                    otherField.setAccessible(true);
                } catch (Exception e) {
                    Logger.error(StringDecoder.decode(new byte[] {
                    }, 72), StringDecoder2.decode(new byte[] {
                    }, 16) + e.getMessage());
                }
            } else if (isQcom) {
                // Reset first so any exception in the reflective calls leaves the flag false.
                supportedFlag = false;
                try {
                    Class<?> targetClass = Class.forName(StringDecoder2.decode(new byte[] {
                    }, 141));
                    Method method = targetClass.getMethod(StringDecoder2.decode(new byte[] {
                    }, 159), new Class[0]);
                    if (method != null) {
                        Object instance = method.invoke(null, new Object[0]);
                        Method flagMethod = targetClass.getMethod(StringDecoder2.decode(new byte[] {
                        }, 93), new Class[0]);
                        if (flagMethod != null) {
                            supportedFlag = ((Boolean) flagMethod.invoke(instance, new Object[0])).booleanValue();
                        }
                    }
                } catch (Exception e) {
                    Logger.error(StringDecoder.decode(new byte[] {
                    }, 127), StringDecoder2.decode(new byte[] {
                    }, 237) + e.getMessage());
                }
            }
        } else {
            // From SDK level 21 up, the flag is whatever isOaidSupported returns, which is false
            // on any reflective failure.
            supportedFlag = isOaidSupported();
        }
        // Logs the chosen solution flag and the support result once, at class load.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[] {
        }, 78));
        builder.append(isMtk);
        builder.append(StringDecoder2.decode(new byte[] {
        }, 14));
        builder.append(supportedFlag);
        Logger.info(StringDecoder.decode(new byte[] {
        }, 99), builder.toString());
    }

    /**
     * Reads a file as text. A positive limit reads at most that many bytes and appends
     * {@code ellipsis} when cut; a negative limit keeps the last -limit bytes and prepends
     * {@code ellipsis} when earlier content was dropped; zero reads the whole file.
     */
    private static String readFileContent(File file, int limit, String ellipsis) throws IOException {
        // Both streams are closed in the finally block whichever return path is taken.
        FileInputStream fileInputStream = new FileInputStream(file);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
        try {
            long fileLength = file.length();
            // Four paths follow. A negative limit keeps a tail. Limit 0 with a reported length of
            // 0 reads chunks. Limit 0 with a known length, or any positive limit, does a single
            // sized read.
            if (limit <= 0) {
                // For limit 0, this is true only when the length is 0 or unknown, so a file with a
                // known length skips to the sized read below.
                if (fileLength <= 0 || limit != 0) {
                    // Example with limit -4 on "0123456789": two full reads fill "0123" and then
                    // "4567", and the third read gets "89". The older buffer shifts to "67" and
                    // takes "89", giving "6789".
                    if (limit < 0) {
                        // two buffers alternate so the tail of the file survives
                        byte[] buffer = null;
                        byte[] previous = null;
                        boolean wrapped = false;
                        while (true) {
                            // The first swap leaves buffer null, so wrapped becomes true only from
                            // the third loop pass. A 6-byte file with limit -4 returns "2345" with
                            // no ellipsis.
                            if (buffer != null) {
                                wrapped = true;
                            }
                            if (buffer == null) {
                                buffer = new byte[(-limit)];
                            }
                            // A short read ends the loop even if more data would follow, just as
                            // end of file does.
                            int read = bufferedInputStream.read(buffer);
                            if (read != buffer.length) {
                                // Nothing read at all returns an empty string. A single short
                                // first read returns just those bytes.
                                if (previous == null && read <= 0) {
                                    return "";
                                } else if (previous == null) {
                                    return new String(buffer, 0, read);
                                } else {
                                    // Shifts out the oldest read bytes and appends the new ones,
                                    // so exactly -limit bytes remain.
                                    if (read > 0) {
                                        System.arraycopy(previous, read, previous, 0, previous.length - read);
                                        System.arraycopy(buffer, 0, previous, previous.length - read, read);
                                    }
                                    // The ellipsis is prefixed only when wrapped is set and an
                                    // ellipsis was given.
                                    if (ellipsis != null && wrapped) {
                                        StringBuilder builder = new StringBuilder();
                                        builder.append(ellipsis);
                                        builder.append(new String(previous));
                                        return builder.toString();
                                    }
                                    return new String(previous);
                                }
                            } else {
                                // A full read becomes the newest complete block, and the older
                                // array is reused for the next read.
                                byte[] swap = previous;
                                previous = buffer;
                                buffer = swap;
                            }
                        }
                    } else {
                        // Used for files whose reported length is 0 and whose size is known only
                        // by reading them. It stops at the first read that returns fewer than 1024
                        // bytes.
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] chunk = new byte[1024];
                        int read;
                        do {
                            read = bufferedInputStream.read(chunk);
                            if (read > 0) {
                                byteArrayOutputStream.write(chunk, 0, read);
                            }
                        } while (read == 1024);
                        return byteArrayOutputStream.toString();
                    }
                }
            }
            // Shrinks the buffer to the file length when that is known and smaller. For example,
            // limit 0 with a 500-byte file becomes 500, and limit 100 with a 500-byte file stays
            // 100.
            if (fileLength > 0 && (limit == 0 || fileLength < ((long) limit))) {
                limit = (int) fileLength;
            }
            // The one extra byte shows whether content went past the limit: 101 bytes read against
            // a limit of 100 means the text was cut.
            byte[] data = new byte[(limit + 1)];
            int read = bufferedInputStream.read(data);
            if (read <= 0) {
                return "";
            }
            // Everything fit, so the text is returned as read, without an ellipsis.
            if (read <= limit) {
                return new String(data, 0, read);
            }
            // Cut with no ellipsis given: only the first limit bytes are returned.
            if (ellipsis == null) {
                return new String(data, 0, limit);
            }
            StringBuilder builder = new StringBuilder();
            builder.append(new String(data, 0, limit));
            builder.append(ellipsis);
            return builder.toString();
        } finally {
            // The buffered stream is closed first. The file stream is then closed as well, which
            // covers the case where the buffered stream's close throws.
            bufferedInputStream.close();
            fileInputStream.close();
        }
    }
}
