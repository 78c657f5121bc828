// Stands in for SmartRefreshLayout 1.x: wraps one list; a pull down runs onRefresh, a pull up at the list's end runs onLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private final int touchSlop;
    private float downY;
    private int pull; // 1 pull down, -1 pull up, 0 none
    private boolean refreshing, loading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    // 记录竖直拖动; 松手时按方向通知监听者
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View child = getChildAt(0);
                if (dy > touchSlop && (child == null || !child.canScrollVertically(-1))) {
                    pull = 1;
                } else if (dy < -touchSlop && (child == null || !child.canScrollVertically(1))) {
                    pull = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null && !refreshing && !loading) {
                    if (pull == 1) {
                        refreshing = true;
                        listener.onRefresh(this);
                    } else if (pull == -1) {
                        loading = true;
                        listener.onLoadMore(this);
                    }
                }
                pull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                break;
        }
        return pull != 0;
    }
}
