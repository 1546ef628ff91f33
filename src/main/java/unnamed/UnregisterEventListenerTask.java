/*
 * Removes an event listener registration by finding its pair in host.listeners, unregistering the
 * stored wrapper from the service and then dropping the pair from the list.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import unnamed.MeasurementProxy.ServiceTask;

/**
 * Unregisters a previously registered event listener. A listener that was not registered is skipped with a warning.
 */
final class UnregisterEventListenerTask extends ServiceTask {
    private final MeasurementProxy host;

    private final EventListener listener;

    UnregisterEventListenerTask(MeasurementProxy host, EventListener listener) {
        host.super();
        this.host = host;
        this.listener = listener;
    }

    @Override
    final void run() throws RemoteException {
        Pair<EventListener, MeasurementEventListener>
                listenerRegistered = null;
        // Matching uses equals and not identity, and a null listener throws a NullPointerException
        // here.
        for (int i = 0; i < host.listeners.size(); i++) {
            if (listener.equals(host.listeners.get(i).first)) {
                listenerRegistered = host.listeners.get(i);
                break;
            }
        }
        if (listenerRegistered == null) {
            Log.w(host.tag, "OnEventListener had not been registered.");
            return;
        }
        // The wrapper, not the caller's listener, is what the service knows, so the wrapper is
        // passed here.
        host.service.unregisterOnMeasurementEventListener(listenerRegistered.second);
        // This runs after the service call, so if that call throws a RemoteException, the pair
        // stays in the list.
        host.listeners.remove(listenerRegistered);
    }
}
