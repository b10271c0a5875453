/*
 * Lists clock dial images from the app's dial assets in a grid, loading each one with Glide. A tap
 * finds the cell's position from its tag, saves dial/ plus that name as the clock preference, and
 * makes the hosting KittyPreviewActivity reset its preview before every cell is redrawn.
 */
package pelbera.clocklivewallpaper.kittyclocklivewallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import pelbera.clocklivewallpaper.kittyclocklivewallpaper.R;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.activity.KittyPreviewActivity;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.PrefsUtils;
import pelbera.clocklivewallpaper.kittyclocklivewallpaper.utils.ScreenUtils;

public class DialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context context;
    int itemCount = 0;
    /**
     * Filled only by copying in setItems. getItemCount and the click handler both index into it.
     */
    private ArrayList<String> items = new ArrayList<>();

    public static class DialHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        ImageView image;

        public DialHolder(View view) {
            super(view);
        }
    }

    public DialAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_photo_grid_clock, viewGroup, false);
        DialHolder dialHolder = new DialHolder(inflate);
        dialHolder.frame = (FrameLayout) inflate.findViewById(R.id.flGridCell);
        // Full width. The height is half the screen width, so a screen 1080 wide gives
        // cells 540 tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() / 2);
        dialHolder.frame.setLayoutParams(layoutParams);
        // All cells share this adapter as their listener, and onClick tells them apart by the tag
        // set in bindImage.
        dialHolder.frame.setOnClickListener(this);
        dialHolder.image = (ImageView) inflate.findViewById(R.id.ivPhoto);
        return dialHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindImage(i, (DialHolder) viewHolder);
    }

    private void bindImage(int position, DialHolder holder) {
        String url = "file:///android_asset/dial/" + items.get(position);
        Glide.with(context).load(url).into(holder.image);
        // Set on every bind, since holders are reused across positions.
        holder.frame.setTag(position);
    }

    public void setItems(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        this.itemCount = items.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.flGridCell) {
            // The Integer tag is turned into text and parsed back into the position.
            int position = Integer.parseInt(view.getTag() + "");
            // The saved value has no android_asset/ part, for example dial/dial1.png. The cast on
            // the next line requires context to be a KittyPreviewActivity.
            PrefsUtils.setClockPref("dial/"+items.get(position));
            ((KittyPreviewActivity) this.context).resetPreview();
            notifyDataSetChanged();
        }
    }
}
