/*
 * Lists digit images from the app's digit assets in grid cells, each loaded with Glide. Clicking a
 * cell reads its position back from the frame tag and stores digit/ plus the file name as the
 * digit preference. It then makes the hosting KittyPreviewActivity reset its preview, after which
 * every cell is rebound.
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

public class DigitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context context;
    int itemCount = 0;
    private ArrayList<String> items = new ArrayList<>();

    public static class DigitHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        ImageView image;

        public DigitHolder(View view) {
            super(view);
        }
    }

    public DigitAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int i) {
        // Every position uses view type 0, so any recycled holder can show any item.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_photo_grid_clock, viewGroup, false);
        DigitHolder digitHolder = new DigitHolder(inflate);
        digitHolder.frame = (FrameLayout) inflate.findViewById(R.id.flGridCell);
        // Full width. The height is half the screen width, so a screen 720 wide gives
        // cells 360 tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() / 2);
        digitHolder.frame.setLayoutParams(layoutParams);
        // The adapter itself is the listener for each cell, so one onClick serves the whole grid.
        digitHolder.frame.setOnClickListener(this);
        digitHolder.image = (ImageView) inflate.findViewById(R.id.ivPhoto);
        return digitHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindImage(i, (DigitHolder) viewHolder);
    }

    private void bindImage(int position, DigitHolder holder) {
        String url = "file:///android_asset/digit/" + items.get(position);
        Glide.with(context).load(url).into(holder.image);
        // Rewritten on each bind, because a reused holder would otherwise keep the position of the
        // item it showed before.
        holder.frame.setTag(position);
    }

    public void setItems(ArrayList<String> items) {
        // Copies the names in. Passing null makes addAll throw NullPointerException after the old
        // items have already been cleared.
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
            int position = Integer.parseInt(view.getTag() + "");
            // For that example the value stored is digit/7.png. The cast that follows needs
            // context to be a KittyPreviewActivity, or ClassCastException ends the click.
            PrefsUtils.setDigitPref("digit/"+items.get(position));
            ((KittyPreviewActivity) this.context).resetPreview();
            notifyDataSetChanged();
        }
    }
}
