/*
 * One shared instance comes from getInstance and is created lazily. initialize must run before
 * signIn, because signIn dereferences client with !!. isSignedIn reads the flag that
 * handleSignInResult stores in AppPrefs, while getLastAccount asks the sign-in library.
 */
package auth

import android.app.Activity
import android.content.Intent
import app.ui.AppPrefs
import cn.meldator.onelion.ui.MyApp
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in through play-services-auth: the sign-in screen is started for result with
 * request code 9001 and its answer is handed to handleSignInResult, which stores the account in
 * AppPrefs.
 */
@Suppress("DEPRECATION")
class GoogleAuthHelper {

    interface Callback {
        fun onGoogleAuthSuccess(email: String, displayName: String)
        fun onGoogleAuthFailure(errorMessage: String)
        fun onGoogleAuthCancel()
    }

    /**
     * Stays null until initialize builds it.
     */
    private var client: GoogleSignInClient? = null

    fun initialize() {
        // requestEmail makes the library ask for the email address, which is what fills
        // account.email.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        client = GoogleSignIn.getClient(MyApp.getMyApp(), options)
    }

    /**
     * Reflects only what handleSignInResult last stored, not the account state that the sign-in
     * library itself holds.
     */
    fun isSignedIn(): Boolean = AppPrefs.isGoogleSignedIn()

    fun getLastAccount(): GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(MyApp.getMyApp())

    /** The answer comes back through the activity's onActivityResult (request code 9001). */
    fun signIn(activity: Activity, cb: Callback) {
        activity.startActivityForResult(client!!.signInIntent, RC_SIGN_IN)
    }

    fun handleSignInResult(data: Intent?, cb: Callback) {
        try {
            // On failure, including a cancelled sign-in, getResult throws an ApiException. In that
            // case nothing below it is stored.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            AppPrefs.setGoogleDisplayName(account.displayName)
            AppPrefs.setGoogleEmail(account.email)
            AppPrefs.setGoogleIdToken(account.idToken)
            AppPrefs.setGoogleSignInStatus(true)
            // A null email or display name reaches the callback as "".
            cb.onGoogleAuthSuccess(account.email ?: "", account.displayName ?: "")
        } catch (e: ApiException) {
            // A cancelled sign-in goes to onGoogleAuthCancel. Any other status goes to
            // onGoogleAuthFailure with the exception message, or with the numeric status code when
            // there is no message.
            if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) cb.onGoogleAuthCancel()
            else cb.onGoogleAuthFailure(e.message ?: e.statusCode.toString())
        }
    }

    companion object {
        private const val RC_SIGN_IN = 9001

        private val helper by lazy { GoogleAuthHelper() }

        fun getInstance(): GoogleAuthHelper = helper
    }
}
