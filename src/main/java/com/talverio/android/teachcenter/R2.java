// Generated code from Butter Knife gradle plugin. Do not modify!
package com.talverio.android.teachcenter;

import androidx.annotation.IdRes;

public final class R2 {
  /**
   * Holds only view ids, one constant per id name; the names match ids that layouts use, such as
   * tv_name and recycler_view.
   */
  public static final class id {
    @IdRes
    public static final int appbar = 2131297446;

    @IdRes
    public static final int avatar = 2131297369;

    @IdRes
    public static final int fl_students = 2131297502;

    @IdRes
    public static final int fragment = 2131297268;

    @IdRes
    public static final int image_add_sport = 2131297454;

    @IdRes
    public static final int image_add_work = 2131297453;

    @IdRes
    public static final int image_angle = 2131297481;

    /**
     * Bound to the student avatar ImageView in StudentDetailActivity, which loads the avatar as a
     * circle.
     */
    @IdRes
    public static final int image_avatar = 2131297317;

    @IdRes
    public static final int image_delete = 2131297492;

    @IdRes
    public static final int image_icon = 2131297393;

    @IdRes
    public static final int image_more = 2131297503;

    @IdRes
    public static final int ll_add_sport = 2131297459;

    @IdRes
    public static final int ll_add_work = 2131297460;

    @IdRes
    public static final int ll_date = 2131297484;

    @IdRes
    public static final int ll_levels = 2131297479;

    @IdRes
    public static final int ll_sport_info = 2131297489;

    @IdRes
    public static final int ll_students = 2131297450;

    @IdRes
    public static final int pb_m = 2131297478;

    @IdRes
    public static final int recycler_view = 2131297408;

    @IdRes
    public static final int recycler_view_date = 2131297466;

    @IdRes
    public static final int recycler_view_photo = 2131297470;

    @IdRes
    public static final int recycler_view_sport = 2131297449;

    @IdRes
    public static final int recycler_view_student = 2131297447;

    @IdRes
    public static final int recycler_view_work = 2131297448;

    @IdRes
    public static final int rl_sport = 2131297452;

    @IdRes
    public static final int rl_work = 2131297451;

    /**
     * Bound to StudentDetailActivity's TabLayout, which is set up with the ViewPager bound through
     * the viewpager id.
     */
    @IdRes
    public static final int tab_layout = 2131297434;

    @IdRes
    public static final int tag_layout = 2131297458;

    @IdRes
    public static final int text_view_today_life = 2131297467;

    @IdRes
    public static final int text_view_today_performance = 2131297468;

    @IdRes
    public static final int tv_add = 2131297497;

    @IdRes
    public static final int tv_comment = 2131297499;

    @IdRes
    public static final int tv_content = 2131297488;

    @IdRes
    public static final int tv_date = 2131297378;

    @IdRes
    public static final int tv_date_day = 2131297487;

    @IdRes
    public static final int tv_date_month = 2131297480;

    @IdRes
    public static final int tv_empty_data = 2131297430;

    @IdRes
    public static final int tv_name = 2131297318;

    @IdRes
    public static final int tv_next_date = 2131297465;

    @IdRes
    public static final int tv_operate_1 = 2131297494;

    @IdRes
    public static final int tv_operate_2 = 2131297495;

    @IdRes
    public static final int tv_operate_3 = 2131297496;

    @IdRes
    public static final int tv_prepare = 2131297462;

    @IdRes
    public static final int tv_previous_date = 2131297464;

    @IdRes
    public static final int tv_save = 2131297500;

    /**
     * Bound to the text that StudentDetailActivity fills with the student's sex, birthday and
     * photo count.
     */
    @IdRes
    public static final int tv_student_info = 2131297445;

    /**
     * Bound to the name text in StudentDetailActivity's header.
     */
    @IdRes
    public static final int tv_student_name = 2131297444;

    @IdRes
    public static final int tv_student_performance = 2131297491;

    @IdRes
    public static final int tv_teacher_name = 2131297498;

    @IdRes
    public static final int tv_time = 2131297469;

    @IdRes
    public static final int tv_title = 2131297332;

    @IdRes
    public static final int tv_today_teach = 2131297463;

    @IdRes
    public static final int tv_user_name = 2131297461;

    @IdRes
    public static final int tv_work_name = 2131297493;

    @IdRes
    public static final int view_divder = 2131297486;

    @IdRes
    public static final int view_dot = 2131297485;

    @IdRes
    public static final int view_line = 2131297381;

    /**
     * Bound to StudentDetailActivity's ViewPager, which holds the five student tabs.
     */
    @IdRes
    public static final int viewpager = 2131297432;
  }
}
