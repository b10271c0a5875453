/*
 * Shows the file names from setItems as a grid of images loaded with Glide from the app's bg
 * assets. Each cell's frame carries its position as a tag and shares this adapter as its click
 * listener. onClick maps the tapped cell back to a name, saves it as the background preference,
 * has the hosting KittyPreviewActivity reset its preview, and redraws every cell.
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

public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    Context context;
    int itemCount = 0;
    /**
     * The adapter's own list. setItems copies names into it, so later changes to the caller's list
     * do not reach the grid until setItems is called again.
     */
    private ArrayList<String> items = new ArrayList<>();

    public static class BackgroundHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;
        ImageView image;

        public BackgroundHolder(View view) {
            super(view);
        }
    }

    //Khởi tạo
    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int i) {
        // There is one view type, so every holder built by onCreateViewHolder fits every position.
        return 0;
    }

//Khởi tạo giao diện mỗi item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, viewGroup, false);
        BackgroundHolder backgroundHolder = new BackgroundHolder(inflate);
        backgroundHolder.frame = (FrameLayout) inflate.findViewById(R.id.flGridCell);
        // Full width. The height is half the screen width plus 160, so a screen 1080 wide
        // gives cells 700 tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (ScreenUtils.getScreenWidth() / 2) + 160);
        backgroundHolder.frame.setLayoutParams(layoutParams);
        backgroundHolder.frame.setOnClickListener(this);
        backgroundHolder.image = (ImageView) inflate.findViewById(R.id.ivPhoto);
        return backgroundHolder;
    }

//Cài đặt
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindImage(i, (BackgroundHolder) viewHolder);
    }

    private void bindImage(int position, BackgroundHolder holder) {
        String url = "file:///android_asset/bg/" + items.get(position);
        Glide.with(context).load(url).into(holder.image);
        // The tag is reset on each bind because holders are reused. Without it, a recycled cell
        // would report the position it showed before.
        holder.frame.setTag(position);
    }

    //Gán tất cả vào mảng items
    public void setItems(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        this.itemCount = items.size();
        notifyDataSetChanged();
    }

//Số lượng item của list
    @Override
    public int getItemCount() {
        return items.size();
    }

//Bắt sự kiện click item
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.flGridCell) {
            // The tag holds an Integer, so turning it into text and parsing it gives back the
            // bound position.
            int position = Integer.parseInt(view.getTag() + "");
            PrefsUtils.setBackgroundPref("android_asset/bg/"+items.get(position));
            ((KittyPreviewActivity) context).resetPreview();
            // Rebinds all cells after the preference change. The list itself is unchanged.
            notifyDataSetChanged();
        }
    }
}
