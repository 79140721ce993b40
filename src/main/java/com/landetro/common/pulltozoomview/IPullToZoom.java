package com.landetro.common.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Contract for a pull-to-zoom container. T is the root view type returned by getPullRootView;
 * header and zoom views are exposed separately, with flags for hiding, parallax and zooming.
 */
public interface IPullToZoom<T extends View> {

    /**
     * Get HeaderView
     *
     * @return the header view
     */
    View getHeaderView();
    
    /**
     * Get mZoomView
     *
     * @return the zoom view
     */
    View getZoomView();

    /**
     * Get PullRootView
     *
     * @return T the pull root view
     */
    T getPullRootView();

    /**
     * Handler the custom Attrs
     *
     * @param localTypedArray The Attributes of TypedArray
     */
    void handleStyledAttributes(TypedArray localTypedArray);

    /**
     * @return If Header View is hide
     */
    boolean isHideHeader();

    /**
     * @return If Support ParallaxHeader
     */
    boolean isParallax();

    /**
     * @return If Support PullToZoom
     */
    boolean isPullToZoomEnabled();

    /**
     * @return If is Zoom
     */
    boolean isZooming();

}
