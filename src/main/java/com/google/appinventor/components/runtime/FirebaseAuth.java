/*
 * Signs a user into Firebase with a Google account and reports the outcome as events.
 * StartGoogleLogin builds a Google sign-in client and launches its sign-in screen for a result.
 * The form routes that result back to resultReturned, which exchanges the Google ID token for a
 * Firebase credential and signs in asynchronously, firing OnFirebaseLoginSucceed or
 * OnFirebaseLoginFailed. The signedIn flag and the stored client link a successful login to
 * Logout, which signs out of Google only after such a login and then signs out of Firebase.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesActivities;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.annotations.androidmanifest.ActivityElement;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

@DesignerComponent(version = 1,
        category = ComponentCategory.GOOGLE,
        nonVisible = true,
        iconName = "images/firebaseCore.png")
@SimpleObject
@UsesActivities( activities = {
        @ActivityElement(name = "com.google.firebase.auth.internal.FederatedSignInActivity",
                launchMode = "singleTask", permission = "com.google.firebase.auth.api.gms.permission.LAUNCH_FEDERATED_SIGN_IN",
                theme = "@android:style/Theme.Translucent.NoTitleBar", exported = "true", excludeFromRecents = "true"),
        @ActivityElement(name = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                theme = "@android:style/Theme.Translucent.NoTitleBar", exported = "true", excludeFromRecents = "true")
})
@UsesLibraries(libraries = "firebase-auth.jar, firebase-auth.aar, firebase-auth-interop.jar, firebase-auth-interop.aar,  firebase-common.jar, firebase-common.aar, " +
        "play-services-auth.jar, play-services-auth.aar, play-services-auth-api-phone.jar, play-services-flags.jar, play-services-flags.aar, play-services-auth-api-phone.aar, " +
        "play-services-auth-base.jar, play-services-auth-base.aar,")
@UsesPermissions(permissionNames = "android.permission.INTERNET, android.permission.ACCESS_NETWORK_STATE, " +
        "android.permission.WAKE_LOCK, com.google.android.c2dm.permission.RECEIVE")
public class FirebaseAuth extends AndroidNonvisibleComponent implements ActivityResultListener, Component {
    private GoogleSignInClient googleSignInClient;
    private Activity activity;
    private static final String TAG = "FirebaseAuth";

    // The default Firebase instance, taken once at construction.
    private com.google.firebase.auth.FirebaseAuth auth;

    // 0 until the first login registers this component with the form; the registered code is then
    // reused for later logins.
    private int requestCode;

    // True only between a successful Firebase sign-in and the next Logout.
    private boolean signedIn;

    public FirebaseAuth(ComponentContainer container) {
        super(container.$form());
        this.activity = container.$context();
        this.auth = com.google.firebase.auth.FirebaseAuth.getInstance();
        Log.d(TAG, "Start Firebase Auth");
    }

    @SimpleFunction(description = "Starts Google login")
    public void StartGoogleLogin(){
        Log.d(TAG, "Start Google Auth");
        // Looks up the string resource named default_web_client_id in the app's package; if none
        // exists this yields 0, and getString below throws Resources.NotFoundException.
        int resource =  activity.getResources().getIdentifier("default_web_client_id", "string", activity.getPackageName());

        // Requesting the ID token is what gives account.getIdToken() a value later in
        // resultReturned; the email is requested as well.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(resource))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Registering only once keeps a single request code for this component, however many
        // logins run.
        if(requestCode == 0){
            requestCode = form.registerForActivityResult(this);
            activity.startActivityForResult(signInIntent,requestCode);
        }else activity.startActivityForResult(signInIntent,requestCode);
    }

    @SimpleFunction(description = "Logouts the user")
    public void Logout(){
        if(auth != null){
            if(signedIn){
                // googleSignInClient is set by StartGoogleLogin before any login can succeed, so
                // it exists whenever signedIn is true.
                googleSignInClient.signOut();
                signedIn = false;
            }
            auth.signOut();
            // Fires even when no user was signed in.
            OnFirebaseLogout();
        }
    }

    @SimpleEvent(description = "Event that indicates the Firebase Login succeed")
    public void OnFirebaseLoginSucceed(String uid, String email, String name){
        EventDispatcher.dispatchEvent(this, "OnFirebaseLoginSucceed", uid, email, name);
    }

    @SimpleEvent(description = "Event that indicates the Firebase Login failed")
    public void OnFirebaseLoginFailed(String error){
        EventDispatcher.dispatchEvent(this, "OnFirebaseLoginFailed", error);
    }

    @SimpleEvent(description = "Event that indicates the Firebase Logout succeed")
    public void OnFirebaseLogout(){
        EventDispatcher.dispatchEvent(this, "OnFirebaseLogout");
    }

    @Override
    public void resultReturned(int requestCode, int resultCode, Intent data) {
        // Results with any other request code belong to other listeners and are ignored.
        if(requestCode == this.requestCode){
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try{
                // Throws ApiException when the Google step failed or was cancelled, which lands in
                // the catch below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // Only the ID token is used; the access token argument is null.
                AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                // Sign-in finishes asynchronously, so the listener runs later, after this method
                // has returned.
                auth.signInWithCredential(credential)
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if(task.isSuccessful()){
                                    FirebaseUser user = auth.getCurrentUser();
                                    signedIn = true;
                                    OnFirebaseLoginSucceed(user.getUid(),
                                            user.getEmail(), user.getDisplayName());
                                }else{
                                    // The message is the exception's string form, prefixed with
                                    // FirebaseAuth.
                                    OnFirebaseLoginFailed(
                                            "FirebaseAuth " + task.getException());
                                }
                            }
                        });
            }catch (ApiException e){
                Log.w(TAG, "Google sign in failed", e);
                OnFirebaseLoginFailed(e.getLocalizedMessage());
            }
        }
    }
}
