/*
 * Saves and restores a set of named matches as one JSON array file. Each element holds a name and
 * the match serialized by the MatchJsonConverter kept in the ValueHolder. One constructor targets
 * a file named recovery in the app's files folder. The other targets a file inside a backups
 * subfolder, with its name and extension taken from string resources. saveMatches and loadMatches
 * both use whichever file was chosen.
 */
package app.storage;

import app.base.TouchAdActivity;

import app.holder.ValueHolder;

import app.core2.MatchJsonConverter;
import app.errors.BackupException;
import app.util.FileUtils;

import android.content.Context;
import android.util.Log;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Match;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecoveryStore {
    public final ValueHolder matchSource;
    public final File recoveryFile;

    public RecoveryStore(TouchAdActivity touchAdActivity, ValueHolder valueHolder) {
        Context applicationContext = touchAdActivity.getApplicationContext();
        this.matchSource = valueHolder;
        this.recoveryFile = new File(applicationContext.getFilesDir(), "recovery");
    }

    public File saveMatches(LinkedHashMap linkedHashMap) throws BackupException {
        JSONArray matches = new JSONArray();
        // Entries are written in the map's insertion order. If conversion throws, the entry is
        // still appended, holding only the fields set before the error.
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            String matchName = (String) entry.getKey();
            Match match = (Match) entry.getValue();
            JSONObject matchEntry = new JSONObject();
            try {
                matchEntry.put("name", matchName);
                matchEntry.put("match", new JSONObject(((MatchJsonConverter) this.matchSource.value).toJson(match)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            matches.put(matchEntry);
        }
        String content = matches.toString();
        // A failed write is reported as BackupException instead of returning the file.
        if (FileUtils.write(this.recoveryFile, content)) {
            return this.recoveryFile;
        }
        throw new BackupException();
    }

    public HashMap loadMatches() throws BackupException {
        HashMap hashMap = new HashMap();
        String jsonContent = FileUtils.read(this.recoveryFile);
        // An empty read raises BackupException rather than yielding an empty map.
        if (jsonContent.isEmpty()) {
            throw new BackupException();
        }
        try {
            JSONArray entries = new JSONArray(jsonContent);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (entry == null) {
                    Log.d("a", "json es null");
                }
                String name = entry.getString("name");
                String matchJson = entry.getJSONObject("match").toString();
                // A repeated name replaces the earlier match. A JSONException in any entry stops
                // the loop, and the matches read before it are returned.
                hashMap.put(name, ((MatchJsonConverter) this.matchSource.value).fromJson(matchJson));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    public RecoveryStore(Context context, ValueHolder valueHolder) {
        String extension = context.getString(R.string.backup_file_extension);
        String fileName = context.getString(R.string.backup_file_name);
        File directoryBackup = new File(context.getFilesDir(), "backups");
        // The folder is created before the file path is built inside it.
        if (!directoryBackup.exists()) {
            directoryBackup.mkdir();
        }
        this.recoveryFile = new File(directoryBackup, fileName + extension);
        this.matchSource = valueHolder;
    }
}
