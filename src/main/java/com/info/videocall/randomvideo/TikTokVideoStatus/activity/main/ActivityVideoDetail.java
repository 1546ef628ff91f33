/*
 * A full-screen vertical pager plays the videos in VideoFileLocator.videos, opening at
 * VideoFileLocator.selectedPosition. The adapter inflates one page per position and records it in
 * pageViews. On each selection, showPage finds that page by its tag, points the per-page widget
 * fields at it, and plays either the downloaded file or the encoded URL. It then calls
 * bindControls to wire the favorite, download, play, delete, cancel and report buttons. Download
 * progress reaches the page through VideoDownloader callbacks that observeDownload attaches. A
 * reward countdown starts 2 seconds after each page is shown; pausing cancels it, and resuming
 * restarts it from zero unless the coins were already credited.
 */
package com.info.videocall.randomvideo.TikTokVideoStatus.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.info.videocall.randomvideo.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.prabhat1707.verticalpager.VerticalViewPager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.AdPrefs;
import unnamed.AppUtils;
import unnamed.StartAppFbAdManager;
import unnamed.PrefsManager;
import unnamed.BaseActivity;
import unnamed.VideoModel;
import unnamed.VideoDatabase;
import unnamed.VideoDownloader;
import unnamed.ActionCallback;
import unnamed.VideoFileLocator;

public class ActivityVideoDetail extends BaseActivity {

    /**
     * Action codes passed to VideoFileLocator.performAction when the file exists, or to
     * VideoDownloader.startDownload when it must be fetched first.
     */
    private static final int ACTION_DOWNLOAD = 0;
    private static final int ACTION_PLAY = 1;
    private static final int ACTION_DELETE = 2;
    private static final int ACTION_CLOSE = 3;
    private static final int ACTION_PLAY_AUDIO = 6;
    ImageView cancelButton;
    ImageView deleteButton;
    String videoUrl;
    String videoTitle;
    ImageView favoriteButton;

    FrameLayout progressContainer;
    CircularProgressBar downloadProgressBar;

    /**
     * The page last found by showPage. Every per-page widget field is looked up from it, so all of
     * them are replaced on each showPage.
     */
    View currentPage;

    TextView titleView;
    TextView viewsView;
    ImageView favoriteActionButton;
    ImageView playActionButton;
    ImageView downloadButton;
    ArrayList<VideoModel> videoList;

    Toolbar toolbar;

    private VerticalViewPager videoPager;
    ArrayList<View> pageViews;

    private VideoDatabase favoriteDb;
    VideoView videoView;
    ImageView thumbnailView;
    ImageView playOverlay;
    ImageView reportButton;
    PrefsManager coinPrefs;
    AdPrefs settings;

    /**
     * Starts at 0. It is 1 after the last reading fell in the portrait band, and 0 after a reading
     * outside it.
     */
    private int orientationState;
    /**
     * Ticks since the last reset. Only showPage and onResume reset it; startRewardTimer does not.
     */
    int tickCount = 0;
    /**
     * Set to 3 once the 20 coins are credited for the current page. showPage resets it to 0, and
     * onResume will not restart the timer while it is 3.
     */
    int rewardStage = 0;
    CountDownTimer rewardTimer;
    /**
     * rewardStart is always posted as the same Runnable instance, so one removeCallbacks in
     * onPause drops every pending start.
     */
    private final Handler rewardHandler = new Handler();
    private final Runnable rewardStart = new Runnable() {
        @Override
        public void run() {
            startRewardTimer();
        }
    };
    OrientationEventListener orientationListener;
    CircleProgressBar rewardProgressBar;
    /**
     * Shared by five action buttons, so one click blocks all of them until unlockClickAfter clears
     * the flag.
     */
    private boolean clickLocked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty VmPolicy replaces the default one, so no VM-level checks run, including the
        // check on file Uris passed outside the app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        setContentView(R.layout.activity_video_detail);

        AdManager.showFailAd(this);
        AdManager.showAdEveryNth(this);
        coinPrefs = new PrefsManager(this);
        this.settings = new AdPrefs(this);
        pageViews = new ArrayList<>();
        videoPager = findViewById(R.id.pager);

        toolbar = findViewById(R.id.toolbar);

        // The adapter is built on the same list, so a pager position indexes the same VideoModel
        // here.
        videoList = VideoFileLocator.videos;



        favoriteDb = new VideoDatabase(this);

        setupToolbar();
        setupAds();
        rewardProgressBar = findViewById(R.id.progress_reward);

        titleView=findViewById(R.id.video_title);
        viewsView=findViewById(R.id.video_views);


        VideoPagerAdapter videoAdapter = new VideoPagerAdapter(this, VideoFileLocator.videos);
        videoPager.setAdapter(videoAdapter);
        // Keeps one page on each side of the current one built, so pageViews holds at most three
        // live pages.
        videoPager.setOffscreenPageLimit(1);
        // Posted before the pager is attached, this runs after its first layout, in which the
        // adapter's instantiateItem fills pageViews. showPage reads pageViews.
        videoPager.post(new Runnable() {
            @Override
            public void run() {
                videoPager.setCurrentItem(VideoFileLocator.selectedPosition);
                showPage(VideoFileLocator.selectedPosition);
            }
        });
        videoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                try {
                    // videoView is null until the first showPage, and the catch absorbs that case.
                    if (videoView.isPlaying()) videoView.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every fourth page shows an interstitial before the video is bound.
                if (position % 4 == 0 && position != 0) {
                    // Any value other than exactly "Yes" takes the StartAppFbAdManager branch. For
                    // example, positions 4, 8 and 12 reach this check, but 0 and 5 do not.
                    if (settings.getAlterNetInter().equals("Yes")) {
                        // The parity of AdManager.adLoadCount picks between the two AdManager2
                        // paths. In both, showPage runs from onComplete, after the ad closes.
                        if (AdManager.adLoadCount % 2 == 0) {
                            // While an ad is still loading, the page is bound at once with no ad,
                            // so selecting a page never waits on a busy ad.
                            if (!AdManager2.interstitialAdLoading) {
                                new AdManager2().showInterstitialOrFallback(ActivityVideoDetail.this, "false", new AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        showPage(position);
                                    }
                                });
                            } else {
                                showPage(position);
                            }
                        } else {
                            if (!AdManager2.startAppAdLoading) {
                                new AdManager2().showAdOrFallback(ActivityVideoDetail.this, "false", new AdCallback() {
                                    @Override
                                    public void onComplete() {
                                        showPage(position);
                                    }
                                });
                            } else {
                                showPage(position);
                            }
                        }
                    } else {
                        if (!StartAppFbAdManager.fbAdPending) {
                            StartAppFbAdManager.showAdOrCallback(ActivityVideoDetail.this, "false", new AdCallback() {
                                @Override
                                public void onComplete() {
                                    showPage(position);
                                }
                            });
                        } else {
                            showPage(position);
                        }
                    }
                } else {
                    showPage(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // Fills the reward ring over 15 seconds and then credits 20 coins.
    private void startRewardTimer() {
        if (rewardTimer != null) {
            rewardTimer.cancel();
        }
        // 15000 ms with a 1000 ms interval. Progress is tickCount * 100 / 15 in integer division,
        // so tick 7 gives 46, and onFinish forces it to 100.
        rewardTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tickCount++;
                rewardProgressBar.setProgress((tickCount * 100) / 15);
            }

            @Override
            public void onFinish() {
                tickCount++;
                rewardProgressBar.setProgress(100);
                Toast.makeText(ActivityVideoDetail.this, "You get 20 coins.", Toast.LENGTH_SHORT).show();
                // Set before the credits so that a later onResume for this page does not start
                // another countdown.
                rewardStage = 3;
                // Each of the three stores gains 20. If a stored value is not a decimal integer,
                // parseInt throws and the stores after it are not updated.
                AppUtils.putStringPref("point", String.valueOf(Integer.parseInt(AppUtils.getPoint()) + 20));
                AppUtils.putStringPref("videotemp", String.valueOf(Integer.parseInt(AppUtils.getUserString("videotemp")) + 20));
                coinPrefs.putInt("reward_coins", coinPrefs.getInt("reward_coins", 0) + 20);
            }
        };
        rewardTimer.start();
    }

    public void showPage(final int position) {
        // pageViews holds the pages the pager has built and not destroyed, each tagged with its
        // position; the pager builds a page before it selects it.
        for (View page : pageViews) {
            // Tags are Integers set in instantiateItem, and position is autoboxed, so values are
            // compared. If no page matches, currentPage keeps its previous value, which is null
            // before the first match.
            if (page.getTag().equals(position)) {
                currentPage = page;
            }
        }

        try {
            tickCount = 0;
            rewardStage = 0;
            // The ring is reset to zero and restyled on every page change, before the delayed
            // start is queued.
            rewardProgressBar.setProgress(0);
            rewardProgressBar.setLineCount(30);
            rewardProgressBar.setLineWidth(4.0f);
            rewardProgressBar.setProgressStrokeWidth(4.0f);
            rewardProgressBar.setProgressBackgroundColor(Color.WHITE);
            rewardProgressBar.setProgressEndColor(Color.parseColor("#2e3959"));
            rewardProgressBar.setProgressStartColor(Color.parseColor("#2e3959"));
            // Pending starts are cancelled only when the screen pauses. Each one restarts the timer,
            // so the last one to fire decides when the 15 seconds begin.
            rewardHandler.postDelayed(rewardStart, 2000);
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        // Looked up inside currentPage, because every page inflates the same layout and therefore
        // has its own copy of each id.
        videoView = currentPage.findViewById(R.id.video_player);
        thumbnailView = currentPage.findViewById(R.id.thumbnail_view);
        cancelButton = currentPage.findViewById(R.id.btn_cancel);
        deleteButton = currentPage.findViewById(R.id.btn_delete);
        playActionButton = currentPage.findViewById(R.id.btn_play);
        downloadButton = currentPage.findViewById(R.id.btn_download);
        playOverlay = currentPage.findViewById(R.id.play_overlay);
        reportButton = currentPage.findViewById(R.id.reportVideo);
        favoriteActionButton = currentPage.findViewById(R.id.btn_favorite);
        favoriteButton = currentPage.findViewById(R.id.favorite_btn);
        progressContainer = currentPage.findViewById(R.id.download_container);
        downloadProgressBar = currentPage.findViewById(R.id.download_progress);


        // Title and views live outside the pager, so one pair of views is shared by all pages and
        // rewritten here.
        titleView.setText(videoList.get(position).getTitle());
        viewsView.setText("Views: "+videoList.get(position).getViews());
        Glide.with(this)
                .asBitmap()
                .load(videoList.get(position).getThumbnailUrl())
                .into(thumbnailView);
        playOverlay.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);

        if (videoList != null) {
            // A favorite is a row in the Favorite_Video table whose video_id equals the id as a
            // string.
            if (favoriteDb.exists(String.valueOf(videoList.get(position).getId()), "Favorite_Video", "video_id")) {
                favoriteButton.setImageResource(R.drawable.ic_p_favorite_24);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_favorite_border_24px);
            }
            videoUrl = videoList.get(position).getVideoUrl();
            videoTitle = videoList.get(position).getTitle();
            if (VideoDownloader.isDownloading(String.valueOf(videoList.get(position).getId()))) {
                progressContainer.setVisibility(View.VISIBLE);
            }
            File downloadFilePath = VideoFileLocator.getVideoFile(videoList.get(position));
            Uri parsedUri;
            // The local file is used only when no download for this id is running and the file is
            // non-empty, so a file still being written is streamed from the URL instead.
            if (!VideoDownloader.isDownloading(String.valueOf(videoList.get(position).getId())) && downloadFilePath != null && downloadFilePath.exists() && downloadFilePath.length() > 0) {
                parsedUri = Uri.fromFile(downloadFilePath);
            } else {
                // Only the file name part of the URL is encoded.
                String fileName = videoList.get(position).getVideoUrl().substring(videoList.get(position).getVideoUrl().lastIndexOf('/') + 1);
                String myVideoPathEncoded;
                try {
                    myVideoPathEncoded = videoList.get(position).getVideoUrl().substring(0, videoList.get(position).getVideoUrl().lastIndexOf("/")) + "/" + URLEncoder.encode(fileName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    myVideoPathEncoded = videoList.get(position).getVideoUrl();
                }
                parsedUri = Uri.parse(myVideoPathEncoded);
                Log.d("myVideoPathDecoded", myVideoPathEncoded);
            }
            this.videoView.setVideoURI(parsedUri);
            this.videoView.setDrawingCacheBackgroundColor(this.getResources().getColor(R.color.black));
            this.videoView.setMeasureBasedOnAspectRatioEnabled(true);
            this.videoView.setScaleType(ScaleType.FIT_CENTER);
            this.videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // The thumbnail covers the player until preparation finishes, and playback
                    // then starts on its own.
                    thumbnailView.setVisibility(View.GONE);
                    videoView.start();
                }
            });
            this.videoView.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Failed to play video", Toast.LENGTH_SHORT).show();
                    // On a playback error this leaves through onBackPressed, which in landscape
                    // only requests portrait and keeps the screen.
                    onBackPressed();
                    return false;
                }
            });
            // Only the shown page's listener runs; onDestroy turns it off.
            if (orientationListener != null) {
                orientationListener.disable();
            }
            // orientationState flips only when the tilt crosses the portrait band. Both branches
            // request SCREEN_ORIENTATION_USER.
            orientationListener = new OrientationEventListener(getApplicationContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    boolean isNearPortrait = isNearPortrait(orientation);
                    if (!isNearPortrait && orientationState == 1) {
                        orientationState = 0;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    } else if (isNearPortrait && orientationState == 0) {
                        orientationState = 1;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }
            };
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
            // Putting the thumbnail back lets a tap on it replay the video through the listener
            // set in bindControls.
            this.videoView.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion() {
                    thumbnailView.setVisibility(View.VISIBLE);
                    playOverlay.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.INVISIBLE);
                }
            });

            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click checks the database rather than the current icon, so the toggle
                    // follows the stored state.
                    if (favoriteDb.exists(String.valueOf(videoList.get(position).getId()), "Favorite_Video", "video_id")) {
                        favoriteDb.delete(String.valueOf(videoList.get(position).getId()), "Favorite_Video", "video_id");
                        showMessage("Removed From Favorite !!");
                        favoriteButton.setImageResource(R.drawable.ic_favorite_border_24px);

                    } else {
                        favoriteDb.addToFavorites(videoList.get(position));
                        favoriteButton.setImageResource(R.drawable.ic_p_favorite_24);
                        showMessage("Added To Favorite !!");
                    }
                }
            });


            // Called last so the buttons are wired to this position's video and page.
            bindControls(videoList.get(position));

        }

    }
    /**
     * Posts the unlock on a new Handler tied to the current thread's Looper. Earlier posts are not
     * cancelled.
     */
    private void unlockClickAfter(int delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, delayMillis);
    }

    /**
     * Order of checks: a running download only shows a message; a file already present runs the
     * action at once; otherwise a download starts carrying the action code.
     */
    private void handleDownload(int action, VideoModel video) {
        if (VideoDownloader.isDownloading(String.valueOf(video.getId()))) {
            showMessage("Please wait until video download");
            return;
        }
        File filePath = VideoFileLocator.getVideoFile(video);
        if (filePath != null && filePath.exists()) {
            VideoFileLocator.performAction(this, action, video);
            return;
        }

        // prepareDownload runs before startDownload, and observeDownload runs right after, so the
        // progress callback is attached to the new download entry.
        VideoFileLocator.prepareDownload(this);
        VideoDownloader.startDownload(video, action, favoriteDb);
        observeDownload(video);
        progressContainer.setVisibility(View.VISIBLE);
        downloadProgressBar.setProgress(0);
    }


    private void bindControls(final VideoModel video) {
        File filePath = VideoFileLocator.getVideoFile(video);
        // With no file, this button shows the download icon. With a file, it shows the play icon,
        // and the video is passed to addToDownloads whenever the fav_video check fails.
        if (filePath == null || !filePath.exists()) {
            Log.d("tag","on finish called 2 ");

            favoriteActionButton.setImageResource(R.drawable.ic_download_icon_big_white);

        } else {
            Log.d("tag","on finish called 1 ");

            if (this.favoriteDb.exists(String.valueOf(video.getId()), "fav_video", "video_id")) {
                favoriteActionButton.setImageResource(R.drawable.play_btn_full);

            } else {
                favoriteActionButton.setImageResource(R.drawable.play_btn_full);
                this.favoriteDb.addToDownloads(video);
            }
        }

        favoriteActionButton.setBackgroundResource(VideoFileLocator.getButtonBackground(this));

        // The download button locks for 500 ms, while the other action buttons lock for 2000 ms.
        favoriteActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!clickLocked) {
                    clickLocked = true;
                    handleDownload(ACTION_DOWNLOAD, video);
                    unlockClickAfter(500);
                }
            }
        });


        playActionButton.setBackgroundResource(VideoFileLocator.getButtonBackground(this));

        playActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!clickLocked) {
                    clickLocked = true;
                    handleDownload(ACTION_PLAY, video);
                    unlockClickAfter(2000);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!clickLocked) {
                    clickLocked = true;
                    handleDownload(ACTION_CLOSE, video);
                    unlockClickAfter(2000);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!clickLocked) {
                    clickLocked = true;
                    handleDownload(ACTION_DELETE, video);
                    unlockClickAfter(2000);
                }
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!clickLocked) {
                    clickLocked = true;
                    // This button sends ACTION_PLAY_AUDIO through the same download-then-act path.
                    handleDownload(ACTION_PLAY_AUDIO, video);
                    unlockClickAfter(2000);
                }
            }
        });

        this.reportButton.setBackgroundResource(VideoFileLocator.getButtonBackground(this));
        this.reportButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Acts only while this video is downloading. It cancels the download, hides the
                // progress, deletes the partial file and rebinds so the icons show the file as
                // missing.
                if (VideoDownloader.isDownloading(String.valueOf(video.getId()))) {
                    VideoDownloader.cancel(String.valueOf(video.getId()));
                    progressContainer.setVisibility(View.GONE);
                    downloadProgressBar.setProgress(0);

                    File filePath = VideoFileLocator.getVideoFile(video);
                    if (filePath != null && filePath.exists()) {
                        filePath.delete();
                    }
                    bindControls(video);
                }
            }
        });


        // Restarts playback using the same local-file-or-URL rule as showPage. Only a prepared
        // listener is set here, since the thumbnail is hidden at once.
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                videoView.stopPlayback();
                thumbnailView.setVisibility(View.GONE);
                playOverlay.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                File filePath = VideoFileLocator.getVideoFile(video);
                Uri parsedUri;
                if (!VideoDownloader.isDownloading(String.valueOf(video.getId())) && filePath != null && filePath.exists() && filePath.length() > 0) {
                    parsedUri = Uri.fromFile(filePath);
                } else {
                    String fileName = video.getVideoUrl().substring(video.getVideoUrl().lastIndexOf('/') + 1);
                    String myVideoPathEncoded;
                    try {
                        myVideoPathEncoded = video.getVideoUrl().substring(0, video.getVideoUrl().lastIndexOf("/")) + "/" + URLEncoder.encode(fileName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        myVideoPathEncoded = video.getVideoUrl();
                    }
                    parsedUri = Uri.parse(myVideoPathEncoded);
                    Log.d("myVideoPathDecoded", myVideoPathEncoded);
                }
                videoView.setVideoURI(parsedUri);
                videoView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.black));
                videoView.setMeasureBasedOnAspectRatioEnabled(true);
                videoView.setScaleType(ScaleType.FIT_CENTER);
                videoView.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        videoView.start();
                    }
                });


            }
        });


        // Replaced on each bindControls call and cleared in onDestroy. The completed video passed
        // in is ignored, and this page's video is observed again instead.
        VideoDownloader.setOnDownloadCompleteListener(new VideoDownloader.OnDownloadCompleteListener() {
            @Override
            public void onComplete(VideoModel newVideo) {
                observeDownload(video);
            }
        });
        observeDownload(video);

    }

    private void observeDownload(VideoModel video) {
        // Does nothing unless the downloads map holds this id, so it is harmless to call for
        // videos that are not downloading.
        if (VideoDownloader.getDownloads() != null && VideoDownloader.getDownloads().size() > 0 && VideoDownloader.getDownloads().containsKey(String.valueOf(video.getId()))) {
            progressContainer.setVisibility(View.VISIBLE);
            VideoDownloader.getDownload(String.valueOf(video.getId())).setCallback(new ActionCallback() {

                @Override
                public void onProgress(int progress) {
                    // Progress is dropped while the container is hidden, for example after the
                    // report button has cancelled the download.
                    if (progressContainer.getVisibility() == View.VISIBLE) {
                        downloadProgressBar.setProgress(progress);
                    }
                }

                @Override
                public void onFinish() {
                    progressContainer.setVisibility(View.GONE);
                    // Rebinding after the finish refreshes the icons, since the file now exists.
                    bindControls(video);
                }
            });
        }
    }


    public void setupToolbar() {
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar as the action
        // bar.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public void onDestroy() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // Keeps VideoDownloader from calling back into this destroyed screen.
        VideoDownloader.setOnDownloadCompleteListener(null);
        try {
            // videoView is null if no page was ever shown, and the catch absorbs that case.
            videoView.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    public void setupAds() {
        if (isAdsDisabled()) {
            return;
        }
        loadAds();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // For home, onBackPressed runs first, and the item still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A running countdown is cancelled on every back press, even in landscape where the screen
        // stays. A start still pending on rewardHandler is not removed here.
        if (rewardTimer != null) {
            rewardTimer.cancel();
        }
        // In landscape, the first back press only requests portrait and stays on this screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (MainActivity.isOpen) {
            AdManager.showAdBeforeExit(this);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // No reward while the screen is away; onResume starts the count again.
        rewardHandler.removeCallbacks(rewardStart);
        if (rewardTimer != null) {
            rewardTimer.cancel();
        }
        try {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but currentPage is still null then, so the
        // first countdown comes from showPage. After any pause the full 15 seconds begin again.
        if (currentPage != null && rewardStage != 3) {
            tickCount = 0;
            rewardProgressBar.setProgress(0);
            rewardHandler.postDelayed(rewardStart, 2000);
        }
    }

    private boolean isNearPortrait(int mOrientation) {
        // The portrait band is open on both ends. For example, 30 and 330 are inside it, 45 and
        // 315 are not, and ORIENTATION_UNKNOWN (-1) counts as portrait because it is below 45.
        return mOrientation < 45 || mOrientation > 315;
    }



    /**
     * Builds one inflated page per video, tagged with its position. Page views are also kept in
     * the outer pageViews list while the pager holds them.
     */
    public class VideoPagerAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater inflater;

        /**
         * The same list as VideoFileLocator.videos, so getCount follows any change to that list.
         */
        ArrayList<VideoModel> videos;

        public VideoPagerAdapter(Context context, ArrayList<VideoModel> videos) {
            this.context = context;
            this.videos = videos;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the page from pageViews as well keeps showPage from matching a page the
            // pager has dropped.
            container.removeView((View) object);
            pageViews.remove(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the view and the object are
            // compared directly.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = null;

            try {
                // If inflation throws, null is returned and nothing is added to the container or
                // pageViews.
                page = inflater.inflate(R.layout.item_video_full, container, false);
                page.setTag(position);
                container.addView(page);
                pageViews.add(page);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return page;
        }

        @Override
        public int getCount() {
            return videos.size();
        }

    }


}
