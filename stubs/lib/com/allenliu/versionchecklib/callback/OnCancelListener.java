// Stand-in written for this project for AllenVersionChecker (com.allenliu.versionchecklib), which Maven Central does not serve.
package com.allenliu.versionchecklib.callback;

/**
 * Told when the user turns the update dialog down.
 */
public interface OnCancelListener {

    void onCancel();
}
