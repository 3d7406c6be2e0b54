/*
 * Draws grouped section headers for a RecyclerView whose rows come from bindData, grouping
 * consecutive items by the tag string of their BaseLinkBean. getItemOffsets reserves headerHeight
 * pixels above position 0 and above every item whose tag differs from the item before it. onDraw
 * paints a background band and the tag text into each reserved gap. onDrawOver paints a sticky
 * header for the first visible item at the parent's top, and pushes it upward as the next group's
 * first item arrives. All three callbacks share one Paint and one Rect and use the same tag
 * comparisons, so the gaps and the drawn headers stay in line.
 */
package com.talverio.android.inventory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.talverio.android.inventory.R;

/**
 * 美团样式的悬浮头部
 */
public class MeiTuanItem extends RecyclerView.ItemDecoration {
    /**
     * Pixel height converted from dp in the constructor; the same value is used for the gap in
     * getItemOffsets, the band height in both draw passes and the push-up threshold in onDrawOver.
     */
    private int headerHeight;//悬浮头的高度
    /**
     * Supplies getItems(), indexed by layout or adapter position to read tags, and getHeaders(),
     * which only gates whether the sticky header is drawn at all.
     */
    private BindData bindData;
    /**
     * Shared by every draw pass; its color and text size are set again before each use, so no pass
     * depends on what the last one left behind.
     */
    private Paint paint;
    /**
     * Reused by each getTextBounds call; it holds the height of the tag text that was measured
     * last, for vertical centering.
     */
    private Rect textBounds;
    private int headerBgColor;
    private int headerTextColor;
    /**
     * Stored in pixels after sp conversion, so it follows the user's font scale.
     */
    private int headerTextSize;
    /**
     * Left inset of the tag text, fixed at 10dp and converted once here.
     */
    private int textPadding;

    /**
     * headerHeight is taken in dp and headerTextSize in sp, and both are converted to pixels here;
     * for example, 25dp at density 2.0 becomes 50 px.
     */
    public MeiTuanItem(Context context,int headerHeight, BindData bindData,int headerBgColor,int headerTextColor,int headerTextSize) {
        this.headerHeight = dp2px(context,headerHeight);
        this.bindData = bindData;
        paint = new Paint();
        textBounds = new Rect();
        this.headerBgColor = headerBgColor;
        this.headerTextColor = headerTextColor;
        this.headerTextSize = sp2px(context, headerTextSize);
        textPadding = dp2px(context,10);
    }

    public MeiTuanItem(Context context,BindData bindData){
        // Defaults are a 25dp band, a white background, text in the color_33 resource and 14sp
        // text.
        this(context,25,bindData,Color.WHITE,context.getResources().getColor(R.color.color_33),14);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // With no headers, only the sticky layer is skipped; getItemOffsets and onDraw do not
        // check headers, so the inline bands still appear.
        if(bindData.getHeaders() == null || bindData.getHeaders().isEmpty()){
            return;
        }

        if(parent.getLayoutManager() instanceof LinearLayoutManager){
            // The view of the first visible position gives the bottom edge that decides whether
            // the sticky header must be pushed up.
            int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            View v = parent.findViewHolderForAdapterPosition(position).itemView;

            // The count is taken before the optional save so that restoreToCount removes the
            // translate only when it was applied and changes nothing otherwise.
            int saveCount = canvas.getSaveCount();
            // Push-up happens only when a next item exists, its tag differs, and the current
            // view's bottom is above the band's height. With headerHeight 50 and a view of top -30
            // and height 60, the bottom is at 30, so the canvas moves by 30 - 50 = -20 and the
            // header's bottom stays level with the item's bottom.
            if(position + 1 < bindData.getItems().size() && !isSameTagAsNext(position)
                    && v.getTop() + v.getHeight() < headerHeight){
                //和下一项header不一样时，头部随当前项上移
                canvas.save();
                canvas.translate(0,v.getTop() + v.getHeight() - headerHeight);
            }

            paint.setColor(headerBgColor);
            // The band covers the parent's width inside its left and right padding, starting at
            // its top padding.
            canvas.drawRect(parent.getPaddingLeft(),parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(),
                    parent.getPaddingTop() + headerHeight,paint);
            paint.setTextSize(headerTextSize);
            paint.setColor(headerTextColor);
            paint.getTextBounds(getTagAt(position),0,getTagAt(position).length(),textBounds);
            // The baseline sits half the text height below the band's middle. With a band of 50
            // and text 20 px tall, the baseline is 50 - (25 - 10) = 35 px below the band's top.
            canvas.drawText(getTagAt(position),parent.getPaddingLeft() + textPadding,parent.getPaddingTop() + headerHeight
                    - ( headerHeight / 2 - textBounds.height() / 2),paint);
            canvas.restoreToCount(saveCount);
        }

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Bands span the parent's padded width, not the child's own width.
        final int left = parent.getPaddingLeft();
        final int right = parent.getRight() - parent.getPaddingRight();
        //对RecyclerView每个ItemView绘制其对应的ItemDecoration
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {//屏幕可见item元素个数
            final View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Layout position is used, as in getItemOffsets, so each band lands in the gap that
            // was reserved for it.
            int index = params.getViewLayoutPosition();

            // Position 0 always gets a band because getItemOffsets always reserves space above it.
            if(index == 0){
                //为第一项添加指定背景颜色
                paint.setColor(headerBgColor);
                // The band fills the space from headerHeight above the view's top margin down to
                // that margin, which is exactly the offset added in getItemOffsets.
                canvas.drawRect(left, view.getTop() - params.topMargin - headerHeight, right, view.getTop() - params.topMargin, paint);
                //为第一项添加tag
                paint.setColor(headerTextColor);
                paint.setTextSize(headerTextSize);
                paint.getTextBounds(getTagAt(index),0,getTagAt(index).length(),textBounds);
                // The text uses the same centering as the sticky header, measured from the bottom
                // of the band at the view's top minus its margin.
                canvas.drawText(getTagAt(index),view.getPaddingLeft() + textPadding,view.getTop() - params.topMargin
                        - ( headerHeight / 2 - textBounds.height() / 2),paint);
            }else{
                // Items that share the previous tag got a zero offset, so there is no gap here to
                // paint into.
                if(isSameTagAsPrevious(index)){
                    //和上一个一样，不用显示背景
                }else{
                    //不一样的tag，显示此时的背景
                    paint.setColor(headerBgColor);
                    canvas.drawRect(left, view.getTop() - params.topMargin - headerHeight, right, view.getTop() - params.topMargin, paint);
                    //为item添加tag
                    paint.setColor(headerTextColor);
                    paint.setTextSize(headerTextSize);
                    paint.getTextBounds(getTagAt(index),0,getTagAt(index).length(),textBounds);
                    canvas.drawText(getTagAt(index),view.getPaddingLeft() + textPadding,view.getTop() - params.topMargin
                            - ( headerHeight / 2 - textBounds.height() / 2),paint);
                }

            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item that starts a group, including position 0, gets a top inset of headerHeight;
        // all others get none.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if(position == 0){
            //第一项的时候是一个tag
            outRect.set(0,headerHeight,0,0);
        }else{
            //不是第一项，当此时的跟上一个元素的类型不同时，此时才说有一个item需要添加tag
            if(isSameTagAsPrevious(position)){
                //和上一个一样，就设置为0
                outRect.set(0,0,0,0);
            }else{
                outRect.set(0,headerHeight,0,0);
            }

        }
    }

    /**
     * Items that are not a BaseLinkBean yield an empty string, so an empty header is drawn for
     * them rather than none.
     */
    public String getTagAt(int position){
        if(bindData.getItems().get(position) instanceof BaseLinkBean){
            return ((BaseLinkBean)bindData.getItems().get(position)).tagStr();
        }else{
            return "";
        }
    }

    /**
     * Callers must pass an index of at least 1. If either neighbour is not a BaseLinkBean, this
     * returns true, which means no header gap is made at that point.
     */
    public boolean isSameTagAsPrevious(int index){
        if(bindData.getItems().get(index) instanceof BaseLinkBean && bindData.getItems().get(index - 1) instanceof BaseLinkBean){
            return ((BaseLinkBean)bindData.getItems().get(index)).tagStr().equals(((BaseLinkBean)bindData.getItems().get(index - 1)).tagStr());
        }else {
            return true;
        }

    }

    /**
     * The caller must make sure index + 1 is in range, as onDrawOver does. As above, a
     * non-BaseLinkBean neighbour counts as the same tag, which blocks the push-up.
     */
    public boolean isSameTagAsNext(int index){
        if(bindData.getItems().get(index) instanceof BaseLinkBean && bindData.getItems().get(index + 1) instanceof BaseLinkBean){
            return ((BaseLinkBean)bindData.getItems().get(index)).tagStr().equals(((BaseLinkBean)bindData.getItems().get(index + 1)).tagStr());
        }else {
            return true;
        }

    }

    /**
     * The 0.5 rounds to the nearest pixel before truncation; for example, 25dp at density 1.5
     * gives 37.5 + 0.5, which becomes 38.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding as dp2px, but it uses scaledDensity, so the user's font-size setting enlarges
     * the result.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
