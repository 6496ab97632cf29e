/*
 * Holds the current user for the whole process in one lazily created instance, and user stays null
 * until some code sets it.
 */
package whats.app.chat.tracker.online.extra

import com.quavovia.chatwatch.free.service.model.UserModel

class Singleton  private constructor(){
    var user: UserModel? = null

    companion object {
        val instance: Singleton by lazy { HOLDER.INSTANCE }
    }

    private object HOLDER {
        val INSTANCE = Singleton()
    }
}
