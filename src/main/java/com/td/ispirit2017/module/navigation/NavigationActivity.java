/*
 * Shows an onboarding pager of five colored, numbered pages with a dot indicator and a button that
 * leads to the login screen. initViews fills the color list, hands the adapter to the pager and
 * then links the indicator. The indicator calls back onPageChanged, which shows the login button
 * only on the final page.
 */
package com.td.ispirit2017.module.navigation;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends BaseWaterMarkActivity
    implements PageIndicator.PageChangeListener {

  /**
   * One color per page; its size is the adapter's page count, and index 4 is what onPageChanged
   * treats as the last page.
   */
  private List<Integer> pageColors;

  @BindView(R.id.navigation_vp)
  ViewPager viewPager;
  @BindView(R.id.point)
  PageIndicator point;
  @BindView(R.id.btn_goLogin)
  Button goLogin;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_navigation;
  }


  @Override
  protected void initViews() {
    pageColors = new ArrayList<>();
    pageColors.add(Color.RED);
    pageColors.add(Color.GREEN);
    pageColors.add(Color.BLUE);
    pageColors.add(Color.YELLOW);
    pageColors.add(Color.GRAY);
    viewPager.setAdapter(pagerAdapter);

    // Must follow setAdapter, since setViewPager throws when the pager has no adapter and reads
    // its count to size the dots.
    point.setViewPager(viewPager, this);
  }

  @OnClick(R.id.btn_goLogin)
  public void dumpLogin() {
    SystemUtils.startActivity(this, LoginActivity.class);
    // Finishing removes the onboarding screen from the back stack, so going back from login does
    // not return here.
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    viewPager.destroyDrawingCache();
  }

  @Override
  public void onPageChanged(int position) {
    // The login button is only shown on the last page
    if (position == 4) {
      goLogin.setVisibility(View.VISIBLE);
    } else {
      goLogin.setVisibility(View.GONE);
    }
  }

  private PagerAdapter pagerAdapter = new PagerAdapter() {
    @Override
    public int getCount() {
      return pageColors.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Inflated without a parent and added to the container by hand; the returned view is the key
      // that isViewFromObject compares against.
      View v = getLayoutInflater().inflate(R.layout.layout_page, null);
      TextView t = (TextView) v.findViewById(R.id.text);
      View bg = v.findViewById(R.id.bg);

      t.setText(String.valueOf(position));
      bg.setBackgroundColor(pageColors.get(position));
      container.addView(v);
      return v;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  };
}
