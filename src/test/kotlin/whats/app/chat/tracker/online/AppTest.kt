package whats.app.chat.tracker.online

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavovia.chatwatch.free.service.enum_.SubsctiptionStatus
import com.quavovia.chatwatch.free.service.model.UserModel
import com.quavovia.chatwatch.free.service.response.ErrorResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import whats.app.chat.tracker.online.extra.Singleton
import whats.app.chat.tracker.online.service.ServiceCall
import whats.app.chat.tracker.online.service.ServiceCallBack

// Every test and the start begin here: the back-end stand-in on this machine with ServiceCall
// pointed at it, and no user in memory.
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: BackendServer

    val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = BackendServer(BuildConfig.VERSION_CODE, 1)
        ServiceCall.baseUrl = backend.start()
        Singleton.instance.user = null
    }

    @After
    fun stopBackend() = backend.stop()

    // runs the main looper, where the answers of the back end arrive, until the condition holds
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    // the activity that `from` opens, created as Android would from its intent
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = nextIntent(from)
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun nextIntent(from: Activity): Intent {
        var intent: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    // a back end answer, or the error that reached onInternalFailure
    fun <T> call(request: (ServiceCallBack<T>) -> Unit): Pair<T?, ErrorResponse?> {
        var answer: Pair<T?, ErrorResponse?>? = null
        request(object : ServiceCallBack<T> {
            override fun onSuccess(response: T) { answer = response to null }
            override fun onInternalFailure(error: ErrorResponse) { answer = null to error }
        })
        waitFor { answer != null }
        return answer!!
    }

    // this install's user on the back end, subscribed or not, following the given nickname/number pairs
    fun user(status: SubsctiptionStatus, vararg numbers: Pair<String, String>): UserModel {
        call<UserModel> { ServiceCall.newUser(context, it) }
        call<Boolean> { ServiceCall.setSubscriptionStatus(context, status, null, null, null, it) }
        numbers.forEach { (name, number) -> call<UserModel> { ServiceCall.addNumber(context, name, number, it) } }
        return call<UserModel> { ServiceCall.getUser(context, it) }.first!!
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
