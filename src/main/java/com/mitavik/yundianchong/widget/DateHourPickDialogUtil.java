/*
 * Shows an AlertDialog holding a DatePicker and a TimePicker from an inflated layout. The pickers
 * start at the parsed start value or at now. Each change in either picker reformats both into
 * dateTime and writes it to the dialog title. The positive button reads them once more and copies
 * the string into the target TextView. dateTimePicKDialog must run before any listener fires,
 * because updateDateTime reads the picker fields it assigns. Each call inflates new pickers and
 * replaces ad.
 */
package com.mitavik.yundianchong.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mitavik.yundianchong.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time picker dialog. The title shows the chosen "yyyy年MM月dd日 HH:mm"; 设置 writes it
 * into the target TextView.
 */
public class DateHourPickDialogUtil implements DatePicker.OnDateChangedListener,
        TimePicker.OnTimeChangedListener {

    /**
     * One pattern serves both parsing and formatting, so text written into the TextView can be
     * passed back as the start value.
     */
    private static final String FORMAT = "yyyy年MM月dd日 HH:mm";

    private Activity activity;
    private String initDateTime;
    private String dateTime;
    private AlertDialog ad;
    private DatePicker datePicker;
    private TimePicker timePicker;

    /**
     * @param initDateTime start value in "yyyy年MM月dd日 HH:mm" form; now is used when it does not
     *                     parse
     */
    public DateHourPickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    /**
     * Parses the start value, or returns now.
     */
    private Calendar getInitCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (initDateTime != null && initDateTime.trim().length() > 0) {
            try {
                // Locale.CHINA keeps parsing independent of the device locale; the trimmed text
                // must match the pattern or the catch keeps now.
                Date date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(initDateTime.trim());
                calendar.setTime(date);
            } catch (ParseException e) {
                // Keeps now.
            }
        }
        return calendar;
    }

    private void init(DatePicker datePicker, TimePicker timePicker) {
        Calendar calendar = getInitCalendar();
        // Calendar.MONTH is zero-based, as DatePicker expects; passing this as the listener makes
        // date changes refresh the title.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        // A 24-hour view matches the HH hours of the format.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(this);
    }

    /**
     * Shows the dialog for the given target and returns it.
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        View dateTimeLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_date_time, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
        init(datePicker, timePicker);
        // Fills dateTime before the builder uses it as the title.
        updateDateTime();

        ad = new AlertDialog.Builder(activity)
                .setTitle(dateTime)
                .setView(dateTimeLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Reads the pickers again so the copied value matches what is shown;
                        // AlertDialog closes itself after this click.
                        updateDateTime();
                        inputDate.setText(dateTime);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
        return ad;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // onDateChanged ignores its arguments, so time changes reuse the same refresh with
        // placeholder values.
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateDateTime();
        // ad is still null while the first dialog is being built, so callbacks then only update
        // dateTime.
        if (ad != null) {
            ad.setTitle(dateTime);
        }
    }

    /**
     * Reads both pickers into dateTime.
     */
    private void updateDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Seconds are set to 0; the format shows minutes at most, so the remaining fields of now
        // never appear.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        dateTime = new SimpleDateFormat(FORMAT, Locale.CHINA).format(calendar.getTime());
    }
}
