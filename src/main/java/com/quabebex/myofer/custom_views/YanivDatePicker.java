/*
 * Builds a day/month/year picker from three NumberPickers inflated from a layout. Ranges and start
 * values come from XML attributes and, when isForBirthDay is set, from the stored user's
 * birthdate. The start fields hold the validated state: each setter clamps or falls back to a
 * default. The day check depends on the stored year and month, so year and month must be set
 * before the day. The year and month listeners re-check the day against the new month length,
 * while the date getters and the comparison read the pickers themselves.
 */
package com.quabebex.myofer.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.quabebex.myofer.R;
import com.quabebex.myofer.helpers.BMHelper;
import com.quabebex.myofer.models.User;

import java.util.Calendar;
import java.util.Locale;

public class YanivDatePicker extends LinearLayout {

    private Context context;
    private View rootView;
    private int minYear, maxYear;
    private int startYear, startMonth, startDay;
    /**
     * Year bounds used when the attributes are absent. The lower one is also the floor that
     * setMinYear enforces; the upper one is the current year plus 100, computed once per instance.
     */
    private final int DEFAULT_MIN_YEAR = 1900, DEFAULT_MAX_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 100;
    /**
     * Today's day and 1-based month, used as attribute defaults; setStartMonth falls back to
     * DEFAULT_MONTH - 1 for an out-of-range month.
     */
    private final int DEFAULT_DAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH), DEFAULT_MONTH = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private NumberPicker npDay, npMonth, npYear;
    /**
     * Twelve labels shown in place of the month picker's values 1..12, so the count must match
     * that range.
     */
    private final String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Set from the isForBirthDay attribute; when true, init overwrites the pickers with the user's
     * birthdate after every default has been applied.
     */
    private boolean isForBirthDay = false;

    public YanivDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // The attributes are read before inflating and recycled only after all six values have
        // been taken.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.YanivDatePicker, 0, 0);
        this.rootView = inflate(context, R.layout.yaniv_date_picker, this);

        npDay = rootView.findViewById(R.id.npDay);
        npMonth = rootView.findViewById(R.id.npMonth);
        npYear = rootView.findViewById(R.id.npYear);

        isForBirthDay = styledAttributes.getBoolean(R.styleable.YanivDatePicker_isForBirthDay, false);
        // Order matters: the start-year default is the midpoint of minYear and maxYear, so both
        // must be set first, and setStartDay validates against the stored year and month.
        setMinYear(styledAttributes.getInt(R.styleable.YanivDatePicker_minYear, DEFAULT_MIN_YEAR));
        setMaxYear(styledAttributes.getInt(R.styleable.YanivDatePicker_maxYear, DEFAULT_MAX_YEAR));
        setStartYear(styledAttributes.getInt(R.styleable.YanivDatePicker_startYear, getDefaultYear()));
        // The attribute is 1-based; the setter stores it 0-based.
        setStartMonth(styledAttributes.getInt(R.styleable.YanivDatePicker_startMonth, DEFAULT_MONTH));
        setStartDay(styledAttributes.getInt(R.styleable.YanivDatePicker_startDay, DEFAULT_DAY));
        styledAttributes.recycle();

        npYear.setMinValue(getMinYear());
        npYear.setMaxValue(getMaxYear());
        npYear.setValue(getStartYear());
        npYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                // After a year change the day is re-validated against the new month length: 29
                // with February of a non-leap year is out of range and resets to 1 before the
                // picker's maximum is updated.
                setStartYear(newValue);
                setStartDay(npDay.getValue());
                npDay.setValue(getStartDay());
                npDay.setMaxValue(getMaxDayInMonth());
            }
        });

        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        // startMonth is stored 0-based, so 1 is added for the picker's 1..12 range.
        npMonth.setValue(getStartMonth() + 1);
        npMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                // newValue is 1..12; the setter converts it to 0-based before getMaxDayInMonth
                // uses it.
                setStartMonth(newValue);
                setStartDay(npDay.getValue());
                npDay.setValue(getStartDay());
                npDay.setMaxValue(getMaxDayInMonth());
            }
        });
        npMonth.setDisplayedValues(months);

        npDay.setMinValue(1);
        // The day range comes from the validated start year and month, so it must follow their
        // setters.
        npDay.setMaxValue(getMaxDayInMonth());
        npDay.setValue(getStartDay());

        // Runs last so that the birthdate overrides every attribute-derived value.
        if (isForBirthDay)
            setValuesIfUserHasBirthDay();
    }

    /**
     * Expects dd/MM/yyyy by position: day at 0-2, month at 3-5, year from 6. Any parse or
     * substring error is printed and the pickers keep their values. The start fields and the day
     * range follow the loaded year and month.
     */
    private void setValuesIfUserHasBirthDay() {
        try {
            if (!BMHelper.isNullOrEmpty(User.getInstance().getBirthdate())) {
                String birthdate = User.getInstance().getBirthdate(); // birthdate format: 00/00/0000
                String day = birthdate.substring(0,2);
                String month = birthdate.substring(3,5);
                String year = birthdate.substring(6);
                Log.i("", "");

                // Year and month go to the pickers first; the start fields are then read back from
                // the pickers so they hold what the pickers accepted.
                npYear.setValue(Integer.parseInt(year));
                npMonth.setValue(Integer.parseInt(month));
                setStartYear(npYear.getValue());
                setStartMonth(npMonth.getValue());
                // The day range is changed to the loaded month before the day is set, so a day
                // such as 29 in a leap February fits within the range.
                npDay.setMaxValue(getMaxDayInMonth());
                npDay.setValue(Integer.parseInt(day));
                setStartDay(npDay.getValue());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the length of the month in startYear and startMonth (0-based); startMonth 1 gives 29
     * in a leap year and 28 otherwise.
     */
    private int getMaxDayInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, getStartYear());
        calendar.set(Calendar.MONTH, getStartMonth());
        // Day 1 keeps the calendar inside the chosen month; leaving today's day, say 31, with a
        // 30-day month would let the lenient calendar roll into the next month and report its
        // length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Midpoint with integer division, e.g. bounds 1900 and 2001 give 1950.
     */
    private int getDefaultYear() {
        return (this.minYear + this.maxYear) / 2;
    }

    public int getMinYear() {
        return minYear;
    }

    public void setMinYear(int minYear) {
        // Years below 1900 are raised to 1900.
        if (minYear < DEFAULT_MIN_YEAR)
            this.minYear = DEFAULT_MIN_YEAR;
        else
            this.minYear = minYear;
    }

    public int getMaxYear() {
        return maxYear;
    }

    public void setMaxYear(int maxYear) {
        // Must run after setMinYear: a maximum below the current minimum becomes minYear + 100, so
        // min 1950 with max 1900 gives 2050.
        if (maxYear < this.minYear)
            this.maxYear = this.minYear + 100;
        else
            this.maxYear = maxYear;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        // A year outside [minYear, maxYear] falls back to the midpoint rather than being clamped
        // to the nearer bound.
        if (startYear < this.minYear || startYear > this.maxYear)
            this.startYear = getDefaultYear();
        else
            this.startYear = startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        // Takes 1..12 and stores 0..11. Anything else stores DEFAULT_MONTH counted from 0.
        startMonth--;
        if (startMonth < 0 || startMonth > 11)
            this.startMonth = DEFAULT_MONTH - 1;
        else
            this.startMonth = startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        // Checks against the month length for the stored year and month, so those must be set
        // first; any day outside 1..length, including 0 and negatives, becomes 1.
        if (startDay < 1 || startDay > getMaxDayInMonth())
            this.startDay = 1;
        else
            this.startDay = startDay;
    }

    /**
     * Reads the pickers directly. Day and month are zero-padded with Locale.ENGLISH so the digits
     * stay ASCII, and the year is unpadded: day 5, month 3, year 1999 gives 05-03-1999.
     */
    public String getDateDDMMYYYYwithDashDividers() {
        String date;
        date = String.format(Locale.ENGLISH, "%02d", npDay.getValue()) +
                "-" +
                String.format(Locale.ENGLISH, "%02d", npMonth.getValue()) +
                "-" +
                npYear.getValue();
        return date;
    }

    /**
     * Same picker values in year-first order, so the example above gives 1999-03-05.
     */
    public String getDateYYYYMMDDwithDashDividers() {
        String date;
        String day = String.format(Locale.ENGLISH, "%02d", npDay.getValue());
        String month = String.format(Locale.ENGLISH, "%02d", npMonth.getValue());
        date = npYear.getValue() +
                "-" +
                month +
                "-" +
                day;
        return date;
    }

    /**
     * Produces the dd/MM/yyyy layout that setValuesIfUserHasBirthDay parses by position.
     */
    public String getDateDDMMYYYYwithSlashDividers() {
        String date;
        date = String.format(Locale.ENGLISH, "%02d", npDay.getValue()) +
                "/" +
                String.format(Locale.ENGLISH, "%02d", npMonth.getValue()) +
                "/" +
                npYear.getValue();
        return date;
    }

    /**
     * Compares the picked date with today field by field, year then month then day; today itself
     * counts as not before.
     */
    public boolean isDatePickedBeforeToday() {
        boolean isBefore = true;
        int startYear = Calendar.getInstance().get(Calendar.YEAR);
        int startMonth = Calendar.getInstance().get(Calendar.MONTH);
        int startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        int chosenYear = npYear.getValue();
        int chosenMonth = npMonth.getValue() - 1; // it start from 1, and not from 0,
        int chosenDay = npDay.getValue();

        if (chosenYear > startYear) return false;
        if (chosenYear < startYear) return true;
        // year is equal start year
        if (chosenMonth > startMonth) return false;
        if (chosenMonth < startMonth) return true;
        // year is equal start year and month is equal to start month
        if (chosenDay >= startDay) return false;

        // Reached only when the year and month equal today's and the picked day is smaller.
        return isBefore;
    }

    /**
     * Re-applies the year bounds and start year in dependency order, then pushes them to the year
     * picker; the day picker's range is not touched here.
     */
    public void initYears(int minYear, int maxYear, int startYear) {
        setMinYear(minYear);
        setMaxYear(maxYear);
        setStartYear(startYear);

        npYear.setMinValue(getMinYear());
        npYear.setMaxValue(getMaxYear());
        npYear.setValue(getStartYear());

    }
}
