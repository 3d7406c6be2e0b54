/*
 * Horizontal row that slides its content left by up to the second child's width to reveal that
 * child. dispatchTouchEvent picks the gesture direction once the finger passes a small slop, and
 * onInterceptTouchEvent then takes the events from the children. onTouchEvent drags the scroll,
 * and on release smoothSwipeTo and computeScroll animate to fully open or closed.
 */
package com.ralmelin.android.login.ui.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SwipeLinearLayout extends LinearLayout {
	Scroller				scroller;
	float					downX;

	float					lastX;
	float					downY;

	int						maxScroll;

	/**
	 * Pixel distance compared squared against the move from the down point, so a 3 by 4 px move is
	 * exactly 5 and does not yet start a swipe.
	 */
	static float touchSlop=5;

	boolean					swiping		= false;

	/**
	 * Set when the direction is decided so that onTouchEvent drops the next move event.
	 */
	boolean					skipMove	= false;

	boolean					disabled	= false;

	OnSwipeListener			swipeListener	= null;

	/**
	 * Walks every ancestor up to the root, because a scrolling parent above the direct parent
	 * could otherwise still take the gesture.
	 */
	private void allowParentIntercept(ViewParent v){
		if(v==null)return;
		v.requestDisallowInterceptTouchEvent(false);
		allowParentIntercept(v.getParent());
	}

	private void disallowParentIntercept(ViewParent v){
		if(v==null)return;
		v.requestDisallowInterceptTouchEvent(true);
		disallowParentIntercept(v.getParent());
	}

	@Override
	public void computeScroll(){
		super.computeScroll();
		if(scroller.computeScrollOffset()){
			this.scrollTo(scroller.getCurrX(), 0);
			invalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		switch(event.getActionMasked()){
			case MotionEvent.ACTION_DOWN:
				disallowParentIntercept(getParent());
				swiping=false;
				downX=event.getX();
				downY=event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float mx=event.getX();
				float my=event.getY();
				if(swiping==false){
					float dx=mx-downX;
					float dy=my-downY;
					if(dx*dx+dy*dy>touchSlop*touchSlop){
						// Mostly vertical motion hands the gesture back to scrolling ancestors. In
						// either direction swiping becomes true, so detection runs once per
						// gesture.
						if(Math.abs(dy)>Math.abs(dx)){
							allowParentIntercept(getParent());
							if(swipeListener!=null){
								swipeListener.onSwipeDetected(this,false);
							}
						}
						else{
							if(swipeListener!=null){
								swipeListener.onSwipeDetected(this,true);
							}
							lastX=mx;
						}
						swiping=true;
						this.skipMove=true;
					}
				}
				break;
			default:
		}
		return super.dispatchTouchEvent(event);
	}

	public SwipeLinearLayout(Context context){
		this(context, null);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event){
			if(swiping==true&&!disabled)
				return true;
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * Needs at least two children, because the second child's measured width becomes the largest
	 * scroll offset.
	 */
	@Override
	protected void onLayout(boolean changed,int left,int top,int right,int bottom){
		super.onLayout(changed,left,top,right,bottom);
		View child1=getChildAt(0);
		View child2=getChildAt(1);
		child1.getMeasuredWidth();
		int width2=child2.getMeasuredWidth();
		maxScroll=width2;
	}

	public void setDisable(boolean state){
		disabled=state;
	}

	public void setOnSwipeListener(OnSwipeListener swipeListener){
		this.swipeListener=swipeListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(disabled)
			return super.onTouchEvent(event);
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				lastX=event.getX();
				event.getY();
				this.getScrollX();
				break;
			case MotionEvent.ACTION_MOVE:
				if(this.skipMove==true){
					this.skipMove=false;
					break;
				}
				float mx=event.getX();
				float dx=mx-lastX;
				lastX=mx;
				if(swiping){
					// Moving the finger left makes dx negative and increases the scroll. With
					// scroll 40 and dx -15 the target is 55, which is clamped to maxScroll when
					// that is 50.
					int newTo=getScrollX()+(int)-dx;
					if(newTo>maxScroll){
						this.scrollTo(maxScroll, 0);
					}else if(newTo<0){
						this.scrollTo(0,0);
					}else{
						this.scrollTo(newTo, 0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Releasing left of the down point opens the row, and anywhere else closes it.
				if(event.getX()<downX){
					smoothSwipeTo(0);
				}else{
					smoothSwipeTo(1);
				}
				break;
		}
		return true;
	}

	/**
	 * Target 0 scrolls to maxScroll and any other value scrolls back to 0, over 300 ms.
	 * computeScroll applies each step and invalidates until the scroller finishes.
	 */
	public void smoothSwipeTo(int to){
		int from=this.getScrollX();
		if(to==0){
			scroller.startScroll(from,0, maxScroll-from,0,300);
		}else{
			scroller.startScroll(from,0,0-from,0,300);
		}
		invalidate();
	}

	public SwipeLinearLayout(Context context,AttributeSet attrs){
		this(context, attrs, 0);
	}

	public SwipeLinearLayout(Context context,AttributeSet attrs,int defStyleAttr){
		super(context, attrs, defStyleAttr);
		scroller=new Scroller(context);
		setOrientation(HORIZONTAL);
	}

	public interface OnSwipeListener {

		void onSwipeDetected(SwipeLinearLayout view, boolean isHorizontal);
	}
}
