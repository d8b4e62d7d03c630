/*
 * Builds a WhatsApp send link from a stored phone number and message and opens it with an
 * ACTION_VIEW intent, so Android picks the app that handles the link. The two properties only
 * store values. SendMessage reads both when it is called, so they must be set before it runs.
 */
package com.google.appinventor.components.runtime;

import android.content.Intent;
import android.net.Uri;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.common.PropertyTypeConstants;

@DesignerComponent(
	version = 1,
	category = ComponentCategory.SOCIAL,
	designerHelpDescription = "Component to send whatsapp messages",
	nonVisible = true,
	iconName = "images/whatsapp.png")
@SimpleObject
public class SendWhatsappMessage extends AndroidNonvisibleComponent implements Component 
{
	private String phoneNumber;
	private String message;
	/**
	 * Nothing here assigns requestCode, so startActivityForResult receives its int default of 0.
	 */
	private int requestCode;
	
	private final ComponentContainer container;
	
	public SendWhatsappMessage(ComponentContainer container)
	{
		super(container.$form());
		this.container = container;
	}
	
	@SimpleProperty(category = PropertyCategory.BEHAVIOR)
	public String Numero() {
		return phoneNumber;
	}

	@DesignerProperty(defaultValue = "", editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING)
	@SimpleProperty
	public void Numero(String number) {
		// Removes leading and trailing spaces. The number is later placed in the link as is,
		// without the encoding the message gets.
		phoneNumber = number.trim();
	}
	
	@SimpleProperty(category = PropertyCategory.BEHAVIOR)
	public String Message() {
		return message;
	}

	@DesignerProperty(defaultValue = "", editorType = PropertyTypeConstants.PROPERTY_TYPE_STRING)
	@SimpleProperty
	public void Message(String message) {
		this.message = message;
	}
	
	@SimpleFunction(
		description = "Start the activity corresponding to this ActivityStarter.")
	public void SendMessage()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The message is encoded so characters like '&' or '#' stay part of the text
		intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + Uri.encode(message)));
		// Starts from the container's context, which must be an Activity for
		// startActivityForResult to be available.
		container.$context().startActivityForResult(intent, requestCode);
	}
}
