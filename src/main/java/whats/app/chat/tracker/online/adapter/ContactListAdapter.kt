/*
 * Shows a fixed list of phone-book entries in a RecyclerView, one item_contact row each, with name
 * and number. The adapter inflates rows and the ViewHolder caches their views. Each bind hands
 * that row's model to the one shared click listener.
 */
package whats.app.chat.tracker.online.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.quavovia.chatwatch.free.service.model.PhoneBookModel

import whats.app.chat.tracker.online.R

class ContactListAdapter(private val contactList: List<PhoneBookModel>, private val onItemClick: OnContactItemClickListener): RecyclerView.Adapter<ContactListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false))

    /**
     * RecyclerView reuses holders for new positions, so each bind replaces the click listener, and
     * a tap always reports the item now shown.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindItems(contactList[position], onItemClick)

    override fun getItemCount(): Int = contactList.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){

        /**
         * These views are looked up once per holder, not on every bind.
         */
        private val mNameTv     : TextView                  = view.findViewById(R.id.itemContact_tvName)
        private val mNumberTv   : TextView                  = view.findViewById(R.id.itemContact_tvNumber)
        private val mItemCl     : ConstraintLayout          = view.findViewById(R.id.itemContact_clRoot)

        fun bindItems(item: PhoneBookModel, listener: OnContactItemClickListener){
            mNameTv.text = item.name
            mNumberTv.text = item.phoneNumber

            mItemCl.setOnClickListener {
                listener.onClicked(item)
            }
        }
    }
}
