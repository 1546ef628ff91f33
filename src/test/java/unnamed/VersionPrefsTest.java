/*
 * Robolectric test that VersionPrefs starts with an empty version date, and that a date set
 * through one instance is read back by a new instance on the same context, so the date is stored
 * outside the object. It also checks that two HUD colour resources resolve to different colours.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionPrefsTest {

    @Test
    public void storesTheVersionDateAndHudColoursResolve() {
        Context context = RuntimeEnvironment.getApplication();
        VersionPrefs prefs = new VersionPrefs(context);
        assertEquals("", prefs.getVersionDate());
        prefs.setVersionDate("2026-12-16");
        assertEquals("2026-12-16", new VersionPrefs(context).getVersionDate());
        assertNotEquals(context.getColor(HudResources.Colors.kprogresshud_default_color),
                context.getColor(HudResources.Colors.kprogresshud_grey_color));
    }
}
