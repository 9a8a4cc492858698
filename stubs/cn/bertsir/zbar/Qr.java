// Stand-in for QrCodeZbar (cn.bertsir.zbar, not served by any registry): the scan result type.
package cn.bertsir.zbar;

/**
 * 扫码结果。
 */
public class Qr {

    public static class ScanResult {

        private final String content;

        public ScanResult(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
