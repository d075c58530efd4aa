package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：按采样间隔计算加速度变化（速度）和倾斜角，达到阈值（或回摆阈值）时通知一次
 */
public class ShakeManager implements SensorEventListener {

    public interface OnShakeListener {
        void onShake(double speed, double angle);
    }

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private int type;
    private long speedSamplingInterval = 100;
    private long angleSamplingInterval = 100;
    private double speedThreshold;
    private double angleThreshold;
    private double backSpeedThreshold;
    private double backAngleThreshold;
    private boolean viewEffective;
    private boolean started;
    private long lastSpeedTime;
    private long lastAngleTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private double maxSpeed;
    private double maxAngle;

    public ShakeManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSpeedSamplingInterval(long interval) {
        speedSamplingInterval = interval;
    }

    public void setAngleSamplingInterval(long interval) {
        angleSamplingInterval = interval;
    }

    public void setSpeedThreshold(double threshold) {
        speedThreshold = threshold;
    }

    public void setAngleThreshold(double threshold) {
        angleThreshold = threshold;
    }

    public void setBackSpeedThreshold(double threshold) {
        backSpeedThreshold = threshold;
    }

    public void setBackAngleThreshold(double threshold) {
        backAngleThreshold = threshold;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void setViewEffective(boolean effective) {
        viewEffective = effective;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public double getMaxAngle() {
        return maxAngle;
    }

    public void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (started && sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (now - lastSpeedTime >= speedSamplingInterval) {
            if (lastSpeedTime > 0) {
                double delta = Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) + (z - lastZ) * (z - lastZ));
                maxSpeed = Math.max(maxSpeed, delta / (now - lastSpeedTime) * 1000);
            }
            lastSpeedTime = now;
            lastX = x;
            lastY = y;
            lastZ = z;
        }
        if (now - lastAngleTime >= angleSamplingInterval) {
            double g = Math.sqrt(x * x + y * y + z * z);
            if (g > 0) {
                maxAngle = Math.max(maxAngle, Math.toDegrees(Math.acos(Math.min(1, Math.abs(z) / g))));
            }
            lastAngleTime = now;
        }
        boolean forward = maxSpeed >= speedThreshold && maxAngle >= angleThreshold;
        boolean back = backSpeedThreshold > 0 && maxSpeed >= backSpeedThreshold && maxAngle >= backAngleThreshold;
        if (viewEffective && onShakeListener != null && (speedThreshold > 0 || angleThreshold > 0) && (forward || back)) {
            onShakeListener.onShake(maxSpeed, maxAngle);
            maxSpeed = 0;
            maxAngle = 0;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
