/*
 * Describes an app release for a channel: a version name, a download URL, explanatory text and a
 * version code that is kept as a string but read and written as an int.
 */
package com.drarator.www.acegearneo.beans.beansnew;

public class Version {

    String channel;
    String version;
    String downloadUrl;
    String versionCode;
    String versionExplain;

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Parses the stored string on each call; a null or non-numeric code such as "1.2" gives 0
     * instead of throwing, while "12" gives 12.
     */
    public int getVersionCode() {
        try {
            return Integer.parseInt(versionCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getVersionExplain() {
        return versionExplain;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Stores the int as its decimal string, so setVersionCode(7) makes getVersionCode return 7.
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = "" + versionCode;
    }

    public void setVersionExplain(String versionExplain) {
        this.versionExplain = versionExplain;
    }
}
