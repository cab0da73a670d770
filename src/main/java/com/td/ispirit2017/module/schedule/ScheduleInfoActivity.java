/*
 * Shows one schedule item as read-only text from values passed in the launching intent and offers
 * an edit button that opens EditScheduleActivity. Whatever the editor returns, this screen reports
 * result 100 and closes, so the list screen reloads.
 */
package com.td.ispirit2017.module.schedule;

import android.content.Intent;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;

import java.util.StringTokenizer;

public class ScheduleInfoActivity extends BaseWaterMarkActivity{

	@BindView(R.id.schedule_info_typeText) TextView typeText;
	@BindView(R.id.schedule_info_level_descText) TextView level_descText;
    @BindView(R.id.schedule_info_cal_timeText) TextView cal_timeText;
    @BindView(R.id.schedule_info_end_timeText) TextView end_timeText;
    @BindView(R.id.schedule_info_contentText) TextView contentText;
    @BindView(R.id.schedule_info_textDate) TextView textDate;

    /**
     * These fields keep the intent values so onClick can pass them on to the editor.
     */
    private String qId;
    private String calDate;
    private String calTime;
    private String endTime;
	private String content;
	private String levelDesc;
	private String type;

    @Override
    public void initViews() {

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        qId = intent.getStringExtra("q_id");
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        calTime = intent.getStringExtra("cal_time");
        calDate = intent.getStringExtra("cal_date");
        endTime = intent.getStringExtra("end_time");
        content = intent.getStringExtra("content");
        levelDesc = intent.getStringExtra("level_desc");
        type = intent.getStringExtra("type");
        // An is_edit of 0 hides the edit button, and a missing value defaults to 1, which keeps it
        // visible.
        int isEdit = intent.getIntExtra("is_edit",1);
        if(isEdit==0){
            findViewById(R.id.schedule_info_edit).setVisibility(View.GONE);
        }
        String color = intent.getStringExtra("color");
        if(color!=null&&color.length()>0){
            // The color is expected as a hex triple such as "#FF8000": tokenizing on '#' drops the
            // sign, giving "FF8000", which splits into r=255, g=128 and b=0.
            StringTokenizer tokenizer = new StringTokenizer(color, "#");
            String colorString = tokenizer.nextToken();
            int r = Integer.valueOf(colorString.substring(0, 2), 16);
            int g = Integer.valueOf(colorString.substring(2, 4), 16);
            int b = Integer.valueOf(colorString.substring(4, 6), 16);
            level_descText.setTextColor(Color.rgb(r,g,b));
        }
        typeText.setText(type);
        level_descText.setText(levelDesc);
        cal_timeText.setText(calTime);
        end_timeText.setText(endTime);
        contentText.setText(content);
        textDate.setText(calDate);
    }

    @OnClick(R.id.schedule_info_edit)
    public void onClick(View v) {
        Intent intent = new Intent(ScheduleInfoActivity.this, EditScheduleActivity.class);
        intent.putExtra("q_id",qId);
        intent.putExtra("action", "edit");
        intent.putExtra("cal_time",calTime);
        intent.putExtra("end_time",endTime);
        intent.putExtra("content",content);
        intent.putExtra("level_desc",levelDesc);
        intent.putExtra("type",type);
        intent.putExtra("cal_data",calDate);
        // The request code is not checked in onActivityResult, so any return from the editor ends
        // this screen.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 100 tells ScheduleActivity to fetch its list again.
        setResult(100);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_info;
    }
}
