/*
 * Subclasses FileProvider unchanged, giving the app a distinct provider class.
 */
package com.welmerix.bossapp;

import android.support.v4.content.FileProvider;

public class CustomFileProvider extends FileProvider {
	}
