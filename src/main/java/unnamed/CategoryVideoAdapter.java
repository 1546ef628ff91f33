/*
 * Shows video cards from a list of VideoInfo in a RecyclerView and inserts a native ad row after
 * every four videos. getItemCount, getItemViewType and onBindViewHolder share one mapping: adapter
 * position p is an ad when p % 5 == 4, and otherwise shows items entry p - p / 5. Binding loads
 * the thumbnail with Glide, builds a title from the video URL and picks a title color. A tap
 * launches MyCreationVideoPlayActivity with a window of up to 20 videos and the category. Each ad
 * row starts its own NativeAdManager load into the row's container.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.info.videocall.randomvideo.ActivityUIData.MyCreationVideoPlayActivity;
import com.info.videocall.randomvideo.R;

import java.util.ArrayList;

public class CategoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by content position, not adapter position; ad rows have no entry here.
     */
    private ArrayList<VideoInfo> items;
    private Activity activity;

      /**
       * Sent unchanged to the player as the "categoryname" extra.
       */
      String category;
    private static final int VIEW_TYPE = 0;
    private static final int VIEW_TYPE_AD = 1;
    /**
     * Title backgrounds cycle through these six colors by adapter position, so ad rows also
     * advance the cycle.
     */
    private final int[] colors = {R.color.bg1, R.color.bg2, R.color.bg3, R.color.bg4, R.color.bg5, R.color.bg6};

    public CategoryVideoAdapter(Activity activity, ArrayList<VideoInfo> items, String category) {
        this.items = items;
        this.activity = activity;
        this.category = category;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only VIEW_TYPE or VIEW_TYPE_AD, so the trailing null return is
        // not reached through this adapter.
        if (viewType == VIEW_TYPE) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_item, parent, false);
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

            // Skips one ad slot per five positions; for example position 7 maps to 7 - 1 = entry
            // 6, the seventh video.
            final VideoInfo currentItem = items.get(position - position / 5);

            // Center-crops first, then rounds the corners with a 1-pixel radius.
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(1));
            // The placeholder drawable goes into its own view, separate from the thumbnail load
            // below.
            Glide.with(activity)
                    .load(R.drawable.placeholder)
                    .into(holder.placeholderView);

            Glide.with(activity)
                    .load(currentItem.getThumbUrl())
                    .apply(options)
                    .into(holder.thumbnail);

            String videoPath = currentItem.getVideoUrl();
            // The title is the file name from the URL. For example, ".../Funny_Cat_Clip.mp4"
            // becomes "Funny Cat Clip". Replacing "_" with " " keeps the length, so the '.' index
            // found in videoName is valid in transformName. A name with no '.' is kept whole.
            String videoName = videoPath.substring(videoPath.lastIndexOf('/') + 1);
            String transformName = videoName.replaceAll("_", " ");
            int extensionIndex = videoName.lastIndexOf(".");
            transformName = transformName.substring(0, extensionIndex < 0 ? transformName.length() : extensionIndex);
            holder.titleView.setText(transformName);
            // For example position 7 gives 7 % 6 = 1, so bg2.
            holder.titleView.setBackgroundColor(ContextCompat.getColor(activity, colors[position % 6]));
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.bounceView(holder.itemContainer);
                    // Pass up to 20 videos starting at the tapped one, wrapping around the list
                    ArrayList<VideoInfo> vid=new ArrayList<>();
                    // Reads the holder's adapter position at tap time and maps it the same way as
                    // the bind; a tap at position 12 starts at entry 12 - 2 = 10.
                    int key=holder.getAdapterPosition() - holder.getAdapterPosition() / 5;
                    // With fewer than 20 videos the whole list goes in order from entry 0, not
                    // from the tapped one.
                    if (items.size()<20){
                        vid.addAll(items);
                    }else {
                        // With 25 videos and key 10 this collects entries 10 to 24, then 0 to 4.
                        for (int i=0;i<20;i++){


                            vid.add(items.get(key));
                            key++;
                            // Wraps to the start so the window never runs past the end of the
                            // list.
                            if (key==items.size()){
                                key=0;
                            }
                        }
                    }
                    Intent intent=new Intent(activity, MyCreationVideoPlayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The list goes through the Serializable overload of putExtra.
                    intent.putExtra("objclass", vid);
                    intent.putExtra("justcheck","categoryalltype");
                    intent.putExtra("categoryname",category);
                    // These URLs come from the item captured when the row was bound.
                    intent.putExtra("videourl",currentItem.getVideoUrl());
                    intent.putExtra("thumburl",currentItem.getThumbUrl());
                    activity.startActivity(intent);
                }
            });

        } else if (viewType == VIEW_TYPE_AD) {
            // Any exception in the ad path is printed to standard output and the row is left as it
            // is.
            try {
                final AdViewHolder holder = (AdViewHolder) holder1;

                if (holder.adContainer != null) {
                    // A recycled ad row may still hold a previous ad, so it is emptied before the
                    // new load.
                    holder.adContainer.removeAllViews();
                }
                holder.adHeader.setVisibility(View.GONE);


                holder.adContainer.setVisibility(View.VISIBLE);

                // A new manager is made on every bind of an ad row, so each time an ad row is
                // bound a fresh load starts.
                NativeAdManager nativeAdManager = new NativeAdManager();
                nativeAdManager.loadNativeAd(activity, holder.adContainer);
            } catch (Exception e) {
                System.out.println("" + e.toString());
            }


        }
    }

    @Override
    public int getItemCount() {
        // One ad row per full group of four videos: 9 videos give 9 + 2 = 11 rows, with ads at
        // positions 4 and 9 and position 10 showing entry 8.
        return items.size() + items.size() / 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 4, 9, 14 and so on show an ad: getItemCount adds one after every four videos,
        // and the video at a position is items entry position - position / 5.
        return (position % 5 == 4) ? VIEW_TYPE_AD : VIEW_TYPE;
    }

    /**
     * Sizes the thumbnail frame once, when the holder is created, from the screen metrics.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemContainer;
        public ImageView thumbnail;
        public LinearLayout thumbnailFrame;
        public TextView titleView;
        public ImageView placeholderView;
        public CardView cardView;

        private final int thumbWidth;
        private final int thumbHeight;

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
            // Twice the container padding dimension, taken off both the screen width and the
            // screen height.
            int recyclerContentWidth = this.itemView.getResources().getDimensionPixelSize(R.dimen.cat_padding_container) * 2;
            thumbWidth = (screenWidth - recyclerContentWidth) / 2;
            thumbHeight = (screenHeight - recyclerContentWidth) / 2 - 130;
            // For a 1080 x 1920 screen with 16 px padding: width = (1080 - 32) / 2 = 524, height =
            // (1920 - 32) / 2 - 130 = 814, frame height = 814 - (814 - 524) / 3 = 814 - 96 = 718.
            int finalHeight = thumbHeight - ((thumbHeight - thumbWidth) / 3);
            ViewGroup.LayoutParams layoutParams = thumbnailFrame.getLayoutParams();
            layoutParams.height = finalHeight;
            layoutParams.width = thumbWidth;
            thumbnailFrame.setLayoutParams(layoutParams);
        }


    }

    /**
     * Holds the ad header, which binding hides, and the container that the ad is loaded into.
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
