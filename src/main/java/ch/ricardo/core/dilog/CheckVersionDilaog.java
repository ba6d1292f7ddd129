/*
 * Shows a dialog asking the user to update the app when a remote XML file names a minimum version
 * above the running one. checkUpateVersionDialog starts an AsyncTask whose doInBackground
 * downloads and parses the file off the main thread and picks a localized title and message, and
 * whose onPostExecute then builds the dialog on the UI thread from those fields. A static flag
 * shared by all calls turns later calls into no-ops once the version has been found current.
 */
package ch.ricardo.core.dilog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import ch.ricardo.core.util.LOG;
import ch.ricardo.core.util.MinVersionParser;
import ch.ricardo.core.util.StringUtils;
import ch.ricardo.core.util.VersionsComparator;
import ch.sollatra.core.R;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;

public class CheckVersionDilaog {
    /**
     * Set true only when the running version is found at or above the server minimum, and reset to
     * false on any exception, so an outdated app or a failed check is retried on the next call.
     */
    static boolean isChecked = false;

    public static void checkUpateVersionDialog(final Context c, final String url, final String currentVersion) {

        // An invalid current version skips the check entirely, since nothing could be compared.
        if (!isChecked && !VersionsComparator.isNotValid(currentVersion)) {
            AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                private String message;
                private String title;

                @Override
                protected Boolean doInBackground(Void... params) {
                    DefaultHttpClient client = new DefaultHttpClient();
                    try {
                        // The random query value makes each request URL differ, so a cached copy
                        // of the file is not served.
                        HttpGet get = new HttpGet(url + "?rnd=" + new SecureRandom().nextInt());
                        HttpResponse execute = client.execute(get);
                        // Buffering makes the entity repeatable, which lets it be read once for
                        // the log and again for parsing.
                        BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(execute.getEntity());
                        LOG.d("XML Version:", EntityUtils.toString(bufferedHttpEntity));
                        InputStream content = bufferedHttpEntity.getContent();
                        Map<String, String> input = MinVersionParser.parseStream(new InputSource(content));
                        String serverVersion = input.get("MinVersion");
                        if (VersionsComparator.isNotValid(serverVersion))
                            return false;
                        // A compare result of zero or more means the running version meets the
                        // minimum, so no dialog is shown.
                        if (VersionsComparator.compare(currentVersion, serverVersion) >= 0) {
                            LOG.d("Version is actual");
                            isChecked = true;
                            return false;
                        }
                        String locale = Locale.getDefault().getLanguage();
                        LOG.d("LOCALE", locale);
                        // The device language picks the keys: with language "de" it reads title_de
                        // and falls back to title_en when that is empty; the message below follows
                        // the same rule.
                        title = input.get("title_" + locale);
                        if (StringUtils.isEmpty(title))
                            title = input.get("title_en");
                        message = input.get("message_" + locale);
                        if (StringUtils.isEmpty(message))
                            message = input.get("message_en");
                    } catch (Exception e) {
                        LOG.e(e);
                        isChecked = false;
                        return false;
                    } finally {
                        // Runs on every path, including the early returns, so the client's
                        // connections are always released.
                        client.getConnectionManager().shutdown();
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // Skips the dialog when the context is an Activity already finishing, since
                    // its window can no longer host one.
                    if (result && !(c instanceof Activity && ((Activity) c).isFinishing())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(c);
                        builder.setTitle(title);
                        builder.setCancelable(true);
                        builder.setMessage(message);
                        builder.setNegativeButton(R.string.update, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Opens the store listing for this app's own package name.
                                c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + c.getPackageName())));
                            }
                        });
                        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            };
            task.execute();
        }
    }

}
