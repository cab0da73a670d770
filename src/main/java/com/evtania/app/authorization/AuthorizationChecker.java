package com.evtania.app.authorization;

import com.evtania.app.support.components.LicenseVerifier;

/**
 * Gate of mobile editing. It passes only while the licence server has confirmed the product
 * serial, as {@link LicenseVerifier} keeps it; without such a licence it never passes.
 */
public final class AuthorizationChecker {

    private AuthorizationChecker() {
    }

    public static boolean isAuthorized() {
        return LicenseVerifier.getInstance().isLicensed();
    }
}
