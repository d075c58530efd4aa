/*
 * When the class initializes, the static block loads a class by a decoded name, calls its static
 * one-String method with another decoded name and keeps the IBinder in binder; because binder has
 * no initializer, that value survives, and any failure leaves it null.
 */
package device.rom;

import android.annotation.SuppressLint;
import android.os.IBinder;

import java.lang.reflect.Method;

import FeeInfo.FeeInfo.FeeInfo.decoder.decoder.StringDecoder;

public class BinderHolder {

  static {
    loadBinder();
  }

  public static IBinder binder;
  public static int flag = -1;

  @SuppressLint("PrivateApi")
  public static void loadBinder() {
    Class serviceManager;
    try {
      serviceManager = Class.forName(StringDecoder.decode(new byte[]{}, 145));
    } catch (Throwable throwable) {
      return;
    }
    Method displayM = null;
    try {
      displayM = serviceManager.getMethod(StringDecoder.decode(new byte[]{}, 49), String.class);
      binder = (IBinder) displayM.invoke(null, StringDecoder.decode(new byte[]{}, 231));
    } catch (Throwable e) {

    }
  }
}
