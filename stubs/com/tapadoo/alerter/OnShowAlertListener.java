// Stand-in for the Alerter library (not served): called once the banner is shown.
package com.tapadoo.alerter;

public interface OnShowAlertListener {
    void onShow();
}
