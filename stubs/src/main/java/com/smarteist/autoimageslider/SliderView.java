// Stand-in for autoimageslider SliderView: shows the adapter's current (first) item, hidden while there is none.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        removeAllViews();
        holder = null;
        refresh();
    }

    @SuppressWarnings("unchecked")
    void refresh() {
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView);
        }
        boolean any = adapter.getCount() > 0;
        if (any) adapter.onBindViewHolder(holder, 0);
        holder.itemView.setVisibility(any ? VISIBLE : GONE);
    }
}
