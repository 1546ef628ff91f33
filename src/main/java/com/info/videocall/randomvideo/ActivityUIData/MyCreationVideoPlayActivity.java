/*
 * Plays one video passed in through intent extras, shows a grid of related videos under it and
 * offers buttons to share the video. onCreate reads the extras "videourl", "thumburl", "justcheck"
 * and "categoryname". It builds the toolbar title from the last path segment of the raw URL. When
 * the network is available it picks the grid's adapter from justcheck and categoryname. It then
 * sizes the player, sets the URI and lets the prepared callback start playback in a loop. The
 * share methods turn the percent-encoded videoUrl back into a file path and send it through a
 * FileProvider URI.
 */
package com.info.videocall.randomvideo.ActivityUIData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.exoplayer2.Player;
import com.info.videocall.randomvideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CategoryVideoAdapter;
import unnamed.DownloadedVideoAdapter;
import unnamed.LanguageVideoAdapter;
import unnamed.VideoScanner;

public class MyCreationVideoPlayActivity extends BaseActivity {
    String categoryName;
    /**
     * Intent URL with every space replaced by "%20"; the share methods undo that replacement to
     * rebuild a File path from it.
     */
    String videoUrl;
    String videoName;
    String thumbUrl;
    LinearLayout playerLayout;
    private FloatingActionButton shareFab;
    private FloatingActionButton whatsappFab;
    private FloatingActionButton facebookFab;
    private FloatingActionButton instagramFab;

    VideoView videoView;
    private ProgressBar progressBar;
    private RelativeLayout controlsLayout;
    TextView durationText;
    TextView titleText;
    private ProgressBar loadingProgressBar;
    private TextView pointsText;
    private TextView footerText;
    /**
     * Value of the "justcheck" extra; it decides whether the category adapter, the language
     * adapter or neither is attached to the grid.
     */
    String justCheck;
    LinearLayout listLayout;
    private LinearLayout containerLayout;
    CategoryVideoAdapter adapterFiles;
    LanguageVideoAdapter adapterLanguage;
    DownloadedVideoAdapter adapterDownloaded;
    RecyclerView recyclerView;
    ArrayList<Long> longValues = new ArrayList<>();


    private FloatingActionMenu fabMenu;
    String fileName;

    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Jelly Bean the status bar is hidden through the window flag; from Jelly Bean on,
        // the decor view's system UI visibility flag does it instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation_video_play);
        activity = this;

        AdManager.showFailAd(MyCreationVideoPlayActivity.this);

        AdManager.showAdEveryNth(MyCreationVideoPlayActivity.this);


        AppUtils.openPrefs("UserData");
        Intent callerActivity = getIntent();
        categoryName = callerActivity.getStringExtra("categoryname");

        String rawVideoUrl = callerActivity.getStringExtra("videourl");

        // Only the player URL is encoded, e.g. ".../my clip.mp4" becomes ".../my%20clip.mp4";
        // rawVideoUrl keeps its spaces and is the source for the names and the title cut out
        // below.
        videoUrl = rawVideoUrl.replaceAll(" ", "%20");

        thumbUrl = callerActivity.getStringExtra("thumburl");
        thumbUrl = thumbUrl.replaceAll(" ", "%20");

        justCheck = callerActivity.getStringExtra("justcheck");
        System.out.println("url....." + videoUrl);


        // Keeps everything after the last '/', so "a/b/c.mp4" gives "c.mp4"; with no '/'
        // lastIndexOf returns -1 and the whole string is kept.
        videoName = rawVideoUrl.substring(rawVideoUrl.lastIndexOf('/') + 1);

        playerLayout = findViewById(R.id.player_layout);
        fabMenu = findViewById(R.id.material_design_android_floating_action_menu);


        //floating button for sharing
        whatsappFab = findViewById(R.id.whatsapp_fab);
        facebookFab = findViewById(R.id.facebook_fab);
        instagramFab = findViewById(R.id.instagram_fab);
        shareFab = findViewById(R.id.share_fab);

        containerLayout = findViewById(R.id.articlesLayout);
        recyclerView = findViewById(R.id.my_recycler_view);

        String videoCategoryTitle=rawVideoUrl.substring(rawVideoUrl.lastIndexOf('/') + 1);
        // The extension is cut off; a name without a dot is kept whole. For example,
        // ".../my_clip.mp4" becomes "my clip".
        videoCategoryTitle=videoCategoryTitle.substring(0, videoCategoryTitle.lastIndexOf(".") < 0 ? videoCategoryTitle.length() : videoCategoryTitle.lastIndexOf("."));
        videoCategoryTitle = videoCategoryTitle.replaceAll("_", " ");

        Toolbar toolbar=activity.findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        TextView titleTextToolbaar=toolbar.findViewById(R.id.title_text_page);
        pointsText =toolbar.findViewById(R.id.member_points);
        titleTextToolbaar.setText(videoCategoryTitle);
        pointsText.setText(AppUtils.getPoint());

        // The grid has eight spans per row; the lookup below gives every seventh item all eight
        // and the rest four each, so items pair up two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 8);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Example: positions 0 to 5 fill three rows of two, position 6 (6 % 7 == 6) takes
                // a full row alone, then 7 to 12 pair up again and 13 is full width.
                return position % 7 == 6 ? 8 : 4;

            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        titleText = findViewById(R.id.text_title);

        // With no network no adapter is attached at all, so the grid stays empty while the video
        // still loads.
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {

            if (justCheck.equals("categoryalltype")) {
                // getting intent data
                Intent in = getIntent();

                // get the list passed by the previous activity
                ArrayList category_classes_list = (ArrayList) in.getSerializableExtra("objclass");
                // Seeding with System.nanoTime() gives a different order each time the screen
                // opens; the list is shuffled in place.
                Collections.shuffle(category_classes_list, new Random(System.nanoTime()));

                adapterFiles = new CategoryVideoAdapter(activity, category_classes_list, categoryName);
                recyclerView.setAdapter(adapterFiles);
            }
            if (justCheck.equals("languagealltype")) {
                // getting intent data
                Intent in2 = getIntent();
                // get the list passed by the previous activity
                ArrayList category_classes_list2 = (ArrayList) in2.getSerializableExtra("objclass");
                Collections.shuffle(category_classes_list2, new Random(System.nanoTime()));
                adapterLanguage = new LanguageVideoAdapter(activity, category_classes_list2, categoryName);
                recyclerView.setAdapter(adapterLanguage);
            }

            // This check does not depend on justCheck; when the category name matches, this
            // adapter is set last and replaces any adapter set above, and its list is not
            // shuffled.
            if (categoryName.equals("Downloded")) {
                // getting intent data
                Intent in2 = getIntent();
                // get the list passed by the previous activity
                ArrayList category_classes_list2 = (ArrayList) in2.getSerializableExtra("objclass");
                adapterDownloaded = new DownloadedVideoAdapter(activity, category_classes_list2);
                recyclerView.setAdapter(adapterDownloaded);
            }


        }

        // Integer division runs before the multiply, e.g. a 1920 px tall screen gives 1920 / 6 =
        // 320, then 320 * 5 = 1600 px; the width takes the full screen width.
        int heightSize = getResources().getDisplayMetrics().heightPixels / 6 * 5;
        int widthSize = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = playerLayout.getLayoutParams();
        params.height = heightSize;
        params.width = widthSize;
        playerLayout.setLayoutParams(params);
        videoView = findViewById(R.id.video_view);


        // Any playback already on the view is paused and stopped before the new URI is assigned.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        durationText = findViewById(R.id.text_duration);


        videoView.stopPlayback();
        videoView.setScaleType(ScaleType.FIT_XY);

        Log.e("TAG ", videoUrl);
        videoView.setVideoURI(Uri.parse(videoUrl));

        // REPEAT_MODE_ALL makes the player loop the clip; the listener below starts playback only
        // once the media reports it is prepared.
        videoView.setRepeatMode(Player.REPEAT_MODE_ALL);
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        videoView.setOnPreparedListener(new OnPreparedListener() {

            @Override
            public void onPrepared() {

                // Any exception raised here is caught and dropped, so a failed start or progress
                // bar setup never leaves the callback; if start itself throws, the progress bar
                // setup is skipped.
                try {
                    videoView.start();
                    videoView.setScaleType(ScaleType.FIT_XY);

                    Drawable drawable = getResources().getDrawable(R.drawable.progress_view);
                    progressBar = findViewById(R.id.progress);
                    progressBar.setProgress(0);
                    progressBar.setSecondaryProgress(100);
                    progressBar.setMax(20);
                    progressBar.setProgressDrawable(drawable);


                } catch (Exception ex) {

                }


            }
        });


        videoView.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion() {
                videoView.stopPlayback();

            }
        });

        controlsLayout = findViewById(R.id.controls_layout);
        loadingProgressBar = findViewById(R.id.loading_progress);
        footerText = findViewById(R.id.text_footer);

        listLayout = findViewById(R.id.list_layout);


        // fileName is the same last path segment as videoName; the folder under the public
        // Downloads directory is created if missing, and mkdirs also creates any missing parent
        // directories.
        fileName = rawVideoUrl.substring(rawVideoUrl.lastIndexOf("/") + 1);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), VideoScanner.appFolderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }


        fabMenu.setVisibility(View.VISIBLE);

        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.bounceView(shareFab);
                shareVideo();
            }
        });

        // share with whatsapp
        whatsappFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.bounceView(whatsappFab);
                // Each platform button shares only when the target package is installed; otherwise
                // a tap just plays the bounce animation.
                if (isAppInstalled("com.whatsapp")) {
                    shareVideoToApp("com.whatsapp");

                }
            }
        });


        // share with facebook
        facebookFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.bounceView(facebookFab);
                if (isAppInstalled("com.facebook.katana")) {
                    shareVideoToApp("com.facebook.katana");

                }
            }
        });


        // share with instagram
        instagramFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.bounceView(instagramFab);

                if (isAppInstalled("com.instagram.android")) {
                    shareVideoToApp("com.instagram.android");

                }
            }
        });
    }

    /**
     * Builds an ACTION_SEND with a wildcard MIME type, the store-link text and the video as
     * EXTRA_STREAM. The file must lie under a path configured for the given provider authority,
     * otherwise FileProvider.getUriForFile throws IllegalArgumentException.
     */
    private void shareVideo() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
        File video = new File(videoUrl.replaceAll("%20", " "));
        Uri uri = FileProvider.getUriForFile(this, "com.magic.effect.repix.photoeditor.makeup.provider", video);


        share.putExtra(android.content.Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(share, "Share Image!"));
    }

    /**
     * Same payload as shareVideo, but setPackage limits the chooser to activities of the given
     * package.
     */
    private void shareVideoToApp(String app) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.setPackage(app);
        share.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
        File video = new File(videoUrl.replaceAll("%20", " "));
        Uri uri = FileProvider.getUriForFile(this, "com.magic.effect.repix.photoeditor.makeup.provider", video);
        share.putExtra(android.content.Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(share, "Share Image!"));
    }

    //check app existence in device
    @SuppressLint("WrongConstant")
    public boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {

        videoView.pause();
        AdManager.showAdBeforeExit(activity);

    }


    @Override

    public void onDestroy() {
        super.onDestroy();


    }
}
