/*
 * Builds the about screen from an inflated layout. The app name and the installed version name are
 * formatted into one text. When the current app version has rut enabled, a second text shows a
 * loading message, and RutManager's listener later replaces it with the rut file's last-modified
 * time or an error message. The OK button closes the dialog, and the window background is made
 * transparent so only the layout's own drawing shows.
 */
package com.evlelia.backstage.dialogs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlelia.backstage.R;
import com.evlelia.backstage.app.AppVersion;
import com.evlelia.backstage.ui.Formatter;
import com.evlelia.backstage.utils.RutManager;

import io.albera.cms.http.ApiResponse;

import okhttp3.ResponseBody;

public final class AboutDialog extends AlertDialog {

    public AboutDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_about, null);
        setView(view);

        final TextView rutText;

        // The version is the installed build's own, from its manifest.
        final String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry for the app's own package name is treated as impossible and
            // rethrown unchecked, so construction fails instead of showing a dialog without a
            // version.
            throw new IllegalStateException(e);
        }
        ((TextView) view.findViewById(R.id.version_text)).setText(context.getString(
                R.string.msg_app_version,
                context.getString(R.string.app_name),
                version
        ));

            // When rut is disabled, this text is never made visible here and no rut file is
            // requested.
            if(AppVersion.getCurrentVersion().isRutEnabled()) {
                rutText=view.findViewById(R.id.rut_update_text);
                rutText.setVisibility(View.VISIBLE);
                rutText.setText(R.string.msg_loading_rut);
                // Each callback except progress overwrites the same text with one final message,
                // so the loading message stays until a load result or an error arrives.
                RutManager.getInstance().getRutFile(new RutManager.RutListener() {
                    @Override
                    public void onRutMissing(RutManager.RutActionPerformer performer) {
                        rutText.setText(R.string.title_missing_rut);
                    }

                    @Override
                    public void onRutLoaded(RutManager.RutFile rutFile, boolean updated) {
                        // The file's last-modified value is formatted as a local date-time and
                        // inserted into the update-date string.
                        final String localDate = Formatter.localDateTime(rutFile.lastModified());
                        rutText.setText(context.getString(R.string.msg_rut_update_date,localDate));
                    }

                    @Override
                    public void onRutLoading(int progress) {
                    }

                    @Override
                    public void onRutLoadError(Exception e, RutManager.RutActionPerformer performer) {
                        rutText.setText(R.string.error_reading_rut);
                    }

                    @Override
                    public void onRutSaveError(Exception e, RutManager.RutActionPerformer performer) {
                        rutText.setText(R.string.error_saving_rut);
                    }

                    @Override
                    public void onRutDownloadError(ApiResponse<ResponseBody> response,  RutManager.RutActionPerformer performer) {
                        rutText.setText(R.string.error_downloading_rut);
                    }
                });
            }

        view.findViewById(R.id.button_ok).setOnClickListener(v -> dismiss());

        // getWindow can return null, so the transparent background is applied only when a window
        // exists.
        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
