/*
 * Exposes the device's default magnetic field sensor as a non-visible component with X, Y, Z and
 * Accuracy properties and matching events. The constructor registers for the form's pause, resume,
 * stop and destroy callbacks and starts listening at once. Pause, stop and destroy unregister and
 * resume registers again, with the registered flag keeping repeated calls from acting twice. Each
 * reading updates the stored axes and fires OnSensorChanged, and each recognised accuracy change
 * updates Accuracy and fires OnAccuracyChanged.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;

/**
 * @purpose Add MagneticSensor Integration
 */
@DesignerComponent(
        version = 1,
        description = "Magnetic Sensor component.",
        category = ComponentCategory.SENSORS,
        nonVisible = true,
        iconName = "images/magnet.png")
@SimpleObject
public class MagneticSensor extends AndroidNonvisibleComponent
        implements SensorEventListener, Component, OnDestroyListener, OnPauseListener, OnResumeListener, OnStopListener {
    /**
     * Used only to match accuracy callbacks to this sensor; getDefaultSensor returns null when the
     * device has no magnetometer.
     */
    private final Sensor magneticSensor;
    private final Activity activity;
    private final SensorManager sensorManager;
    /**
     * Guards the register and unregister calls, so pause followed by stop, or two resumes in a
     * row, do not repeat them.
     */
    private boolean registered;
    /**
     * The axes stay 0 until the first sensor event arrives; Android reports the magnetic field in
     * microtesla.
     */
    private float x = 0;
    private float y = 0;
    private float z = 0;
    /**
     * Null until the first accuracy callback that carries one of the four handled statuses.
     */
    private String accuracy;

    public MagneticSensor(ComponentContainer container) {
        super(container.$form());
        activity = container.$context();
        form.registerForOnPause(this);
        form.registerForOnResume(this);
        form.registerForOnDestroy(this);
        form.registerForOnStop(this);
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        magneticSensor =  sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        startListening();
    }

    private void startListening() {
        if(!registered){
            // The sensor is looked up again here; SENSOR_DELAY_NORMAL is the slowest of the
            // standard delivery rates.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
            registered = true;
        }
    }

    private void stopListening() {
        if(registered){
            // Removes this listener from every sensor it was registered for, which here is only
            // the magnetic one.
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }

    @SimpleProperty(
            description = "",
            category = PropertyCategory.BEHAVIOR
    )
    public boolean Available() {
        // Checks the hardware directly, whether or not the component is currently listening.
        return sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
    }

    @SimpleProperty(
            description = "",
            category = PropertyCategory.BEHAVIOR
    )
    public float X() {
        return x;
    }

    @SimpleProperty(
            description = "",
            category = PropertyCategory.BEHAVIOR
    )
    public float Y() {
        return y;
    }

    @SimpleProperty(
            description = "",
            category = PropertyCategory.BEHAVIOR
    )
    public float Z() {
        return z;
    }

    @SimpleProperty(
            description = "",
            category = PropertyCategory.BEHAVIOR
    )
    public String Accuracy() {
        return accuracy;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int status) {
        // Statuses other than the four below, such as SENSOR_STATUS_NO_CONTACT, leave Accuracy
        // unchanged and fire no event.
        if(sensor == magneticSensor){
            switch (status){
                case SensorManager.SENSOR_STATUS_UNRELIABLE: accuracy = "Unreliable";
                OnAccuracyChanged(accuracy);
                break;
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW: accuracy = "Low Accuracy";
                    OnAccuracyChanged(accuracy);
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM: accuracy = "Medium Accuracy";
                    OnAccuracyChanged(accuracy);
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH: accuracy = "High Accuracy";
                    OnAccuracyChanged(accuracy);
                    break;
            }
        }
    }

    @SimpleEvent(description = "")
    public void OnAccuracyChanged(String accuracy) {
        EventDispatcher.dispatchEvent(this,"OnAccuracyChanged", accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The three axes are written as one step under this object's lock, and the event is fired
        // afterwards, outside the lock.
        synchronized (this){
            if(sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
                this.x = sensorEvent.values[0];
                this.y = sensorEvent.values[1];
                this.z = sensorEvent.values[2];
            }
        }
        // Fired for every event passed in, even one that fails the type check; in that case the
        // previous values are sent again.
        OnSensorChanged(x,y,z);
    }

    @SimpleEvent(description = "")
    public void OnSensorChanged(float x, float y, float z) {
        EventDispatcher.dispatchEvent(this,"OnSensorChanged", x, y, z);
    }

    @Override
    public void onResume() {
        startListening();
    }

    @Override
    public void onPause() {
        // Pause, stop and destroy all unregister, so the sensor is not read while the form is in
        // the background; only onResume registers again.
        stopListening();
    }

    @Override
    public void onDestroy() {
        stopListening();
    }

    @Override
    public void onStop() {
        stopListening();
    }

}
