/*
 * Silent update check started from MainTabActivity. onBeforeExecute reads this package's version
 * code, version name and package name, and computeResult sends the version code to the API. If the
 * returned VersionInfo was parsed, onSuccess shows an update dialog. The dialog's download button
 * opens the update URL, its market button searches the store for packageName, and its later button
 * only closes it.
 */
package com.ixvono;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixvono.image.AsyncTaskBase;
import com.ixvono.model.ApiException;
import com.ixvono.model.IxvonoApi;
import com.ixvono.model.VersionInfo;

final class VersionCheckTask extends AsyncTaskBase {

    final MainTabActivity host;

    int versionCode;

    String versionName;

    String packageName;

    VersionCheckTask(MainTabActivity host, Activity activity) {
        super(activity);
        this.host = host;
    }

    @Override
    protected Object computeResult(Object... args) throws ApiException {
        return IxvonoApi.checkVersion(versionCode);
    }

    /**
     * Both progress hooks are empty, so no dialog or indicator appears while the check runs.
     */
    @Override
    protected void showProgress() {
        // Do nothing
    }

    @Override
    protected void onSuccess(Object result) {
        VersionInfo info = (VersionInfo) result;
        // An unparsed result shows nothing, so the user sees no sign that the check ran.
        if (info.isParsed()) {
            String versionDetail = host.getString(R.string.message_update_detail, versionName,
                    info.getCurrentVersion(), info.getCurrentDetail());
            new AlertDialog.Builder(host).setTitle(R.string.title_update).setMessage(versionDetail)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton(R.string.action_download, new UpdateDownloadListener(this, info))
                    .setNeutralButton(R.string.action_market, new MarketSearchListener(this))
                    .setNegativeButton(R.string.action_later, null).show();
        }
    }

    @Override
    protected void hideProgress() {
        // Do nothing
    }

    @Override
    protected void onBeforeExecute() {
        // The fields are filled here because computeResult, the dialog text and
        // MarketSearchListener all read them.
        try {
            PackageInfo packageInfo = host.getPackageManager().getPackageInfo(host.getPackageName(),
                    0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, Integer.MAX_VALUE is sent as the version code, and
            // the fixed name string appears in any update dialog.
            versionCode = Integer.MAX_VALUE;
            versionName = "UNKOWN";
            packageName = host.getPackageName();
        }
    }
}
