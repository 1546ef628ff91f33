/*
 * Receives a broadcast that carries a serialized VideoModel, a notification id and an action code.
 * It resolves the model to a local file, opens that file in an external viewer as audio or as MP4
 * video, and then cancels the notification. If no file is found, nothing is opened and the
 * notification stays.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OpenMediaReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Closes open system dialogs, such as the notification shade, before the viewer starts.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        VideoModel videoModel = (VideoModel) intent.getSerializableExtra("model_video");

        // Both extras default to 0 when absent, so a missing action opens the file as video.
        int id = intent.getIntExtra("id", 0);
        int action = intent.getIntExtra("action", 0);

        File videoFile = VideoFileLocator.locate(videoModel);

        if (videoFile != null) {

            Uri fileUri = Uri.fromFile(videoFile);

            // Action 6 opens the file as audio, any other action as an MP4 video.
            if (action == 6) {
                Intent videoIntent = new Intent(Intent.ACTION_VIEW, fileUri);
                videoIntent.setDataAndType(fileUri, "audio/*");
                // Read permission lets the viewer open the URI, and NEW_TASK is needed because a
                // receiver's context is not an activity.
                videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(videoIntent);

                } catch (ActivityNotFoundException e) {
                    // If no app can handle the type, the failure is only logged and the
                    // notification is still cancelled.
                    e.printStackTrace();
                }

            } else {
                Intent videoIntent = new Intent(Intent.ACTION_VIEW, fileUri);
                videoIntent.setDataAndType(fileUri, "video/mp4");
                videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(videoIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Cancels the notification whose id came in the broadcast.
            NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationmanager.cancel(id);
        }

    }
}
