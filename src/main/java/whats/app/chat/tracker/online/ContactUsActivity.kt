/*
 * A feedback form that checks an email and a message and then sends them through
 * ServiceCall.addSupportMessage. On success, a toast is shown and the screen closes. On failure,
 * the screen stays as it is.
 */
package whats.app.chat.tracker.online

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.quavovia.chatwatch.free.service.response.ErrorResponse
import whats.app.chat.tracker.online.extra.isValidEmail
import whats.app.chat.tracker.online.service.ServiceCall
import whats.app.chat.tracker.online.service.ServiceCallBack

class ContactUsActivity : AppCompatActivity() {

    lateinit var mEmailAddressEt: EditText
    lateinit var mMessageEt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)


        mEmailAddressEt = findViewById(R.id.activityContactUs_etEmailAddress)
        mMessageEt = findViewById(R.id.activityContactUs_etMessage)

        findViewById<Button>(R.id.activityContactUs_btnSendMessage).setOnClickListener {
            // The keyboard is hidden on every tap, before validation, so it is hidden even when a
            // toast reports an error.
            hideKeyboard()
            // The email is checked before the message, so only one toast appears per tap. An empty
            // field fails the length check before isValidEmail runs.
            if (mEmailAddressEt.text.toString().length == 0 || !mEmailAddressEt.text.toString().isValidEmail()) {
                Toast.makeText(
                    this,
                    "Check email address",
                    Toast.LENGTH_LONG
                ).show()
            } else if (mMessageEt.text.toString().length == 0) {
                Toast.makeText(
                    this,
                    "Message cannot be empty",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // No progress indicator is shown while this request is pending.
                ServiceCall.addSupportMessage(
                    this,
                    mEmailAddressEt.text.toString(),
                    mMessageEt.text.toString(),
                    object : ServiceCallBack<Boolean> {
                        override fun onSuccess(response: Boolean) {
                            Toast.makeText(this@ContactUsActivity, "Message sent", Toast.LENGTH_LONG).show()
                            finish()
                        }

                        // The screen stays open with both fields unchanged.
                        override fun onInternalFailure(error: ErrorResponse) {
                            // Errors are not displayed to the user
                        }
                    })
            }
        }
    }

    private fun hideKeyboard() {
        // Does nothing when no view has focus, because the input manager needs that view's window
        // token.
        currentFocus?.let { v ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
            // Also asks the window to keep the soft keyboard hidden from now on, not only to close
            // it this once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
    }
}
