/*
 * Declares an empty class with no fields or methods.
 */
package com.example.android.utils;

public class KeyboardStateObserver {
}
