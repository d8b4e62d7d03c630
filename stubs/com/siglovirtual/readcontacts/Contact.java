// Stand-in for the readcontacts library's Contact, which no registry serves: one contact of the
// device, as Contacts.getQuery().find() reads it.
package com.siglovirtual.readcontacts;

import java.util.ArrayList;
import java.util.List;

public final class Contact {
  private final Long id;
  private final String displayName;
  final List<PhoneNumber> phoneNumbers = new ArrayList<>();

  Contact(Long id, String displayName) {
    this.id = id;
    this.displayName = displayName;
  }

  public Long getId() {
    return id;
  }

  public String getDisplayName() {
    return displayName;
  }

  public List<PhoneNumber> getPhoneNumbers() {
    return phoneNumbers;
  }
}
