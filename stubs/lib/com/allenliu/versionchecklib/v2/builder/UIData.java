// Stand-in written for this project for AllenVersionChecker (com.allenliu.versionchecklib), which Maven Central does not serve.
package com.allenliu.versionchecklib.v2.builder;

/**
 * What an update offers: where to download it, and the title and text to show for it.
 */
public class UIData {

    private String downloadUrl;
    private String title;
    private String content;

    public static UIData create() {
        return new UIData();
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
