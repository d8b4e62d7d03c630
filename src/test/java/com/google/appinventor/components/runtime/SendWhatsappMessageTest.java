/*
 * Checks that SendMessage starts a VIEW intent whose data is a WhatsApp chat link built from the
 * number and the message.
 */
package com.google.appinventor.components.runtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendWhatsappMessageTest {
  @Test
  public void sendMessageOpensTheChatLink() {
    RecordingForm form = RecordingForm.start();
    SendWhatsappMessage whatsapp = new SendWhatsappMessage(form);
    whatsapp.Numero(" 34600111222 ");
    whatsapp.Message("a&b #1");
    whatsapp.SendMessage();
    Intent intent = shadowOf(form).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // The spaces around the number are trimmed, and &, the space and # in the message become %26,
    // %20 and %23, so they cannot break the query string.
    assertEquals("https://api.whatsapp.com/send?phone=34600111222&text=a%26b%20%231", intent.getDataString());
  }
}
