package com.ixvono;

/**
 * Maps string names to resource ids of type 0x0A. For example, 2131361792 is 0x7F0A0000. Pass
 * these to getString or to methods taking a string resource id. Passing one where text is expected
 * shows the number itself. Values are copied into callers at compile time.
 */
public final class R$string {
    /**
     * This is entry 0x12 (2131361810 - 2131361792 = 18), which falls numerically between text (17)
     * and add_to_blacklist (19). Declaration order here does not reflect entry order.
     */
    public static final int hello = 2131361810;
    /**
     * The names with a leading underscore, from 0x6C through 0x7A, are separate entries from their
     * plain counterparts. For example, comment is 0x73 and _comment is 0x79, so the two are not
     * interchangeable.
     */
    public static final int _username = 2131361900;
    public static final int _subject = 2131361901;
    public static final int _hot = 2131361902;
    public static final int _message = 2131361903;
    public static final int _dateline = 2131361904;
    public static final int _title = 2131361905;
    public static final int _number = 2131361906;
    public static final int comment = 2131361907;
    public static final int opinion = 2131361908;
    public static final int blog = 2131361909;
    public static final int _update_time = 2131361910;
    public static final int _camera = 2131361911;
    public static final int _distance = 2131361912;
    public static final int _comment = 2131361913;
    public static final int _separator = 2131361914;
    public static final int update_doing = 2131361915;
    public static final int upload_photo = 2131361916;
    public static final int follow = 2131361917;
    public static final int write_private_message = 2131361918;
    public static final int doing = 2131361919;
    public static final int feed = 2131361920;
    public static final int visitor = 2131361921;
    public static final int fan = 2131361922;
    public static final int unfollow = 2131361923;
    public static final int reply_num_d = 2131361924;
    public static final int view_num_d = 2131361925;
    public static final int advanced_search = 2131361926;
    public static final int username_cannot_be_blank = 2131361927;
    public static final int search_result = 2131361928;
    public static final int doings = 2131361929;
    public static final int photo = 2131361930;
    public static final int albums = 2131361931;
    public static final int replys = 2131361932;
    public static final int blogs = 2131361933;
    public static final int feeds = 2131361934;
    public static final int messages = 2131361935;
    public static final int notices = 2131361936;
    public static final int photos = 2131361937;
    public static final int followers = 2131361938;
    public static final int comments = 2131361939;
    public static final int visitors = 2131361940;
    public static final int fans = 2131361941;
    public static final int upload_avatar = 2131361942;
    public static final int edit = 2131361943;
    public static final int edit_profile = 2131361944;
    public static final int hot = 2131361945;
    public static final int isnew = 2131361946;
    public static final int d_photonum = 2131361947;
    public static final int d_commentnum = 2131361948;
    public static final int update_at_s = 2131361949;
    public static final int share = 2131361950;
    public static final int send_letter = 2131361951;
    public static final int letter = 2131361952;
    public static final int read_feed = 2131361953;
    public static final int content_empty = 2131361954;
    public static final int blog_share = 2131361955;
    /**
     * Names containing d or s mark strings expected to be formatted with an argument. Calling
     * getString on them without format arguments would show the raw placeholder.
     */
    public static final int longer_than_d = 2131361956;
    public static final int user_canceled = 2131361957;
    public static final int album_not_exist = 2131361958;
    public static final int choice = 2131361959;
    public static final int delete = 2131361960;
    public static final int update_message = 2131361961;
    public static final int browser_not_found = 2131361962;
    public static final int market_not_found = 2131361963;
    public static final int download_from_market = 2131361964;
    public static final int download_with_browser = 2131361965;
    public static final int no_porn = 2131361966;
    /**
     * The abs__ strings take entries 0 to 9 (through 2131361801). The app's own strings begin at
     * app_name, entry 10.
     */
    public static final int abs__action_bar_home_description = 2131361792;
    public static final int abs__action_bar_up_description = 2131361793;
    public static final int abs__action_menu_overflow_description = 2131361794;
    public static final int abs__action_mode_done = 2131361795;
    public static final int abs__activity_chooser_view_see_all = 2131361796;
    public static final int abs__activity_chooser_view_dialog_title_default = 2131361797;
    public static final int abs__share_action_provider_share_with = 2131361798;
    public static final int abs__activitychooserview_choose_application = 2131361799;
    public static final int abs__shareactionprovider_share_with = 2131361800;
    public static final int abs__shareactionprovider_share_with_application = 2131361801;
    public static final int app_name = 2131361802;
    public static final int pull_to_refresh_pull_label = 2131361803;
    public static final int pull_to_refresh_release_label = 2131361804;
    public static final int pull_to_refresh_refreshing_label = 2131361805;
    public static final int pull_to_refresh_footer_release_label = 2131361806;
    public static final int pull_to_refresh_footer_pull_label = 2131361807;
    public static final int pull_to_refresh_footer_refreshing_label = 2131361808;
    public static final int text = 2131361809;
    public static final int add_to_blacklist = 2131361811;
    public static final int album = 2131361812;
    public static final int alert_exit = 2131361813;
    public static final int all = 2131361814;
    public static final int back = 2131361815;
    public static final int blank = 2131361816;
    public static final int cancel = 2131361817;
    public static final int choose_photo = 2131361818;
    public static final int city = 2131361819;
    public static final int clear = 2131361820;
    public static final int clear_cache = 2131361821;
    public static final int email = 2131361822;
    public static final int input_hint_email = 2131361823;
    public static final int error = 2131361824;
    public static final int error_get_data = 2131361825;
    public static final int error_get_user_info = 2131361826;
    public static final int feedback = 2131361827;
    public static final int filter = 2131361828;
    public static final int follower = 2131361829;
    public static final int setting = 2131361830;
    /**
     * The s_ names, such as s_is_null, s_failed, s_ing and s_succeed, suggest a string argument
     * supplied at formatting time. Which text fills it is decided by each caller.
     */
    public static final int s_is_null = 2131361831;
    public static final int loading = 2131361832;
    public static final int locate = 2131361833;
    public static final int login = 2131361834;
    public static final int logout = 2131361835;
    public static final int maintab_neighbor = 2131361836;
    public static final int maintab_mine = 2131361837;
    public static final int maintab_feed = 2131361838;
    public static final int maintab_blog = 2131361839;
    public static final int maintab_photo = 2131361840;
    public static final int input_hint_doing = 2131361841;
    public static final int more = 2131361842;
    public static final int my = 2131361843;
    public static final int name = 2131361844;
    public static final int need_to_choose_province = 2131361845;
    public static final int new_message_count = 2131361846;
    public static final int new_notice_count = 2131361847;
    public static final int new_fan_count = 2131361848;
    public static final int new_users = 2131361849;
    public static final int no_more_data = 2131361850;
    public static final int no_sd_card = 2131361851;
    public static final int notice = 2131361852;
    public static final int ok = 2131361853;
    public static final int password = 2131361854;
    public static final int input_hint_password = 2131361855;
    public static final int please_input = 2131361856;
    public static final int loading_please_wait = 2131361857;
    public static final int profile = 2131361858;
    public static final int province = 2131361859;
    public static final int refresh = 2131361860;
    public static final int register = 2131361861;
    public static final int reply = 2131361862;
    public static final int reply_s = 2131361863;
    public static final int report = 2131361864;
    /**
     * These three share the s_ pattern at consecutive entries 0x49 to 0x4B (2131361865 -
     * 2131361792 = 73). Each is still looked up on its own.
     */
    public static final int s_failed = 2131361865;
    public static final int s_ing = 2131361866;
    public static final int s_succeed = 2131361867;
    public static final int save = 2131361868;
    public static final int search = 2131361869;
    public static final int search_condition_is_null = 2131361870;
    public static final int send = 2131361871;
    public static final int setup = 2131361872;
    public static final int starting = 2131361873;
    public static final int title = 2131361874;
    public static final int user = 2131361875;
    public static final int user_info = 2131361876;
    public static final int user_login = 2131361877;
    public static final int username = 2131361878;
    public static final int input_hint_username = 2131361879;
    public static final int input_hint_username_or_email = 2131361880;
    public static final int upload = 2131361881;
    public static final int share_message = 2131361882;
    public static final int send_crash_report = 2131361883;
    public static final int checking_version_update = 2131361884;
    public static final int input_hint_upload_photo = 2131361885;
    public static final int no_new_version = 2131361886;
    public static final int new_version_title = 2131361887;
    public static final int download = 2131361888;
    public static final int get_album_info = 2131361889;
    public static final int about_ixvono = 2131361890;
    public static final int ixvono_www = 2131361891;
    public static final int upload_photo_contenttext = 2131361892;
    public static final int upload_photo_succeed = 2131361893;
    public static final int upload_photo_failed = 2131361894;
    public static final int locate_failed = 2131361895;
    public static final int get_search_condition = 2131361896;
    public static final int check_update = 2131361897;
    public static final int get_data = 2131361898;
    /**
     * This is entry 0x6B (2131361899 - 2131361792 = 107), the last before _username at 0x6C. The
     * highest entry is no_porn at 0x8E (142).
     */
    public static final int please_refresh = 2131361899;
}
