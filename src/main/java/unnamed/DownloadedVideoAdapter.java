/*
 * Lists local video files by path in a RecyclerView, with a native ad row after every six files.
 * One position mapping is used throughout: adapter position p is an ad when p % 7 == 6, and
 * otherwise shows paths entry p - p / 7. Binding has Glide load a thumbnail from the file and
 * shows the file name as the title. Tapping the thumbnail opens MyCreationVideoPlayActivity with
 * the whole path list and the tapped path. Ad rows start a NativeAdManager load into their
 * container.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.info.videocall.randomvideo.ActivityUIData.MyCreationVideoPlayActivity;
import com.info.videocall.randomvideo.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * File paths; the title is the part after the last '/'.
     */
    private ArrayList<String> paths;
    private Activity activity;
    private static final int VIEW_TYPE = 0;
    private static final int VIEW_TYPE_AD = 1;
    /**
     * Title background cycles by adapter position mod 6, ad rows included.
     */
    private final int[] colors = {R.color.bg1, R.color.bg2, R.color.bg3, R.color.bg4, R.color.bg5, R.color.bg6};

    public DownloadedVideoAdapter(Activity activity, ArrayList<String> paths) {
        this.paths = paths;
        this.activity = activity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only these two view types come from getItemViewType, so the null return is not reached
        // through this adapter.
        if (viewType == VIEW_TYPE) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.downloaded_item, parent, false);
            return new VideoViewHolder(v);
        } else if (viewType == VIEW_TYPE_AD) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_add_lay, parent, false);
            return new AdViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE) {
            final VideoViewHolder holder = (VideoViewHolder) holder1;

            // Glide reads the local file through a file Uri and center-crops it; position 15 maps
            // to 15 - 2 = entry 13.
            Glide.with(activity)
                    .load(Uri.fromFile(new File(paths.get(position - position / 7))))
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.thumbnail);

            // Same index as the thumbnail, so title and image show one file.
            String videoPath = paths.get(position - position / 7);
            // The title is the file name. For example, "Movies/My_Clip.mp4" becomes "My Clip". The
            // underscore swap keeps the length, so the '.' index from videoName fits
            // transformName. A name with no '.' is kept whole.
            String videoName = videoPath.substring(videoPath.lastIndexOf('/') + 1);
            String transformName = videoName.replaceAll("_", " ");
            int extensionIndex = videoName.lastIndexOf(".");
            transformName = transformName.substring(0, extensionIndex < 0 ? transformName.length() : extensionIndex);
            holder.titleView.setText(transformName);
            holder.titleView.setBackgroundColor(ContextCompat.getColor(activity, colors[position % 6]));
            // Only the thumbnail frame takes taps, while the bounce plays on the whole item
            // container.
            holder.thumbnailFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.bounceView(holder.itemContainer);

                    // Re-reads the adapter position at tap time; position 19 gives 19 - 2 = entry
                    // 17.
                    int key=holder.getAdapterPosition() - holder.getAdapterPosition() / 7;


                    Intent intent=new Intent(activity, MyCreationVideoPlayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The full list is passed, with no 20-item window as in the category grid.
                    intent.putExtra("objclass", paths);
                    intent.putExtra("justcheck","Justcheck");
                    intent.putExtra("categoryname","Downloded");
                    intent.putExtra("videourl",paths.get(key));
                    // Both URL extras carry the same file path, picked by the same index as the
                    // bind.
                    intent.putExtra("thumburl",paths.get(key));
                    activity.startActivity(intent);
                }
            });

        } else if (viewType == VIEW_TYPE_AD) {
            // Errors while loading the ad are caught and dropped without a log.
            try {
                final AdViewHolder holder = (AdViewHolder) holder1;

                if (holder.adContainer != null) {
                    // Clears an ad left in a recycled row before the new load.
                    holder.adContainer.removeAllViews();
                }
                holder.adHeader.setVisibility(View.GONE);


                holder.adContainer.setVisibility(View.VISIBLE);


                NativeAdManager nativeAdManager = new NativeAdManager();
                nativeAdManager.loadNativeAd(activity, holder.adContainer);
            } catch (Exception e) {

            }


        }
    }

    @Override
    public int getItemCount() {
        // For example 13 files give 13 + 2 = 15 rows: ads at 6 and 13, and position 14 shows entry
        // 12.
        return paths.size() + paths.size() / 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 6, 13, 20 and so on show an ad: getItemCount adds one after every six files,
        // and the file at a position is paths entry position - position / 7.
        return (position % 7 == 6) ? VIEW_TYPE_AD : VIEW_TYPE;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemContainer;
        public ImageView thumbnail;
        public LinearLayout thumbnailFrame;
        public TextView titleView;
        public ImageView placeholderView;
        public CardView cardView;

        private final int thumbWidth;
        private final int thumbHeight;

        /**
         * Sizes the thumbnail frame from the screen size once per holder.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_container);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            thumbnailFrame = itemView.findViewById(R.id.elements_frame);
            titleView = itemView.findViewById(R.id.title_view);
            placeholderView = itemView.findViewById(R.id.placeholder);
            cardView = itemView.findViewById(R.id.card_view);
            int screenWidth = this.itemView.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = this.itemView.getResources().getDisplayMetrics().heightPixels;
            int recyclerContentWidth = this.itemView.getResources().getDimensionPixelSize(R.dimen.cat_padding_container) * 2;
            thumbWidth = (screenWidth - recyclerContentWidth) / 2;
            // No fixed 130 is subtracted here; on a 1080 x 1920 screen with 16 px padding this
            // gives width 524, height 944 and a frame height of 944 - (944 - 524) / 3 = 804.
            thumbHeight = (screenHeight - recyclerContentWidth) / 2;
            int finalHeight = thumbHeight - ((thumbHeight - thumbWidth) / 3);
            ViewGroup.LayoutParams layoutParams = thumbnailFrame.getLayoutParams();
            layoutParams.height = finalHeight;
            layoutParams.width = thumbWidth;
            thumbnailFrame.setLayoutParams(layoutParams);
        }


    }

    /**
     * Wraps the ad header, hidden at bind, and the ad container.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        TextView adHeader;
        LinearLayout adContainer;

        AdViewHolder(View itemView) {
            super(itemView);
            adHeader = itemView.findViewById(R.id.ad_header);
            adContainer = itemView.findViewById(R.id.ad_container);
        }
    }
}
