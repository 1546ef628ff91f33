/*
 * Starts three Retrofit requests in onCreate, each turning its answer into rows of the layout. A
 * category or language chip then fetches that list and opens MyCreationVideoPlayActivity on its
 * first video. Downloads are rescanned on every resume. The feed passes its list and the tapped
 * index to ActivityVideoDetail through static fields of VideoFileLocator, set just before the
 * start. Every answer goes through callback, which builds the rows on the UI thread and turns
 * failures into a toast.
 */
package com.info.videocall.randomvideo.TikTokVideoStatus.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.info.videocall.randomvideo.ActivityUIData.MyCreationVideoPlayActivity;
import com.info.videocall.randomvideo.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiClientProvider;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CategoriesResponse;
import unnamed.LanguagesResponse;
import unnamed.VideoApi;
import unnamed.VideoEntry;
import unnamed.VideoFileLocator;
import unnamed.VideoInfo;
import unnamed.VideoModel;
import unnamed.VideoScanner;

/**
 * The video home: the video server's categories and languages and the downloaded files, each
 * opening the player with its list, and the video feed, opening the vertical pager.
 */
public class MainActivity extends BaseActivity {
    /**
     * Static, so it can be read without a reference; it is set in onCreate and cleared in
     * onDestroy.
     */
    public static boolean isOpen;
    private VideoApi api;
    private String token;

    private interface OnBody<T> {
        void on(T body);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        isOpen = true;
        AppUtils.setupToolbar(this, "Videos", true);
        api = ApiClientProvider.getApiClient().create(VideoApi.class);
        // The token and the package name go with every request below.
        token = getString(R.string.video_api_token);
        api.getVideoCategories(token, getPackageName(), "", "").enqueue(callback((CategoriesResponse body) -> {
            for (CategoriesResponse.Category category : body.getCategories()) {
                // A category chip asks for no language, passing "" as the language id.
                addChip(R.id.categories_list, category.getName(),
                        v -> openList(category.getId(), "", category.getName(), "categoryalltype"));
            }
        }));
        api.getLanguages(token, getPackageName()).enqueue(callback((LanguagesResponse body) -> {
            for (LanguagesResponse.Language language : body.getLanguages()) {
                // A language chip asks for category 0 and passes its own id as text.
                addChip(R.id.languages_list, language.getName(),
                        v -> openList(0, String.valueOf(language.getId()), language.getName(), "languagealltype"));
            }
        }));
        // The feed request uses category 0 and no language; its rows are added once, here.
        api.getVideos(token, getPackageName(), 0, 1, "", "", "").enqueue(callback(body -> showFeed(body.getVideos())));
    }

    @Override
    protected void onResume() {
        // The downloads list is cleared before the rescan because onResume runs on every return,
        // and files may have been added or deleted since.
        super.onResume();
        ((LinearLayout) findViewById(R.id.downloads_list)).removeAllViews();
        ArrayList<String> paths = VideoScanner.getDownloadedVideos();
        for (String path : paths) {
            // The label drops ".mp4" and turns underscores into spaces, so "my_clip.mp4" shows "my
            // clip".
            String name = new File(path).getName().replace(".mp4", "").replace('_', ' ');
            // A downloaded file passes its own path as both video and thumbnail, with the whole
            // path list as the player's list.
            addChip(R.id.downloads_list, name, v -> openPlayer(paths, "Justcheck", "Downloded", path, path));
        }
    }

    @Override
    protected void onDestroy() {
        isOpen = false;
        super.onDestroy();
    }

    /** Fetches the category's or language's videos and plays the first with the rest listed. */
    private void openList(int categoryId, String languageId, String name, String justCheck) {
        api.getVideos(token, getPackageName(), categoryId, 1, "", "", languageId).enqueue(callback(body -> {
            ArrayList<VideoInfo> videos = new ArrayList<>();
            for (VideoModel video : body.getVideos()) {
                // The justCheck value picks the type the player expects: VideoInfo for categories
                // and VideoEntry for languages. Both fill one ArrayList, which is Serializable for
                // the extra.
                videos.add(justCheck.equals("categoryalltype") ? new VideoInfo(video) : new VideoEntry(video));
            }
            // An empty list has no first video to open, so the user gets a message instead.
            if (videos.isEmpty()) {
                showMessage("No videos yet");
            } else {
                openPlayer(videos, justCheck, name, videos.get(0).getVideoUrl(), videos.get(0).getThumbUrl());
            }
        }));
    }

    private void openPlayer(Serializable list, String justCheck, String name, String videoUrl, String thumbUrl) {
        Intent intent = new Intent(this, MyCreationVideoPlayActivity.class);
        // The player reads these extras by key: a list, a mode string, a title, and the start
        // video's URLs.
        intent.putExtra("objclass", list);
        intent.putExtra("justcheck", justCheck);
        intent.putExtra("categoryname", name);
        intent.putExtra("videourl", videoUrl);
        intent.putExtra("thumburl", thumbUrl);
        startActivity(intent);
    }

    private void showFeed(ArrayList<VideoModel> videos) {
        LinearLayout feed = findViewById(R.id.feed_list);
        for (int i = 0; i < videos.size(); i++) {
            VideoModel video = videos.get(i);
            View row = getLayoutInflater().inflate(R.layout.item_video_row, feed, false);
            ((TextView) row.findViewById(R.id.row_title)).setText(video.getTitle());
            ((TextView) row.findViewById(R.id.row_views)).setText("Views: " + video.getViews());
            Glide.with(this).load(video.getThumbnailUrl()).into((ImageView) row.findViewById(R.id.row_thumb));
            // The index is copied into an effectively final local so each row's lambda keeps its
            // own value.
            int position = i;
            row.setOnClickListener(v -> {
                // Both static fields must be set before the start, since the detail screen
                // receives nothing in the Intent.
                VideoFileLocator.videos = videos;
                VideoFileLocator.selectedPosition = position;
                startActivity(new Intent(this, ActivityVideoDetail.class));
            });
            feed.addView(row);
        }
    }

    private void addChip(int listId, String text, View.OnClickListener click) {
        LinearLayout list = findViewById(listId);
        // The chip is inflated with the list as parent but not attached, so the list's layout
        // params apply; addView then attaches it.
        TextView chip = (TextView) getLayoutInflater().inflate(R.layout.item_video_chip, list, false);
        chip.setText(text);
        chip.setOnClickListener(click);
        list.addView(chip);
    }

    /** Hands a good answer's body on the main thread to the code given; else tells the user. */
    private <T> Callback<T> callback(OnBody<T> onBody) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                runOnUiThread(() -> {
                    // A 2xx answer with an empty body counts as a failure here, so onBody never
                    // gets null.
                    if (response.isSuccessful() && response.body() != null) {
                        onBody.on(response.body());
                    } else {
                        showMessage("Could not load the videos");
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                runOnUiThread(() -> showMessage("Could not load the videos"));
            }
        };
    }
}
