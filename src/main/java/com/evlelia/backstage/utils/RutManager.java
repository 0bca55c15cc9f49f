/*
 * Keeps a single shared cache of rut entries. The entries are parsed from a JSON list stored as
 * rut.txt in the app files directory and can be refreshed by download. getRutFile returns the
 * cached RutFile, hands a missing file to the listener, or parses the stored file on a background
 * thread; getUpdatedRutFile always downloads first. A download is written to rut.tmp, swapped into
 * rut.txt and reparsed, and progress is reported to the listener as states 0 to 3.
 * DefaultRutListener turns those states into a loading dialog and turns failures into retry
 * dialogs.
 */
package com.evlelia.backstage.utils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.evlelia.backstage.R;
import com.evlelia.backstage.activities.AppActivity;
import com.evlelia.backstage.activities.Messages;
import com.evlelia.backstage.app.AppApplication;
import com.evlelia.backstage.dialogs.BackStageConfirmDialog;
import com.evlelia.backstage.http.HttpClient;
import com.evlelia.backstage.models.RutEntry;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.http.ApiResponse;
import io.albera.cms.lifecycle.RMutableLiveData;
import io.albera.cms.threads.Threads;
import io.albera.cms.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public final class RutManager {

    public static final String URL = "https://files.example/content/listadorut.txt";

    private static final Logger log = Logger.getLogger(RutManager.class);

    /**
     * Lazily created singleton: getInstance reads it without locking, and makeInstance creates it
     * under the class lock.
     */
    private static RutManager sInstance;
    /**
     * rut.txt holds the last complete download; rut.tmp receives a download in progress, so a
     * failed write does not replace it.
     */
    private final File file;
    private final File downloadFile;
    private final RutActionPerformer actionPerformer;
    /**
     * Cached parsed file. It is created on the first successful load and updated in place
     * afterwards, so callers holding it see later downloads.
     */
    private RutFile rutFile;
    /**
     * Set after a successful save so the next onRutLoaded reports updated=true once; it is then
     * cleared on the main thread.
     */
    private boolean updated;

    private RutManager() {
        file = new File(AppApplication.get().getFilesDir(), "rut.txt");
        downloadFile = new File(AppApplication.get().getFilesDir(), "rut.tmp");
        // Listeners receive this performer to run retries; both actions do their work off the main
        // thread through Threads.executeAsync.
        actionPerformer = new RutActionPerformer() {
            @Override
            public void launchRutDownload(@NonNull RutListener listener) {
                log.info("launchRutDownload");
                listener.onRutLoading(RutListener.STATE_DOWNLOADING);
                Threads.executeAsync(() -> {
                    ApiRequest<ResponseBody> downloadRequest = HttpClient.from(AppApplication.get())
                            .ruts()
                            .getRuts();
                    // Removes any leftover temp file before the request runs.
                    if (downloadFile.exists()) {
                        log.info("downloadFile deleted %s", downloadFile.delete());
                    }
                    ApiResponse<ResponseBody> downloadResponse = downloadRequest.launchAndWait();
                    // A failure is logged either as a thrown exception or as an HTTP status, then
                    // reported on the main thread along with the performer so the listener can
                    // retry.
                    if (!downloadResponse.isSuccessful()) {
                        final Throwable exception = downloadResponse.exception();
                        if (exception != null) {
                            log.warn(exception, "launchRutDownload failed");
                        }
                        else {
                            log.warn("launchRutDownload server error %s", downloadResponse.code());
                        }
                        Threads.executeOnMainThread(() -> listener.onRutDownloadError(downloadResponse, this));
                        return;
                    }
                    log.info("launchRutDownload success");
                    // Saving and parsing continue on this same background thread.
                    onSaveRutFile(downloadResponse.data(), listener);
                });
            }

            @Override
            public void launchRutLoad(@NonNull RutListener listener) {
                log.info("launchRutLoad");
                Threads.executeAsync(() -> onLoadRutFile(listener));
            }
        };
    }

    /**
     * Fast path skips locking once the instance exists; only the first calls go through the
     * synchronized makeInstance.
     */
    public static RutManager getInstance() {
        RutManager manager = sInstance;
        if (manager == null) {
            return makeInstance();
        }
        return manager;
    }

    private static synchronized RutManager makeInstance() {
        if (sInstance == null) {
            sInstance = new RutManager();
        }
        return sInstance;
    }

    /**
     * Three outcomes: a cached file is returned at once with updated=false, a missing file is
     * passed to onRutMissing, and otherwise the file is loaded asynchronously.
     */
    public void getRutFile(@NonNull RutListener listener) {
        final RutFile rutFile = this.rutFile;
        if (rutFile != null) {
            listener.onRutLoaded(rutFile, false);
        }
        else if (!file.exists()) {
            listener.onRutMissing(actionPerformer);
        }
        else {
            actionPerformer.launchRutLoad(listener);
        }
    }

    public void getUpdatedRutFile(@NonNull RutListener listener) {
        actionPerformer.launchRutDownload(listener);
    }

    /**
     * Runs on the download thread. It copies the body to rut.tmp in 4096-byte chunks until read
     * returns -1, then deletes rut.txt and renames the temp file into its place.
     */
    private void onSaveRutFile(@NonNull ResponseBody responseBody, @NonNull RutListener listener) {
        log.info("onSaveRutFile");
        Threads.executeOnMainThread(() -> listener.onRutLoading(RutListener.STATE_SAVING));
        try (InputStream is = responseBody.byteStream();
             FileOutputStream fos = new FileOutputStream(downloadFile)) {
            byte[] data = new byte[4096];
            int count;
            do {
                // Zero-length reads are skipped; only -1 ends the loop.
                if ((count = is.read(data)) > 0) {
                    fos.write(data, 0, count);
                }
            }
            while (count != -1);
            fos.flush();
            fos.close();
            log.info("onSaveRutFile success");
            if (file.exists()) {
                log.info("file deleted %s", file.delete());
            }
            log.info("onSaveRutFile rename %s", downloadFile.renameTo(file));
        }
        catch (Exception e) {
            // On any failure both streams are already closed, the partial temp file is deleted and
            // rut.txt is not touched.
            log.warn(e, "onSaveRutFile failed. Deleted %s", downloadFile.delete());
            Threads.executeOnMainThread(() -> listener.onRutSaveError(e, actionPerformer));
            return;
        }
        // Marks the load that follows as coming from a fresh download.
        updated = true;
        onLoadRutFile(listener);
    }

    /**
     * Parses rut.txt as a JSON array of RutEntry using the shared Gson. A read or parse error goes
     * to onRutLoadError, while an empty file yields an empty list rather than an error.
     */
    private void onLoadRutFile(@NonNull RutListener listener) {
        Threads.executeOnMainThread(() -> listener.onRutLoading(RutListener.STATE_LOADING));
        List<RutEntry> entries;
        try (FileReader reader = new FileReader(file)) {
            Type type = new TypeToken<List<RutEntry>>() {
            }.getType();
            entries = HttpClient.getGson().fromJson(reader, type);
        }
        catch (Exception e) {
            log.warn(e, "launchRutLoad failed");
            Threads.executeOnMainThread(() -> listener.onRutLoadError(e, actionPerformer));
            return;
        }
        // Gson returns null for an empty document; treating that as no entries keeps RutFile from
        // receiving a null list.
        if (entries == null) {
            log.error("unable to load rut entries from server");
            entries = new ArrayList<>();
        }
        // Reusing the existing RutFile keeps references handed out earlier valid and current.
        if (rutFile == null) {
            rutFile = new RutFile(this, entries);
        }
        else {
            rutFile.update(entries);
        }
        // FINALIZED is reported before onRutLoaded. The updated flag is read and cleared in the
        // same main-thread task, so only the first load after a save reports true.
        Threads.executeOnMainThread(() -> {
            listener.onRutLoading(RutListener.STATE_FINALIZED);
            listener.onRutLoaded(rutFile, updated);
            if (updated) {
                updated = false;
            }
        });
    }

    public interface RutActionPerformer {

        void launchRutDownload(@NonNull RutListener listener);

        void launchRutLoad(@NonNull RutListener listener);
    }

    /**
     * States run 0 downloading, 1 saving, 2 loading, 3 finalized. onRutMissing, a cached
     * onRutLoaded and the first DOWNLOADING report run on the caller's thread; the other callbacks
     * are posted to the main thread.
     */
    public interface RutListener {

        int STATE_FINALIZED = 3;
        int STATE_DOWNLOADING = 0;
        int STATE_SAVING = 1;
        int STATE_LOADING = 2;

        void onRutMissing(@NonNull RutActionPerformer actionPerformer);

        void onRutLoaded(@NonNull RutFile rutFile, boolean updated);

        void onRutDownloadError(@NonNull ApiResponse<ResponseBody> response, @NonNull RutActionPerformer actionPerformer);

        void onRutSaveError(@NonNull Exception exception, @NonNull RutActionPerformer actionPerformer);

        void onRutLoadError(@NonNull Exception exception, @NonNull RutActionPerformer actionPerformer);

        void onRutLoading(int state);
    }

    /**
     * Drives a loading dialog from the reported states through live data observed with the
     * activity, and shows retry dialogs on errors; subclasses still have to supply onRutLoaded.
     */
    public static abstract class DefaultRutListener implements RutListener, Observer<Integer> {

        private final AppActivity activity;
        private final boolean confirmBeforeDownloading;
        private final RMutableLiveData<Integer> loadingStatus;
        private AlertDialog loadingDialog;

        public DefaultRutListener(@NonNull AppActivity activity, boolean confirmBeforeDownloading) {
            loadingStatus = new RMutableLiveData<>();
            loadingStatus.observe(activity, this);
            this.activity = activity;
            this.confirmBeforeDownloading = confirmBeforeDownloading;
        }

        /**
         * Any state below FINALIZED creates the dialog on first use, sets the message for that
         * state and shows it. FINALIZED dismisses the dialog and drops it, so the next run builds
         * a new one.
         */
        @Override
        public void onChanged(Integer state) {
            if (state == null) {
                return;
            }
            if (state != STATE_FINALIZED) {
                if (loadingDialog == null) {
                    loadingDialog = Messages.createDialog(activity, false)
                            .setTitle(R.string.title_loading_rut)
                            .create();
                }
                if (state == STATE_DOWNLOADING) {
                    loadingDialog.setMessage(activity.getText(R.string.msg_downloading_rut));
                }
                else if (state == STATE_SAVING) {
                    loadingDialog.setMessage(activity.getText(R.string.msg_saving_rut));
                }
                else {
                    loadingDialog.setMessage(activity.getText(R.string.msg_loading_rut));
                }
                loadingDialog.show();
            }
            else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        }

        @Override
        public void onRutDownloadError(@NonNull ApiResponse<ResponseBody> response, @NonNull RutActionPerformer actionPerformer) {
            // Each error and missing handler returns quietly when loadingStatus reports no active
            // observers, so no dialog is shown in that case.
            if (!loadingStatus.hasActiveObservers()) {
                return;
            }
            onRutLoading(STATE_FINALIZED);
            final BackStageConfirmDialog dialog;
            // Dialog choice: a failed request shows a connection error, HTTP 404 shows a not-found
            // message, and any other status shows a refused message. Each dialog retries the
            // download with this same listener.
            if (response.hasFailed()) {
                dialog = new BackStageConfirmDialog(activity, R.string.error_connecting_to_server)
                        .setDialogContent(R.string.error_downloading_rut);
            }
            else {
                if (response.code() == 404) {
                    dialog = new BackStageConfirmDialog(activity, R.string.error_unknown)
                            .setDialogContent(R.string.error_rut_not_found);
                }
                else {
                    dialog = new BackStageConfirmDialog(activity, R.string.error_unknown)
                            .setDialogContent(R.string.error_rut_refused);
                }
            }
            dialog.setConfirmButton(R.string.action_retry, v -> actionPerformer.launchRutDownload(this))
                    .setCancelButtonText(R.string.action_cancel)
                    .show();
        }

        @Override
        public void onRutSaveError(@NonNull Exception exception, @NonNull RutActionPerformer actionPerformer) {
            if (!loadingStatus.hasActiveObservers()) {
                return;
            }
            onRutLoading(STATE_FINALIZED);
            new BackStageConfirmDialog(activity, R.string.error_unknown)
                    .setDialogContent(R.string.error_saving_rut)
                    .setConfirmButton(R.string.action_retry, v -> actionPerformer.launchRutDownload(this))
                    .setCancelButtonText(R.string.action_cancel)
                    .show();
        }

        @Override
        public void onRutLoadError(@NonNull Exception exception, @NonNull RutActionPerformer actionPerformer) {
            if (!loadingStatus.hasActiveObservers()) {
                return;
            }
            onRutLoading(STATE_FINALIZED);
            // Retry here reruns only the parse of the stored file, not the download.
            new BackStageConfirmDialog(activity, R.string.error_unknown)
                    .setDialogContent(R.string.error_reading_rut)
                    .setConfirmButton(R.string.action_retry, v -> actionPerformer.launchRutLoad(this))
                    .setCancelButtonText(R.string.action_cancel)
                    .show();
        }

        @Override
        public void onRutLoading(int state) {
            // Routes each state through loadingStatus, whose observer is onChanged, so the dialog
            // is touched only there.
            loadingStatus.postValue(state);
        }

        @Override
        public void onRutMissing(@NonNull RutActionPerformer actionPerformer) {
            if (!loadingStatus.hasActiveObservers()) {
                return;
            }
            // Without confirmation the download starts at once; otherwise the user must accept a
            // dialog first.
            if (!confirmBeforeDownloading) {
                actionPerformer.launchRutDownload(this);
            }
            else {
                new BackStageConfirmDialog(activity, R.string.title_missing_rut)
                        .setDialogContent(R.string.msg_download_rut)
                        .setConfirmButton(R.string.action_download, v -> actionPerformer.launchRutDownload(this))
                        .setCancelButtonText(R.string.action_cancel)
                        .show();
            }
        }
    }

    /**
     * Lookup view over the parsed entries, keyed by normalized rut. update(listener) asks the
     * owning manager for a fresh download, which then rebuilds this same map.
     */
    public static class RutFile {

        private final RutManager manager;
        private Map<String, RutEntry> rutMap;

        RutFile(RutManager manager, List<RutEntry> rutEntryList) {
            this.manager = manager;
            update(rutEntryList);
        }

        public void update(@NonNull RutListener listener) {
            manager.actionPerformer.launchRutDownload(listener);
        }

        public boolean contains(@NonNull String rut) {
            // The lookup key strips hyphens, dots and commas and uppercases, so "1.234-k" becomes
            // "1234K", matching how update builds the keys.
            String formattedRut = rut.replaceAll("[-.,]", "").toUpperCase();
            return rutMap.containsKey(formattedRut);
        }

        public int size() {
            return rutMap.size();
        }

        @NonNull
        public Date lastModified() {
            // Comes from rut.txt's modification time; if the file is gone, File.lastModified gives
            // 0, the epoch.
            return new Date(manager.file.lastModified());
        }

        void update(List<RutEntry> rutEntryList) {
            // Builds a new map before replacing the field; when two entries share a key, the later
            // entry wins.
            Map<String, RutEntry> rutMap = new HashMap<>(rutEntryList.size());
            for (RutEntry entry : rutEntryList) {
                rutMap.put(entry.getRut().toUpperCase().replaceAll("[-.,]", ""), entry);
            }
            this.rutMap = rutMap;
        }

        @NonNull
        @Override
        public String toString() {
            return String.format("{size: %s}", rutMap.size());
        }
    }
}
