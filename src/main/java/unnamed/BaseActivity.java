/*
 * Gives subclasses the back-arrow behaviour, a short toast and two ad helpers. android.R.id.home
 * is the id the action bar gives its up arrow, which setupToolbar shows when asked. Tapping it
 * runs onBackPressed, as the system back button would.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that set a Toolbar: its back arrow goes back.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** No ad can load without a network. */
    public boolean isAdsDisabled() {
        return !AppUtils.isNetworkAvailable(this);
    }

    /** Loads the native ad that the screen's ad dialogs show later. */
    public void loadAds() {
        new NativeAdManager().preloadNativeAd(this);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
