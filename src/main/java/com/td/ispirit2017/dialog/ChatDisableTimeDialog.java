/*
 * Shows a bottom-anchored dialog with three wheel pickers for days, hours and minutes.
 * onCreateView inflates the layout, onActivityCreated finds the wheels through the dialog and
 * gives each one its style and listener, and onResume sizes and places the window. The listeners
 * only log the selected index and text; no chosen value is stored or passed anywhere.
 */
package com.td.ispirit2017.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.td.ispirit2017.R;
import com.td.ispirit2017.timerPicker.WheelView;
import com.tencent.mars.xlog.Log;

public class ChatDisableTimeDialog extends DialogFragment {

  private static final String TAG = "ChatDisableTimeDialog";
  private View view;
  WheelView wheelViewDay;
  WheelView wheelViewHour;
  WheelView wheelViewMinute;

  /**
   * Each listener only writes the picked index and label to the log.
   */
  private WheelView.OnSelectListener daySelect = (index, text) -> {
    Log.i(TAG, "onSelect: index->%d,text->%s", index, text);
  };

  private WheelView.OnSelectListener hourSelect = (index, text) -> {
    Log.i(TAG, "onSelect: index->%d,text->%s", index, text);
  };

  private WheelView.OnSelectListener minuteSelect = (index, text) -> {
    Log.i(TAG, "onSelect: index->%d,text->%s", index, text);
  };

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    view = inflater.inflate(R.layout.dialog_wheel, container, false);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // onResume runs every time the dialog comes to the front, so the window layout is reapplied
    // after the app returns from the background.
    Window dialogWindow = getDialog().getWindow();
    if (dialogWindow != null) {
      dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();

      dialogWindow.setGravity(Gravity.BOTTOM);
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      // Converts 200 dp to pixels; at a density of 2.0 the window is 400 px tall.
      lp.height = (int) (200 * getContext().getResources().getDisplayMetrics().density);
      // Makes the whole dialog window slightly see-through, not only its background.
      lp.alpha = 0.9f;

      dialogWindow.setAttributes(lp);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The views are looked up through getDialog() because the inflated layout is the dialog's
    // content by this point; if an id is missing from dialog_wheel, findViewById returns null and
    // the setWheelStyle call below throws.
    wheelViewDay = (WheelView) getDialog().findViewById(R.id.wheelview_day);
    wheelViewHour = (WheelView) getDialog().findViewById(R.id.wheelview_hour);
    wheelViewMinute = (WheelView) getDialog().findViewById(R.id.wheelview_minute);

    wheelViewDay.setWheelStyle(WheelView.STYLE_DAY);
    wheelViewHour.setWheelStyle(WheelView.STYLE_HOUR);
    wheelViewMinute.setWheelStyle(WheelView.STYLE_MINUTE);

    wheelViewDay.setOnSelectListener(daySelect);
    wheelViewHour.setOnSelectListener(hourSelect);
    wheelViewMinute.setOnSelectListener(minuteSelect);
  }
}
