/*
 * Adds nothing to FileProvider; it only gives the manifest a provider class of its own.
 */
package com.example.screen_mirroring.utils;

import androidx.core.content.FileProvider;

public class Providers extends FileProvider {
}
