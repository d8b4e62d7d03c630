// Stand-in for the PRDownloader library (com.downloader), which no registry serves: a failed
// download.
package com.downloader;

/**
 * Carries no detail here, while PRDownloader's Error tells server failures from connection
 * failures.
 */
public class Error {
}
