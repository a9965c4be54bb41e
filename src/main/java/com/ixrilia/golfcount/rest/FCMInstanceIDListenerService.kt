package com.ixrilia.golfcount.rest

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import com.ixrilia.golfcount.R
import com.ixrilia.golfcount.activities.NotificationActivity
import com.ixrilia.golfcount.services.UpdateRegistrationIdWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.model.NotificationItem

class FCMInstanceIDListenerService : FirebaseMessagingService() {
    /**
     * Si hemos recibido una notificación push mostramos la notificacion
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only the low 32 bits of the millisecond clock are kept. This one id is used for the
        // extra and for notify or cancel, so a later message with the same id replaces the shown
        // one.
        val notificationID = System.currentTimeMillis().toInt()
        val notificationIntent = Intent(this, NotificationActivity::class.java)
        notificationIntent.putExtra("notificationID", notificationID)
        val resultPendingIntent: PendingIntent
        // The request code is the notification's own id, so each notification keeps its own
        // "notificationID" extra.
        resultPendingIntent = PendingIntent.getActivity(
            this,
            notificationID,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        val tickerText = resources.getString(R.string.app_name) + " "
        val notificationTitle = resources.getString(R.string.app_name)
        val notificationBuilder = NotificationCompat.Builder(this, "notification")
        // Obligatorios
        notificationBuilder.setContentIntent(resultPendingIntent)
        notificationBuilder.setTicker(tickerText)
        notificationBuilder.setContentTitle(notificationTitle)
        // A message without a "message" data key still shows a notification, with an empty body.
        val messageBody = remoteMessage.data["message"] ?: ""
        notificationBuilder.setContentText(messageBody)
        // Kept for the notifications screen, unread until it is opened.
        NotificationItem(notificationID, notificationTitle, messageBody, remoteMessage.data["link"]).save(this)
        // Configuracion de la imagen pequeña
        notificationBuilder.setSmallIcon(R.drawable.ic_smallicon_notification)
        // Acción de la notificación
        notificationBuilder.addAction(R.drawable.ic_smallicon_notification, tickerText, resultPendingIntent)
        // Configuracion de la vibracion
        val vibrationPattern = longArrayOf(100, 250, 100, 500)
        // The values are milliseconds, alternating off and on: wait 100, vibrate 250, wait 100,
        // vibrate 500.
        notificationBuilder.setVibrate(vibrationPattern)
        // Configuracion del sonido
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The stream is left at its default, so notification audio attributes decide how the
        // sound plays.
        notificationBuilder.setSound(soundUri)
        val notification = notificationBuilder.build()
        // Without the permission the message is dropped silently, with no error and nothing
        // queued.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Sin permiso para enviar notificaciones no se muestra nada
        } else {
            // The channel is created before its first use; creating it again does nothing.
            notificationManagerCompat.createNotificationChannel(
                NotificationChannelCompat.Builder("notification", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(notificationTitle).build()
            )
            notificationManagerCompat.notify(notificationID, notification)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Se llama a este método si se refresca el token del dispositivo
        // Nos aseguramos de que el servidor tenga actualizado el token
        WorkManager.getInstance(this).beginWith(OneTimeWorkRequest.from(UpdateRegistrationIdWorker::class.java)).enqueue()
    }
}
