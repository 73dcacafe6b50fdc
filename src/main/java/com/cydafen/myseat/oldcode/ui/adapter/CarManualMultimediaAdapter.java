/*
 * Shows multimedia manual videos as full-width rows, each with a title and a thumbnail loaded from
 * a URL. The list is filled only through the live list returned by getVideos. Every row container
 * carries its video as a tag, so one shared click listener can tell which video was tapped.
 */
package com.cydafen.myseat.oldcode.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.manual.ManualMultimediaVideoEntity;
import com.cydafen.myseat.oldcode.utils.ImageLoaderUtils;
import com.cydafen.myseat.oldcode.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CarManualMultimediaAdapter extends RecyclerView.Adapter<CarManualMultimediaAdapter.ViewHolder> {

    private final Activity activity;

    /**
     * Created lazily by getVideos. No setter exists, so callers fill this list in place and then
     * notify the adapter.
     */
    private List<ManualMultimediaVideoEntity> videos;

    private View.OnClickListener onItemClickListener;

    public CarManualMultimediaAdapter(final Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ViewHolder(this.activity.getLayoutInflater().inflate(R.layout.cell_car_manual_multimedia_video, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final ManualMultimediaVideoEntity video = this.getVideos().get(position);

        holder.title.setText(video.getTitle());

        // The thumbnail is fetched from the video's URL by the image helper on each bind, so
        // recycled rows get the new image.
        ImageLoaderUtils.loadImageInto(this.activity, video.getThumbnailUrl(), holder.thumbnail);

        // The shared listener has no position argument, so the tag carries the video to it.
        holder.container.setTag(video);
        holder.container.setOnClickListener(this.onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return this.getVideos().size();
    }

    public List<ManualMultimediaVideoEntity> getVideos() {
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        }

        return this.videos;
    }

    public void setOnItemClickListener(final View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView thumbnail;
        final TextView title;
        final LinearLayout container;

        public ViewHolder(@NonNull final View view) {
            super(view);

            this.thumbnail = view.findViewById(R.id.cell_car_manual_multimedia_thumbnail);
            this.title = view.findViewById(R.id.cell_car_manual_multimedia_title);
            this.container = view.findViewById(R.id.cell_car_manual_multimedia_container);
            // The row is inflated without a parent, so its width is set here to the screen width
            // with height wrapping its content.
            this.container.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(CarManualMultimediaAdapter.this.activity), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
