/*
 * Turns each incoming Firebase push message into a system notification. onMessageReceived reads
 * the data payload keys image, title, message, noti_type and noti_id, downloads the image through
 * getBitmapfromUrl, and passes everything to sendNotification. sendNotification builds an intent
 * to MainActivity that carries noti_type and noti_id. When an id is present and the device is
 * online, it reports receipt to the server through notificationRecived. It then posts the
 * notification with a layout chosen by SDK level.
 */
package service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.earncash.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.wang.avi.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import model.NotificationStateModel;

import retrofit.ApiClient;
import retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Utills;
import utils.WebAPI;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Set from the payload's image URL; it stays null until a message with an image key arrives.
     */
    Bitmap bitmap = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Log.d(TAG, "From: ");

        // Only the data payload drives the notification built below; the notification payload body
        // is just logged.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

// Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Every missing key falls back to an empty string, except title, which falls back to the
        // app_name string resource. sendNotification therefore never gets null text.
        String message = "", title = "", noti_type = "", noti_id = "";
        // The image is fetched synchronously, before the notification is built; a failed download
        // yields a null bitmap from getBitmapfromUrl.
        if (remoteMessage.getData().get("image") != null) {
            String image = remoteMessage.getData().get("image");
            bitmap = getBitmapfromUrl(image);
        }
        if (remoteMessage.getData().get("title") != null) {
            title = remoteMessage.getData().get("title");
        } else {
            title = getResources().getString(R.string.app_name);
        }
        if (remoteMessage.getData().get("message") != null) {
            message = remoteMessage.getData().get("message");
        }
        if (remoteMessage.getData().get("noti_type") != null) {
            noti_type = remoteMessage.getData().get("noti_type");
        }
        if (remoteMessage.getData().get("noti_id") != null) {
            noti_id = remoteMessage.getData().get("noti_id");
        }

        sendNotification(message, title, noti_type, bitmap, noti_id);
    }

    /**
     * Opens a connection to the URL, decodes the whole stream into a Bitmap, then closes the
     * stream and connection. Any exception (malformed URL, network error, read failure) is printed
     * and the method returns null. BitmapFactory also returns null for data it cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        Log.d("Tag", imageUrl);
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return bitmap;
    }
    /**
     * Create and show a simple notification containing the received FCM message.
     */

    private void sendNotification(String messageBody, String title, String noti_type, Bitmap image, String noti_id) {
        Intent intent = new Intent(this, MainActivity.class);

        // CLEAR_TOP brings an existing MainActivity to the front with these extras instead of
        // stacking a second copy above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("noti_type", noti_type);
        intent.putExtra("noti_id", noti_id);

        // Receipt is reported only for messages that carry an id and only while online. noti_id
        // must parse as an int; for example "42" is sent as 42.
        if (!noti_id.equals("")) {
            if (Utills.isInternetAvailable(MyFirebaseMessagingService.this)) {
                notificationRecived(Integer.parseInt(noti_id));
            }
        }

        // The request code is the current time cut to an int, so each notification gets its own
        // PendingIntent with its own extras. ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);

        // From Lollipop on, the expanded view uses the custom design_notification layout, and the
        // image is placed only when one was downloaded. Older versions use BigPictureStyle
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            RemoteViews contentView = new RemoteViews(getPackageName(), com.norvivel.money.cash.R.layout.design_notification);
            if (image != null) {
                contentView.setImageViewBitmap(com.norvivel.money.cash.R.id.ivVideoThumb, image);
            }
            contentView.setTextViewText(com.norvivel.money.cash.R.id.tvTitle, title);
            contentView.setTextViewText(com.norvivel.money.cash.R.id.tvDes, messageBody);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), com.norvivel.money.cash.R.mipmap.ic_launcher))
                    .setContentTitle(title)
                    .setSubText("")
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setCustomBigContentView(contentView)
                    .setContentIntent(pendingIntent);
            notificationBuilder.setSmallIcon(com.norvivel.money.cash.R.drawable.ic_money_bag);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The id also comes from the clock, so a new message adds a notification rather than
            // replacing the last one. Auto-cancel removes it when it is tapped.
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        } else {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), com.norvivel.money.cash.R.mipmap.ic_launcher))
                    .setContentTitle(title)
                    .setSubText("")
                    .setContentText(messageBody)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            notificationBuilder.setSmallIcon(com.norvivel.money.cash.R.mipmap.ic_launcher);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        }


    }

    /**
     * Sends state 1 for this id asynchronously with enqueue. The reply is ignored and only a
     * failure is logged.
     */
    private void notificationRecived(int noti_id) {
        Call<NotificationStateModel> call = ApiClient.getClient().create(ApiInterface.class).sendNotiState(noti_id, WebAPI.NOTIFICTION_RECIVE_STATE);
        call.enqueue(new Callback<NotificationStateModel>() {
            @Override
            public void onResponse(Call<NotificationStateModel> call, Response<NotificationStateModel> response) {

            }

            @Override
            public void onFailure(Call<NotificationStateModel> call, Throwable t) {
                Log.e(Utills.TAG, "Error== " + t.toString());

            }
        });
    }
}
