/*
 * Lists tracked numbers in a RecyclerView, one item_tracking_number row each, showing the nickname
 * and phone number. Each row reports two separate events to one shared listener: a tap on the
 * whole row and a tap on its menu button.
 */
package whats.app.chat.tracker.online.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.quavovia.chatwatch.free.service.model.FollowingModel

import whats.app.chat.tracker.online.R

class TrackingNumberAdapter(private val numberList: List<FollowingModel>, private val onItemClick: OnTrackingItemItemClickListener): RecyclerView.Adapter<TrackingNumberAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tracking_number, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindItems(numberList[position], onItemClick)

    override fun getItemCount(): Int = numberList.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

        private val mNameTv     : TextView                  = view.findViewById(R.id.itemTrackingNumber_tvName)
        private val mNumberTv   : TextView                  = view.findViewById(R.id.itemTrackingNumber_tvNumber)
        private val mItemCl     : ConstraintLayout          = view.findViewById(R.id.itemTrackingNumber_clRoot)
        private val mOptionBtn  : ImageButton               = view.findViewById(R.id.itemTrackingNumber_btnMenu)

        /**
         * Both click listeners are reset on every bind, so a recycled holder never reports the
         * item it showed before.
         */
        fun bindItems(item: FollowingModel, listener: OnTrackingItemItemClickListener){
            mNameTv.text = item.nickName
            mNumberTv.text = item.phoneNumber

            mItemCl.setOnClickListener {
                listener.onClicked(item)
            }

            // The pressed button is passed along with the item, so the listener receives the exact
            // view that was tapped for this row.
            mOptionBtn.setOnClickListener {
                listener.onOptionsClicked(item, mOptionBtn)
            }
        }
    }
}
