// Stands in for the Foxit EMB PDF SDK's EMBJavaSupport: its licence unlock (no key exists, so it always refuses); with no unlocked document there is no page to show.
package com.rallavex.mfw.pdf.FoxitEMBSDK;

public class EMBJavaSupport {

    public static boolean unlock(String key) {
        return false; // no licence key is known here, so every key is refused
    }

    public static void setPage(int handle, int startX, int endX, int startY, int endY) {
    }

    public static void closeDoc() {
    }
}
