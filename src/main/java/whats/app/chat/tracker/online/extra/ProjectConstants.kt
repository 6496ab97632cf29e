/*
 * Keeps shared string keys in one place: fragment tags, subscription product ids, intent extra
 * keys and ad identifiers. Callers read them through the companion object as compile-time
 * constants.
 */
package whats.app.chat.tracker.online.extra

class ProjectConstants {
    companion object {
        // fragment keys
        const val FRAGMENT_ADD_NUMBER: String           ="FRAGMENT_ADD_NUMBER"
        const val FRAGMENT_SELECT_COUNTRY: String       ="FRAGMENT_SELECT_COUNTRY"

        // product skus
        const val kWeeklySku    : String    = "weekly"
        const val kMonthlySku   : String    = "monthly"
        const val kQuarterlySku : String    = "quarterly"
        const val kSixMonthSku  : String    = "sixmonth"
        const val kYearlySku    : String    = "yearly"

        // extra keys
        const val kHistoryActivityListExtra             : String    = "kHistoryActivityListExtra"
        const val kHistoryActivityFollowingExtra        : String    = "kHistoryActivityFollowingExtra"

        const val kSearchResultActivityNameExtra        : String    = "kSearchResultActivityNameExtra"
        const val kSearchResultActivityPhoneNumberExtra : String    = "kSearchResultActivityPhoneNumberExtra"
        const val kSearchResultActivityHistoryListExtra : String    = "kSearchResultActivityHistoryListExtra"
        const val kSearchResultActivityStartDateExtra   : String    = "kSearchResultActivityStartDateExtra"
        const val kSearchResultActivityEndDateExtra     : String    = "kSearchResultActivityEndDateExtra"
        const val kSearchResultActivityFromTimeExtra    : String    = "kSearchResultActivityFromTimeExtra"
        const val kSearchResultActivityToTimeExtra      : String    = "kSearchResultActivityToTimeExtra"

        // ads keys
        const val kFacebookAdPlacementId: String                ="YOUR_FACEBOOK_PLACEMENT_ID"
        const val kInterstitialAdID     : String                ="YOUR_INTERSTITIAL_AD_UNIT_ID"
        const val kInterstitialAdTestID : String                ="ca-app-pub-3940256099942544/1033173712"
    }
}
