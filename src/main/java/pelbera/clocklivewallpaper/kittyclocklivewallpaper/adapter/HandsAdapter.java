/*
 * Shows clock hand sets from the app's hands assets in a grid loaded with Glide. A tap maps the
 * cell's tag back to a file name and saves four paths built from it: the hand set and the hour,
 * minute and second hands. It then asks the hosting KittyPreviewActivity to reset its preview and
 * rebinds every cell.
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

public class HandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context context;
    int itemCount = 0;
    /**
     * The adapter's own copy, filled by setItems. The same names pick both the grid images and the
     * four saved hand paths.
     */
    private ArrayList<String> items = new ArrayList<>();

    public static class HandsHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        ImageView image;

        public HandsHolder(View view) {
            super(view);
        }
    }

    public HandsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_photo_grid, viewGroup, false);
        HandsHolder handsHolder = new HandsHolder(inflate);
        handsHolder.frame = (FrameLayout) inflate.findViewById(R.id.flGridCell);
        // Full width. The height is half the screen width, so a screen 1080 wide gives
        // cells 540 tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth() / 2);
        handsHolder.frame.setLayoutParams(layoutParams);
        // One shared listener serves all cells, which are told apart by the position tag.
        handsHolder.frame.setOnClickListener(this);
        handsHolder.image = (ImageView) inflate.findViewById(R.id.ivPhoto);
        return handsHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindImage(i, (HandsHolder) viewHolder);
    }

    private void bindImage(int position, HandsHolder holder) {
        String url = "file:///android_asset/hands/" + items.get(position);
        Glide.with(context).load(url).into(holder.image);
        // Reset on every bind because holders are recycled.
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
            // The Integer tag is parsed back from its text form into the position.
            int position = Integer.parseInt(view.getTag() + "");

            // For cat.png the four values are hands/cat.png, hhands/hcat.png, mhands/mcat.png and
            // shands/scat.png. Each hand's file name gets a one-letter prefix inside its own
            // folder.
            String hands = "hands/"+items.get(position);
            String hour = "hhands/h"+items.get(position);
            String minute = "mhands/m"+items.get(position);
            String second = "shands/s"+items.get(position);

            // All four preferences are written before the preview reset that follows, whose cast
            // needs context to be a KittyPreviewActivity.
            PrefsUtils.setHandsPref(hands);
            PrefsUtils.setHourHandPref(hour);
            PrefsUtils.setMinuteHandPref(minute);
            PrefsUtils.setSecondHandPref(second);
            ((KittyPreviewActivity) this.context).resetPreview();
            notifyDataSetChanged();
        }
    }
}
