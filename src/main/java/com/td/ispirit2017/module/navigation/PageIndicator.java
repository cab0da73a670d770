/*
 * Draws a row of dots for a ViewPager's pages, with a selected dot that slides between them as the
 * user swipes. setViewPager needs a pager that already has an adapter; it registers this view as
 * the pager's page-change listener and takes the dot count from the adapter. Scroll callbacks
 * store the current page and fraction and trigger a redraw, and onDraw spreads the dots across the
 * full width. Page selections are also passed on to a PageChangeListener.
 */
package com.td.ispirit2017.module.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.td.ispirit2017.R;

public class PageIndicator extends View implements ViewPager.OnPageChangeListener {

  private Paint selectedPaint;
  private Paint unselectedPaint;
  private ViewPager viewPager;
  /**
   * radius comes from a layout attribute with a default of 6 px; it also sets the wrap-content
   * height and the default stroke width.
   */
  private int radius;
  private int spacing;
  private PageChangeListener listener;

  private int activeColor = 0xFF00FF00;
  private int inactiveColor = 0xFFFF0000;
  private boolean fillEnabled = false;
  private int strokeWidth = 0;
  private int pageCount = 0;
  private int currentPage = 0;
  private float pageOffset = 0;

  public PageIndicator(Context context) {
    this(context, null);
  }

  public PageIndicator(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initAttributes(attrs);
  }

  private void initAttributes(AttributeSet attrs) {
    TypedArray attributes = getContext().obtainStyledAttributes(attrs,
        R.styleable.PagePointView);
//Selected circle color, defaults to #00ff00
    activeColor = attributes.getColor(
        5,
        activeColor);
//Unselected circle color, defaults to #ff0000
    inactiveColor = attributes.getColor(
        1,
        inactiveColor);
//Number of pages
    pageCount = attributes.getInteger(
        3,
        pageCount);
// Whether the selected circle is drawn with the stroke width
    fillEnabled = attributes.getBoolean(
        2,
        fillEnabled);
// Circle radius, defaults to 6px
    radius = attributes.getDimensionPixelSize(
        4,
        6);
//Stroke width, defaults to radius/3
    strokeWidth = attributes.getDimensionPixelSize(
        0,
        radius / 3);

    attributes.recycle();

    selectedPaint = new Paint();
    unselectedPaint = new Paint();

    selectedPaint.setAntiAlias(true);
    unselectedPaint.setAntiAlias(true);

    selectedPaint
        .setColor(getResources().getColor(R.color.blue));
    unselectedPaint.setColor(
        getResources().getColor(R.color.bg_color));
  }



  @Override
  protected void onDraw(Canvas canvas) {

    super.onDraw(canvas);
    if (this.viewPager == null) {
      return;
    }

    int w = getWidth();
    int h = getHeight();

    // Spreads the dot centers from radius to width minus radius: with width 200, radius 6 and 5
    // pages, spacing is 188 / 4 = 47 and centers fall at 6, 53, 100, 147 and 194.
    spacing = (w - this.radius * 2) / (this.pageCount - 1);
    // Vertical center of the view: height 20 and radius 6 give (20 - 12) / 2 + 6 = 10.
    int positionY = (h - this.radius * 2) / 2 + this.radius;

    unselectedPaint.setStyle(Paint.Style.FILL);

    if (this.fillEnabled) {
      selectedPaint.setStyle(Paint.Style.FILL);
      selectedPaint.setStrokeWidth(this.strokeWidth);
    }

    for (int i = 0; i < this.pageCount; i++) {

      int positionX = spacing * i + this.radius;
      canvas.drawCircle(positionX, positionY, this.radius, unselectedPaint);
    }

    // The selected dot sits between its page and the next according to the scroll fraction:
    // spacing 47, page 1 and offset 0.5 give 6 + 47 + 23.5 = 76.5.
    float positionX = this.radius + spacing * currentPage
        + spacing * pageOffset;

    selectedPaint.setStyle(Paint.Style.FILL);
    selectedPaint.setStrokeWidth(0);

    canvas.drawCircle(positionX, positionY, this.radius, selectedPaint);
  }

  public void setViewPager(ViewPager viewPager, PageChangeListener listener) {
    this.viewPager = viewPager;
    this.listener = listener;
    if (viewPager.getAdapter() == null) {
      throw new IllegalStateException("ViewPager does not have adapter instance.");
    }

    currentPage = viewPager.getCurrentItem();
    viewPager.addOnPageChangeListener(this);

    if (viewPager.getAdapter() != null) {
      int count = viewPager.getAdapter().getCount();
      // A count that differs from the attribute value replaces it and forces a redraw, so the
      // adapter's size overrides the layout's pageCount.
      if (count != this.pageCount) {
        this.pageCount = count;
        invalidate();
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
  }

  private int measureWidth(int widthMeasureSpec) {
    int result;
    int specMode = MeasureSpec.getMode(widthMeasureSpec);
    int specSize = MeasureSpec.getSize(widthMeasureSpec);

    if (specMode == MeasureSpec.EXACTLY) {

      result = specSize;
    } else {
      // The wanted width is one diameter per dot plus a four-radius gap between neighbours: radius
      // 6 and 5 pages give 60 + 96 = 156, capped at the available size; with no pages it takes the
      // whole available width.
      if (this.pageCount != 0) {
        result = this.radius * 2 * this.pageCount
            + (this.pageCount - 1) * this.radius * 4;
        if (result > specSize) {
          result = specSize;
        }
      } else {
        result = specSize;
      }
    }

    return result;
  }

  private int measureHeight(int heightMeasureSpec) {
    int result;
    int specMode = MeasureSpec.getMode(heightMeasureSpec);
    int specSize = MeasureSpec.getSize(heightMeasureSpec);

    if (specMode == MeasureSpec.EXACTLY) {
      result = specSize;
    } else {
      result = this.radius * 2;
    }

    return result;
  }

  /**
   * Called repeatedly during a swipe with the left-hand page and the fraction scrolled toward the
   * next, which moves the selected dot continuously.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    this.currentPage = position;
    this.pageOffset = positionOffset;
    invalidate();
  }

  @Override
  public void onPageSelected(int position) {
    this.currentPage = position;
    this.pageOffset = 0;
    invalidate();
    // Only selections are forwarded; this is how NavigationActivity learns which page is showing.
    if(listener!=null){
      listener.onPageChanged(position);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Callback for the hosting screen, fired with the newly selected page index.
   */
  interface PageChangeListener{
    void onPageChanged(int pos);
  }
}
