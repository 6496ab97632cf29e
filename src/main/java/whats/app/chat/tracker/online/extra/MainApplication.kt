/*
 * Application subclass that initializes Firebase once, when the process starts and before any
 * activity or service is created.
 */
package whats.app.chat.tracker.online.extra

import android.app.Application

import com.google.firebase.FirebaseApp

class MainApplication: Application() {

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(applicationContext)
    }
}
