/*
 * Checks the ReadContacts component against DeviceContacts, a fake provider that Robolectric
 * registers under the contacts authority. Each test gets a fresh screen, and setUp registers the
 * provider and grants READ_CONTACTS before building the component, so the component reads only
 * these fixed rows. The tests then call the component's getters and compare the returned values.
 * They cover a denied permission, the list of contacts, one contact's phone number fields, and
 * getters given objects of the wrong kind.
 */
package com.google.appinventor.components.runtime;

import static android.Manifest.permission.READ_CONTACTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadContactsTest {
  /** The device's contacts: Ana (id 7) with one mobile number, and Bo (id 9) with none. */
  public static class DeviceContacts extends ContentProvider {
    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
      // The cursor takes the caller's projection, and the named add calls fill only columns in
      // that projection, so the component sees exactly the columns it asks for.
      MatrixCursor rows = new MatrixCursor(columns);
      // Selection and its arguments are ignored, so every phone query returns Ana's single row
      // whichever contact is asked about; any other URI returns the two contact rows.
      if (uri.equals(Phone.CONTENT_URI)) {
        rows.newRow().add(Phone.CONTACT_ID, 7).add(Phone.NUMBER, "600 111 222")
            .add(Phone.NORMALIZED_NUMBER, "+34600111222").add(Phone.TYPE, Phone.TYPE_MOBILE);
      } else {
        // Phone._ID and Phone.DISPLAY_NAME are the same column names the contacts table uses, so
        // these rows answer a contacts query.
        rows.newRow().add(Phone._ID, 7).add(Phone.DISPLAY_NAME, "Ana");
        rows.newRow().add(Phone._ID, 9).add(Phone.DISPLAY_NAME, "Bo");
      }
      return rows;
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  private final RecordingForm form = RecordingForm.start();
  private ReadContacts contacts;

  @Before
  public void setUp() {
    // Must run before the component reads anything, so that resolver queries on contacts URIs
    // reach DeviceContacts.
    Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    // Granted for every test; the denial test takes it back afterwards.
    shadowOf(form.getApplication()).grantPermissions(READ_CONTACTS);
    contacts = new ReadContacts(form);
  }

  @Test
  public void withoutContactAccessItIsAskedForAndNothingIsRead() {
    // Revoked after setUp's grant, so the component sees no access when GetAllContacts runs.
    shadowOf(form.getApplication()).denyPermissions(READ_CONTACTS);
    assertTrue(contacts.GetAllContacts().isEmpty());
    // Exactly one permission, READ_CONTACTS, must have been requested, alongside the empty result.
    assertEquals(List.of(READ_CONTACTS),
        List.of(shadowOf(form).getLastRequestedPermission().requestedPermissions));
  }

  @Test
  public void getAllContactsListsTheDeviceContacts() {
    List<?> all = contacts.GetAllContacts();
    assertEquals(2, all.size());
    // Rows come back in provider order, so index 0 is Ana with id 7 and index 1 is Bo.
    assertEquals(7, contacts.GetId(all.get(0)));
    assertEquals("Ana", contacts.GetDisplayName(all.get(0)));
    assertEquals("Bo", contacts.GetDisplayName(all.get(1)));
  }

  @Test
  public void phoneNumbersAreRead() {
    Object ana = contacts.GetAllContacts().get(0);
    List<?> numbers = contacts.GetPhoneNumbers(ana);
    assertEquals(1, numbers.size());
    Object number = numbers.get(0);
    // All four values come from Ana's single phone row: the label and type are derived from
    // Phone.TYPE_MOBILE, and both numbers are returned as stored.
    assertEquals("Mobile", contacts.GetPhoneNumberLabel(number));
    assertEquals("+34600111222", contacts.GetPhoneNumberNormalizedNumber(number));
    assertEquals("600 111 222", contacts.GetPhoneNumberNumber(number));
    assertEquals("MOBILE", contacts.GetPhoneNumberType(number));
  }

  @Test
  public void otherObjectsGiveEmptyValues() {
    Object ana = contacts.GetAllContacts().get(0);
    // A string, an int or a contact passed where another kind is expected must give 0, "" or an
    // empty list rather than throw.
    assertEquals(0, contacts.GetId("Ana"));
    assertEquals("", contacts.GetDisplayName(7));
    assertTrue(contacts.GetPhoneNumbers("Ana").isEmpty());
    assertEquals("", contacts.GetPhoneNumberLabel(ana));
    assertEquals("", contacts.GetPhoneNumberNormalizedNumber(ana));
    assertEquals("", contacts.GetPhoneNumberNumber(ana));
    assertEquals("", contacts.GetPhoneNumberType(ana));
  }
}
