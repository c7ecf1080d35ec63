// Stand-in written for this project for AllenVersionChecker (com.allenliu.versionchecklib), which Maven Central does not serve.
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Entry point of the update checker.
 */
public class AllenVersionChecker {

    private static AllenVersionChecker instance;

    private AllenVersionChecker() {
    }

    public static synchronized AllenVersionChecker getInstance() {
        if (instance == null) {
            instance = new AllenVersionChecker();
        }
        return instance;
    }

    /**
     * An update whose details are already known, so only the download is left to do.
     */
    public DownloadBuilder downloadOnly(UIData versionBundle) {
        return new DownloadBuilder(versionBundle);
    }
}
