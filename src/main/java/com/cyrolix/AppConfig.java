/*
 * Process-wide mutable settings that stay null until assigned; SignatureVerifier refuses to verify
 * while publicKey is null.
 */
package com.cyrolix;

public class AppConfig {
    public static String appId;
    public static String serverUrl;
    public static String publicKey;
}
