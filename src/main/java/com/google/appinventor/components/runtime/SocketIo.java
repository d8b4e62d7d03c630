/*
 * Wraps a socket.io client so blocks can connect to a server, subscribe to named events, send
 * string data and react to connection changes. Connect creates and stores a single socket.
 * ListenEvent and EmitEvent need that socket and raise OnSocketError with "Client not connected"
 * when it is null. Disconnect closes the socket and clears it so Connect can build a new one.
 * Client callbacks are posted through activity.runOnUiThread before any event is dispatched.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

@DesignerComponent(version = 1,
	description = "SocketIo enables real-time, bidirectional and event-based communication.\nIt works on every platform, browser or device, focusing equally on reliability and speed..",
	category = ComponentCategory.CONNECTIVITY,
	nonVisible = true,
	iconName = "images/socketio.png")
@UsesLibraries(libraries = "socketioclient.jar, engineioclient.jar")
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET, android.permission.ACCESS_NETWORK_STATE")
public class SocketIo extends AndroidNonvisibleComponent implements Component
{
	private static final String TAG = "SocketIo";
	
	/**
	 * Null until Connect succeeds, and null again after Disconnect; every other function checks
	 * this field first.
	 */
	private Socket socket;
	private Context context;
    private final Activity activity;
	
	public SocketIo(ComponentContainer container)
	{
		super(container.$form());
		context = container.$context();
        activity = container.$context();
	}
	
	@SimpleFunction
	public void Connect(String url)
	{
		// A second Connect while a socket exists does nothing, even with a different URL. Call
		// Disconnect first to switch servers.
		if (socket == null)
		{
			try 
			{
				// IO.socket throws URISyntaxException for a malformed URL. In that case the field
				// stays null and the catch below reports the message.
				socket = IO.socket(url);
				socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() 
				{
					@Override
					public void call(Object... args) 
					{
						activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								OnSocketConnected();
							}
						});
					}
				}).on(Socket.EVENT_DISCONNECT, new Emitter.Listener()
				{
					@Override
					public void call(Object... args)
					{
						activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								OnSocketDisconnected();
							}
						});
					}
				});
			    // connect() starts the connection without waiting for it, so the connect and
			    // disconnect handlers above fire later.
			    socket.connect();
			} 
			catch (URISyntaxException e) 
			{
				// This error event is raised on the calling thread rather than through
				// runOnUiThread.
				OnSocketError(e.getMessage());
			}
		}
	}
	
	@SimpleFunction
	public void Disconnect()
	{
		if (socket != null)
		{
			socket.disconnect();
			// The next Connect creates a new socket with none of the old listeners, so ListenEvent
			// must be called again after reconnecting.
			socket = null;
		}
	}
	
	@SimpleFunction
	public void ListenEvent(final String eventName)
	{
		if (socket == null) 
		{
		    activity.runOnUiThread(new Runnable() 
			{
                @Override
                public void run() 
				{
                    OnSocketError("Client not connected");
                }
            });
			return;
		}
		
		// Each call adds another listener. Calling ListenEvent twice with the same name makes
		// every incoming message raise OnSocketReceivedEvent twice.
		socket.on(eventName, new Emitter.Listener() 
		{
			@Override
            public void call(final Object... args) 
			{
                activity.runOnUiThread(new Runnable() 
				{
                    @Override
                    public void run() 
					{
                        // The first argument is passed as text, so a structured payload arrives as
                        // its JSON and an event with no arguments as "".
                        OnSocketReceivedEvent(eventName, args.length > 0 ? String.valueOf(args[0]) : "");
                    }
                });
            }
        });
	}
	
	@SimpleFunction
	public void EmitEvent(final String eventName, final String eventData)
	{
		if (socket == null) 
		{
			activity.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					OnSocketError("Client not connected");
				}
			});
			
			return;
		}
		
		// eventData is sent as a single string argument, so the server receives text, not a parsed
		// object.
		socket.emit(eventName, eventData);
	}
	
	/**
	 * These four events are what the listeners and checks above raise; each name passed to
	 * dispatchEvent matches its method name.
	 */
	@SimpleEvent(description = "On Socket Connected Event")
	public void OnSocketConnected()
	{
		EventDispatcher.dispatchEvent(this, "OnSocketConnected");
	}
	
	@SimpleEvent(description = "On Socket Disconnected Event")
	public void OnSocketDisconnected()
	{
		EventDispatcher.dispatchEvent(this, "OnSocketDisconnected");
	}
	
	@SimpleEvent(description = "On Socket Error Event")
	public void OnSocketError(String error)
	{
		EventDispatcher.dispatchEvent(this, "OnSocketError", error);
	}
	
	@SimpleEvent(description = "On Socket Received Event")
	public void OnSocketReceivedEvent(String eventName, String data)
	{
		EventDispatcher.dispatchEvent(this, "OnSocketReceivedEvent", eventName, data);
	}
}
