/*
 * Makes a ViewPager that pages by touch only when the static flag bScrollLeftRight is set, a play
 * state exists and canMove allows it. canMove also allows paging whenever the player state count
 * is not exactly one. setViewTouchMode starts or ends a fake drag; while it is on, interception
 * and arrow-key scrolling are refused.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.dlna.DeviceManager;
import com.galsaza.model.AppPlayState;
import com.galsaza.model.ServiceInfo;

import java.util.List;

public class RUDY_ViewPagerCompat
        extends ViewPager {
    /**
     * Static, so one setting covers every instance; while it is false, neither touch method pages.
     */
    public static boolean bScrollLeftRight = false;
    /**
     * Set only by setViewTouchMode.
     */
    private boolean mViewTouchMode;

    public RUDY_ViewPagerCompat(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.mViewTouchMode = false;
    }

    // Paging is blocked while the only player state is a backup source.
    private boolean canMove() {
        boolean bRet = true;
        final List<AppPlayState> states = DeviceManager.getInstance().getPlayerStates();
        if (states.size() == 1) {
            ServiceInfo service = (states.get(0)).info;
            // Example: one state named "Backup In" lowercases to contain backup, so bRet stays
            // true and canMove returns false. A null name counts as not backup and allows paging.
            if (service.name == null || !service.name.toLowerCase().contains("backup"))
                bRet = false;
        } else
            return true;
        return !bRet;
    }

    @Override
    public boolean arrowScroll(int direction) {
        if (this.mViewTouchMode) {
            return false;
        }
        // Only the left and right focus directions scroll pages; any other direction returns
        // false.
        if ((direction == View.FOCUS_LEFT) || (direction == View.FOCUS_RIGHT)) {
            return super.arrowScroll(direction);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent paramMotionEvent) {
        if (bScrollLeftRight) {
            if ((WAApplication.app.playState != null) && canMove()) {
                if (this.mViewTouchMode) {
                    return false;
                }
                return super.onInterceptTouchEvent(paramMotionEvent);
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (bScrollLeftRight) {
            if ((WAApplication.app.playState != null) && canMove()) {
                // Exceptions from the base touch handling are caught and reported as not handled.
                try {
                    return super.onTouchEvent(paramMotionEvent);
                } catch (Exception e) {
                    return false;
                }

            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Begins a fake drag only if none is running and ends one only if one is active, so repeating
     * the same value does no harm.
     */
    public void setViewTouchMode(boolean touchMode) {
        if (touchMode) {
            if (!isFakeDragging()) {
                beginFakeDrag();
            }
        } else {
            if (isFakeDragging()) {
                endFakeDrag();
            }
        }
        this.mViewTouchMode = touchMode;
    }
}
