package com.ixvono;

/**
 * Maps each layout file name to its resource id, of type 0x03. For example, 2130903040 is
 * 0x7F030000, which is entry 0 for about. Values are copied into callers at compile time and must
 * match the packaged resource table. They are passed to inflation and setContentView calls, never
 * to view lookups.
 */
public final class R$layout {
    /**
     * Entries here run in name order without gaps, from 0x00 to 0x43 (2130903107 - 2130903040 =
     * 67). Adding or removing a layout can therefore shift the numbers of every layout after it in
     * the next build.
     */
    public static final int about = 2130903040;
    public static final int abs__action_bar_home = 2130903041;
    public static final int abs__action_bar_tab = 2130903042;
    public static final int abs__action_bar_tab_bar_view = 2130903043;
    public static final int abs__action_bar_title_item = 2130903044;
    public static final int abs__action_menu_item_layout = 2130903045;
    public static final int abs__action_menu_layout = 2130903046;
    public static final int abs__action_mode_bar = 2130903047;
    public static final int abs__action_mode_close_item = 2130903048;
    public static final int abs__activity_chooser_view = 2130903049;
    public static final int abs__activity_chooser_view_list_item = 2130903050;
    public static final int abs__dialog_title_holo = 2130903051;
    public static final int abs__list_menu_item_checkbox = 2130903052;
    public static final int abs__list_menu_item_icon = 2130903053;
    public static final int abs__list_menu_item_layout = 2130903054;
    public static final int abs__list_menu_item_radio = 2130903055;
    public static final int abs__popup_menu_item_layout = 2130903056;
    public static final int abs__screen_action_bar = 2130903057;
    public static final int abs__screen_action_bar_overlay = 2130903058;
    public static final int abs__screen_simple = 2130903059;
    public static final int abs__screen_simple_overlay_action_mode = 2130903060;
    public static final int advanced_search = 2130903061;
    public static final int advanced_search_item = 2130903062;
    public static final int album_list_row = 2130903063;
    public static final int avatar_view = 2130903064;
    public static final int blog = 2130903065;
    public static final int blog_reply_row = 2130903066;
    public static final int blogs_of_site_item = 2130903067;
    public static final int blogs_of_user_item = 2130903068;
    public static final int city_picker = 2130903069;
    public static final int common_grid_activity = 2130903070;
    public static final int common_list_activity = 2130903071;
    public static final int doings_of_user_item = 2130903072;
    public static final int edit_profile = 2130903073;
    public static final int feed_row = 2130903074;
    public static final int gallery = 2130903075;
    public static final int gallery_item = 2130903076;
    public static final int input = 2130903077;
    public static final int letter_row_left = 2130903078;
    public static final int letter_row_right = 2130903079;
    public static final int list_container = 2130903080;
    public static final int list_footer = 2130903081;
    public static final int list_item_bottom = 2130903082;
    public static final int list_item_middle = 2130903083;
    public static final int list_item_single = 2130903084;
    public static final int list_item_top = 2130903085;
    public static final int login = 2130903086;
    public static final int main_tab = 2130903087;
    public static final int neighbor_item = 2130903088;
    public static final int notice_item = 2130903089;
    public static final int popup_menu = 2130903090;
    public static final int popup_menu_item = 2130903091;
    public static final int profile_of_self = 2130903092;
    public static final int profile_of_user = 2130903093;
    public static final int refresh_footer = 2130903094;
    public static final int refresh_header = 2130903095;
    public static final int register = 2130903096;
    public static final int search = 2130903097;
    public static final int setting = 2130903098;
    /**
     * The sherlock_ layouts sit in the same type range as app layouts, so their names must not
     * collide with an app layout name.
     */
    public static final int sherlock_spinner_dropdown_item = 2130903099;
    public static final int sherlock_spinner_item = 2130903100;
    public static final int single_photo = 2130903101;
    public static final int splash_screen = 2130903102;
    public static final int test_grid = 2130903103;
    public static final int test_list = 2130903104;
    public static final int uitableview_activity = 2130903105;
    public static final int upload_photo = 2130903106;
    public static final int user_row = 2130903107;
}
