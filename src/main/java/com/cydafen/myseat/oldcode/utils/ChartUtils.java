/*
 * Turns metric, expense and monthly expense lists into MPAndroidChart BarData. Each builder first
 * creates entries with the day, month or period as x and the amount as y, then applies the same
 * styling: bars tied to the right axis, a repeating grey colour pattern and two-decimal value
 * labels. The rest are helpers for the chart screens: checks for empty data, scroll positions that
 * centre the current day or month, and localised month names. All methods are static and keep no
 * state between calls.
 */
package com.cydafen.myseat.oldcode.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor.CostMonitorDataParam;
import com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor.CostmonitorDataEnum;
import com.cydafen.myseat.oldcode.ui.view.ChartView;
import com.cydafen.myseat.services.model.Expenses;
import com.cydafen.myseat.services.model.ExpensesResponseDataSummary;
import com.cydafen.myseat.services.model.MetricDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class ChartUtils {

    /**
     * The pattern gives at most two decimals and drops trailing zeros, so 3.456 formats as "3.46"
     * and 3.0 as "3".
     */
    private static final String PATTERN_TWO_DECIMALS = "#.##";
    private static final double ZERO_VALUE = 0;

    /**
     * Makes one bar per metric, with getWhen as x and getValue as y. isPerKm only changes the bar
     * colouring.
     */
    public static BarData setGraph(Context context, List<MetricDetail> metricDetailList, boolean isPerKm) {
        List<BarEntry> entries = new ArrayList<>();
        for(MetricDetail m : metricDetailList) {
            entries.add(new BarEntry(Float.valueOf(m.getWhen()), (float) m.getValue()));
        }
        BarDataSet set = new BarDataSet(entries, null);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // MPAndroidChart cycles through the colour list by entry index. A single dark colour makes
        // every bar dark, while the five-colour list makes bars 1 to 4 light and bar 5 dark, then
        // repeats.
        if(isPerKm)
        {
            set.setColors(ContextCompat.getColor(context, R.color.color_graph_grey_dark));
        }
        else
        {
            set.setColors(ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_dark));
        }

        set.setValueFormatter(new DecimalFormatter());

        // One colour per metric: black when the value is non-zero, white when it is zero or the
        // metric is null. The list is indexed to match the entries.
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < metricDetailList.size(); i++)
            colors.add(ContextCompat.getColor(context,
                    metricDetailList.get(i) != null && metricDetailList.get(i).getValue() != 0 ? R.color.msa_black : R.color.msa_white));
        set.setValueTextColors(colors);

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData barData = new BarData(dataSets);
        barData.setValueTextColor(ContextCompat.getColor(context, R.color.msa_white_transparent));
        barData.setValueTextSize(6f);

        return barData;
    }

    /**
     * In yearly mode there is one bar per summary, with its period as x and its total as y.
     * Otherwise only the summary whose getWhen equals the requested month adds bars, one per
     * expense, placed at the day parsed from its date string. In yearly mode all bars are dark;
     * otherwise they use the four-light, one-dark pattern.
     */
    public static BarData setGraphWithExpenses(Context context, List<ExpensesResponseDataSummary> expensesResponseDataSummaryList, CostMonitorDataParam costMonitorDataParam) {
        List<BarEntry> entries = new ArrayList<>();
        if(costMonitorDataParam != null && costMonitorDataParam.getCostmonitorDataEnum() == CostmonitorDataEnum.YEARLY)
        {
            for (ExpensesResponseDataSummary e : expensesResponseDataSummaryList) {
                entries.add(new BarEntry( (float) e.getWhen(), (float) e.getTotal()));
            }
        }
        else
        {
            for (ExpensesResponseDataSummary e : expensesResponseDataSummaryList) {
                // This branch also runs when costMonitorDataParam is null, and it reads getMonth
                // from it.
                if(e.getWhen() == costMonitorDataParam.getMonth())
                {
                    for(Expenses expenses : e.getExpenses())
                    {
                        entries.add(new BarEntry( getFloatFromStringDate(expenses.getDate()), (float) expenses.getAmount()));
                    }
                }
            }
        }

        BarDataSet set = new BarDataSet(entries, null);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        if(costMonitorDataParam != null && costMonitorDataParam.getCostmonitorDataEnum() == CostmonitorDataEnum.YEARLY)
        {
            set.setColors(ContextCompat.getColor(context, R.color.color_graph_grey_dark));
        }
        else
        {
            set.setColors(ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_dark));
        }

        set.setValueFormatter(new DecimalFormatter());

        List<Integer> colors = new ArrayList<>();
        // Unlike setGraph, the text colours here follow the finished entries, so black or white
        // depends on each bar's y value.
        for (int i = 0; i < entries.size(); i++)
            colors.add(ContextCompat.getColor(context,
                    entries.get(i).getY() != 0 ? R.color.msa_black : R.color.msa_white));
        set.setValueTextColors(colors);

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData barData = new BarData(dataSets);
        barData.setValueTextColor(ContextCompat.getColor(context, R.color.msa_white_transparent));
        barData.setValueTextSize(6f);

        return barData;
    }

    /**
     * Gives every day a zero bar first, then in monthly mode adds one bar per distinct date
     * string, with the amounts of expenses on the same date summed. An empty list gives a data set
     * with no entries.
     */
    public static BarData setGraphWithExpensesMonthly(Context context, List<Expenses> expensesList, CostMonitorDataParam costMonitorDataParam) {
        List<BarEntry> entries = new ArrayList<>();
        List<Expenses> processedExpensesList = new ArrayList<>();

        if(expensesList.size() > 0)
        {
            int numberDays = DateUtils.getNumberDays(expensesList.get(0).getDateInMilis());
            // The loop runs from 1 to numberDays - 1. If getNumberDays returns 31, that makes 30
            // zero bars at x = 1 to 30. The real expense bars are appended after these and do not
            // replace them.
            for(int i = 1; i < numberDays; i++)
            {
                entries.add(new BarEntry(i, 0f));
            }

            if(costMonitorDataParam != null && costMonitorDataParam.getCostmonitorDataEnum() == CostmonitorDataEnum.MONTHLY)
            {
                for(Expenses expenses : expensesList)
                {
                    // existsInArray merges a same-date expense into the list itself, so only
                    // expenses with a new date are added here.
                    if(!existsInArray(processedExpensesList, expenses))
                        processedExpensesList.add(expenses);
                }
                for (Expenses e : processedExpensesList) {
                    entries.add(new BarEntry(DateUtils.getDayNumberFromTimestamp(e.getDateInMilis()), (float) e.getAmount()));

                }
            }
        }

        BarDataSet set = new BarDataSet(entries, null);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        if(costMonitorDataParam != null && costMonitorDataParam.getCostmonitorDataEnum() == CostmonitorDataEnum.YEARLY)
        {
            set.setColors(ContextCompat.getColor(context, R.color.color_graph_grey_dark));
        }
        else
        {
            set.setColors(ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_light),
                    ContextCompat.getColor(context, R.color.color_graph_grey_dark));
        }

        set.setValueFormatter(new DecimalFormatter());

        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++)
            colors.add(ContextCompat.getColor(context,
                    entries.get(i).getY() != 0 ? R.color.msa_black : R.color.msa_white));
        set.setValueTextColors(colors);

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData barData = new BarData(dataSets);
        barData.setValueTextColor(ContextCompat.getColor(context, R.color.msa_white_transparent));
        barData.setValueTextSize(6f);

        return barData;
    }

    /**
     * Looks for an expense with the same date string. On a match it replaces that item with a copy
     * whose amount is the sum of both and returns true, so the caller's list changes. Amounts of
     * 10 and 5 on the same date become one item of 15. All other fields come from the earlier
     * item.
     */
    private static boolean existsInArray(List<Expenses> processedExpensesList, Expenses newExpenses)
    {
        for(int i = 0; i < processedExpensesList.size(); i++)
        {
            Expenses expenses = processedExpensesList.get(i);
            if(expenses.getDate().contentEquals(newExpenses.getDate()))
            {
                Expenses finalExpenses = new Expenses();
                finalExpenses.setId(expenses.getId());
                finalExpenses.setType(expenses.getType());
                finalExpenses.setDescription(expenses.getDescription());
                finalExpenses.setCategory(expenses.getCategory());
                finalExpenses.setDateInMilis(expenses.getDateInMilis());
                finalExpenses.setDate(expenses.getDate());
                finalExpenses.setAmount(expenses.getAmount() + newExpenses.getAmount());
                processedExpensesList.set(i, finalExpenses);
                return true;
            }
        }

        return false;
    }

    /**
     * A new DecimalFormat is built on every call and uses the default locale, so the decimal
     * separator follows the device settings.
     */
    private static class DecimalFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            DecimalFormat df = new DecimalFormat(PATTERN_TWO_DECIMALS);
            return df.format(value);
        }
    }

    /**
     * Uses the text before the first "/" as the x value, so "7/11" gives 7. A first part that is
     * not a number makes Float.valueOf throw.
     */
    private static float getFloatFromStringDate(String date)
    {
        String[] dateSplit = date.split("/");
        if(dateSplit != null && dateSplit.length > 0)
            return Float.valueOf(dateSplit[0]);
        return 0;
    }

    /**
     * Null entries count as empty, and an empty list returns true.
     */
    public static boolean allMetricsAreEmpty(List<MetricDetail> data) {
        for(MetricDetail m : data) {
            if(m != null && m.getValue() != ZERO_VALUE) return false;
        }
        return true;
    }

    /**
     * The result is the position after the last non-zero value, scaled to 0 to 10 with integer
     * arithmetic before it becomes a float. With 12 items and the last non-zero at index 2, that
     * is 3 * 10 / 12 = 2. An empty list divides by zero.
     */
    public static float getLastValueXValue(List<MetricDetail> list) {
        int lastPos = 0;
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).getValue() != 0) {
                lastPos = i + 1;
            }
        }

        return lastPos * 10 / list.size();
    }

    /**
     * When the chart shows the current year and either the current month or 0, x is the current
     * day, or the current month if fibMetrics is set, minus 0.5. The result then moves back by
     * visible items minus one: day 20 with 7 visible gives 19.5 - 6 = 13.5. For any other period
     * the result is -(visible - 1).
     */
    public static float getMoveToValueMetrics(int year, int monthOrFortnight, boolean fibMetrics, ChartView chartView) {
        float x = 0f;
        float posInViewport;

        if ((monthOrFortnight == Calendar.getInstance().get(Calendar.MONTH) + 1
                || monthOrFortnight == 0)
                && year == Calendar.getInstance().get(Calendar.YEAR)) {

            int currentDayMonth = fibMetrics ?
                    Calendar.getInstance().get(Calendar.MONTH) + 1 :
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            float currentItemsPercentage = 0.5f;
            posInViewport = currentItemsPercentage;
            x = (currentDayMonth) - posInViewport;
        }
        return x - (chartView.getNumberOfVisibleItems() - 1);
    }

    public static String getFormattedMonthAndYear(String[] arrayMonths, int year, int month) {
        return arrayMonths[month] + " " + year;
    }

    /**
     * An index past the end gives an empty string instead of an exception.
     */
    public static String getFormattedMonth(String[] arrayMonths, int month) {
        if(arrayMonths.length <= month) return "";
        return arrayMonths[month];
    }

    /**
     * Index 0 holds month_1, so callers with a 1-based month must subtract one before calling
     * getFormattedMonth.
     */
    public static String[] initializeMonthArray(Context context) {
        return new String[]
                {
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_1"),
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_2"),
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_3"),
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_4"),
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_5"),
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_6"),
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_7"),
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_8"),
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_9"),
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_10"),
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_11"),
                        ResourceManager.getInstance(context).getString("myseat_mycar_graph_month_12")
                };
    }

}
