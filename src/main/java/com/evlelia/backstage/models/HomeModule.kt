/*
 * Lists the home screen's modules, each with an icon and a label resource, a flag for historic use
 * and an enabled flag.
 */
package com.evlelia.backstage.models

import com.evlelia.backstage.R
import com.evlelia.backstage.app.AppApplication

/**
 * By default a module is not historic and is enabled. Only ACCESS_REPORT is historic, and only
 * SALES and COURTESIES are disabled.
 */
enum class HomeModule(
    val iconRes: Int,
    val textRes: Int,
    val isForHistoric: Boolean = false,
    val isEnabled: Boolean = true
) {
    QR_READER(
        R.drawable.ic_read_qr,
        R.string.action_qr_reader
    ),
    ACCESS_DETAIL(
        R.drawable.ic_access_detail,
        R.string.action_access_detail
    ),
    ACCESS_REPORT(
        R.drawable.ic_access_report,
        R.string.action_access_report,
        isForHistoric = true
    ),
    SALES(
        R.drawable.ic_sales,
        R.string.action_sales,
        isEnabled = false
    ),
    COURTESIES(
        R.drawable.ic_courtesies,
        R.string.action_courtesies,
        isEnabled = false
    ),
    PROTOCOL(
        R.drawable.ic_protocol,
        R.string.action_protocol
    ),
    SECURITY(
        R.drawable.ic_security,
        R.string.action_security
    );

    /**
     * Resolved once per constant when the enum first loads, so AppApplication.get() must already
     * work by then, and a later locale change leaves the text unchanged.
     */
    val text: String = AppApplication.get().getString(textRes)

}
