// Generated code from Butter Knife gradle plugin. Do not modify!
package com.talverio.android.learncenter;

import androidx.annotation.IdRes;

/**
 * Holds final int view-id constants for the learning-centre screens, so they can serve as
 * annotation arguments and switch labels. The fields fall into two runs, each in name order:
 * app_bar to viewpager, then audioView to tvupname. Values are not ordered across the whole class.
 * tv_start and tv_status also appear in the chip R2 with different values, so the right package's
 * R2 must be imported.
 */
public final class R2 {
  public static final class id {
    /**
     * app_bar, expand_text_view, image_course_image, image_upload, image_video, list_view and
     * list_view_content form one consecutive block of values. That block is set apart from the
     * rest of the ids.
     */
    @IdRes
    public static final int app_bar = 2131299001;

    @IdRes
    public static final int banseekbar = 2131296360;

    @IdRes
    public static final int expand_text_view = 2131299002;

    @IdRes
    public static final int image_course_image = 2131299003;

    @IdRes
    public static final int image_upload = 2131299004;

    @IdRes
    public static final int image_video = 2131299005;

    @IdRes
    public static final int image_view_logo = 2131296851;

    @IdRes
    public static final int list_view = 2131299006;

    @IdRes
    public static final int list_view_content = 2131299007;

    @IdRes
    public static final int ll_step = 2131297016;

    @IdRes
    public static final int scrollView = 2131297279;

    @IdRes
    public static final int tab_layout = 2131297361;

    @IdRes
    public static final int tv_content = 2131297499;

    @IdRes
    public static final int tv_course_info = 2131297505;

    @IdRes
    public static final int tv_course_name = 2131297506;

    @IdRes
    public static final int tv_dismiss = 2131297516;

    @IdRes
    public static final int tv_name = 2131297548;

    @IdRes
    public static final int tv_no = 2131297550;

    @IdRes
    public static final int tv_reaila = 2131297564;

    @IdRes
    public static final int tv_size = 2131297576;

    @IdRes
    public static final int tv_type = 2131297603;

    @IdRes
    public static final int tv_wrong = 2131297606;

    @IdRes
    public static final int viewpager = 2131297683;

    /**
     * The second run starts here, and its values are lower than most of the first run's. Sorting
     * the fields by value would therefore interleave the two runs.
     */
    @IdRes
    public static final int audioView = 2131296351;

    @IdRes
    public static final int btn_next = 2131296403;

    @IdRes
    public static final int btn_start = 2131296410;

    @IdRes
    public static final int fragment = 2131296576;

    @IdRes
    public static final int ll_count = 2131296994;

    @IdRes
    public static final int ll_paper_content = 2131297007;

    @IdRes
    public static final int ll_time = 2131297018;

    @IdRes
    public static final int ll_upload = 2131297020;

    @IdRes
    public static final int llaudio = 2131297025;

    @IdRes
    public static final int progress_upload = 2131297180;

    @IdRes
    public static final int reBtn = 2131297210;

    @IdRes
    public static final int recycler_view = 2131297217;

    @IdRes
    public static final int rl_end_time = 2131297233;

    @IdRes
    public static final int rl_start_time = 2131297239;

    @IdRes
    public static final int tv_desc = 2131297513;

    @IdRes
    public static final int tv_end = 2131297519;

    @IdRes
    public static final int tv_index = 2131297527;

    @IdRes
    public static final int tv_item_pass = 2131297534;

    @IdRes
    public static final int tv_leave_count = 2131297539;

    @IdRes
    public static final int tv_s = 2131297565;

    /**
     * This tv_start is not the chip screens' tv_start; the two fields hold different values. An id
     * taken from one class will not find the view the other class names.
     */
    @IdRes
    public static final int tv_start = 2131297580;

    @IdRes
    public static final int tv_status = 2131297581;

    @IdRes
    public static final int tv_sub_title = 2131297583;

    @IdRes
    public static final int tv_test_name = 2131297592;

    @IdRes
    public static final int tv_title = 2131297599;

    @IdRes
    public static final int tv_use_count = 2131297604;

    /**
     * tvupname closes the second run. A new id may go in either run, since lookups use the field
     * name and never its place in this class.
     */
    @IdRes
    public static final int tvupname = 2131297628;

  }
}
