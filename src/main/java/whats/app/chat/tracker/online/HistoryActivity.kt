package whats.app.chat.tracker.online

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.quavovia.chatwatch.free.service.model.FollowingModel
import com.quavovia.chatwatch.free.service.model.HistoryModel
import com.quavovia.chatwatch.free.service.model.InternalHistoryModel
import com.quavovia.chatwatch.free.service.response.ErrorResponse
import java.util.ArrayList
import java.util.Calendar
import whats.app.chat.tracker.online.adapter.HistoryAdapter
import whats.app.chat.tracker.online.extra.ProjectConstants
import whats.app.chat.tracker.online.extra.fromISO8601Date
import whats.app.chat.tracker.online.extra.getFormattedDate
import whats.app.chat.tracker.online.extra.getFormattedDateTime
import whats.app.chat.tracker.online.service.ServiceCall
import whats.app.chat.tracker.online.service.ServiceCallBack

class HistoryActivity : AppCompatActivity() {

    // views
    lateinit var mHistoryLv: ListView
    lateinit var mLastSeenTv: TextView
    lateinit var mDateSelectedTv: TextView
    lateinit var mSelectedDateContainerCl: ConstraintLayout

    lateinit var following: FollowingModel

    private val historyCallBack = object : ServiceCallBack<ArrayList<HistoryModel>> {
        override fun onSuccess(response: ArrayList<HistoryModel>) {
            stopProgress()
            mHistoryLv.adapter = HistoryAdapter(this@HistoryActivity, response.map { InternalHistoryModel(it) })
        }

        override fun onInternalFailure(error: ErrorResponse) {
            stopProgress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        following = Gson().fromJson(intent.getStringExtra(ProjectConstants.kHistoryActivityFollowingExtra), FollowingModel::class.java)

        mHistoryLv = findViewById(R.id.activityHistory_lvHistory)
        mLastSeenTv = findViewById(R.id.activityHistory_tvLastSeen)
        mDateSelectedTv = findViewById(R.id.activityHistory_tvDateSelected)
        mSelectedDateContainerCl = findViewById(R.id.activityHistory_clSelectedDateContainer)
        findViewById<TextView>(R.id.activityHistory_tvName).text = following.nickName
        findViewById<TextView>(R.id.activityHistory_tvNumber).text = following.phoneNumber

        findViewById<ImageButton>(R.id.activityHistory_btnBack).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.activityHistory_btnGoChat).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=${following.phoneNumber}")))
        }

        findViewById<Button>(R.id.activityHistory_btnDateSelect).setOnClickListener {
            val today = Calendar.getInstance()
            DatePickerDialog(this, { _, year, month, dayOfMonth ->
                val day = Calendar.getInstance().apply {
                    clear()
                    set(year, month, dayOfMonth)
                }
                showHistoryOf(day)
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
        }

        findViewById<ImageButton>(R.id.activityHistory_btnResetDateSelection).setOnClickListener {
            mSelectedDateContainerCl.visibility = View.GONE
            startProgress()
            ServiceCall.getHistory(this, following.id, historyCallBack)
        }

        startProgress()
        ServiceCall.getLastSeen(this, following.id, object : ServiceCallBack<HistoryModel> {
            override fun onSuccess(response: HistoryModel) {
                // a blank model means the number has no history yet
                mLastSeenTv.text = if (response.offlineDate.isEmpty()) "No data"
                else "Last seen ${response.offlineDate.fromISO8601Date()?.getFormattedDateTime()}"
            }

            override fun onInternalFailure(error: ErrorResponse) {
            }
        })
        ServiceCall.getHistory(this, following.id, historyCallBack)
    }

    // lists the records of one day, from its midnight to the next
    private fun showHistoryOf(day: Calendar) {
        mDateSelectedTv.text = day.time.getFormattedDate()
        mSelectedDateContainerCl.visibility = View.VISIBLE
        val nextDay = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        startProgress()
        ServiceCall.getFilteredHistory(this, following.id, day.time, nextDay.time, historyCallBack)
    }

    private fun startProgress() {
        findViewById<ConstraintLayout>(R.id.activityHistory_clProgressBarContainer).visibility = View.VISIBLE
    }

    private fun stopProgress() {
        findViewById<ConstraintLayout>(R.id.activityHistory_clProgressBarContainer).visibility = View.GONE
    }
}
