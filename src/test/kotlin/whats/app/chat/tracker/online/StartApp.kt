package whats.app.chat.tracker.online

import android.app.Activity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import whats.app.chat.tracker.online.service.ServiceCall

// The app's start on its host here, Robolectric, run by the README's start command and not by the
// tests: the back-end stand-in on this machine, then MainApplication and the launcher activity as
// Android starts them, following each activity that the app opens and printing it with its texts.
class StartApp : AppTest() {

    @Test
    fun start() {
        println("back end stand-in at ${ServiceCall.baseUrl}")
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            val until = System.currentTimeMillis() + 3000
            waitFor { shadowOf(activity).peekNextStartedActivity() != null || System.currentTimeMillis() > until }
            println("opened ${type.simpleName}: ${texts(activity).joinToString(" | ")}")
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
