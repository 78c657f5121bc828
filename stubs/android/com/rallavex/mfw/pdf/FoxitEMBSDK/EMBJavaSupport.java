// Stands in for the Foxit EMB PDF SDK's EMBJavaSupport: its licence unlock (no key exists, so it always refuses) and the shown page window.
package com.rallavex.mfw.pdf.FoxitEMBSDK;

public class EMBJavaSupport {
    private static int pageHandle = -1; // -1: no page shown
    private static final int[] pageWindow = new int[4]; // per-mille startX, endX, startY, endY

    public static boolean unlock(String key) {
        return false; // no licence key is known here, so every key is refused
    }

    public static synchronized void setPage(int handle, int startX, int endX, int startY, int endY) {
        pageHandle = handle;
        pageWindow[0] = startX;
        pageWindow[1] = endX;
        pageWindow[2] = startY;
        pageWindow[3] = endY;
    }

    public static synchronized void closeDoc() {
        pageHandle = -1;
    }
}
