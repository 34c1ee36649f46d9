package com.landeza.gifmaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows a finished result (the uri in the "uri" extra) and offers to share it with other apps.
 */
public class ShareActivity extends Activity {
    public static final String EXTRA_URI = "uri";

    public Uri uri;

    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uri = getIntent().getParcelableExtra(EXTRA_URI);
        // Without a result there is nothing to show or share.
        if (uri == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_share);
        ImageView preview = findViewById(R.id.iv_preview);
        TextView uriText = findViewById(R.id.tv_uri);
        Button share = findViewById(R.id.btn_share);
        preview.setImageURI(uri);
        uriText.setText(uri.toString());
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    /**
     * Sends the uri with its media type and read permission through the system chooser.
     */
    public void share() {
        String type = getContentResolver().getType(uri);
        Intent send = new Intent(Intent.ACTION_SEND);
        // getType can return null when no provider knows the uri's type, for example a file uri,
        // and then the share falls back to image/gif.
        send.setType(type != null ? type : "image/gif");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app cannot open a content uri it does not own.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is shown on every share, even if the user has picked a default app for this
        // type.
        startActivity(Intent.createChooser(send, getString(R.string.share_to)));
    }
}
