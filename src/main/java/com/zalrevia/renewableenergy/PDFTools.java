/*
 * Offers two ways to show a PDF given by its URL. askToOpenPDFThroughGoogleDrive asks with a
 * Yes/No dialog and, on Yes, opens a viewer link for it. downloadAndOpenPDF copies the PDF into
 * the app's private files on a background thread, then asks another app to open the saved copy.
 * Neither method keeps state between calls.
 */
package com.zalrevia.renewableenergy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PDFTools {
    /**
     * The PDF's address is appended to this already encoded, so it becomes the value of the url
     * query parameter.
     */
    static final String GOOGLE_DRIVE_VIEWER = "https://docs.google.com/viewer?url=";

    // asks, then views the PDF online through the Google Drive viewer
    public static void askToOpenPDFThroughGoogleDrive(final Context context, final String url) {
        new AlertDialog.Builder(context)
                .setTitle("Read this PDF online?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uri.encode also escapes ':' and '/', so the whole address stays one
                        // parameter value and decodes back unchanged.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_DRIVE_VIEWER + Uri.encode(url))));
                    }
                })
                .show();
    }

    // downloads the PDF into the app's own files, then opens it
    public static void downloadAndOpenPDF(final Context context, final String url, final String fileName) {
        // doInBackground runs off the main thread. Its File, or null on failure, is handed to
        // onPostExecute on the main thread, where the toast and startActivity happen.
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                // fileName is used as given, with no extension added, and an existing file of that
                // name is overwritten.
                File file = new File(context.getFilesDir(), fileName);
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int count;
                    // read returns -1 at the end of the stream, and only the count bytes actually
                    // read are written.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    out.close();
                    in.close();
                    return file;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("download", "exception ");
                    return null;
                } finally {
                    // Runs on success and on failure; urlConnection is still null if the URL could
                    // not be built.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }

            @Override
            protected void onPostExecute(File file) {
                if (file == null) {
                    Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".files", so it has to match a
                // FileProvider that covers the files directory, or getUriForFile throws.
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".files", file), "application/pdf");
                // Lets the app that handles the view read this content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        }.execute();
    }
}
