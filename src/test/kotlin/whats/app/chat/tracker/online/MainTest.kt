package whats.app.chat.tracker.online

import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import com.google.gson.Gson
import com.quavovia.chatwatch.free.service.enum_.SubsctiptionStatus
import com.quavovia.chatwatch.free.service.model.FollowingModel
import com.quavovia.chatwatch.free.service.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import whats.app.chat.tracker.online.extra.ProjectConstants
import whats.app.chat.tracker.online.extra.Singleton
import whats.app.chat.tracker.online.service.ServiceCall

class MainTest : AppTest() {

    private fun main(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.findViewById<View>(R.id.activityMain_clProgressBarContainer).visibility == View.GONE && Singleton.instance.user != null }
        return activity
    }

    private fun shownNumbers(activity: MainActivity): Int {
        activity.mTrackingListRv.measure(0, 0)
        activity.mTrackingListRv.layout(0, 0, 1000, 2000)
        return activity.mTrackingListRv.childCount
    }

    private fun chooseOption(activity: MainActivity, option: Int) {
        val row = activity.mTrackingListRv.getChildAt(0)
        row.findViewById<View>(R.id.itemTrackingNumber_btnMenu).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(option))
    }

    @Test
    fun subscribedUserSeesTheirNumbersAndOpensTheHistory() {
        user(SubsctiptionStatus.Weekly, "Mum" to "+15550001", "Bob" to "+15550002")
        val activity = main()
        assertEquals(View.VISIBLE, activity.mTrackingNumbersContainerCl.visibility)
        assertEquals(View.GONE, activity.mNoTrackingContainerCl.visibility)
        assertEquals(2, shownNumbers(activity))

        activity.mTrackingListRv.getChildAt(1).performClick()
        val intent = nextIntent(activity)
        assertEquals(HistoryActivity::class.java.name, intent.component!!.className)
        val number = Gson().fromJson(intent.getStringExtra(ProjectConstants.kHistoryActivityFollowingExtra), FollowingModel::class.java)
        assertEquals("+15550002", number.phoneNumber)
    }

    @Test
    fun unsubscribedOrEmptyUserSeesTheEmptyState() {
        user(SubsctiptionStatus.None, "Mum" to "+15550001")
        assertEquals(View.VISIBLE, main().mNoTrackingContainerCl.visibility)
        Singleton.instance.user = null
        call<Boolean> { ServiceCall.setSubscriptionStatus(context, SubsctiptionStatus.Yearly, null, null, null, it) }
        call<UserModel> { ServiceCall.removeNumber(context, backend.users.values.single().numbers.single().id, it) }
        assertEquals(View.VISIBLE, main().mNoTrackingContainerCl.visibility)
    }

    @Test
    fun menuOpensClosesAndLeadsToItsPages() {
        user(SubsctiptionStatus.None)
        val activity = main()
        activity.mMenuBtn.performClick()
        assertEquals(View.VISIBLE, activity.mMenuCl.visibility)
        assertEquals("MENU", activity.mPageTitleTV.text.toString())
        activity.onBackPressed()
        assertEquals(View.GONE, activity.mMenuCl.visibility)
        assertEquals("LAST SEEN", activity.mPageTitleTV.text.toString())

        val pages = mapOf(
            R.id.tvMenuItem2 to "http://info.sample-app.example/policy.html",
            R.id.tvMenuItem3 to "http://info.sample-app.example/terms.html",
            R.id.tvMenuItem4 to "market://details?id=whats.app.chat.tracker.online"
        )
        pages.forEach { (item, page) ->
            activity.findViewById<View>(item).performClick()
            val intent = nextIntent(activity)
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(page, intent.dataString)
        }
        activity.findViewById<View>(R.id.tvMenuItem5).performClick()
        assertEquals(ContactUsActivity::class.java.name, nextIntent(activity).component!!.className)
        listOf(R.id.btnActivityMainAddButton, R.id.activityMain_btnAddContact, R.id.activityMain_tvAddNewContact).forEach {
            activity.findViewById<View>(it).performClick()
            assertEquals(AddContactActivity::class.java.name, nextIntent(activity).component!!.className)
        }
    }

    @Test
    fun numberOptionsSwitchNotificationsAndDelete() {
        user(SubsctiptionStatus.Weekly, "Mum" to "+15550001")
        val activity = main()
        shownNumbers(activity)
        val number = backend.users.values.single().numbers.single()

        chooseOption(activity, R.id.menuTrackingNumber_offlineNotfication)
        waitFor { number.enableOfflinePush }
        chooseOption(activity, R.id.menuTrackingNumber_onlineNotfication)
        waitFor { number.enableOnlinePush }

        chooseOption(activity, R.id.menuTrackingNumber_delete)
        waitFor { activity.mNoTrackingContainerCl.visibility == View.VISIBLE }
        assertTrue(backend.users.values.single().numbers.isEmpty())
    }

    @Test
    fun errorAnswerReachesOnInternalFailureWithItsMessage() {
        user(SubsctiptionStatus.Weekly)
        val error = call<UserModel> { ServiceCall.removeNumber(context, 99, it) }.second!!
        assertEquals("No followed number 99", error.errors!!.single().message)
        assertEquals("NumberNotFound", error.errors!!.single().code!!.key)
    }
}
