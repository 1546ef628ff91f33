package unnamed;

import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import unnamed.MeasurementProxy.EventListenerWrapper;
import unnamed.MeasurementProxy.ServiceTask;

/**
 * Registers an event listener with the service. A listener that is already registered is skipped with a warning.
 */
final class RegisterEventListenerTask extends ServiceTask {
    private final MeasurementProxy host;

    private final EventListener listener;

    RegisterEventListenerTask(MeasurementProxy host, EventListener listener) {
        host.super();
        this.host = host;
        this.listener = listener;
    }

    @Override
    final void run() throws RemoteException {
        // Duplicates are found with equals on the stored listeners, not identity, so an equal
        // listener counts as already registered.
        for (int i = 0; i < host.listeners.size(); i++) {
            if (listener.equals(host.listeners.get(i).first)) {
                Log.w(host.tag, "OnEventListener already registered.");
                return;
            }
        }

        // The wrapper is kept with its listener because UnregisterEventListenerTask must hand this
        // same wrapper object back to the service.
        EventListenerWrapper wrappedListener =
                new EventListenerWrapper(listener);
        host.listeners.add(new Pair<>(listener, wrappedListener));
        // Register the wrapper with the service.
        host.service.registerOnMeasurementEventListener(wrappedListener);
    }
}
