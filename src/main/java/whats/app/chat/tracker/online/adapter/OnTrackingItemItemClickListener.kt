/*
 * Callbacks for a tracked-number row: one for a tap on the row, and one for a tap on its options
 * button, which is passed as the view.
 */
package whats.app.chat.tracker.online.adapter

import android.view.View

import com.quavovia.chatwatch.free.service.model.FollowingModel

interface OnTrackingItemItemClickListener {
    fun onClicked(item: FollowingModel)
    fun onOptionsClicked(item: FollowingModel, view: View)
}
