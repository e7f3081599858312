package com.ixvono;

/**
 * Maps each view id name to the int that Android resource lookups such as findViewById expect.
 * Every value splits into three parts: package 0x7F in the top byte, resource type 0x05 in the
 * next byte, and a 16-bit entry index in the low half. For example, 2131034112 is 0x7F050000,
 * which is entry 0. The build tool assigns these values, and each one must match the resource
 * table packaged with the app. An edited number points at a different view, or at none.
 */
public final class R$id {
    /**
     * Fields are static final primitives, so javac copies each value into every class that reads
     * it. If a value changes here, all referring classes have to be recompiled too, or they keep
     * using the old number.
     */
    public static final int disableHome = 2131034121;
    public static final int homeAsUp = 2131034118;
    public static final int list = 2131034152;
    public static final int listMode = 2131034114;
    public static final int normal = 2131034113;
    public static final int showCustom = 2131034120;
    public static final int showHome = 2131034117;
    public static final int showTitle = 2131034119;
    public static final int tabMode = 2131034115;
    public static final int useLogo = 2131034116;
    /**
     * This is the lowest entry of the id type, 0x7F050000. Declaration order does not follow entry
     * order, so the number, not the position in this file, identifies the view.
     */
    public static final int wrap_content = 2131034112;
    /**
     * The abs__ ids share the same 0x7F05 type range as the app's own ids. Each name therefore has
     * its own entry, and no two fields in this class may share a number.
     */
    public static final int abs__action_bar = 2131034147;
    public static final int abs__action_bar_container = 2131034146;
    public static final int abs__action_bar_subtitle = 2131034130;
    public static final int abs__action_bar_title = 2131034129;
    public static final int abs__action_context_bar = 2131034148;
    public static final int abs__action_menu_divider = 2131034124;
    public static final int abs__action_menu_presenter = 2131034125;
    public static final int abs__action_mode_bar = 2131034151;
    public static final int abs__action_mode_bar_stub = 2131034150;
    public static final int abs__action_mode_close_button = 2131034133;
    public static final int abs__activity_chooser_view_content = 2131034134;
    public static final int abs__checkbox = 2131034143;
    public static final int abs__content = 2131034142;
    public static final int abs__default_activity_button = 2131034137;
    public static final int abs__expand_activities_button = 2131034135;
    public static final int abs__home = 2131034122;
    public static final int abs__icon = 2131034139;
    public static final int abs__image = 2131034136;
    public static final int abs__imageButton = 2131034131;
    public static final int abs__list_item = 2131034138;
    public static final int abs__progress_circular = 2131034126;
    public static final int abs__progress_horizontal = 2131034127;
    public static final int abs__radio = 2131034145;
    public static final int abs__shortcut = 2131034144;
    public static final int abs__split_action_bar = 2131034149;
    public static final int abs__textButton = 2131034132;
    public static final int abs__title = 2131034140;
    public static final int abs__titleDivider = 2131034141;
    public static final int abs__up = 2131034123;
    public static final int content = 2131034128;
    public static final int subtitle = 2131034156;
    public static final int title = 2131034155;
    public static final int chevron = 2131034154;
    public static final int text = 2131034153;
    public static final int thumbnail = 2131034157;
    public static final int number = 2131034158;
    public static final int update_time = 2131034159;
    public static final int avatar_image = 2131034160;
    public static final int online = 2131034161;
    public static final int comment = 2131034162;
    public static final int opinion = 2131034163;
    public static final int share = 2131034164;
    public static final int linearLayout1 = 2131034165;
    public static final int avatar = 2131034166;
    public static final int author = 2131034167;
    public static final int dateline = 2131034168;
    public static final int message = 2131034169;
    public static final int hot = 2131034170;
    public static final int subject = 2131034171;
    public static final int username = 2131034172;
    public static final int image = 2131034173;
    public static final int reply_num = 2131034174;
    public static final int view_num = 2131034175;
    public static final int spinner_province = 2131034176;
    public static final int spinner_city = 2131034177;
    public static final int pull_to_refresh = 2131034178;
    public static final int gridview = 2131034179;
    public static final int listview = 2131034180;
    public static final int profile_lists = 2131034181;
    public static final int basic_info = 2131034182;
    public static final int contact_info = 2131034183;
    public static final int detail_info = 2131034184;
    public static final int gallery = 2131034185;
    public static final int toolbar = 2131034186;
    public static final int reply = 2131034187;
    public static final int report = 2131034188;
    public static final int desc = 2131034189;
    public static final int loading_bar = 2131034190;
    public static final int input = 2131034191;
    public static final int viewsContainer = 2131034192;
    public static final int buttonsContainer = 2131034193;
    public static final int footer = 2131034194;
    public static final int progress_bar = 2131034195;
    public static final int list_footer = 2131034196;
    public static final int itemContainer = 2131034197;
    public static final int itemCount = 2131034198;
    /**
     * This is entry 0x58 (2131034200 - 2131034112 = 88), one above passwd below. Swapping these
     * declarations changes nothing, because lookups go by value.
     */
    public static final int login = 2131034200;
    public static final int passwd = 2131034199;
    public static final int register = 2131034201;
    public static final int maintab = 2131034202;
    public static final int maintab1 = 2131034203;
    public static final int maintab2 = 2131034204;
    public static final int maintab3 = 2131034205;
    public static final int maintab4 = 2131034206;
    public static final int maintab5 = 2131034207;
    public static final int distance = 2131034208;
    public static final int isnew = 2131034209;
    public static final int txv_item = 2131034210;
    public static final int imageView1 = 2131034211;
    public static final int doing = 2131034212;
    public static final int doing_txt = 2131034213;
    public static final int edit = 2131034214;
    public static final int scrollView1 = 2131034215;
    public static final int table = 2131034216;
    public static final int notice = 2131034217;
    public static final int letter = 2131034218;
    public static final int info = 2131034219;
    public static final int follow = 2131034220;
    public static final int send_letter = 2131034221;
    public static final int read_feed = 2131034222;
    public static final int doings = 2131034223;
    public static final int count = 2131034224;
    public static final int blogs = 2131034225;
    public static final int albums = 2131034226;
    public static final int followers = 2131034227;
    public static final int fans = 2131034228;
    public static final int pull_to_refresh_header = 2131034229;
    public static final int pull_to_load_progress = 2131034230;
    public static final int pull_to_load_image = 2131034231;
    public static final int pull_to_load_text = 2131034232;
    public static final int pull_to_refresh_progress = 2131034233;
    public static final int pull_to_refresh_image = 2131034234;
    public static final int pull_to_refresh_text = 2131034235;
    public static final int pull_to_refresh_updated_at = 2131034236;
    public static final int email = 2131034237;
    public static final int search = 2131034238;
    public static final int about_list = 2131034239;
    public static final int exit_list = 2131034240;
    public static final int splash = 2131034241;
    public static final int gridView1 = 2131034242;
    public static final int listView1 = 2131034243;
    public static final int scrollView = 2131034244;
    public static final int tableView = 2131034245;
    public static final int relativeLayout1 = 2131034246;
    public static final int textView1 = 2131034247;
    /**
     * This is the highest id entry, 0x88 (2131034248 - 2131034112 = 136). Any new id takes an
     * entry the resource table assigns, not simply the next number after this one.
     */
    public static final int layout_boolbar = 2131034248;
}
