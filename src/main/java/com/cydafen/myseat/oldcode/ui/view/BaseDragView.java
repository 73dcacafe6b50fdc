package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.oldcode.ui.listener.BaseDraggableItemListener;
import com.cydafen.myseat.oldcode.utils.Log;

/**
 * Tracks motion events and swipes views to show buttons.<br/><br/>
 * <p>
 * The children of this class should be:
 * <ul>
 * <li>The button of the views</li>
 * <li>The part of the view which should be draggable (this view is called drag view)</li>
 * </ul>
 * <p>
 * <br><br>
 * The last child in the hierarchy is the one that can be dragged, so make sure that the view drawn on top is the one that can be dragged
 */
public abstract class BaseDragView extends RelativeLayout
{

    /**
     * Tag used for the verbose logs written while capturing a drag.
     */
    private static final String TAG = "BaseDragView";

    /**
     * The helper that detects drag actions
     */
    private ViewDragHelper mDragHelper;

    /**
     * The view that is been dragged
     */
    View mDragView;

    /**
     * The view where the button is located
     */
    View mDeleteButton;

    /**
     * The position of the current view inside its (possible) adapter
     */
    public int mAdapterPosition = RecyclerView.NO_POSITION;

    /**
     * The listener that the current view will use to notify events
     */
    BaseDraggableItemListener mListener;

    /**
     * The status of the drag
     */
    private boolean closed;

    /**
     * The item holder where the current view is located
     */
    private RecyclerView.ViewHolder mHolder;

    private DragStatusListener mDragStatusListener;

    public BaseDragView( Context context )
    {
        super( context );
    }

    public BaseDragView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public BaseDragView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
    }

    /**
     * Holds this view for use inside the anonymous callback, where "this" means the callback.
     */
    private BaseDragView itself;

    /**
     * Initializes the property mDragHelper which detects the actions of dragging to the left
     */
    void init( ViewGroup parentView )
    {
        closed = true;
        itself = this;
        if ( parentView != null )
        {
            // The helper is created on the given parent, but the touch events reach it through
            // this view's intercept and touch methods. With a null parent, no dragging happens.
            mDragHelper = ViewDragHelper.create( parentView, 1.0f, new ViewDragHelper.Callback()
            {
                @Override
                public boolean tryCaptureView( View child, int pointerId )
                {

                    Log.v( TAG, "Child id: " + child.getId() );
                    Log.v( TAG, "mDragView id: " + mDragView.getId() );

                    // Only the drag view is captured. A touch on the button is left to its own
                    // click handling.
                    return child == mDragView;  // If you want to drag the all content view
                }

                @Override
                public int clampViewPositionHorizontal( View child, int left, int dx )
                {
                    // Limits the drag view to between minus the button width and the free space on
                    // the right. For example, a 120 wide button with a 400 wide layout and drag
                    // view gives a range of -120 to 0.
                    final int minLeftBound = -mDeleteButton.getWidth();
                    final int maxRightBound = getWidth() - mDragView.getWidth();
                    return Math.min( Math.max( left, minLeftBound ), maxRightBound );
                }

                @Override
                public void onViewReleased( View releasedChild, float xvel, float yvel )
                {
                    super.onViewReleased( releasedChild, xvel, yvel );
                    // Any release flips the state, whatever the distance or velocity of the swipe.
                    if ( closed )
                    {
                        mDragHelper.settleCapturedViewAt( -mDeleteButton.getWidth(), 0 );
                        closed = false;
                        if (mDragStatusListener!= null)
                            mDragStatusListener.notifyDragViewOpened( itself );
                    }
                    else
                    {
                        mDragHelper.settleCapturedViewAt( 0, 0 );
                        closed = true;
                        if (mDragStatusListener!= null)
                            mDragStatusListener.notifyDragViewClosed( itself );
                    }
                    // Triggers computeScroll, which drives the settle animation.
                    invalidate();
                }

                @Override
                public int getViewHorizontalDragRange( View child )
                {
                    // A non-zero range lets the helper capture drags that begin over clickable
                    // children.
                    return mDeleteButton.getWidth();
                }
            } );
        }
        else
        {
            mDragHelper = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev )
    {
        // Without a helper, this view never intercepts, so its children get every touch.
        return mDragHelper != null ? mDragHelper.shouldInterceptTouchEvent( ev ) : false;
    }

    public void setHolder( RecyclerView.ViewHolder holder )
    {
        this.mHolder = holder;
    }

    public RecyclerView.ViewHolder getHolder()
    {
        return mHolder;
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev )
    {
        if ( mDragHelper != null )
        {
            mDragHelper.processTouchEvent( ev );
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }
        return false;
    }

    @Override
    public void computeScroll()
    {
        super.computeScroll();
        // continueSettling returns true while the view is still moving, so the next frame is
        // requested until it stops.
        if ( mDragHelper != null && mDragHelper.continueSettling( true ) )
        {
            ViewCompat.postInvalidateOnAnimation( this );
        }
    }

    /**
     * Initializes the listeners on the views that require them
     */
    public void initializeListeners()
    {
        setOnDeleteButtonClick();
        setOnItemClick();
    }

    /**
     * Opens the option panel to show a button
     */
    public void openOptions()
    {
        // Fixes the starting point so the slide always runs from 0 to minus the button width. This
        // needs init() to have been called with a non-null parent.
        mDragView.offsetLeftAndRight( -mDragView.getLeft() );
        if ( mDragHelper.smoothSlideViewTo( mDragView, -mDeleteButton.getWidth(), 0 ) )
        {
            computeScroll();
        }
        closed = false;
        if (mDragStatusListener!= null)
            mDragStatusListener.notifyDragViewOpened( this );
    }

    /**
     * Closes the option panel<br><br>
     * This will smoothly move the current layout to hide the view that was shown before
     */
    public void closeOptions()
    {
        // The reverse of openOptions: the slide starts fully open and ends at 0.
        mDragView.offsetLeftAndRight( -mDeleteButton.getWidth() - mDragView.getLeft() );
        if ( mDragHelper.smoothSlideViewTo( mDragView, 0, 0 ) )
        {
            computeScroll();
        }
        closed = true;
        if (mDragStatusListener!= null)
            mDragStatusListener.notifyDragViewClosed( this );
    }

    /**
     * Assigns the click listener to be notified of user actions
     *
     * @param listener the listener
     */
    public void setListener( BaseDraggableItemListener listener )
    {
        this.mListener = listener;
    }

    public void setDragStatusListener( DragStatusListener mDragStatusListener )
    {
        this.mDragStatusListener = mDragStatusListener;
    }

    /**
     * Adds an action to the button click event
     */
    abstract void setOnDeleteButtonClick();

    abstract void setOnItemClick();

    public boolean getClosed()
    {
        return closed;
    }

    public interface DragStatusListener
    {
       void notifyDragViewOpened( BaseDragView childOpened );
       void notifyDragViewClosed( BaseDragView childClosed );
    }
}
