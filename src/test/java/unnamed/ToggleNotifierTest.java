/*
 * Checks that ToggleNotifier keeps its enabled flag and calls every added listener in order until
 * that listener is removed, using an anonymous subclass with an empty onStateChanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ToggleNotifierTest {

    @Test
    public void notifiesEachListenerUntilRemoved() {
        ToggleNotifier notifier = new ToggleNotifier(false) {
            @Override
            public void onStateChanged() {
            }
        };
        List<String> calls = new ArrayList<>();
        Callback first = () -> calls.add("first");
        notifier.addListener(first);
        notifier.addListener(() -> calls.add("second"));
        notifier.setEnabled(true);
        assertTrue(notifier.isEnabled());
        notifier.notifyListeners();
        notifier.removeListener(first);
        notifier.notifyListeners();
        // Two notifications: the first reaches both listeners, the second only the one still
        // registered.
        assertEquals(List.of("first", "second", "second"), calls);
    }
}
