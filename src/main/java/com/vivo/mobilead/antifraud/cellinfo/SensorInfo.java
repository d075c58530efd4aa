/*
 * Builds a list of strings describing each sensor the device reports. It takes the application
 * context from AppContextHolder, gets the sensor manager from the system, and joins each sensor's
 * numeric type and vendor with a decoded separator. Any exception, or a null context, returns
 * whatever entries were collected so far, which may be an empty list.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.errors.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import FeeInfo.FeeInfo.FeeInfo.decode.decode.StringDecoder;
import FeeInfo.FeeInfo.FeeInfo.decode.decode.StringDecoder3;

public final class SensorInfo {
    public static List<String> getSensorList2() {
        List<String> sensorInfos = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 159));
                List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
                for (Sensor sensor : sensors) {
                    // Entries are kept in the order getSensorList returns them, and two sensors
                    // with the same type and vendor give two equal entries.
                    sensorInfos.add(sensor.getType() + StringDecoder3.decode(new byte[]{}, 10) + sensor.getVendor());
                }
            }
        } catch (Exception ignored) {
        }

        return sensorInfos;
    }
}
