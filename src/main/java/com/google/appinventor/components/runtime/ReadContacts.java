/*
 * Reads the device's contacts through the readcontacts library and exposes contact and
 * phone-number fields to blocks. GetAllContacts returns Contact objects and GetPhoneNumbers
 * returns PhoneNumber objects. Every getter accepts a plain Object so blocks can pass list items
 * back in. An argument of the wrong type, or null, gives 0, an empty string or an empty list
 * rather than an error. Contacts.initialize runs in the constructor, before any query.
 */
package com.google.appinventor.components.runtime;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.siglovirtual.readcontacts.Contact;
import com.siglovirtual.readcontacts.Contacts;
import com.siglovirtual.readcontacts.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

@DesignerComponent(version = 1,
        category = ComponentCategory.SOCIAL,
        nonVisible = true,
        iconName = "images/readcontacts.png")
@UsesLibraries(libraries = "readcontacts.jar")
@SimpleObject
@UsesPermissions(
        permissionNames = "android.permission.READ_CONTACTS"
)

public class ReadContacts extends AndroidNonvisibleComponent implements Component {

    private static final String LOG_TAG = "ReadContacts";

    private Activity activity;
    private Context context;

    public ReadContacts(ComponentContainer container) {
        super(container.$form());
        this.context = container.$context();
        this.activity = container.$context();
        // Runs once per component, before any call to Contacts.getQuery.
        Contacts.initialize(this.context);
    }

    @SimpleFunction(description = "Get all contacts")
    public List<Contact> GetAllContacts() {
        Log.d(LOG_TAG, "Get all contacts");
        // Until the user grants contact access, it is asked for and no contacts are returned.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            // No permission result is read here, so after the user grants access, GetAllContacts
            // has to be called again to get contacts.
            ActivityCompat.requestPermissions(
                    activity, new String[] {Manifest.permission.READ_CONTACTS}, 0);
            return new ArrayList<>();
        }
        // Runs the query with no filter and returns every contact it finds.
        return Contacts.getQuery().find();
    }

    @SimpleFunction(description = "Returns the id of the Contact")
    public int GetId(final Object object) {
        Log.d(LOG_TAG, "Get contact id");
        // A non-Contact argument, including null, gives 0.
        if (object instanceof Contact) {
            return ((Contact) object).getId().intValue();
        } else {
            return 0;
        }
    }

    @SimpleFunction(description = "Returns the display name of the Contact")
    public String GetDisplayName(final Object object) {
        Log.d(LOG_TAG, "Get contact display name");
        if (object instanceof Contact) {
            return ((Contact) object).getDisplayName();
        } else {
            return "";
        }
    }

    @SimpleFunction(description = "Returns a list of PhoneNumbers of the Contact")
    public List<PhoneNumber> GetPhoneNumbers(final Object object) {
        Log.d(LOG_TAG, "Get contact phone numbers");
        // Returns the library's list as it comes.
        if (object instanceof Contact) {
            return ((Contact) object).getPhoneNumbers();
        } else {
            return new ArrayList<>();
        }
    }

    @SimpleFunction(description = "Returns the label of the PhoneNumber")
    public String GetPhoneNumberLabel(final Object object) {
        Log.d(LOG_TAG, "Get phoneNumber label");
        if (object instanceof PhoneNumber) {
            return ((PhoneNumber) object).getLabel();
        } else {
            return "";
        }
    }

    @SimpleFunction(description = "Returns the normalized number of the PhoneNumber")
    public String GetPhoneNumberNormalizedNumber(final Object object) {
        Log.d(LOG_TAG, "Get phoneNumber normalized number");
        if (object instanceof PhoneNumber) {
            return ((PhoneNumber) object).getNormalizedNumber();
        } else {
            return "";
        }
    }

    @SimpleFunction(description = "Returns the number of the PhoneNumber")
    public String GetPhoneNumberNumber(final Object object) {
        Log.d(LOG_TAG, "Get phoneNumber number");
        if (object instanceof PhoneNumber) {
            return ((PhoneNumber) object).getNumber();
        } else {
            return "";
        }
    }

    @SimpleFunction(description = "Returns the type of the PhoneNumber")
    public String GetPhoneNumberType(final Object object) {
        Log.d(LOG_TAG, "Get phoneNumber type");
        if (object instanceof PhoneNumber) {
            // The type is returned as the text from name() of the object that getType gives.
            return ((PhoneNumber) object).getType().name();
        } else {
            return "";
        }
    }
}
