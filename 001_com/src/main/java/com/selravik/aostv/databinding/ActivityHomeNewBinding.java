/*
 * Typed handles to the home screen's views: the main and trending spinners, the pull-to-refresh
 * container, and the lists for trending items, categories and channels. The fields are final and
 * set once by the constructor, which the generated implementation calls with views it found by id.
 * Screens read these fields directly instead of calling findViewById.
 */
package com.selravik.aostv.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ActivityHomeNewBinding extends ViewDataBinding {
  public final ProgressBar loadingView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final ProgressBar trendingLoadingView;

  public final RecyclerView trendingRecyclerView;

  public final RecyclerView categoryRecyclerView;

  public final RecyclerView channelRecyclerView;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the implementation
   * passes 0.
   */
  protected ActivityHomeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingView, SwipeRefreshLayout swipeRefreshLayout,
      ProgressBar trendingLoadingView, RecyclerView trendingRecyclerView,
      RecyclerView categoryRecyclerView, RecyclerView channelRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.trendingLoadingView = trendingLoadingView;
    this.trendingRecyclerView = trendingRecyclerView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.channelRecyclerView = channelRecyclerView;
  }
}
