/*
 * Lists every sensor on the device as its type and vendor joined by a decoded separator, using the
 * shared application context. A missing context gives an empty list, and an exception part way
 * through keeps the entries already added.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import protect.text.strings.codec.decode.StringDecoder;

public final class SensorListUtil {
    public static List<String> getSensors() {
        List<String> sensors = new ArrayList();

        try {
            Context context = AppContextHolder.context;
            if(context != null) {
                SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder.instance(new byte[]{}, 139));

                // Type -1 is Sensor.TYPE_ALL, so sensors of every type are returned.
                Iterator iterator = sensorManager.getSensorList(-1).iterator();

                while(iterator.hasNext()) {
                    Sensor sensor = (Sensor)iterator.next();
                    sensors.add(sensor.getType() + StringDecoder.instance(new byte[]{}, 58) + sensor.getVendor());
                }
            }
        } catch (Exception ignored) {
        }

        return sensors;
    }
}
