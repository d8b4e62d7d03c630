// Stand-in for the readcontacts library (com.siglovirtual.readcontacts), which no registry
// serves: reads the device's contacts and their phone numbers through the ContentResolver.
package com.siglovirtual.readcontacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * initialize must run before find(), which reads contacts sorted by display name and keyed by id
 * in read order, then adds each phone row to its contact's list.
 */
public final class Contacts {
  private static Context context;

  public static void initialize(Context context) {
    Contacts.context = context.getApplicationContext();
  }

  public static Query getQuery() {
    return new Query();
  }

  /** A query over every contact. */
  public static final class Query {
    public List<Contact> find() {
      Map<Long, Contact> contacts = new LinkedHashMap<>();
      String[] columns = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
      try (Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
          columns, null, null, columns[1])) {
        while (c.moveToNext()) {
          contacts.put(c.getLong(0), new Contact(c.getLong(0), c.getString(1)));
        }
      }
      try (Cursor c = context.getContentResolver().query(Phone.CONTENT_URI, new String[] {
          Phone.CONTACT_ID, Phone.NUMBER, Phone.NORMALIZED_NUMBER, Phone.TYPE, Phone.LABEL}, null, null, null)) {
        while (c.moveToNext()) {
          int type = c.getInt(3);
          contacts.get(c.getLong(0)).phoneNumbers.add(new PhoneNumber(c.getString(1), c.getString(2),
              type, Phone.getTypeLabel(context.getResources(), type, c.getString(4)).toString()));
        }
      }
      return new ArrayList<>(contacts.values());
    }
  }
}
