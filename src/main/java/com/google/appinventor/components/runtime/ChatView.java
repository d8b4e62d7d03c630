package com.google.appinventor.components.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.bassaer.chatmessageview.models.Message;
import com.github.bassaer.chatmessageview.models.User;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

@UsesPermissions(permissionNames = "android.permission.INTERNET")
@UsesLibraries(libraries = "chatviewpro.jar, chatviewpro.aar, circleimageview.jar, circleimageview.aar")
@SimpleObject
@DesignerComponent(version = 1,category = ComponentCategory.USERINTERFACE, iconName = "images/chatview.png")
public class ChatView extends AndroidViewComponent implements Component {

    private com.github.bassaer.chatmessageview.views.ChatView chatView;
    private User currentUser;
    /**
     * Users are looked up by id in insertion order, so if two users share an id the first one
     * added always wins.
     */
    private ArrayList<User> users = new ArrayList<User>();
    /**
     * Ids handed to new messages; starts at 1 and grows by one only after a message is actually
     * sent, so skipped or failed adds reuse the same id.
     */
    private int messageId = 1;
    private Context context;

    public ChatView(ComponentContainer container) {
        super(container.$form());
        this.context = container.$context();
        chatView = new com.github.bassaer.chatmessageview.views.ChatView(context);
        chatView.setOnClickSendButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnSendButtonClick(chatView.getInputText());
            }
        });

        chatView.setOnIconClickListener(new Message.OnIconClickListener() {
            @Override
            public void onIconClick(Message message) {
                // Used to determine if a the user icon is clicked and on which message.
                OnUserImageClick(message.getUser().getName(), message.getUser().getId(), message.getId());
            }
        });

        chatView.setOnBubbleClickListener(new Message.OnBubbleClickListener() {
            @Override
            public void onClick(Message message) {
                // Used to determine on which message is the click performed.
                OnMessageClick(message.getId());
            }
        });

        chatView.setOnBubbleLongClickListener(new Message.OnBubbleLongClickListener() {
            @Override
            public void onLongClick(Message message) {
                // Used to determine if the click is LongClick and on which message.
                OnMessageLongClick(message.getId());
            }
        });

        chatView.setOnClickOptionButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Used to determine if the options button is clicked.
                OnOptionsClick();
            }
        });

        container.$add(this);
    }

    @Override
    public View getView() {
        return chatView;
    }

    /**
     * Returns null when the asset cannot be opened, the error being only printed, or when it is
     * not an image.
     */
    private Bitmap loadAssetBitmap(String imagePath) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = context.getAssets().open(imagePath);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();


        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Returns null when the asset cannot be opened; callers must accept a null drawable.
     */
    private Drawable loadAssetDrawable(String drawablePath) {
        Drawable drawable = null;
        try {
            InputStream inputStream = context.getAssets().open(drawablePath);

            drawable = Drawable.createFromStream(inputStream, null);

            inputStream.close();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        return drawable;
    }

    /**
     * Adds the user even if the icon failed to load, in which case the icon bitmap is null.
     */
    @SimpleFunction
    public void CreateUserWithAssetIcon(int id, String name, String assetImagePath) {

        // Creates a new user to the chat view and adds it to the ArrayList.
        currentUser = new User(id, name, loadAssetBitmap(assetImagePath));
        users.add(currentUser);

    }

    /**
     * The user exists only after the download finishes, so a message added right after this call
     * can find no user and is silently dropped.
     */
    @SimpleFunction
    public void CreateUserWithOnlineIcon(final int id, final String name, String onlineIconUrl) {

        // Creates a new user with an online icon to the chat view.
        Glide.with(context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .load(onlineIconUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Runs later on the image callback; if the image never loads, no user is
                        // ever added.
                        currentUser = new User(id, name, resource);
                        users.add(currentUser);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    /**
     * The path is taken relative to the external storage root, e.g. "pics/a.png" becomes
     * "<root>/pics/a.png". An unreadable file gives a null bitmap but the user is still added.
     */
    @SimpleFunction
    public void CreateUserWithStorageIcon(int id, String name, String filePath) {

        // Creates a new user with an image located in the storage.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + filePath);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        currentUser = new User(id, name, bitmap);
        users.add(currentUser);

    }

    /**
     * Does nothing at all when no user has this id, so no id is consumed and the input box is not
     * cleared.
     */
    @SimpleFunction
    public void AddMessage(int userId, String message, boolean isRightMessage, boolean userIconVisible) {

        // Adds a text message to the history. The user should be in the chat view users list.

        User foundUser = findUser(userId);

        if (foundUser != null) {
            Message receivedMessage = new Message.Builder()
                    .setId(messageId)
                    .setUser(foundUser)
                    .setRightMessage(isRightMessage)
                    .setMessageText(message)
                    .setUserIconVisibility(userIconVisible)
                    .hideIcon(!userIconVisible)
                    .build();
            chatView.send(receivedMessage);
            // Sending clears the input box, so any text typed there is lost each time a message is
            // added.
            chatView.setInputText("");
            messageId++;
        }
        }


    /**
     * The message is built only when the image arrives, so messages from several calls can appear
     * out of call order.
     */
    @SimpleFunction
    public void AddOnlinePictureMessage(int userId, final String message, String imageUrl, final boolean isRightMessage, final boolean userIconVisible) {

        // Adds an image to the history.
        // The user should be in the chat view users list before adding the message.

        final User foundUser = findUser(userId);

        if (foundUser != null) {

            Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .load(imageUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            // The id is read when the image arrives, not when this method was
                            // called, so ids follow arrival order.
                            Message receivedMessage = new Message.Builder()
                                    .setId(messageId)
                                    .setUser(foundUser)
                                    .setType(Message.Type.PICTURE)
                                    .setPicture(resource)
                                    .setRightMessage(isRightMessage)
                                    .setMessageText(message)
                                    .setUserIconVisibility(userIconVisible)
                                    .hideIcon(!userIconVisible)
                                    .build();
                            chatView.send(receivedMessage);
                            chatView.setInputText("");
                           messageId++;
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

        }

    /**
     * If the asset fails to load, a picture message with a null picture is still sent.
     */
    @SimpleFunction
    public void AddAssetsPictureMessage(int userId, String message, String assetsImagePath, boolean isRightMessage, boolean userIconVisible) {

        // Adds an image to the history.
        // The user should be in the chat view users list before adding the message.

        User foundUser = findUser(userId);

        if (foundUser != null) {
            Message receivedMessage = new Message.Builder()
                    .setId(messageId)
                    .setUser(foundUser)
                    .setType(Message.Type.PICTURE)
                    .setPicture(loadAssetBitmap(assetsImagePath))
                    .setRightMessage(isRightMessage)
                    .setMessageText(message)
                    .setUserIconVisibility(userIconVisible)
                    .hideIcon(!userIconVisible)
                    .build();
            chatView.send(receivedMessage);
            chatView.setInputText("");
            messageId++;
        }
        }

    @SimpleFunction
    public void AddStoragePictureMessage(int userId, String message, String filePath, boolean isRightMessage, boolean userIconVisible) {

        // Adds an image to the history.
        // The user should be in the chat view users list before adding the message.

        User foundUser = findUser(userId);

        // A missing or unreadable file still sends a picture message, with a null bitmap.
        if (foundUser != null) {

            File file = new File(Environment.getExternalStorageDirectory() + "/" + filePath);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Message receivedMessage = new Message.Builder()
                    .setId(messageId)
                    .setUser(foundUser)
                    .setType(Message.Type.PICTURE)
                    .setPicture(bitmap)
                    .setRightMessage(isRightMessage)
                    .setMessageText(message)
                    .setUserIconVisibility(userIconVisible)
                    .hideIcon(!userIconVisible)
                    .build();
            chatView.send(receivedMessage);
            chatView.setInputText("");
            messageId++;
        }
        }

    /**
     * Linear scan; returns null when the list is empty or no id matches.
     */
    private User findUser(int userId) {

        User foundUser = null;

        Iterator<User> userIterator = users.iterator();

        while (userIterator.hasNext()) {

            User user = userIterator.next();
            if (user.getId() == userId) {
                foundUser = user;
                break;
            }
        }

        return foundUser;
    }

    /**
     * The parameter hides the messageId field here; the counter for new ids is unchanged, so
     * deleted ids are not reused.
     */
    @SimpleFunction
    public void DeleteMessage(int messageId) {
        // Deletes a message by id.
        chatView.removeMessage(messageId);
    }

    @SimpleFunction
    public int GetLastMessageId() {
        // Returns the last message id from the history.
        return chatView.getLastMessageId();
    }

    @SimpleFunction
    public void UpdateUserAssetsIcon(int userId, String assetsImagePath) {

        // Changes the icon of already added user.
        User foundUser = findUser(userId);

        if (foundUser != null) {
            foundUser.setIcon(loadAssetBitmap(assetsImagePath));
            chatView.refreshView();
        }
    }

    /**
     * The new icon shows only after the download, when the view is redrawn.
     */
    @SimpleFunction
    public void UpdateUserWithOnlineIcon(final int userId, String iconUrl) {

        // Changes the icon of already added user.
        final User foundUser = findUser(userId);

        if (foundUser != null) {
            Glide.with(context)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .load(iconUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            foundUser.setIcon(resource);
                            chatView.refreshView();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
        }

    @SimpleFunction
    public void UpdateUserWithStorageIcon(int userId, String filePath) {

        // Changes the icon of already added user.

        User foundUser = findUser(userId);

        if (foundUser != null) {
            File file = new File(Environment.getExternalStorageDirectory() + "/" + filePath);
            foundUser.setIcon(BitmapFactory.decodeFile(file.getAbsolutePath()));
            chatView.refreshView();
        }
    }

    /**
     * Only the history is cleared; the id counter and the user list are kept.
     */
    @SimpleFunction
    public void ClearChat() {
        chatView.clearChat();
    }

    @SimpleEvent
    public void OnSendButtonClick(String inputText) {

        // Used to determine if the send button is clicked.
        EventDispatcher.dispatchEvent(this, "OnSendButtonClick", inputText);
    }

    @SimpleEvent
    public void OnUserImageClick(String userName, int userId, int messageId) {

        // Used to determine if a the user icon is clicked and on which message.
        EventDispatcher.dispatchEvent(this, "OnUserImageClick", userName, userId, messageId);
    }

    @SimpleEvent
    public void OnOptionsClick() {

        // Used to determine if the options button is clicked.
        EventDispatcher.dispatchEvent(this, "OnOptionsClick");
    }

    @SimpleEvent
    public void OnMessageClick(int messageId) {

        // Used to determine on which message is the click performed.
        EventDispatcher.dispatchEvent(this, "OnMessageClick", messageId);
    }

    @SimpleEvent
    public void OnMessageLongClick(int messageId) {
        // Used to determine if the click is LongClick and on which message.
        EventDispatcher.dispatchEvent(this, "OnMessageLongClick", messageId);
    }

    @SimpleProperty(description = "")
    public void SetOptionsIconVisible(boolean isVisible){
        // Determines whether the options button is visible.
        chatView.setOptionsIconVisible(isVisible);
    }

    @SimpleProperty(description = "")
    public void SetInputText(String text) {
        // Sets the input text.
        chatView.setInputText(text);
    }

    /**
     * The argument is ignored; the current text of the input box is returned.
     */
    @SimpleProperty(description = "")
    public String GetInputText(String text) {
        // Returns the input text.
        return chatView.getInputText();
    }

    /**
     * Color.parseColor throws on text it cannot read, such as a value without the leading "#".
     */
    @SimpleProperty(description = "")
    public void ReceivedMessageTextColor(String color){
        // Sets the text color of the left message.
        chatView.setLeftMessageTextColor(Color.parseColor(color));
    }

    @SimpleProperty(description = "")
    public void ReceivedMessageBgColor(String color){
        // Sets the bubble color of the left message.
        chatView.setLeftBubbleColor(Color.parseColor(color));
    }

    @SimpleProperty(description = "")
    public void SendedMessageTextColor(String color){
        // Sets the text color of the right message.
        chatView.setRightMessageTextColor(Color.parseColor(color));
    }

    @SimpleProperty(description = "")
    public void SendedMessageBgColor(String color){
        // Sets the bubble color of the right message.
        chatView.setRightBubbleColor(Color.parseColor(color));
    }

    /**
     * Takes the same "#RRGGBB" or "#AARRGGBB" text as the other color setters.
     */
    @SimpleProperty(description = "")
    public void BackgroundColor(String color){
        chatView.setBackgroundColor(Color.parseColor(color));
    }
}
