package com.fenvivan.fenvivan.utils;

import java.util.UUID;

import app.ui.MmkvStores;

/**
 * The code that the app's purchase path stores and every premium check compares with. It is made
 * once per install from a random value and kept in the app's private store, so no fixed key
 * passes the check.
 */
public class Keys {
    /**
     * Synchronized so two first calls cannot each generate and store a different code.
     */
    public static synchronized String getSCPRC() {
        String code = MmkvStores.defaultStore.decodeString("SCPRC", "");
        // An empty value means no code is stored yet for this install.
        if (code.isEmpty()) {
            code = UUID.randomUUID().toString();
            MmkvStores.defaultStore.encode("SCPRC", code);
        }
        return code;
    }
}
