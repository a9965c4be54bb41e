/*
 * Background task that does one of three jobs, fixed by the constructor used: kind 0 parses a
 * course XML file into a Field for FieldChooserActivity, kind 1 runs a list of loading steps for
 * PreLoadActivity, and kind 2 fetches kiosk details for KioskActivity. doInBackground returns a
 * Field, a Boolean or a KioskInfo, and onPostExecute casts it back by the same kind on the main
 * thread. Only kind 1 publishes progress. The target field holds the matching activity, weakly for
 * kind 0 and directly for the others.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.info.AppInfo;

import app.dialog.InfoDialogFragment;

import app.net.NameValuePair;

import app.loading.LoadStep;

import app.kiosk.KioskInfo;

import golf.ui.FieldEntry;
import golf.ui.CourseXmlParser;

import app.net.ApiClient;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.activities.FieldChooserActivity;
import com.ixrilia.golfcount.activities.KioskActivity;
import com.ixrilia.golfcount.activities.PreLoadActivity;
import com.ixrilia.golfcount.clases.game.Field;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiModeTask extends AsyncTask{
   
    /**
     * Set once by the constructor and read by every callback to decide how params, progress,
     * result and target are cast.
     */
    public final int kind;
    /**
     * Left null by the no-argument constructor; the kiosk branch of onPostExecute does nothing
     * until this is set to a KioskActivity.
     */
    public Object target;

    public MultiModeTask()
    {
        super();
        kind = 2;
    }

    @Override
    public void onProgressUpdate(Object[] values)
    {
        switch(kind)
        {
            case 1:
                // publishProgress receives an Integer array, which arrives here as that same
                // array, so the cast holds.
                Integer[] progress = (Integer[])values;
                super.onProgressUpdate(progress);
                ((PreLoadActivity)target).subtitleView.setText(progress[0]);
                break;
            default:
                super.onProgressUpdate(values);    
        }   
        
    }
    
    @Override
    public final void onPostExecute(Object result)
    {
        switch(kind)
        {
            case 1:
            Boolean res = (Boolean)result;
            super.onPostExecute(res);
            PreLoadActivity activity = (PreLoadActivity)target;
            // The background pass returns true only if every step succeeded.
            if(res)
            {
                activity.progressLayout.setVisibility(View.GONE);
                activity.titleView.setText(R.string.title_success);
                // Storing firstLoad as false and the current version code records a finished load;
                // apply writes them asynchronously.
                SharedPreferences.Editor edit = activity.preferences.edit();
                edit.putBoolean("firstLoad", false);
                edit.putInt("version", AppInfo.getVersionCode(activity));
                edit.apply();
                new app.callbacks.CountdownNavigator(activity).start();
            }
            else
            {
                // A failed step shows the error dialog and leaves the preferences untouched.
                InfoDialogFragment errorDialog = new InfoDialogFragment();
                Bundle args = new Bundle();
                args.putInt("TYPE", 38);
                errorDialog.setArguments(args);
                errorDialog.show(activity.getSupportFragmentManager(), "unzip");    
            }
                break;
            case 0:
                Field field = (Field)result;
                super.onPostExecute(field);
                WeakReference<FieldChooserActivity> activityReference = (WeakReference<FieldChooserActivity>)target;
                // The chooser is held weakly, so a task that outlives it drops the result instead
                // of keeping the activity alive.
                if(activityReference.get() != null)
                {
                    FieldChooserActivity activity2 = activityReference.get();
                    Intent intent = new Intent();
                    intent.putExtra("field", (Parcelable)field);
                    // Result code -1 is Activity.RESULT_OK; the parsed field travels back as a
                    // Parcelable extra. A field that failed to parse comes back as NO_RESULT.
                    activity2.setResult(field == null ? FieldChooserActivity.NO_RESULT : Activity.RESULT_OK, intent);
                    activity2.finish();
                }
    
                break;
            default:
                KioskInfo kioskInfo = (KioskInfo)result;
                super.onPostExecute(kioskInfo);
                KioskActivity activity3 = (KioskActivity)target;
                if(activity3 != null)
                {
                    // A null KioskInfo means the fetch or the response parsing failed; the
                    // previous button is hidden and the user only gets an alert with a button that
                    // closes it.
                    if(kioskInfo == null)
                    {
                        activity3.prevButton.setVisibility(View.GONE);
                        androidx.appcompat.app.AlertDialog.Builder adBuilder;
                        (adBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity3)).setMessage(R.string.kiosk_not_loaded);
                        adBuilder.setPositiveButton(R.string.accept_button, new app.callbacks.DismissClickListener(2));
                        adBuilder.show();
                        activity3.progressDialog.dismiss();
                    }
                    else
                    {
                        activity3.prevButton.setVisibility(View.VISIBLE);
                        activity3.prevButton.setOnClickListener(new app.callbacks.ActionClickListener(0, activity3, kioskInfo));
                        // The relative url from the response is appended to the service base
                        // address and handed to the activity's downloader task.
                        String[] urls = new String[]{"https://api.scorecard.example/" + kioskInfo.url};
                        activity3.downloader.execute(urls);  
                    }
                }
        }
    }
    
    @Override
    public final Object doInBackground(Object[] params)
    {
        switch(kind)
        {
            case 0:
                // Only the first FieldEntry is used: its name becomes the field's name, and its
                // category is read as the path of the XML file.
                FieldEntry entry = ((FieldEntry[])params)[0];
                String fileName = entry.name;
                String xmlFilePath = entry.category;
                Field resultField = new Field(fileName);
                File xmlFile = new File(xmlFilePath);
                FileInputStream inputStream = null;
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // The course parser matches on localName, which only a namespace-aware parser
                // fills in.
                factory.setNamespaceAware(true);

                try
                {
                    // field files need no external entities
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    // If the parser does not support these features, the exception is printed and
                    // parsing goes ahead without them.
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
    
                try
                {
                    SAXParser saxParser = factory.newSAXParser();
                    // The handler collects holes and tees while parsing; they are copied into the
                    // Field only after the whole document has parsed.
                    CourseXmlParser fieldHandlerHandler = new CourseXmlParser();
        
                    try
                    {
                        // If opening fails the stream stays null and parse throws, which is caught
                        // below, so no field is returned.
                        inputStream = new FileInputStream(xmlFile);
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }

        
                    saxParser.parse(inputStream, fieldHandlerHandler);
                    resultField.setHoles(fieldHandlerHandler.holes);
                    resultField.tees = fieldHandlerHandler.tees;
                } catch(Exception e)
                {
                    e.printStackTrace();
                    // Any parse or I/O error discards the partly built field.
                    resultField = null;
                } finally
                {
                    // The stream is closed on success and on failure alike; a failed close is only
                    // printed.
                    try
                    {
                        if(inputStream != null) inputStream.close();
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                }
    
                // After any failure the result is null, which the chooser reports as no result.
                return resultField;
            case 1:
                LoadStep[] steps = (LoadStep[])params;
                int count = steps.length;
    
                // Steps run in order, and each step's progress value is published before it runs,
                // so the screen shows the step in progress.
                for(int index = 0; index < count; ++index)
                {
                    LoadStep step = steps[index];
                    int progress = step.progress();
                    this.publishProgress(new Integer[]{progress});
                    step.run();
                    if(!step.succeeded())
                    {
                        // Stops at the first failed step: with three steps where the second fails,
                        // the third never runs and false is returned.
                        return false;
                    }
                }
    
                return true;
            default:
                KioskInfo results = null;
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new NameValuePair("command", "fetch_datos_kiosco11"));
                // A missing or malformed response yields null.
                JSONObject main = ApiClient.post("https://api.scorecard.example/api.php", nameValuePairs);
                try
                {
                    JSONObject response = main.getJSONObject("response");
                    // Both urlPDF and telefonoKiosco must be present under response; a missing key
                    // throws and the result stays null.
                    results = new KioskInfo(response.getString("urlPDF"), response.getString("telefonoKiosco"));
                } catch(Exception e)
                {
                    e.printStackTrace();
                }
                return results;
        }
    }

    /**
     * Kind 0: the chooser is wrapped in a WeakReference, which matches the weak lookup in
     * onPostExecute.
     */
    public MultiModeTask(FieldChooserActivity chooserActivity)
    {
        super();
        kind = 0;
        target = new WeakReference<>(chooserActivity);
    }
    
    /**
     * Kind 1 keeps a direct reference, since onProgressUpdate and onPostExecute both cast target
     * to PreLoadActivity.
     */
    public MultiModeTask(PreLoadActivity activity)
    {
        super();
        kind = 1;
        target = activity;
    }
    
}
