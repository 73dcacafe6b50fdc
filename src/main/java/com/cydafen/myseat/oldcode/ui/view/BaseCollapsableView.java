/*
 * A LinearLayout that inflates a two-child layout and lets the first child show or hide the
 * second. inflate() must run before any other method, because it sets the views the others use. It
 * wires the header's click to toggle the second child and then starts collapsed. mCollapsed
 * records the current state, and it picks the branch each click takes. open() and close() notify
 * the listener, while setStateOpen() and setStateClose() change visibility silently.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * <p>
 * A class that makes a view collapsable.
 * <p>
 * The BaseCollapsableView xml needs to have only 2 elements in the first level. The first one is always visible and will trigger the collapse or expand by click. The second will be the one that can be collapsed.
 */
public class BaseCollapsableView extends LinearLayout
{

    private final Context mContext;
    private boolean mCollapsed;
    private View mAllwaysVisibleView;
    private View mCollapsableView;
    private OnCollapseListener collapseListener;

    public BaseCollapsableView( Context context )
    {
        super( context );
        this.mContext = context;
    }

    public BaseCollapsableView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        this.mContext = context;
    }

    public BaseCollapsableView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        this.mContext = context;
    }

    /**
     * Inflates the BaseCollapsableView
     * The BaseCollapsableView xml needs to have only 2 elements in the first level
     *
     * @param layoutResource the BaseCollapsableView layout
     */
    void inflate( int layoutResource )
    {
        View view = LayoutInflater.from( mContext ).inflate( layoutResource, this, false );
        ViewGroup collapsableParent = (ViewGroup) view;
        mAllwaysVisibleView = collapsableParent.getChildAt( 0 );
        mCollapsableView = collapsableParent.getChildAt( 1 );
        // getChildAt returns null for a missing index, so the reads above don't throw; this count
        // check is what rejects one child or three.
        if ( collapsableParent.getChildCount() != 2 )
        {
            throw new IllegalArgumentException( "The BaseCollapsableView xlm needs to have only 2 views" +
                    "in the first level" );
        }
        addView( view );
        mAllwaysVisibleView.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Toggles from the recorded state, not from the view's visibility, so
                // setStateOpen/Close must keep mCollapsed in step.
                if ( mCollapsed )
                {
                    expand( mCollapsableView );
                    mCollapsed = false;
                }
                else
                {
                    collapse( mCollapsableView );
                    mCollapsed = true;
                }
            }
        } );
        // Starts collapsed; the listener hears this only if setCollapseListener was called before
        // inflate.
        collapse( mCollapsableView );
        mCollapsed = true;
    }

    public void open()
    {
        expand( mCollapsableView );
        mCollapsed = false;
    }

    public void close()
    {
        collapse( mCollapsableView );
        mCollapsed = true;
    }

    private void expand( final View view )
    {
        // Visibility changes at once, so the start and end callbacks below fire back to back with
        // no animation between them.
        view.setVisibility( View.VISIBLE );
        if ( collapseListener != null )
        {
            collapseListener.onStartExpanded();
        }
        if ( collapseListener != null )
        {
            collapseListener.onEndExpanded();
        }
    }

    private void collapse( final View view )
    {
        view.setVisibility( View.GONE );
        if ( collapseListener != null )
        {
            collapseListener.onStartCollapsed();
        }
        if ( collapseListener != null )
        {
            collapseListener.onEndCollapsed();
        }
    }

    /**
     * Unlike open(), this sets state without calling the listener, for example when restoring a
     * saved state.
     */
    public void setStateOpen()
    {
        mCollapsableView.setVisibility( VISIBLE );
        mCollapsed = false;
    }

    public void setStateClose()
    {
        mCollapsableView.setVisibility( GONE );
        mCollapsed = true;
    }

    public void setCollapseListener( OnCollapseListener collapseListener )
    {
        this.collapseListener = collapseListener;
    }

    public interface OnCollapseListener
    {
        void onStartExpanded();

        void onEndExpanded();

        void onStartCollapsed();

        void onEndCollapsed();
    }
}
