// Generated code from Butter Knife gradle plugin. Do not modify!
package com.smart.android.workbench;

import androidx.annotation.IdRes;

/**
 * Holds compile-time int constants for the view ids of the workbench screens, grouped in a nested
 * id class the way R.id groups them. Each field is static final, so Java accepts it where a
 * constant expression is required, such as an annotation argument or a switch case label. The
 * values here rise by one per field in name order, from btncancel to typelistview. A lookup by one
 * of these ids finds a view only when the inflated layout holds a view with that same id.
 */
public final class R2 {
  public static final class id {
    @IdRes
    public static final int btncancel = 2131297700;

    @IdRes
    public static final int btndo = 2131297701;

    @IdRes
    public static final int calendarView = 2131297702;

    @IdRes
    public static final int cb_open = 2131297703;

    @IdRes
    public static final int commentrecyclerview = 2131297704;

    @IdRes
    public static final int copyrecyclerview = 2131297705;

    @IdRes
    public static final int edtcontent = 2131297706;

    @IdRes
    public static final int ivclear = 2131297707;

    /**
     * ivzero through ivfour are five independent ids, one per slot. Nothing in this class ties
     * them together beyond their names.
     */
    @IdRes
    public static final int ivfour = 2131297708;

    @IdRes
    public static final int ivlogo = 2131297709;

    @IdRes
    public static final int ivone = 2131297710;

    @IdRes
    public static final int ivthree = 2131297711;

    @IdRes
    public static final int ivtwo = 2131297712;

    @IdRes
    public static final int ivzero = 2131297713;

    /**
     * ll_add and lladd differ only by an underscore, yet they are separate ids with separate
     * values. Using one where the other's view is meant gives a lookup that misses.
     */
    @IdRes
    public static final int ll_add = 2131297714;

    @IdRes
    public static final int lladd = 2131297715;

    @IdRes
    public static final int lladdrlist = 2131297716;

    @IdRes
    public static final int llbottom = 2131297717;

    @IdRes
    public static final int llchoosefilter = 2131297718;

    @IdRes
    public static final int llcomment = 2131297719;

    @IdRes
    public static final int llcopy = 2131297720;

    @IdRes
    public static final int llempty = 2131297721;

    @IdRes
    public static final int llfilter = 2131297722;

    /**
     * llzero through llfour are a family of independent ids, like the iv family. Code that walks a
     * family must list its fields by name.
     */
    @IdRes
    public static final int llfour = 2131297723;

    @IdRes
    public static final int llhorn = 2131297724;

    @IdRes
    public static final int llleavetwo = 2131297725;

    @IdRes
    public static final int llmainend = 2131297726;

    @IdRes
    public static final int llmainup = 2131297727;

    @IdRes
    public static final int llmyapproval = 2131297728;

    @IdRes
    public static final int llmycopy = 2131297729;

    @IdRes
    public static final int llnodata = 2131297730;

    @IdRes
    public static final int llone = 2131297731;

    @IdRes
    public static final int llsearch = 2131297732;

    @IdRes
    public static final int llsearchfilter = 2131297733;

    @IdRes
    public static final int llsignin = 2131297734;

    @IdRes
    public static final int llsignindata = 2131297735;

    @IdRes
    public static final int llsignout = 2131297736;

    @IdRes
    public static final int llsignoutdata = 2131297737;

    @IdRes
    public static final int llsignupdate = 2131297738;

    @IdRes
    public static final int llstatus = 2131297739;

    @IdRes
    public static final int llthree = 2131297740;

    @IdRes
    public static final int lltwo = 2131297741;

    @IdRes
    public static final int llwork = 2131297742;

    @IdRes
    public static final int llzero = 2131297743;

    @IdRes
    public static final int nolistview = 2131297744;

    /**
     * rb1, rb2 and rb3 are three distinct ids, and rg is yet another. Each one is matched by its
     * exact value.
     */
    @IdRes
    public static final int rb1 = 2131297745;

    @IdRes
    public static final int rb2 = 2131297746;

    @IdRes
    public static final int rb3 = 2131297747;

    @IdRes
    public static final int recyclerviewReport = 2131297748;

    @IdRes
    public static final int refreshablelayout = 2131297749;

    @IdRes
    public static final int rg = 2131297750;

    @IdRes
    public static final int rvWork = 2131297751;

    @IdRes
    public static final int rvlistview = 2131297752;

    @IdRes
    public static final int rvview = 2131297753;

    @IdRes
    public static final int statuslistview = 2131297754;

    @IdRes
    public static final int toolbar = 2131297755;

    @IdRes
    public static final int tv1 = 2131297756;

    @IdRes
    public static final int tv2 = 2131297757;

    @IdRes
    public static final int tv3 = 2131297758;

    /**
     * tv3_1 follows tv3 by one in value, and tv4_1 follows tv4. Code should still name each field
     * rather than compute a neighbour by adding one, since matching is by exact value.
     */
    @IdRes
    public static final int tv3_1 = 2131297759;

    @IdRes
    public static final int tv4 = 2131297760;

    @IdRes
    public static final int tv4_1 = 2131297761;

    @IdRes
    public static final int tv5 = 2131297762;

    @IdRes
    public static final int tv6 = 2131297763;

    @IdRes
    public static final int tv_empty_data = 2131297764;

    @IdRes
    public static final int tv_submit = 2131297765;

    @IdRes
    public static final int tv_toolbar_title = 2131297766;

    @IdRes
    public static final int tvarea = 2131297767;

    @IdRes
    public static final int tvchoosedate = 2131297768;

    @IdRes
    public static final int tvendoval = 2131297769;

    @IdRes
    public static final int tvendtime = 2131297770;

    @IdRes
    public static final int tvfilter = 2131297771;

    @IdRes
    public static final int tvh5url = 2131297772;

    @IdRes
    public static final int tvhistory = 2131297773;

    @IdRes
    public static final int tvmyapproval = 2131297774;

    @IdRes
    public static final int tvmycopy = 2131297775;

    @IdRes
    public static final int tvmylaunch = 2131297776;

    @IdRes
    public static final int tvname = 2131297777;

    @IdRes
    public static final int tvstate = 2131297778;

    @IdRes
    public static final int tvupoval = 2131297779;

    @IdRes
    public static final int tvuptime = 2131297780;

    /**
     * typelistview is the highest value in this class. A new id is reached only through its own
     * field, never by its place in the list.
     */
    @IdRes
    public static final int typelistview = 2131297781;
  }
}
