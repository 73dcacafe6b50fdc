/*
 * Shows three linked scroll wheels for day, month and year, limited to a range that runs from
 * January of last year to the end of the current month next year. generateTablesAndValues builds
 * the lookup tables: day lists keyed by month name plus year, month lists keyed by year, and the
 * list of years. The selection callbacks use these tables to refill the day and month wheels when
 * another wheel settles. Scrolling one wheel locks the other two until a selection arrives. The
 * chosen values are read back as a millisecond timestamp or a dd/MM/yyyy string.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.recyclerview.custom.AbstractGradientRecyclerView;
import com.cydafen.myseat.oldcode.ui.recyclerview.custom.SimpleStringRecyclerView;
import com.cydafen.myseat.oldcode.utils.TimestampUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.norlanex.localresmanager.ResourceManager;

public class AddExpenseDateSelectorView extends RelativeLayout implements AbstractGradientRecyclerView.AbstractGradientRecyclerCommunicator{


    /**
     * The three wheels. Each shows strings, and its selected string feeds the map lookups below.
     */
    private SimpleStringRecyclerView days, months, years;
    private final LayoutInflater inflater;

    /**
     * An extra key placed after the twelve month names. It maps to the 29-day list, which is used
     * to patch February in leap years.
     */
    private static final String Auxiliar_February_Name = "FEBB";
    private final int monthsPerYear = 12;

    /**
     * daysDataMap keys are a month name followed by the year digits, such as the February name
     * plus "Y". monthsDataMap keys are the year digits alone, and each value is that year's
     * selectable month names.
     */
    private Map<String, ArrayList<String>> daysDataMap, monthsDataMap;
    /**
     * indexes holds the month names in insertion order, followed by the auxiliary February key. As
     * long as the twelve names differ, position i is the name of Calendar month i.
     */
    private List<String> indexes, yearsData;
    /**
     * While true, selecting a month or year leaves the days wheel's list alone.
     */
    private boolean isDayLocked = false;
    /**
     * True only until the first years selection callback runs. That first run refreshes the months
     * wheel in place instead of sending it back to its first row.
     */
    private boolean isPopulatingView = true;


    public AddExpenseDateSelectorView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        init();
    }

    public AddExpenseDateSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        init();
    }

    public AddExpenseDateSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Inflates the layout, sets each wheel's row layout and text view, builds the tables and fills
     * the wheels. It then queues the initial selection of today's day and month and the middle
     * year.
     */
    private void init() {
        inflater.inflate(R.layout.view_date_selector, this, true);

        days = (SimpleStringRecyclerView) findViewById(R.id.date_selector_view_days_recycler);
        months = (SimpleStringRecyclerView) findViewById(R.id.date_selector_view_months_recycler);
        years = (SimpleStringRecyclerView) findViewById(R.id.date_selector_view_years_recycler);

        days.setStringHolder(R.id.vertical_recycler_view_text);
        months.setStringHolder(R.id.vertical_recycler_view_text);
        years.setStringHolder(R.id.vertical_recycler_view_text);

        days.setStringHolderContainerFilename(R.layout.row_hour_selector);
        months.setStringHolderContainerFilename(R.layout.row_hour_selector);
        years.setStringHolderContainerFilename(R.layout.row_hour_selector);

        List<String> monthStrings = getMonthStrings();

        Calendar today = Calendar.getInstance();

        //generamos el limite Inferior
        Calendar from = Calendar.getInstance();
        // Lower bound: one year back, moved to January (the minimum month) and day 1.
        from.add(Calendar.YEAR, -1);
        from.set(Calendar.MONTH,from.getActualMinimum(Calendar.MONTH));
        from.set(Calendar.DAY_OF_MONTH,from.getActualMinimum(Calendar.DAY_OF_MONTH));


        //generamos el limite superior
        Calendar to = Calendar.getInstance();
        // Upper bound: one year ahead, on the last day of the current month in that year. For
        // February in a leap year that day is 29.
        to.add(Calendar.YEAR, 1);
        to.set(Calendar.DAY_OF_MONTH,to.getActualMaximum(Calendar.DAY_OF_MONTH));

        /**generamos la estructura de datos para poblar las listas **/

        //generamos los dias, los meses y los anios.
        generateTablesAndValues(monthStrings, from,to);

        //generamos los adapters de los recyclervies
        days.setAdapterList(daysDataMap.get(indexes.get(from.get(Calendar.MONTH)) + Integer.toString(from.get(Calendar.YEAR))));
        // The days wheel starts with the list for the lower bound's month and year, and the months
        // wheel with that year's months. The selection callbacks replace both later.
        months.setAdapterList(monthsDataMap.get(Integer.toString(from.get(Calendar.YEAR))));
        years.setAdapterList(yearsData);
        days.setCommunicator(this);
        months.setCommunicator(this);
        years.setCommunicator(this);

        // Positions are zero-based, so day d sits at d-1. Year index 1 is the middle of the three
        // years from Y-1 to Y+1, which is the current year.
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH) - 1);
        setSelectedMonth(today.get(Calendar.MONTH));
        setSelectedYear(1);
    }

    private List<String> getMonthStrings(){
        List<String> monthStringList = new ArrayList<>();
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_1"));
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_2"));
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_3"));
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_4"));
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_5"));
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_6"));
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_7"));
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_8"));
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_9"));
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_10"));
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_11"));
        monthStringList.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_12"));
        return monthStringList;
    }

    private void generateTablesAndValues(List<String> monthsNamedStdo,Calendar from,Calendar to){
        int initMonth = from.get(Calendar.MONTH);
        int endMonth = to.get(Calendar.MONTH);
        int initYear = from.get(Calendar.YEAR);
        int endYear = to.get(Calendar.YEAR);
        int yearDiff = endYear - initYear;

        // Number of whole months between the bounds. For example, from January of Y-1 to March of
        // Y+1 gives 12*2 + 2 - 0 = 26. Zero means both bounds fall in the same month.
        int monthsDiff = 12 * yearDiff + endMonth - initMonth ;

        /**
         * 0 --> 28
         * 1 --> 29
         * 2 --> 30
         * 3 --> 31.
         */
        List<Integer> daysPerMonth = new ArrayList<>();
        // Length codes for January to December. Each code is an index into daysPerIntegerList, so
        // code 3 means 31 days and code 0 means 28.
        daysPerMonth.add(3);
        daysPerMonth.add(0);
        daysPerMonth.add(3);
        daysPerMonth.add(2);
        daysPerMonth.add(3);
        daysPerMonth.add(2);
        daysPerMonth.add(3);
        daysPerMonth.add(3);
        daysPerMonth.add(2);
        daysPerMonth.add(3);
        daysPerMonth.add(2);
        daysPerMonth.add(3);

        Map<String,Integer> daysPerMonthMap = new LinkedHashMap<>();
        for (int i = 0; i < monthsNamedStdo.size();i++){
            daysPerMonthMap.put(monthsNamedStdo.get(i),daysPerMonth.get(i));
        }

        // The auxiliary key gets code 1, which means 29 days. It goes in after the twelve names,
        // so it does not shift their positions.
        daysPerMonthMap.put(Auxiliar_February_Name,1);
        indexes = new ArrayList<>(daysPerMonthMap.keySet());

        List<Integer> daysPerIntegerList = new ArrayList<>();
        daysPerIntegerList.add(28);
        daysPerIntegerList.add(29);
        daysPerIntegerList.add(30);
        daysPerIntegerList.add(31);
        // daysPerMonthTable holds four lists, "1".."28", "1".."29", "1".."30" and "1".."31".
        // mapMonthDays shares these list instances among all months of equal length.
        List<ArrayList<String>> daysPerMonthTable = new ArrayList<>();
        for (int i = 0; i < daysPerIntegerList.size(); i++) {
            final ArrayList<String> daysArray = new ArrayList<>();
            for (int j = 1; j <= daysPerIntegerList.get(i); j++) {
                daysArray.add(Integer.toString(j));
            }
            daysPerMonthTable.add(daysArray);
        }

        //generamos hasmap que recoge los dias por mes.
        Map<String,ArrayList<String> > mapMonthDays = new HashMap<>();
        for (String month : daysPerMonthMap.keySet()){
            ArrayList<String> daysGroup = daysPerMonthTable.get(daysPerMonthMap.get(month));
            mapMonthDays.put(month, daysGroup);
        }


        daysDataMap = new HashMap<>();
        monthsDataMap = new HashMap<>();
        /**rellenamos los datos de los dias*/
        if (monthsDiff == 0){
            //el mes de inicio y el mes final es el mismo ya que la diferencia de meses seria 0
            final ArrayList<String> daysSingular = new ArrayList<>();
            // Same-month range: only the days from the lower bound's day to the upper bound's day,
            // and only one month for that year.
            for (int j = from.get(Calendar.DAY_OF_MONTH); j <= to.get(Calendar.DAY_OF_MONTH); j++) {
                daysSingular.add(Integer.toString(j));
            }
            daysDataMap.put(indexes.get(initMonth) + Integer.toString(initYear), daysSingular);

            //generamos y metemos en monthsData ya que solo es 1 mes;
            ArrayList<String> modifiedMonth = new ArrayList<>();
            modifiedMonth.add(indexes.get(initMonth));
            monthsDataMap.put(Integer.toString(initYear),modifiedMonth);
        } else if (yearDiff == 0){
            //caso return para el daysDataMap
            //nos situamos en initMonth, y ajustamos con el endMonth.
            final ArrayList<String> initDays = new ArrayList<>();
            // Range inside one year: the first month runs from the start day to that month's
            // normal length. The months in between are full. The last month runs from 1 to the end
            // day.
            for (int j = from.get(Calendar.DAY_OF_MONTH); j <= daysPerIntegerList.get(daysPerMonth.get(initMonth)); j++) {
                initDays.add(Integer.toString(j));
            }
            daysDataMap.put(indexes.get(initMonth) + Integer.toString(initYear), initDays);

            //recorremos los intermedios:
            for (int i = initMonth+1; i < endMonth; i++){
                daysDataMap.put(indexes.get(i) + Integer.toString(initYear),mapMonthDays.get(indexes.get(i)));
            }

            final ArrayList<String> endDays = new ArrayList<>();
            for (int j = 1; j <= to.get(Calendar.DAY_OF_MONTH); j++) {
                endDays.add(Integer.toString(j));
            }
            daysDataMap.put(indexes.get(endMonth) + Integer.toString(initYear), endDays);

            //caso return para el monthsDataMap
            ArrayList<String> modifiedMonth = new ArrayList<>();
            for (int i = initMonth; i <= endMonth; i++){
                modifiedMonth.add(indexes.get(i));
            }
            monthsDataMap.put(Integer.toString(initYear),modifiedMonth);
        } else {
            // Range across years: the start year runs from the start month to December, and years
            // in between get every month in full. The end year runs from January up to the end
            // month, and only the end month stops at the end day.
            final ArrayList<String> initDays = new ArrayList<>();
            for (int j = from.get(Calendar.DAY_OF_MONTH); j <= daysPerIntegerList.get(daysPerMonth.get(initMonth)); j++) {
                initDays.add(Integer.toString(j));
            }
            daysDataMap.put(indexes.get(initMonth) + Integer.toString(initYear), initDays);

            for (int i = initMonth+1; i < 12; i++){
                daysDataMap.put(indexes.get(i) + Integer.toString(initYear),mapMonthDays.get(indexes.get(i)));
            }

            for (int i = initYear+1; i < endYear; i++){
                for (int j = 0; j < 12; j++){
                    daysDataMap.put(indexes.get(j) + Integer.toString(i),mapMonthDays.get(indexes.get(j)));
                }
            }

            for (int i = 0; i < endMonth; i++){
                daysDataMap.put(indexes.get(i) + Integer.toString(endYear),mapMonthDays.get(indexes.get(i)));
            }

            final ArrayList<String> endDays = new ArrayList<>();
            for (int j = 1; j <= to.get(Calendar.DAY_OF_MONTH); j++) {
                endDays.add(Integer.toString(j));
            }
            daysDataMap.put(indexes.get(endMonth) + Integer.toString(endYear), endDays);
            //modifiamos el map de monthsdatamap.

            //los anios intermedios tienen todos los meses:
            ArrayList<String> modifiedMonthFull = new ArrayList<>();
            for (int j = 0; j < 12; j++){
                modifiedMonthFull.add(indexes.get(j));
            }

            for (int i = initYear+1; i < endYear; i++){
                monthsDataMap.put(Integer.toString(i),modifiedMonthFull);
            }

            //anadimos los meses que nos faltan
            ArrayList<String> modifiedMonthsInit = new ArrayList<>();
            for (int i = initMonth; i < 12; i++){
                modifiedMonthsInit.add(indexes.get(i));
            }
            monthsDataMap.put(Integer.toString(initYear),modifiedMonthsInit);

            ArrayList<String> modifiedMonthEnd = new ArrayList<>();
            for (int i = 0; i <= endMonth; i++){
                modifiedMonthEnd.add(indexes.get(i));
            }

            monthsDataMap.put(Integer.toString(endYear),modifiedMonthEnd);
        }

        /**Fin de rellenar dias*/

        /**rellenamos los datos de los anios **/
        yearsData = new ArrayList<>();
        // One entry per year, inclusive of both bounds. The default bounds give three entries.
        for (int year = initYear; year <= endYear; year++){
            yearsData.add(Integer.toString(year));
        }

        for (List<String> monthRows : mapMonthDays.values()){
            int numDays = monthRows.size();
        }

        /**rellenar el febrero para los anios bisiestos;*/
        for (int year = initYear; year <= endYear; year++ ){
            // Leap years get the 29-day list under their February key. This is done for every leap
            // year in range, whether or not February lies inside it.
            if (isLeapYear(year)){
                //la plantilla es el monthNamed de febrero:
                daysDataMap.put(monthsNamedStdo.get(1) + Integer.toString(year),
                        mapMonthDays.get(Auxiliar_February_Name));
            }
        }
        //rellenar por defecto el mes de febrero.
        if (isLeapYear(initYear) && (initMonth == Calendar.FEBRUARY)){
            // If the range starts in February of a leap year, the start-month list built earlier
            // ended at 28. It is rebuilt from the start day to 29.
            final ArrayList<String> initDaysFebruary = new ArrayList<>();
            for (int j = from.get(Calendar.DAY_OF_MONTH); j <= 29; j++) {
                initDaysFebruary.add(Integer.toString(j));
            }
            daysDataMap.put(monthsNamedStdo.get(1) + Integer.toString(initYear), initDaysFebruary);
        }

        // If the range ends in February of a leap year, that month's list is rebuilt to end at the
        // end day. It begins at the start day only when the whole range is that one month.
        if (isLeapYear(endYear) && (endMonth == Calendar.FEBRUARY)){
            final ArrayList<String> endDaysFebruary = new ArrayList<>();
            for (int j = (monthsDiff == 0 ? from.get(Calendar.DAY_OF_MONTH) : 1); j <= to.get(Calendar.DAY_OF_MONTH); j++) {
                endDaysFebruary.add(Integer.toString(j));
            }
            daysDataMap.put(monthsNamedStdo.get(1) + Integer.toString(endYear), endDaysFebruary);
        }

    }

    /**
     * Runs when a wheel settles on an item. It first re-enables scrolling on all three wheels,
     * undoing the lock from whenScrollStateChanged. It then refills the dependent wheels.
     */
    @Override
    public void whenSelected(AbstractGradientRecyclerView abstractRecycler, View item, int position) {
        // Adapters are read before the branches because both the month branch and the year branch
        // replace their lists.
        final SimpleStringRecyclerView.StringAdapter dAdapter = (SimpleStringRecyclerView.StringAdapter)days.getAdapter();
        final SimpleStringRecyclerView.StringAdapter mAdapter = (SimpleStringRecyclerView.StringAdapter)this.months.getAdapter();

        ((AbstractGradientRecyclerView.AbstractGradientLayoutManager)this.days.getLayoutManager()).setCanScroll(true);
        ((AbstractGradientRecyclerView.AbstractGradientLayoutManager)this.months.getLayoutManager()).setCanScroll(true);
        ((AbstractGradientRecyclerView.AbstractGradientLayoutManager)this.years.getLayoutManager()).setCanScroll(true);

        // A day selection needs no refill, but it still passes through to the position refresh at
        // the end.
        if (days == abstractRecycler){
            // selecting a day does not change the other lists
        } else if(months == abstractRecycler){
            // The new days list is found by concatenating the selected month name and year,
            // matching the keys built in generateTablesAndValues.
            if (!isDayLocked) {
                dAdapter.setList(daysDataMap.get(months.getSelectedString() + years.getSelectedString()));
                dAdapter.notifyDataSetChanged();
                //actualizar la posicion de date_selector_view_days_recycler;
                days.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so that it runs after the new data has been laid out. The
                        // zero-distance scroll makes the wheel recompute its selected item.
                        days.getOnScrollListener().onScrolled(days, 0,0);
                    }
                });
            }
        } else if(years == abstractRecycler){
            // A year change swaps in that year's months. For the start year this begins at the
            // start month, not January.
            mAdapter.setList(monthsDataMap.get(years.getSelectedString()));
            mAdapter.notifyDataSetChanged();

            months.post(new Runnable() {
                @Override
                public void run() {

                    // The first time through, the months wheel keeps its current position and only
                    // refreshes its selection. Later, it goes back to row 0 so that it matches the
                    // days list loaded below.
                    if (isPopulatingView) {
                        isPopulatingView = false;
                        months.getOnScrollListener().onScrolled(months,0, 0);
                    } else {
                        months.scrollToPosition(0);
                    }
                }
            });

            // When days are unlocked, the days list becomes that of the year's first selectable
            // month, which is the same month the months wheel returns to.
            if(!isDayLocked) {
                //la lista de index de dias[0] + indice seleccionado.
                if (daysDataMap.get(monthsDataMap.get(years.getSelectedString()).get(0) + years.getSelectedString()).size() > 0) {
                    // The empty check is skipped only if the key exists. A null list here would
                    // throw before the size test.
                    dAdapter.setList(daysDataMap.get(monthsDataMap.get(years.getSelectedString()).get(0) + years.getSelectedString()));
                    dAdapter.notifyDataSetChanged();
                }
                //actualizar la posicion de date_selector_view_days_recycler;
                days.post(new Runnable() {
                    @Override
                    public void run() {
                        days.getOnScrollListener().onScrolled(days, 0,0);
                    }
                });
            }

        }
        // Every selection, including a day selection, ends by re-syncing the years and months
        // wheels.
        updateYearsAndMonths();
    }

    /**
     * Posts zero-distance scroll events so that each wheel recomputes its selected item after
     * pending layout.
     */
    private void updateYearsAndMonths(){
        //actualizar la posicion de date_selector_view_years_recycler;
        years.post(new Runnable() {
            @Override
            public void run() {
                years.getOnScrollListener().onScrolled(years, 0,0);
            }
        });

        //actualizar la posicion de date_selector_view_months_recycler;
        months.post(new Runnable() {
            @Override
            public void run() {
                months.getOnScrollListener().onScrolled(months, 0, 0);
            }
        });
    }

    @Override
    public void whenScrolled(AbstractGradientRecyclerView abstractRecycler, View item, int position) {

    }

    @Override
    public void whenScrollStateChanged(int newState, AbstractGradientRecyclerView abstractRecycler, View item, int position) {
        // When any wheel starts moving, the other two are blocked. Only one wheel moves at a time
        // until whenSelected re-enables them.
        if (newState != RecyclerView.SCROLL_STATE_IDLE){
            if (days == abstractRecycler){
                ((AbstractGradientRecyclerView.AbstractGradientLayoutManager)this.months.getLayoutManager()).setCanScroll(false);
                ((AbstractGradientRecyclerView.AbstractGradientLayoutManager)this.years.getLayoutManager()).setCanScroll(false);
            } else if(months == abstractRecycler){
                ((AbstractGradientRecyclerView.AbstractGradientLayoutManager)this.days.getLayoutManager()).setCanScroll(false);
                ((AbstractGradientRecyclerView.AbstractGradientLayoutManager)this.years.getLayoutManager()).setCanScroll(false);
            } else if(years == abstractRecycler){
                ((AbstractGradientRecyclerView.AbstractGradientLayoutManager)this.days.getLayoutManager()).setCanScroll(false);
                ((AbstractGradientRecyclerView.AbstractGradientLayoutManager)this.months.getLayoutManager()).setCanScroll(false);
            }
        }
    }

    /**
     * Produces the format that selectDateFromStringDate parses.
     */
    public String getDateAsFormattedString() {
        return TimestampUtils.getTimeFormat("dd/MM/yyyy",getDateAsTimestampMilliseconds());
    }

    /**
     * Builds local midnight of the selected date.
     */
    public long getDateAsTimestampMilliseconds(){
        Calendar c = Calendar.getInstance();
        // The month number is the position of the selected name in indexes, so it is zero-based
        // like Calendar.MONTH.
        c.set(Integer.parseInt(years.getSelectedString()),indexes.indexOf(months.getSelectedString()),Integer.parseInt(days.getSelectedString()),0,0,0);
        // The six-argument set leaves milliseconds from getInstance in place, so they are cleared
        // separately.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime().getTime();
    }

    public int getSelectedDayIndex(){
        return days.getSelectedViewIndex();
    }

    public int getSelectedMonthIndex(){
        return months.getSelectedViewIndex();
    }

    public int getSelectedYearIndex(){
        return years.getSelectedViewIndex();
    }

    /**
     * Expects "dd/MM/yyyy". Day and month become positions in the current wheel lists. A day's
     * position equals day-1 only for a list that starts at 1.
     */
    public void selectDateFromStringDate(String stringDate) {
        int count = 0;
        String[] aux = stringDate.split("/");
        setSelectedDay(Integer.parseInt(aux[0]) - 1);
        setSelectedMonth(Integer.parseInt(aux[1]) - 1);

        // count ends at the year's position in yearsData. If the year is absent, it ends at the
        // list size.
        Iterator<String> iterator = yearsData.iterator();
        while (iterator.hasNext() && !iterator.next().equals(aux[2])){
            count++;
        }
        setSelectedYear(count);
    }

    /**
     * Scrolls are posted so that they run after layout. Passing -1 selects the first row.
     */
    private void setSelectedDay(int index){
        if(index == -1){
            days.post(new Runnable() {
                @Override
                public void run() {
                    days.getLayoutManager().scrollToPosition(0);
                }
            });
        } else {
            days.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager)days.getLayoutManager()).scrollToPositionWithOffset(index, days.getEndOffset());
                }
            });
        }
    }

    private void setSelectedMonth(int index){
        if(index == -1){
            months.post(new Runnable() {
                @Override
                public void run() {
                    months.getLayoutManager().scrollToPosition(0);
                }
            });
        } else {
            months.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager)months.getLayoutManager()).scrollToPositionWithOffset(index, months.getEndOffset());
                }
            });
        }
    }

    /**
     * With a single year, the index is ignored and row 0 is chosen.
     */
    private void setSelectedYear(int index){
        if(yearsData.size() == 1){
            years.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager)years.getLayoutManager()).scrollToPositionWithOffset(yearsData.size() -1, years.getEndOffset());
                }
            });
        } else {
            years.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager)years.getLayoutManager()).scrollToPositionWithOffset(index, years.getEndOffset());
                }
            });
        }
    }

    /**
     * Selects the last year in the list. Both branches scroll to the same position.
     */
    public void setSelectedYear(){
        if(yearsData.size() == 1){
            years.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager)years.getLayoutManager()).scrollToPositionWithOffset(yearsData.size() -1, years.getEndOffset());
                }
            });
        } else {
            years.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager)years.getLayoutManager()).scrollToPositionWithOffset(yearsData.size() -1, years.getEndOffset());
                }
            });
        }
    }

    /**
     * True only when every wheel is on its first row. For the start year that row is the earliest
     * selectable date.
     */
    public boolean isFirstDaySelected(){
        return (months.getSelectedViewIndex() == 0 &&
                days.getSelectedViewIndex() == 0 &&
                years.getSelectedViewIndex() == 0);
    }

    /**
     * Rebuilds all tables from the caller's month names and bounds. indexes is rebuilt too, so
     * later lookups and timestamps use these names. The days and months wheels show the upper
     * bound's month and year.
     */
    public void populateAdaptersList(List<String> monthsNamedStdo,Calendar from,Calendar to) {
        /*--- generamos la informacion -------**/
        generateTablesAndValues(monthsNamedStdo,from,to);
        //generamos los adapters de los recyclervies
        days.setAdapterList(daysDataMap.get(indexes.get(to.get(Calendar.MONTH)) + Integer.toString(to.get(Calendar.YEAR))));
        months.setAdapterList(monthsDataMap.get(Integer.toString(to.get(Calendar.YEAR))));
        years.setAdapterList(yearsData);
    }

    /**
     * Works on a Calendar set to that year: a leap year has a maximum day-of-year of 366.
     */
    private static boolean isLeapYear(int year){
        Calendar cal = Calendar.getInstance();
        //set the year
        cal.set(Calendar.YEAR, year);
        //return true if the year is a leap year
        return cal.getActualMaximum(Calendar.DAY_OF_YEAR) > 365;
    }

    /**
     * Locking disables and dims the days wheel and moves it to row 0. isDayLocked then keeps month
     * and year selections from changing the days list.
     */
    public void setDaySelectionLocked(boolean dayLocked){
        if(dayLocked){
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 0);

            cal = Calendar.getInstance();
            cal.add(Calendar.YEAR,1);
            cal.set(Calendar.DAY_OF_MONTH,0);

            this.days.setEnabled(false);
            this.days.setClickable(false);
            setSelectedDay(0);

            this.days.setAlpha(0.3f);
        } else {
            this.days.setEnabled(true);
            this.days.setClickable(true);
            this.days.setAlpha(1.0f);
        }
        this.isDayLocked = dayLocked;
    }


}
