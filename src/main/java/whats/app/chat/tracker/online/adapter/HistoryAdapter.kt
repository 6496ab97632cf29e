/*
 * Backs a BaseAdapter list with online-session history records, one item_history row per record.
 * Each row shows the online and offline date and time plus the duration. All text comes from
 * strings already formatted on each model, and the adapter only copies them into the views.
 */
package whats.app.chat.tracker.online.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.quavovia.chatwatch.free.service.model.InternalHistoryModel

import whats.app.chat.tracker.online.R

class HistoryAdapter(private val context: Context, private val historyList: List<InternalHistoryModel>):
    BaseAdapter() {
    /**
     * This inflater is taken once from the context given at construction, and getView uses it for
     * every row.
     */
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = historyList.size

    override fun getItem(position: Int): Any = historyList[position]

    /**
     * Stable ids come from each record's own id, so two records that share an id look like the
     * same row to the list.
     */
    override fun getItemId(position: Int): Long = historyList[position].id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the row, because the list attaches the returned view itself.
        val rowView             = inflater.inflate(R.layout.item_history, parent, false)
        val mOnlineTimeTv       : TextView  = rowView.findViewById(R.id.itemHistory_tvOnlineTime)
        val mOnlineDateTv       : TextView  = rowView.findViewById(R.id.itemHistory_tvOnlineDate)
        val mOfflineDateTv      : TextView  = rowView.findViewById(R.id.itemHistory_tvOfflineDate)
        val mOfflineTimeTv      : TextView  = rowView.findViewById(R.id.itemHistory_tvOfflineTime)
        val mDurationTv         : TextView  = rowView.findViewById(R.id.itemHistory_tvDuration)

        historyList[position].apply {
            mOnlineTimeTv.text        = this.formattedOnlineTime
            mOnlineDateTv.text        = this.formattedOnlineDate
            mOfflineDateTv.text       = this.formattedOfflineDate
            mOfflineTimeTv.text       = this.formattedOfflineTime
            mDurationTv.text          = this.duration
        }

        return rowView
    }
}
