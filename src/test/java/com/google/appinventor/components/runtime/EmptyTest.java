/*
 * Verifies that an Empty component keeps a reference to the form it was created on and records no
 * events on it.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyTest {
  @Test
  public void isCreatedOnAScreenAndRaisesNothing() {
    RecordingForm form = RecordingForm.start();
    Empty empty = new Empty(form);
    assertSame(form, empty.form);
    assertTrue(form.events.isEmpty());
  }
}
