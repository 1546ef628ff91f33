/*
 * Shows a Facebook Audience Network native ad in a full-screen dialog with a close image and
 * animated show and hide. Loading and display are split. The constructor starts a load when
 * AdManager.adMode is 0 or 3, and the listener sets adMode to 1 or 3 and reports through
 * AdLoadCallback. onCreate later inflates the layout and calls the static bindAdView, which fills
 * the ad views only if adMode is 1 by then. The loaded ad lives in the static nativeAd, shared by
 * every dialog and every bindAdView caller, and dismissal with animation closes the window only
 * when the hide animation ends.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.info.videocall.randomvideo.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdDialog extends Dialog {

    /**
     * Static, so each new load replaces the ad that every bindAdView caller renders.
     */
    public static NativeAd nativeAd;
    public Context context;
    private View contentView;
    private AnimationSet showAnimation, hideAnimation;
    /**
     * One flag drives both the show animation in onStart and the hide animation in dismiss.
     */
    private boolean animateDismiss;
    private OnCloseClickListener closeClickListener;
    private AdLoadCallback adLoadCallback;

    /**
     * Receives the inflated ad view; shown only when an ad is ready.
     */
    NativeAdLayout adLayout;
    /**
     * Hidden on every path through bindAdView.
     */
    FrameLayout adContainer;

    /**
     * Close image; its taps go to closeClickListener.
     */
    ImageView adImage;

    public NativeAdDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;

        // Mode 0 or 3 starts a new load; at mode 1 the already loaded static ad is reused; other
        // values load nothing.
        if (AdManager.adMode == 0 || AdManager.adMode == 3) {
            loadNativeAd(this.context);
        }
        // Built here, before onCreate, so setupViews can attach the hide listener.
        initAnimations();

    }

    private void initAnimations() {
        showAnimation = createShowAnimation(getContext());
        hideAnimation = createHideAnimation(getContext());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews must run first because it finds adImage, which setupClickListeners uses.
        setupViews();
        setupClickListeners();

    }

    private void setupViews() {
        View view = View.inflate(getContext(), R.layout.native_dialog, null);
        setContentView(view);
        // Stretches the window to the full display size.
        applyWindowSize();
        setHideAnimationListener();
        // The content frame is the view both animations run on.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        adImage = view.findViewById(R.id.adImage);

        adLayout = view.findViewById(R.id.adLayout);
        adContainer = view.findViewById(R.id.ly_ad);

        // Uses the mode at creation time; if the load has not finished yet, nothing is inflated
        // and the ad container is hidden.
        bindAdView(context, adLayout, adContainer);
    }

    public void loadNativeAd(Context context) {

        try {

            // The placement id comes from AdPrefs.
            nativeAd = new NativeAd(context, new AdPrefs(context).getBgNativeKey());
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Mode 3 makes the next dialog construction retry the load.
                    AdManager.adMode = 3;
                    // The callback is called without a null check, so setAdLoadCallback must run
                    // before the load ends.
                    adLoadCallback.onAdError();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("FB","Add Native Loaded");
                    // Mode 1 lets bindAdView render this ad.
                    AdManager.adMode = 1;
                    adLoadCallback.onAdLoaded();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Returns at once; the listener above reports the result later.
            nativeAd.loadAd();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static so other screens can render the shared ad into their own layout and container; it
     * reads only AdManager.adMode and nativeAd.
     */
    @SuppressLint("NewApi")
    public static void bindAdView(Context context, NativeAdLayout adLayout, ViewGroup adContainer) {
        try {
            if (AdManager.adMode == 1) {
                // The fallback container is hidden in both branches; adLayout is shown only when
                // an ad is ready.
                adContainer.setVisibility(View.GONE);
                adLayout.setVisibility(View.VISIBLE);
                try {
                    if (nativeAd != null) {
                        // Detaches the ad from any view it was registered on before, so only the
                        // new view is tied to it.
                        nativeAd.unregisterView();
                    }

                    // Inflate the ad view into the ad layout
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adLayout, false);
                    adLayout.addView(adView);

                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Setting the Text
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    nativeAdCallToAction.setVisibility(
                            nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    // The options view needs the ad and its NativeAdLayout.
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adLayout);

                    // Emptied first so the container holds exactly one options view.
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    nativeAdBody.setText(nativeAd.getAdBodyText());


                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(
                            adView, nativeAdMedia, nativeAdIcon, clickableViews);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                adContainer.setVisibility(View.GONE);
                // Reached whenever the mode is not 1, including while a load is still pending; only a
                // loaded ad is destroyed, so a pending load goes on. A null nativeAd throws here, and
                // the outer catch only prints it.
                if (nativeAd.isAdLoaded()) {
                    nativeAd.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyWindowSize() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // getScreenSize is queried twice, once per dimension.
        params.width = getScreenSize(getContext()).x;
        params.height = getScreenSize(getContext()).y;
        getWindow().setAttributes(params);
    }

    public Point getScreenSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * Fades in over 90 ms while three scale stages, each about the view center, run back to back
     * by start offsets at 0-135, 135-240 and 240-300 ms, going 0.8 to 1.05, 1.05 to 0.95 and 0.95
     * to 1.
     */
    public AnimationSet createShowAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(90);
        set.addAnimation(fadeInAnimation);

        ScaleAnimation scaleAnimationStage0 = new ScaleAnimation(
                0.8f,
                1.05f,
                0.8f,
                1.05f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );

        scaleAnimationStage0.setDuration(135);
        set.addAnimation(scaleAnimationStage0);

        ScaleAnimation scaleAnimationStage1 = new ScaleAnimation(
                1.05f,
                0.95f,
                1.05f,
                0.95f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );

        scaleAnimationStage1.setDuration(105);
        scaleAnimationStage1.setStartOffset(135);
        set.addAnimation(scaleAnimationStage1);

        ScaleAnimation scaleAnimationStage2 = new ScaleAnimation(
                0.95f,
                1,
                0.95f,
                1,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );

        scaleAnimationStage2.setDuration(60);
        scaleAnimationStage2.setStartOffset(240);
        set.addAnimation(scaleAnimationStage2);
        return set;
    }

    /**
     * Fades out and shrinks to 0.6 about the center, both over 150 ms.
     */
    public AnimationSet createHideAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(150);
        set.addAnimation(fadeOutAnimation);

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1,
                0.6f,
                1,
                0.6f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        scaleAnimation.setDuration(150);
        set.addAnimation(scaleAnimation);
        return set;
    }

    @Override
    public void dismiss() {
        // With animateDismiss set, the window closes only after the hide animation ends; otherwise
        // it closes at once.
        dismissWithAnimation(animateDismiss);
    }

    private void startShowAnimation(boolean isToAnimate) {
        if (isToAnimate) {
            // Runs only when the flag is set; otherwise the dialog appears without animation.
            contentView.startAnimation(showAnimation);
        }
    }

    private void dismissWithAnimation(boolean withAnimation) {
        if (withAnimation) {
            try {
                // If contentView is still null, as before onCreate, this throws and the catch
                // closes the dialog at once.
                contentView.startAnimation(hideAnimation);
            } catch (Exception e) {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }

    public NativeAdDialog setAnimateDismiss(boolean animation) {
        animateDismiss = animation;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The show animation follows the same flag as dismissal.
        startShowAnimation(animateDismiss);
    }

    private void setHideAnimationListener() {
        // setAnimationListener replaces any earlier listener, so the two calls leave one listener.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted so the window closes after the animation callback has returned.
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissNow();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void dismissNow() {
        // Calls the base dismiss directly, since this.dismiss() would start the hide animation
        // again.
        super.dismiss();
    }

    private void setupClickListeners() {
        // Tapping the close image only notifies the listener; closing the dialog is left to it.
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick();
                }
            }
        });
        setHideAnimationListener();
    }

    /**
     * Returns this so the setters can chain after the constructor.
     */
    public NativeAdDialog setCloseClickListener(OnCloseClickListener listener) {
        closeClickListener = listener;
        return this;
    }

    /**
     * Notified when the close image is tapped.
     */
    public interface OnCloseClickListener {
        void onClick();

    }

    /**
     * Reports the result of the load started in the constructor: onAdLoaded after adMode becomes
     * 1, onAdError after it becomes 3.
     */
    public interface AdLoadCallback {
        void onAdLoaded();

        void onAdError();
    }

    /**
     * Set it right after construction, since the load is already running by then.
     */
    public NativeAdDialog setAdLoadCallback(AdLoadCallback adLoadCallback) {
        this.adLoadCallback = adLoadCallback;
        return this;
    }

}
