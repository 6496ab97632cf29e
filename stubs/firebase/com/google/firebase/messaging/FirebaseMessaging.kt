// Stand-in for Firebase Cloud Messaging, which needs Google's servers to hand out a push token and
// can't be had here. It gives this install one token, kept with the app's data as the real one is.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {

    val token: Task<String>
        get() {
            val preferences = context.getSharedPreferences("firebase-messaging-stand-in", Context.MODE_PRIVATE)
            val token = preferences.getString("token", null) ?: UUID.randomUUID().toString().also {
                preferences.edit().putString("token", it).apply()
            }
            return Tasks.forResult(token)
        }

    companion object {
        fun getInstance() = FirebaseMessaging(FirebaseApp.getInstance().applicationContext)
    }
}
