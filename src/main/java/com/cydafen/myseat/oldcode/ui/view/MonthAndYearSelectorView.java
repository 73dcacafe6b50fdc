/*
 * Shows two scrolling string lists, one of month names and one of years, and tracks which row of
 * each is selected. A map from year string to the month names offered that year is built first:
 * every year before the end year gets all twelve names, and the end year gets names only up to the
 * end month. Picking a year swaps the month list to that year's entry and scrolls it back to the
 * top. While one list scrolls, the other list's layout manager is locked, and any selection
 * unlocks both. getMonth and getYear read the stored indices.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.recyclerview.custom.AbstractGradientRecyclerView;
import com.cydafen.myseat.oldcode.ui.recyclerview.custom.SimpleStringRecyclerView;
import com.cydafen.myseat.oldcode.utils.SelectorUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norlanex.localresmanager.ResourceManager;

public class MonthAndYearSelectorView extends RelativeLayout
		implements AbstractGradientRecyclerView.AbstractGradientRecyclerCommunicator{

	private SimpleStringRecyclerView months, years;
	/**
	 * Row positions last reported by whenSelected. Both start at 0, so before any selection
	 * getMonth returns 0 and getYear returns the first year in yearsData.
	 */
	private int indexMonth, indexYear;
	private final int MONTHS_PER_YEAR = 12;
	/**
	 * Keyed by the year as a decimal string, the same text the years list shows, so whenSelected
	 * can look up getSelectedString directly. All years except the last share one list instance.
	 */
	private Map<String, ArrayList<String>> monthsDataMap;
	private List<String> yearsData;
	private final LayoutInflater inflater;

	public MonthAndYearSelectorView (Context context){
		super(context);
		this.inflater = LayoutInflater.from(context);
		init();
	}

	public MonthAndYearSelectorView (Context context, AttributeSet attrs){
		super(context, attrs);
		this.inflater = LayoutInflater.from(context);
		init();
	}

	public MonthAndYearSelectorView (Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		this.inflater = LayoutInflater.from(context);
		init();
	}

	/**
	 * Needs at least twelve month names, because the full-year loop reads indices 0 to 11. Only
	 * the year of from is used, not its month. Example: from in year N and to in year N+2 with
	 * MONTH 2 gives keys N and N+1 all twelve names, key N+2 the first three, and yearsData [N,
	 * N+1, N+2].
	 */
	private void generateTablesAndValues (List<String> months, Calendar from, Calendar to){
		int yearFrom = from.get(Calendar.YEAR);
		int yearTo = to.get(Calendar.YEAR);
		int monthTo = to.get(Calendar.MONTH);

		monthsDataMap = new HashMap<>();
		ArrayList<String> list = new ArrayList<>();
		for (int i = 0; i < MONTHS_PER_YEAR; i++){
			list.add(months.get(i));
		}

		for (int i = yearFrom; i < yearTo; i++){
			monthsDataMap.put(Integer.toString(i), list);
		}
		// the last year only offers the months up to the end month
		ArrayList<String> listPartial = new ArrayList<>();
		// Calendar.MONTH is zero-based, so the <= keeps the end month itself.
		for (int i = 0; i <= monthTo; i++){
			listPartial.add(months.get(i));
		}

		monthsDataMap.put(Integer.toString(yearTo), listPartial);

		// Ascending order, so list index i stands for yearFrom + i, which getYear relies on.
		yearsData = new ArrayList<>();
		for (int i = yearFrom; i <= yearTo; i++){
			yearsData.add(Integer.toString(i));
		}
	}

	private void init (){
		// Attaches the layout to this view, so the findViewById calls below find the two
		// recyclers.
		inflater.inflate(R.layout.view_month_and_year_selector, this, true);
		months = (SimpleStringRecyclerView)findViewById(R.id.month_and_year_selector_view_months_recycler);
		years = (SimpleStringRecyclerView)findViewById(R.id.month_and_year_selector_view_years_recycler);
		months.setStringHolder(R.id.vertical_recycler_view_text);
		years.setStringHolder(R.id.vertical_recycler_view_text);
		months.setStringHolderContainerFilename(R.layout.row_hour_selector);
		years.setStringHolderContainerFilename(R.layout.row_hour_selector);

		List<String> list = new ArrayList<String>();
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_1"));
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_2"));
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_3"));
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_4"));
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_5"));
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_6"));
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_7"));
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_8"));
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_9"));
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_10"));
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_11"));
		list.add(ResourceManager.getInstance(getContext()).getString("myseat_mycar_graph_month_12"));

		// Default range is this year through the same month of next year. The current year gets
		// all months, and next year stops at the current month.
		Calendar from = Calendar.getInstance();
		Calendar to = Calendar.getInstance();
		to.set(Calendar.YEAR, to.get(Calendar.YEAR)+1);
		generateTablesAndValues(list, from, to);

		// The first year's months are shown, matching the year list starting at index 0.
		months.setAdapterList(monthsDataMap.get(Integer.toString(from.get(Calendar.YEAR))));
		years.setAdapterList(yearsData);

		months.setCommunicator(this);
		years.setCommunicator(this);
	}

	/**
	 * Replaces the default range with the caller's names and bounds. The same twelve-name
	 * precondition applies. The stored indices are left as they are.
	 */
	public void populateAdaptersList(List<String> months, Calendar from, Calendar to){
		generateTablesAndValues(months, from, to);
		this.months.setAdapterList(monthsDataMap.get(Integer.toString(from.get(Calendar.YEAR))));
		this.years.setAdapterList(yearsData);
	}

	public void setSelectedMonth(int month){
		SelectorUtils.setSelectedIndex(months, month);
	}

	/**
	 * Scroll progress is not used; only state changes and selections matter.
	 */
	@Override
	public void whenScrolled(AbstractGradientRecyclerView sender, View rowView, int row){
	}

	@Override
	public void whenScrollStateChanged(int newState, AbstractGradientRecyclerView sender, View rowView, int row){
		// 0 is the idle scroll state; while one list scrolls the other is locked
		if (newState != RecyclerView.SCROLL_STATE_IDLE){
			if (months == sender){
				AbstractGradientRecyclerView.AbstractGradientLayoutManager layoutManager =
						(AbstractGradientRecyclerView.AbstractGradientLayoutManager)years.getLayoutManager();
				layoutManager.setCanScroll(false);
			} else if (years == sender){
				AbstractGradientRecyclerView.AbstractGradientLayoutManager layoutManager =
						(AbstractGradientRecyclerView.AbstractGradientLayoutManager)months.getLayoutManager();
				layoutManager.setCanScroll(false);
			}
		}
	}

	@Override
	public void whenSelected(AbstractGradientRecyclerView sender, View rowView, int position){
		if (months == sender){
			indexMonth = position;
		} else if (years == sender){
			indexYear = position;
		}
		// Both managers are re-enabled after any selection, undoing the lock set in
		// whenScrollStateChanged.
		AbstractGradientRecyclerView.AbstractGradientLayoutManager layoutManager =
				(AbstractGradientRecyclerView.AbstractGradientLayoutManager)months.getLayoutManager();
		layoutManager.setCanScroll(true);
		layoutManager = (AbstractGradientRecyclerView.AbstractGradientLayoutManager)years.getLayoutManager();
		layoutManager.setCanScroll(true);
		SimpleStringRecyclerView.StringAdapter adapter = (SimpleStringRecyclerView.StringAdapter)months.getAdapter();
		// For a year change, the month adapter gets that year's list. The scroll to the top is
		// posted so it runs after the data change is laid out.
		if (years == sender){
			adapter.setList(monthsDataMap.get(years.getSelectedString()));
			adapter.notifyDataSetChanged();
			months.post(new Runnable(){
				@Override
				public void run (){
					months.scrollToPosition(0);
				}
			});
		}
	}

	/**
	 * Index within the month list shown. That list always begins with the first month name, so the
	 * index lines up with a zero-based month.
	 */
	public int getMonth (){
		return indexMonth;
	}

	/**
	 * Parses the year string at the stored index.
	 */
	public int getYear (){
		return Integer.valueOf(yearsData.get(indexYear));
	}
}
