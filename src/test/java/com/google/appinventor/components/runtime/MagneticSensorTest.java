/*
 * Tests MagneticSensor against Robolectric's sensor manager shadow. Availability should follow
 * whether a magnetic field sensor is registered. Readings sent to listeners should set X, Y and Z
 * and raise OnSensorChanged. Accuracy changes should set the Accuracy text. Pausing, stopping or
 * destroying should unregister the component's listener, and resuming should register it again.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MagneticSensorTest {
  private RecordingForm form;
  private ShadowSensorManager sensors;
  /**
   * One magnetic field sensor shared by every test. A test registers it with the shadow only when
   * it needs the device to have one.
   */
  private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

  @Before
  public void setUp() {
    form = RecordingForm.start();
    // Setup runs for each test, so every test gets a fresh form and a fresh sensor list.
    sensors = shadowOf((SensorManager) form.getSystemService(Context.SENSOR_SERVICE));
  }

  @Test
  public void availableTellsWhetherTheDeviceHasTheSensor() {
    MagneticSensor magnetic = new MagneticSensor(form);
    // The same instance reports false and then true, so Available is checked at the time of the
    // call, not when the component is built.
    assertFalse(magnetic.Available());
    sensors.addSensor(sensor);
    assertTrue(magnetic.Available());
  }

  @Test
  public void readingsSetXYZ() {
    sensors.addSensor(sensor);
    // The sensor is added before the component is constructed, which lets the component's listener
    // receive the event sent next.
    MagneticSensor magnetic = new MagneticSensor(form);
    sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {1, 2, 3}).build());
    assertEquals("[1.0, 2.0, 3.0]", form.describe("OnSensorChanged"));
    assertEquals("[1.0, 2.0, 3.0]", Arrays.toString(new float[] {magnetic.X(), magnetic.Y(), magnetic.Z()}));
  }

  @Test
  public void accuracyChangesSetAccuracy() {
    sensors.addSensor(sensor);
    MagneticSensor magnetic = new MagneticSensor(form);
    // The listener method is called directly with a high-accuracy status, which maps to the text
    // "High Accuracy".
    magnetic.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
    assertEquals("High Accuracy", magnetic.Accuracy());
    assertEquals("[High Accuracy]", form.describe("OnAccuracyChanged"));
  }

  @Test
  public void pauseStopAndDestroyStopListeningAndResumeStartsAgain() {
    sensors.addSensor(sensor);
    MagneticSensor magnetic = new MagneticSensor(form);
    // Each loop turn checks that the listener is present, runs one stop step and checks that it is
    // gone. It then calls onResume, which restores the listener for the next turn.
    for (Runnable stop : new Runnable[] {magnetic::onPause, magnetic::onStop, magnetic::onDestroy}) {
      assertTrue(sensors.hasListener(magnetic));
      stop.run();
      assertFalse(sensors.hasListener(magnetic));
      magnetic.onResume();
    }
  }
}
