/*
 * Holds the Android resource IDs for integer resources; each field is only a key, and the actual
 * duration, count or alpha is read at runtime through Resources.getInteger.
 */
package com.talverio.android.learncenter;

public final class R$integer {
    /**
     * The IDs run consecutively from 2131361792, one per resource.
     */
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int config_tooltipAnimTime = 2131361797;
    public static final int design_snackbar_text_max_lines = 2131361798;
    public static final int design_tab_indicator_anim_duration_ms = 2131361799;
    public static final int hide_password_duration = 2131361800;
    public static final int mtrl_btn_anim_delay_ms = 2131361802;
    public static final int mtrl_btn_anim_duration_ms = 2131361803;
    public static final int mtrl_chip_anim_duration = 2131361804;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131361805;
    public static final int show_password_duration = 2131361806;
    public static final int status_bar_notification_info_maxnum = 2131361807;
    public static final int ucrop_progress_loading_anim_time = 2131361808;

    // Assigned in a static initializer so the value is not a compile-time constant
    public static final int lc_tag_id;

    static {
        // This ID fills the gap between hide_password_duration (2131361800) and
        // mtrl_btn_anim_delay_ms (2131361802), so all IDs in the class stay unique and
        // consecutive.
        lc_tag_id = 2131361801;
    }
}
