/*
 * Displays the time left until an end date as a countdown, or the formatted date itself once that
 * moment has passed. setDate stores the end time and starts a self-rescheduling loop: each run of
 * updateText redraws the text and returns how long to wait before the next run, with 0 ending the
 * loop. The handler callback is removed when the view is detached and the loop is restarted when
 * it is attached again. dateType picks the compact or the day:hour:minute:second format and must
 * be set before setDate, because setDate renders at once.
 */
package com.evvator.Client.Views;

import all.com.qxl.Client.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvator.Client.Utils.Date;
import com.evvator.Client.Utils.Format;

import java.util.Calendar;

@SuppressLint("ResourceAsColor")
public class DynamicDateView extends TextView
{
	/**
	 * Compact format that picks a style and a refresh rate from the largest non-zero unit.
	 */
	public static final int DATE_SHORT = 0;
	public static final int DATE_LONG = 1;
	
	public int dateType = DATE_SHORT;
	
    /**
     * Delays are in milliseconds; the seconds display refreshes a little faster than once per
     * second.
     */
    private static final int REFRESH_DELAY_SECOND = 900;
    private static final int REFRESH_DELAY_MINUTE = 30000;

    private Handler handler = new Handler();
    
    public DynamicDateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

	/**
	 * Posts itself again with whatever delay updateText returns, so the countdown keeps running
	 * until a delay of 0 comes back.
	 */
	private Runnable updateText = new Runnable()
    {
        @Override
        public void run()
        {
            int delay = updateText();
            if (delay > 0)
                handler.postDelayed(this, delay);
        }
    };
    
    /**
     * End time in epoch milliseconds; 0 means no date has been set, which onAttachedToWindow
     * checks.
     */
    private long endDate = 0;
    
    public void setDate(Date EndDate)
    {
    	endDate = EndDate.getTime();
        startRefresh();
    }

    private void startRefresh()
    {
        // Removing any pending callback first keeps repeated setDate calls from running several
        // refresh loops at once.
        handler.removeCallbacks(updateText);
        int delay = updateText();
        if (delay > 0)
            handler.postDelayed(updateText, delay);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Resumes the countdown after reattachment, since onDetachedFromWindow removed the pending
        // callback.
        if (endDate != 0)
            startRefresh();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        handler.removeCallbacks(updateText);
        super.onDetachedFromWindow();
    }

	/**
	 * Returns the delay in ms before the next refresh; 0 means no further refresh is scheduled.
	 */
	private int updateText()
	{
        Resources r = getContext().getResources();
        int delay = 0;
        long now = Calendar.getInstance().getTimeInMillis();
        // Once the end time is in the past, the absolute date is shown and the loop stops.
        if (endDate < now)
        {
        	this.setText(Format.date(new Date(endDate)));
        	return 0;
        }
        
        long remain = endDate - now;
        
        // Example: 93,784,000 ms left gives 93784 s, 1563 min, 26 h and 1 day in total, and after
        // the modulo steps 4 s, 3 min, 2 h.
        long rSec = (long) Math.floor(remain / 1000.0);
        long rMin = (long) Math.floor(rSec / 60.0);
        long rHour = (long) Math.floor(rMin / 60.0);
        long rDay = (long) Math.floor(rHour / 24.0);
        
        rSec = rSec % 60;
        rMin = rMin % 60;
        rHour = rHour % 24;
        StringBuilder datestr = new StringBuilder();
        if (dateType == DATE_SHORT)
        {
        	// With that example the compact text is "1 <DayShort> 2 h" and delay 0, so a day-level
        	// countdown is not refreshed by this loop.
        	if (rDay != 0)
        	{
        		datestr.append(rDay);
        		datestr.append(" ");
        		datestr.append(r.getString(R.string.DayShort));
        		datestr.append(" ");
        		datestr.append(rHour);
        		datestr.append(" ");
        		datestr.append("h");
        		delay = 0;
        		this.setTextColor(r.getColor(R.color.time_day));
        	}
        	else if ( rHour != 0)
        	{
        		datestr.append(rHour);
        		datestr.append(" ");
        		datestr.append("h");
        		datestr.append(" ");
        		datestr.append(rMin);
        		datestr.append(" ");
        		datestr.append("m");
        		delay = REFRESH_DELAY_MINUTE;
        		this.setTextAppearance(getContext(),R.style.myTheme_TextAppearance_Date_Hour);
        	}
        	else
        	{
        		datestr.append(rMin);
        		datestr.append(" ");
        		datestr.append("m");
        		datestr.append(" ");
        		datestr.append(rSec);
        		datestr.append(" ");
        		datestr.append("");
        		delay = REFRESH_DELAY_SECOND;
        		this.setTextAppearance(getContext(),R.style.myTheme_TextAppearance_Date_Minute);
        	}
        }
        else
        {
        	// Long format has no zero padding, so the example renders as "1<DayShort> 2:3:4" and
        	// refreshes every 900 ms.
        	datestr.append(rDay);
        	datestr.append(r.getString(R.string.DayShort));
        	datestr.append(" ");
        	datestr.append(rHour);
        	datestr.append(":");
        	datestr.append("");
        	datestr.append(rMin);
        	datestr.append(":");
        	datestr.append("");
        	datestr.append(rSec);
        	datestr.append("");
       		delay = REFRESH_DELAY_SECOND;
        }
        this.setText(datestr);
        return delay;
	}
}
