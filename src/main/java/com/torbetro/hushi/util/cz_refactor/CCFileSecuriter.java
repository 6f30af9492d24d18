/*
 * Two plain static flags, shared across the process and false at start.
 */
package com.torbetro.hushi.util.cz_refactor;

/**
 * Whether downloaded videos are being encrypted or decrypted just now; playing a download waits
 * for it.
 */
public class CCFileSecuriter {
    public static boolean isEncrypting;
    public static boolean isDcryping;
}
