// Stand-in for autoimageslider SliderView: a pager that shows one of the adapter's items (the first at
// start), hidden while there is none; the remote's left and right keys move to the previous and next item.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        removeAllViews();
        holder = null;
        position = 0;
        refresh();
    }

    @SuppressWarnings("unchecked")
    void refresh() {
        if (holder == null) {
            // One holder is made per adapter and rebound to each item in turn, unlike the
            // library's pager, which makes a view for each page.
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView);
        }
        boolean any = adapter.getCount() > 0;
        position = Math.min(position, Math.max(adapter.getCount() - 1, 0));
        if (any) adapter.onBindViewHolder(holder, position);
        holder.itemView.setVisibility(any ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int step = event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ? 1
                : event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 0;
        if (adapter == null || step == 0 || position + step < 0 || position + step >= adapter.getCount()) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            position += step;
            refresh();
        }
        return true;
    }
}
