package whats.app.chat.tracker.online

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.quavovia.chatwatch.free.service.enum_.SubsctiptionStatus
import com.quavovia.chatwatch.free.service.model.InternalHistoryModel
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import whats.app.chat.tracker.online.extra.ProjectConstants

class HistoryTest : AppTest() {

    private fun history(): HistoryActivity {
        val number = user(SubsctiptionStatus.Weekly, "Mum" to "+15550001").numbers.single()
        val intent = Intent(context, HistoryActivity::class.java)
            .putExtra(ProjectConstants.kHistoryActivityFollowingExtra, Gson().toJson(number))
        val activity = Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get()
        waitFor { activity.mLastSeenTv.text.isNotEmpty() && activity.mHistoryLv.adapter != null }
        return activity
    }

    private fun shownOnlineTimes(activity: HistoryActivity) =
        (0 until activity.mHistoryLv.adapter.count).map { (activity.mHistoryLv.adapter.getItem(it) as InternalHistoryModel).formattedOnlineTime }

    private fun period(day: Int, hour: Int, minutes: Int) {
        backend.record("+15550001", GregorianCalendar(2026, 11, day, hour, 0).time, GregorianCalendar(2026, 11, day, hour, minutes).time)
    }

    @Test
    fun showsTheNumberWithItsLastSeenAndHistoryAndFiltersByDay() {
        period(9, 8, 5)
        period(10, 21, 30)
        period(10, 9, 1)
        val activity = history()
        assertTrue(texts(activity).containsAll(listOf("Mum", "+15550001", "Last seen 10/12/2026 21:30")))
        assertEquals(listOf("21:00:00", "09:00:00", "08:00:00"), shownOnlineTimes(activity))
        val newest = activity.mHistoryLv.adapter.getView(0, null, activity.mHistoryLv)
        assertEquals("00:30:00", newest.findViewById<TextView>(R.id.itemHistory_tvDuration).text.toString())
        assertEquals("10/12/2026", newest.findViewById<TextView>(R.id.itemHistory_tvOfflineDate).text.toString())

        activity.findViewById<View>(R.id.activityHistory_btnDateSelect).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2026, 11, 10)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shownOnlineTimes(activity).size == 2 }
        assertEquals(listOf("21:00:00", "09:00:00"), shownOnlineTimes(activity))
        assertEquals(View.VISIBLE, activity.mSelectedDateContainerCl.visibility)
        assertEquals("10/12/2026", activity.mDateSelectedTv.text.toString())

        activity.findViewById<View>(R.id.activityHistory_btnResetDateSelection).performClick()
        waitFor { shownOnlineTimes(activity).size == 3 }
        assertEquals(View.GONE, activity.mSelectedDateContainerCl.visibility)
    }

    @Test
    fun numberWithoutHistoryShowsNoData() {
        val activity = history()
        assertEquals("No data", activity.mLastSeenTv.text.toString())
        assertEquals(0, activity.mHistoryLv.adapter.count)
    }

    @Test
    fun opensTheWhatsAppChatAndGoesBack() {
        val activity = history()
        activity.findViewById<View>(R.id.activityHistory_btnGoChat).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://api.whatsapp.com/send?phone=+15550001", intent.dataString)
        activity.findViewById<View>(R.id.activityHistory_btnBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
