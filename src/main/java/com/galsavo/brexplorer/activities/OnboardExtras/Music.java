package com.galsavo.brexplorer.activities.OnboardExtras;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.galsavo.brexplorer.R;

import base.BaseActivity;

import app.support.ActivityTracker;

import java.io.File;


/**
 * Opens the bundled train horn sound in whatever app handles ACTION_VIEW; this screen only shows
 * its layout.
 */
public class Music extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);

        ActivityTracker.setActivityCountToServer("Music");

        // Any failure, such as no app able to handle the intent, is only logged and the screen
        // stays open.
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);

            File file = new File("android.resource://" + getPackageName() + "/" + R.raw.train_horn);

            // The extension comes from the last segment of the resource URI. The MIME type is
            // looked up from that extension; a resource name has none, so the type is any audio.
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.parse("android.resource://" + getPackageName() + "/raw/train_horn").toString());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type == null) type = "audio/*";

            intent.setDataAndType(Uri.parse("android.resource://" + getPackageName() + "/raw/train_horn"), type);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
