// Stand-in for the readcontacts library's PhoneNumber, which no registry serves: one phone number
// of a contact, with its type as an enum in the order of ContactsContract's Phone.TYPE_* codes.
package com.siglovirtual.readcontacts;

public final class PhoneNumber {
  public enum Type {
    CUSTOM, HOME, MOBILE, WORK, FAX_WORK, FAX_HOME, PAGER, OTHER, CALLBACK, CAR, COMPANY_MAIN, ISDN,
    MAIN, OTHER_FAX, RADIO, TELEX, TTY_TDD, WORK_MOBILE, WORK_PAGER, ASSISTANT, MMS
  }

  private final String number;
  private final String normalizedNumber;
  private final int type;
  private final String label;

  PhoneNumber(String number, String normalizedNumber, int type, String label) {
    this.number = number;
    this.normalizedNumber = normalizedNumber;
    this.type = type;
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public String getNormalizedNumber() {
    return normalizedNumber;
  }

  public String getNumber() {
    return number;
  }

  public Type getType() {
    return type < Type.values().length ? Type.values()[type] : Type.OTHER;
  }
}
