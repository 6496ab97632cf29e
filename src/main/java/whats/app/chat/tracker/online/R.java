package whats.app.chat.tracker.online;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int clear = 2131034159;
        public static final int green = 2131034217;
        public static final int list_item_background = 2131034220;
        public static final int main_color = 2131034539;
        public static final int main_color_alpha = 2131034540;
        public static final int main_red = 2131034541;
        public static final int navigation_bar_color = 2131034697;
        public static final int red = 2131034709;
        public static final int status_bar = 2131034716;
        public static final int text_color_dark = 2131034726;
        public static final int text_color_green = 2131034727;
        public static final int text_color_light = 2131034728;
        public static final int text_color_menu = 2131034729;
        public static final int text_color_red = 2131034730;
        public static final int white = 2131034733;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_dashed_border = 2131165272;
        public static final int ic_launcher_background = 2131165309;
        public static final int ic_launcher_foreground = 2131165310;
        public static final int icn_add_contact = 2131165318;
        public static final int icn_back = 2131165319;
        public static final int icn_calendar = 2131165320;
        public static final int icn_close = 2131165321;
        public static final int icn_cross = 2131165322;
        public static final int icn_delete = 2131165323;
        public static final int icn_menu = 2131165324;
        public static final int icn_menu_dots = 2131165325;
        public static final int icn_offline_notification_on = 2131165326;
        public static final int icn_online_notification_on = 2131165327;
        public static final int icn_plus = 2131165328;
        public static final int icn_popular = 2131165329;
        public static final int icn_privacy = 2131165330;
        public static final int icn_search = 2131165331;
        public static final int icn_show_notification = 2131165332;
        public static final int icn_star = 2131165333;
        public static final int icn_support = 2131165334;
        public static final int icn_terms = 2131165335;
        public static final int icn_whatsapp = 2131165336;
        public static final int img_background = 2131165337;
        public static final int img_logo = 2131165338;
        public static final int img_no_contact = 2131165339;

        private drawable() {
        }
    }

    public static final class id {
        public static final int activityAddContact_btnAddContact = 2131230789;
        public static final int activityAddContact_clProgressBarContainer = 2131230790;
        public static final int activityAddContact_etNickname = 2131230791;
        public static final int activityAddContact_etPhoneNumber = 2131230792;
        public static final int activityAddContact_ivFlag = 2131230793;
        public static final int activityAddContact_rvAddContactActivityContactList = 2131230794;
        public static final int activityAddContact_tlAddContactActivity = 2131230795;
        public static final int activityContactUs_btnBack = 2131230796;
        public static final int activityContactUs_btnSendMessage = 2131230797;
        public static final int activityContactUs_clTopBar = 2131230798;
        public static final int activityContactUs_cvEmailContainer = 2131230799;
        public static final int activityContactUs_cvMessageContainer = 2131230800;
        public static final int activityContactUs_etEmailAddress = 2131230801;
        public static final int activityContactUs_etMessage = 2131230802;
        public static final int activityContactUs_pageTitle = 2131230803;
        public static final int activityHistory_btnBack = 2131230804;
        public static final int activityHistory_btnDateSelect = 2131230805;
        public static final int activityHistory_btnGoChat = 2131230806;
        public static final int activityHistory_btnResetDateSelection = 2131230807;
        public static final int activityHistory_clBottomBar = 2131230808;
        public static final int activityHistory_clProgressBarContainer = 2131230809;
        public static final int activityHistory_clSelectedDateContainer = 2131230810;
        public static final int activityHistory_clTopBar = 2131230811;
        public static final int activityHistory_cvImageContainer = 2131230812;
        public static final int activityHistory_llLastSeenContainer = 2131230813;
        public static final int activityHistory_llMainContainer = 2131230814;
        public static final int activityHistory_llNumberInfoContainer = 2131230815;
        public static final int activityHistory_lvHistory = 2131230816;
        public static final int activityHistory_pageTitle = 2131230817;
        public static final int activityHistory_tvDateSelected = 2131230818;
        public static final int activityHistory_tvLastSeen = 2131230819;
        public static final int activityHistory_tvName = 2131230820;
        public static final int activityHistory_tvNumber = 2131230821;
        public static final int activityMain_btnAddContact = 2131230822;
        public static final int activityMain_clContactListContainer = 2131230823;
        public static final int activityMain_clNoContact = 2131230824;
        public static final int activityMain_clProgressBarContainer = 2131230825;
        public static final int activityMain_cvAddButtonContainer = 2131230826;
        public static final int activityMain_cvBtnAddContactContainer = 2131230827;
        public static final int activityMain_rvContactList = 2131230828;
        public static final int activityMain_tvAddNewContact = 2131230829;
        public static final int activityPurchase_btnClose = 2131230830;
        public static final int activityPurchase_btnContinue = 2131230831;
        public static final int activityPurchase_clPacksContainer = 2131230832;
        public static final int activityPurchase_clProgressBarContainer = 2131230833;
        public static final int activityPurchase_clSliderContainer = 2131230834;
        public static final int activityPurchase_cvContinueBtnContainer = 2131230835;
        public static final int activityPurchase_cvSliderContainer = 2131230836;
        public static final int activityPurchase_cvSubscriptionInfoContainer = 2131230837;
        public static final int activityPurchase_cvTrialInfoContainer = 2131230838;
        public static final int activityPurchase_ivAnimation = 2131230839;
        public static final int activityPurchase_ivStar = 2131230840;
        public static final int activityPurchase_llWeeklyPriceContainer = 2131230841;
        public static final int activityPurchase_sliderPrice = 2131230842;
        public static final int activityPurchase_tvBestPrice = 2131230843;
        public static final int activityPurchase_tvMostPopular = 2131230844;
        public static final int activityPurchase_tvShorterDuration = 2131230845;
        public static final int activityPurchase_tvSubscriptionInfo = 2131230846;
        public static final int activityPurchase_tvWeeklyPrice = 2131230847;
        public static final int btnActivityAddContactBack = 2131230879;
        public static final int btnActivityAddContactSearch = 2131230880;
        public static final int btnActivityMainAddButton = 2131230881;
        public static final int btnActivityMainMenu = 2131230882;
        public static final int clAddContactActivityContactList = 2131230905;
        public static final int clAddContactActivityNavigation = 2131230906;
        public static final int clAddContactActivityNewContact = 2131230907;
        public static final int clMenu = 2131230908;
        public static final int itemContact_clRoot = 2131231023;
        public static final int itemContact_cvImageContainer = 2131231024;
        public static final int itemContact_tvName = 2131231025;
        public static final int itemContact_tvNumber = 2131231026;
        public static final int itemHistory_leftBar = 2131231027;
        public static final int itemHistory_llOfflineInfoContainer = 2131231028;
        public static final int itemHistory_llOnlineInfoContainer = 2131231029;
        public static final int itemHistory_rightBar = 2131231030;
        public static final int itemHistory_tvDuration = 2131231031;
        public static final int itemHistory_tvOfflineDate = 2131231032;
        public static final int itemHistory_tvOfflineTime = 2131231033;
        public static final int itemHistory_tvOnlineDate = 2131231034;
        public static final int itemHistory_tvOnlineTime = 2131231035;
        public static final int itemTrackingNumber_btnMenu = 2131231036;
        public static final int itemTrackingNumber_clRoot = 2131231037;
        public static final int itemTrackingNumber_cvImageContainer = 2131231038;
        public static final int itemTrackingNumber_tvName = 2131231039;
        public static final int itemTrackingNumber_tvNumber = 2131231040;
        public static final int ivAddContactActivityNewContact = 2131231042;
        public static final int ivMenuItem1 = 2131231043;
        public static final int ivMenuItem2 = 2131231044;
        public static final int ivMenuItem3 = 2131231045;
        public static final int ivMenuItem4 = 2131231046;
        public static final int ivMenuItem5 = 2131231047;
        public static final int ivNoContact = 2131231048;
        public static final int llActivityMainNavigationBar = 2131231062;
        public static final int menuSwitchShowNotifications = 2131231086;
        public static final int menuTrackingNumber_delete = 2131231087;
        public static final int menuTrackingNumber_offlineNotfication = 2131231088;
        public static final int menuTrackingNumber_onlineNotfication = 2131231089;
        public static final int tiAddContactActivityContactList = 2131231269;
        public static final int tiAddContactActivityNewContact = 2131231270;
        public static final int tvMainActivityMainInfo = 2131231287;
        public static final int tvMainActivitySubInfo = 2131231288;
        public static final int tvMenuItem1 = 2131231289;
        public static final int tvMenuItem2 = 2131231290;
        public static final int tvMenuItem3 = 2131231291;
        public static final int tvMenuItem4 = 2131231292;
        public static final int tvMenuItem5 = 2131231293;
        public static final int tvPageTitle = 2131231294;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_add_contact = 2131427356;
        public static final int activity_contact_us = 2131427357;
        public static final int activity_history = 2131427358;
        public static final int activity_main = 2131427359;
        public static final int activity_purchase = 2131427360;
        public static final int activity_splash = 2131427361;
        public static final int item_contact = 2131427378;
        public static final int item_history = 2131427379;
        public static final int item_tracking_number = 2131427380;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_tracking_number = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int checkout_fast = 2131689472;
        public static final int checkout_medium = 2131689473;
        public static final int checkout_slow = 2131689474;
        public static final int no_contact = 2131689476;
        public static final int no_data = 2131689477;

        private raw() {
        }
    }

    public static final class string {
        public static final int activity_main_max_follow_count = 2131755035;
        public static final int activity_main_max_follow_count_non_subscriber = 2131755036;
        public static final int app_name = 2131755038;
        public static final int default_web_client_id = 2131755065;
        public static final int gcm_defaultSenderId = 2131755071;
        public static final int generalServiceError = 2131755072;
        public static final int google_api_key = 2131755073;
        public static final int google_app_id = 2131755074;
        public static final int google_crash_reporting_api_key = 2131755075;
        public static final int google_storage_bucket = 2131755076;
        public static final int later = 2131755081;
        public static final int project_id = 2131755158;
        public static final int update = 2131755161;
        public static final int updateMessage = 2131755162;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme_Launcher = 2131820552;
        public static final int Theme_Lastseen_android = 2131821077;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}
