package kr.co.ixmenex.api;

import java.util.Map;

/**
 * The result code of a server reply, read from the "RESULT_CODE" text that parseResultXml stores:
 * "0000" gives 0 and "-10100" gives -10100.
 */
final class PlatformInstaller {
    private final int code;

    private PlatformInstaller(int code) {
        this.code = code;
    }

    static PlatformInstaller fromMap(Map result) {
        return new PlatformInstaller(Integer.parseInt(((String) result.get("RESULT_CODE")).trim()));
    }

    int getCode() {
        return code;
    }
}
