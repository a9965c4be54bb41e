/*
 * Fetches the device's current Firebase messaging token, posts it to the server with app, OS,
 * device and language details, and records the outcome in private shared preferences. doWork
 * blocks on the token task and hands the token to sendTokenToServer. That method builds the
 * parameter list, posts it, reads the reply and passes the result to storeRegistration, which
 * writes the token, version code, language and a registered flag. Preferences are written only
 * after a reply has been read.
 */
package com.ixrilia.golfcount.services

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import app.net.NameValuePair
import java.util.Locale
import app.net.ApiClient
import app.info.AppInfo

class UpdateRegistrationIdWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams)
{
    private val logTag: String = UpdateRegistrationIdWorker::class.java.simpleName
    private val preferencesName = "preferences"

    //Propiedades para los preferencess
    private val gcmTokenKey = "gcmToken"
    private val gcmVersionKey = "gcmVersion"
    private val gcmRegisteredKey = "gcmRegistered"

    //Propiedades para la API
    private val commandKey = "command"
    private val updateTokenValue = "update_token"
    private val newTokenKey = "newTokenAndroid"
    private val iosVersionKey = "iosVersion"
    private val appBundleKey = "appBundle"
    private val appVersionKey = "appVersion"
    private val deviceTypeKey = "deviceType"
    private val uuidKey = "UUID"
    private val preferredLanguageKey = "idiomaPreferido"
    /**
     * Opened only on the first storeRegistration call, so a run that fails before a reply never
     * touches the preferences file.
     */
    private val preferencesLazy = lazy { context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE) }

    /**
     * Tasks.await blocks this thread until the token task finishes; a Worker runs doWork off the
     * main thread, where that blocking is allowed.
     */
    override fun doWork(): Result
    {
        // Obtenemos el token de instance ID
        val tokenTask = FirebaseMessaging.getInstance().token
        var token: String?

        try
        {
            // A null token (through !!), a failed request or a null response all throw. They end
            // in the catch and return failure, and nothing is stored.
            token = Tasks.await(tokenTask)
            sendTokenToServer(token!!)
        }
        catch(e: Exception)
        {
            e.printStackTrace()
            return Result.failure()
        }
        return Result.success()
    }

    private fun sendTokenToServer(token: String?)
    {
        val context = applicationContext
        // Missing values become empty strings, so every parameter carries a non-null value except
        // the token.
        val appVersion: String = AppInfo.getAppVersion(context) ?: ""
        val deviceType: String = AppInfo.getDeviceType() ?: ""
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var osVersion: String?

        osVersion = Build.VERSION.RELEASE ?: ""
        val appBundle = context.packageName ?: ""

        //Creamos el array de parámetros
        val parameters: MutableList<NameValuePair> = ArrayList()
        parameters.add(NameValuePair(commandKey, updateTokenValue))
        parameters.add(NameValuePair(newTokenKey, token))
        parameters.add(NameValuePair(iosVersionKey, osVersion))
        parameters.add(NameValuePair(appBundleKey, appBundle))
        parameters.add(NameValuePair(appVersionKey, appVersion))
        parameters.add(NameValuePair(deviceTypeKey, deviceType))
        parameters.add(NameValuePair(uuidKey, "1234"))
        // The ISO language code of the default locale, such as "es", is sent here and stored again
        // in storeRegistration under the same key name.
        val language = Locale.getDefault().language
        parameters.add(NameValuePair(preferredLanguageKey, language))

        //Ejecutamos el método
        val response = ApiClient.post("https://api.scoreboard.example/tokens.php", parameters)!!

        //Decodificamos la respuesta
        val responseString: String? = response.optString("response")
        Log.d(logTag, "Response is $responseString")


        //Tratamos la respuesta
        if ("" != responseString)
        {
            storeRegistration(AppInfo.getAppVersionCode(context), token, true)
        }
        else
        {
            // An empty reply still overwrites earlier data: the token becomes "", the version 0
            // and the flag false.
            storeRegistration(0, null, false)
        }
    }

    private fun storeRegistration(appVersion: Int, token: String?, registered: Boolean)
    {
        val prefs: SharedPreferences = preferencesLazy.value
        val editor = prefs.edit()
        // A null token is stored as an empty string rather than removing the key.
        editor.putString(gcmTokenKey, token ?: "")
        editor.putInt(gcmVersionKey, appVersion ?: 0)
        val language = Locale.getDefault().language
        editor.putString(preferredLanguageKey, language)
        editor.putBoolean(gcmRegisteredKey, registered)
        // apply queues the write to disk and returns at once, so doWork can report success before
        // the file is written.
        editor.apply()
    }
}
