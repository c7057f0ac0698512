// Stand-in for the Alerter library (not served): called once the banner is hidden.
package com.tapadoo.alerter;

public interface OnHideAlertListener {
    void onHide();
}
