/*
 * Shows manual search results in a RecyclerView. setItems stores the full item list, and the
 * Filter builds the displayed list by matching typed text against item titles regardless of case
 * and accents. Nothing appears until a filtering publishes, since onBindViewHolder and
 * getItemCount read only the filtered list. An empty match is shown as one null row rendered as a
 * no-results message, and tapping a result row reports the item, its displayed title and the
 * current row count to the listener.
 */
package com.cydafen.myseat.oldcode.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.model.SearchManualItem;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.TextFormatter;
import com.cydafen.myseat.oldcode.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.norlanex.localresmanager.ResourceManager;

public class SearchManualAdapter extends RecyclerView.Adapter<SearchManualAdapter.MyViewHolder> implements Filterable {

    public interface SearchManualListener {
        void onCellClick(SearchManualItem item, String title, int results);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView emptyText;
        final TextView level;
        final LinearLayout container;
        final LinearLayout emptyLayout;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.cell_search_manual_title);
            emptyText = (TextView) view.findViewById(R.id.cell_search_manual_empty_text);
            level = (TextView) view.findViewById(R.id.cell_search_manual_level);
            container = (LinearLayout) view.findViewById(R.id.cell_search_manual_content);
            emptyLayout = (LinearLayout) view.findViewById(R.id.cell_search_manual_empty_layout);
        }
    }


    /**
     * Full unfiltered items from setItems; only the Filter reads them.
     */
    private List<SearchManualItem> list;
    private final Context context;
    /**
     * Displayed rows, set only by publishResults; a single null entry means no results.
     */
    private List<SearchManualItem> tempList;

    private final SearchManualListener listener;


    public SearchManualAdapter(Context context, SearchManualListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_search_manual, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // A null item is the no-results marker added in publishResults.
        final SearchManualItem item = tempList.get(position);
        if (item != null) {
            holder.emptyLayout.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            if (item.getTextTypeEntity() != null) {
                TextFormatter tf = TextFormatter.getInstance(context);
                // Items with a text type entity get their title formatted by TextFormatter; the
                // others have their HTML title parsed.
                holder.title.setText(tf.buildStringForView(item.getTextTypeEntity()));
            } else {
                holder.title.setText(StringUtils.fromHtml(item.getTitle()));
            }
            if (item.getLevelText() != null) {
                holder.level.setText(StringUtils.fromHtml(item.getLevelText()));
            } else {
                // Cleared explicitly so that a recycled row does not keep the previous item's
                // level.
                holder.level.setText("");
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the title as currently displayed and the number of displayed rows at
                    // click time.
                    listener.onCellClick(item, holder.title.getText().toString(), getItemCount());
                }
            });
        } else {
            holder.container.setVisibility(View.GONE);
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.emptyText.setText(ResourceManager.getInstance(context).getText("myseat_interactivemanual_text_noresults"));
        }
    }

    @Override
    public int getItemCount() {
        return tempList != null ? tempList.size() : 0;
    }

    /**
     * Only stores the reference; the new items appear after the next filtering.
     */
    public void setItems(List<SearchManualItem> list) {
        this.list = list;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call.
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                List<SearchManualItem> filteringList = new ArrayList<>();
                // A null or whitespace-only query shows a copy of the full list. If no items were
                // set, values stays null and the display is left unchanged. For any other query,
                // title and query both lose their accents and case and are compared with contains.
                if (charSequence != null && !charSequence.toString().trim().isEmpty()) {

                    String filterText = charSequence.toString().toLowerCase();
                    if (list != null) {
                        for (SearchManualItem item : list) {
                            if (StringUtils.stripAccents(item.getTitle()).toLowerCase().contains(StringUtils.stripAccents(filterText))) {
                                filteringList.add(item);
                            }
                        }
                    }
                    // This is a list here, possibly an empty one, for example when no items were
                    // set at all, and an empty list becomes the no-results row.
                    filterResults.values = filteringList;
                } else {
                    filterResults.values = list != null ? new ArrayList<>(list) : null;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults.values != null) {
                    // The cast holds because performFiltering stores only ArrayList instances.
                    tempList = (ArrayList<SearchManualItem>) filterResults.values;
                    if (!tempList.isEmpty()) {
                        notifyDataSetChanged();
                    } else {
                        // A null item is shown as the "no results" cell
                        tempList.add(null);
                        notifyDataSetChanged();
                    }
                }
            }
        };

        return filter;
    }
}
