package app.ads;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.net.NameValuePair;
import app.net.ApiClient;

/**
 * Task to add 1 click or 1 print to the corresponding counter
 */
public final class CounterUploadTask extends AsyncTask {

    // In the background process
    @Override
    public final Object doInBackground(Object[] params) {

        // add_click ? add_print ?
        CounterAction action = (CounterAction) params[0];

        // id of the ad
        int id = (Integer) params[1];

        String url = "https://api.scorecard.example/score_api.php";
        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(new NameValuePair("id", Integer.toString(id)));

        switch (action) {
            case ADD_ONE_PRINT:
                list.add(new NameValuePair("command", "add_print"));
                break;

            case ADD_ONE_CLICK:
                list.add(new NameValuePair("command", "add_click"));
                break;
        }
        // Network errors are printed and dropped, so a count can be lost.
        try {
            ApiClient.post(url, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the service call result and process it.
     */
    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
    }

}
